// Stand-in for the Qiyu SDK's notification settings.
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig {
}
