// Stand-in for the Tencent IM SDK.
package com.tencent;

public enum TIMElemType {
    Text, Face, Image, Sound, Video, File, Custom, GroupTips, GroupSystem
}
