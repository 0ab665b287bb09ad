/*
 * Holds one private String field with no getter or setter.
 */
package com.seltalix.android.ui.newmain.Bean;

public class JingDongBean {

    private String imgUrl;
}
