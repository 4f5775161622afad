/*
 * Carries one hotel review as a reviewer name, a comment time and the text, each a string stored
 * and returned unchanged, so the time's format and ordering come from whatever data fills it.
 */
package cn.obladex.travelsky.beans.hotel;

import java.io.Serializable;

/**
 * 酒店点评
 */
public class HotelCommentModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName;
	private String commentTime;
	private String content;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
