/*
 * An event object carrying an event name, an optional second string and an untyped object payload.
 * KEY_PUBLISH and KEY_UPDATE hold event names.
 */
package com.seltalix.android.entity;

public class NullEvent {
	public static String KEY_PUBLISH = "publish";
	public static String KEY_UPDATE = "update";
	public NullEvent() {
	}

	/**
	 * The constructors fill only event and other; obj stays null until setObj is called.
	 */
	public NullEvent(String event) {
		this.event = event;
	}
	
	public NullEvent(String event , String other) {
		this.event = event;
		this.other = other;
	}

	private String event;


	private String other;

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	private Object obj;

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

}
