// Stand-in for the Qiyu SDK's chat window look.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public String rightAvatar;
    public int avatarShape;
    public boolean titleCenter;
}
