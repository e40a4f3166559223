/*
 * A mutable bean for one downloadable entry: title, description, url, a long time and four int
 * codes (module, type, id, status), all stored without checks.
 */
package com.norvefen.standard.res.model;

public class Download {
	private String title;
	private String description;
	private String url;
	/**
	 * A long with no unit fixed by this class.
	 */
	private long time;
	private int module;
	private int type;
	private int id;
	/**
	 * status, like type and module, starts at 0, so an unset value can't be told apart from a
	 * stored 0.
	 */
	private int status;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getModule() {
		return module;
	}

	public void setModule(int module) {
		this.module = module;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
