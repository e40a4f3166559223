/*
 * Adds a card number string to everything inherited from BookRecord.
 */
package com.norvefen.standard.xd.model;

import com.norvefen.standard.res.model.BookRecord;

public class MemberRecord extends BookRecord {
	private String cardNo;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
}
