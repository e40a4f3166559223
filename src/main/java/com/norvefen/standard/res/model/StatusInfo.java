/*
 * Plain data holder pairing a name with an int classId; unset fields stay null and 0.
 */
package com.norvefen.standard.res.model;

public class StatusInfo {
	private String name;
	private int classId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}
}
