/*
 * Declares a serializable class that has no fields or methods.
 */
package com.seltalix.android.ui.shop.bean;

import java.io.Serializable;

public class BureauBean implements Serializable{
}
