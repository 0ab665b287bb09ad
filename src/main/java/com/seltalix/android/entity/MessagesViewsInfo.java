/*
 * One message-center module's display name, type, value and int light flag, as public fields.
 */
package com.seltalix.android.entity;

/**
 * 消息中心各个模块加载数据类型
 */
public class MessagesViewsInfo {
    /**
     * 模块的描述内容value
     */
    public String showName = "";

    public String type;
    public String value;

    public int isLight;

    @Override
    public String toString() {
        return showName;
    }

    public String getShowName() {
        // A null name is stored back as "", so this getter never returns null, while toString can.
        if (showName == null) {
            showName = "";
        }
        return showName;
    }
}
