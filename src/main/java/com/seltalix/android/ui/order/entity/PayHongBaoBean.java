/*
 * Declares no fields or methods, so every instance carries no state.
 */
package com.seltalix.android.ui.order.entity;

import java.io.Serializable;

public class PayHongBaoBean implements Serializable {

}
