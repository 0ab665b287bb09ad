/*
 * Serializable base holding a public int _ID that subclasses such as ConfigsModle inherit.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

public class DBModle implements Serializable  {

	private static final long serialVersionUID = 1L;

	public int _ID;

}
