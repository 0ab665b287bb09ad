package com.seltalix.android.entity;

/**
 * 消息中心数据类型：阅读状态
 */
public class MessageReadInfo {
    /**
     * 消息中心中的logo对应的事
     */
    public String logoValue;

    /**
     * 消息中心中logo对应的title
     */
    public String logoTitle;

    /**
     * 消息中心中LOGO文本类型按钮的文本内容
     */
    public String btnValue;

    /**
     * 消息中心中LOGO文本类型按钮类型
     */
    public String btnType;

    /**
     * 消息中心中LOGO文本类型按钮是否操作过
     */
    public boolean redDotState;

    /**
     * 消息中心中消息提醒模块是否已读
     */
    public boolean msgReminderRedDotStatus;

    /**
     * 消息中心中新粉丝模块是否已读
     */
    public boolean newFansRedDotStatus;

    /**
     * 消息中心中消系统消息模块是否已读
     */
    public boolean systemInfoRedDotStatus;
}
