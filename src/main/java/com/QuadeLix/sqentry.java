/*
 * Plain holder for one stored notification row. The three-argument constructor leaves id at 0, so
 * the id is only meaningful after the database sets it on entries it reads back.
 */
package com.QuadeLix;

/**
 * One stored notification: its row id, the pushed message, the full text and the time received.
 */
public class sqentry {
	/**
	 * Zero until setId is called; tests read it from entries the database returns.
	 */
	private int id;
	private String message;
	private String fullMessage;
	private String time;

	public sqentry() {
	}

	public sqentry(String message, String fullMessage, String time) {
		this.message = message;
		this.fullMessage = fullMessage;
		this.time = time;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getFullMessage() {
		return fullMessage;
	}

	public void setFullMessage(String fullMessage) {
		this.fullMessage = fullMessage;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
