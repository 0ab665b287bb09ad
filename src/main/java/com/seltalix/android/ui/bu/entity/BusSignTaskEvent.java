/*
 * Event value with an int code and an action string fixed at construction, plus an optional
 * payload that the two-argument constructor leaves null and setOther can replace later.
 */
package com.seltalix.android.ui.bu.entity;

public class BusSignTaskEvent {


    public BusSignTaskEvent(int event, String action) {
        this.event = event;
        this.action = action;
    }

    public BusSignTaskEvent(int event, String action, Object o) {
        this.event = event;
        this.action = action;
        this.other = o;
    }


    public void setOther(Object other) {
        this.other = other;
    }

    private int event;
    private String action;
    private Object other;

    public int getEvent() {
        return event;
    }

    public String getAction() {
        return action;
    }

    public Object getOther() {
        return other;
    }
}
