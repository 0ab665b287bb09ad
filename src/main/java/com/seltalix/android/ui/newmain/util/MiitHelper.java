/*
 * Declares a public helper class with no fields or methods.
 */
package com.seltalix.android.ui.newmain.util;

public class MiitHelper {

}
