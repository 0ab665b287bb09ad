/*
 * One countdown entry: an id, the TextView to update, and its target time in milliseconds.
 */
package com.seltalix.android.ui.live.widget;

import android.widget.TextView;

public class CountdownBean {

	public String id;
	
	public TextView view;
	
	public long time;
	
	public CountdownBean(){}
	
	public CountdownBean(String id,TextView view,long time){
		this.id=id;
		this.view=view;
		this.time=time;
	}
}
