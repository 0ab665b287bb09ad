/*
 * Holds one group entry for list display and turns its raw fields into display text. The getters
 * for start time, participant count, type label and image ratio each compute their value on first
 * call and cache it in a private field. After that, changes to startTime, currentCount,
 * limitNumber, the names or the image size no longer affect what these getters return. Only
 * applyStatus has a plain getter and setter.
 */
package com.seltalix.android.entity.group;

import com.seltalix.android.common.utils.LogUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用户参加的群组列表 首页 集合实体
 */
public class GroupBaseInfo implements Serializable {

    //邻圈ID号
    public String groupId;
    //邻圈ID号
    public String bureauId;
    //圈主ID
    public String userId;
    //圈子名称
    public String bureauName;
    //商家名称
    public String merchantName;
    //商家ID
    public String merchantId;
    //图片URL
    public String imgUrl;

    public int typeLevel1;
    public int typeLevel2;

    public long limitNumber;
    public long currentCount;

    //区域ID
    public int region;
    //区域名称
    public String regionName;
    //市级ID
    public int municipal;
    //省级ID
    public int provincial;

    //距离
    private BigDecimal distance;
    //邻圈状态(1-审批中；2-已审批；3-失效期；）
    public long status;
    //微邻圈
    public boolean joinMark;
    //比例
    public long pct;
    //开圈时间
    public String startTime;

    //收藏量
    public long collectCount;

    public String levelOneName;
    public String levelTwoName;

    public double imgHeight;
    public double imgWidth;

    private double imgDisplay = 0;

    private String showType;

    private String applyStatus;

    private String strCurrentCount;

    private String strStartTime;

    /**
     * Null means "not yet computed"; once set, the cached text is returned even if startTime later
     * changes.
     */
    public String getStrStartTime() {
        if (strStartTime == null) {
            if (startTime == null) {
                strStartTime = "待定";
            } else {
                // A startTime that SimpleDateFormat cannot parse as yyyy-MM-dd lands in the catch
                // and yields "待定", like a missing one.
                try {
                    // 解析开圈日期，当天显示为“今天”
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = sdf.parse(startTime);

                    java.util.Calendar calendar = java.util.Calendar.getInstance();
                    // Year, month and day are compared instead of timestamps, because the parsed
                    // date is at midnight while the current Calendar carries the time of day.
                    calendar.setTimeInMillis(date.getTime());

                    int year = calendar.get(java.util.Calendar.YEAR);
                    int month = calendar.get(java.util.Calendar.MONTH) + 1;
                    int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);

                    java.util.Calendar calendar2 = java.util.Calendar.getInstance();
                    int year2 = calendar2.get(java.util.Calendar.YEAR);
                    int month2 = calendar2.get(java.util.Calendar.MONTH) + 1;
                    int day2 = calendar2.get(java.util.Calendar.DAY_OF_MONTH);

                    if (year == year2 && month == month2 && day == day2) {
                        strStartTime = "今天";
                    } else {
                        // Re-formatting the parsed date gives a zero-padded yyyy-MM-dd, and the
                        // dashes then become dots, giving yyyy.MM.dd.
                        strStartTime = sdf.format(date);
                        strStartTime = strStartTime.replace("-", ".");
                    }
                } catch (Exception e) {
                    strStartTime = "待定";
                    LogUtils.epn(e);
                }
            }
        }
        return strStartTime;
    }

    public String getStrCurrentCount() {
        if (strCurrentCount == null) {
            // For example, currentCount 12 and limitNumber 50 give "参与数 12/50".
            strCurrentCount = "参与数 " + currentCount + "/" + limitNumber;
        }
        return strCurrentCount;
    }

    public String getShowType() {
        if (showType == null) {
            // A null name is rendered as the text "null" by string concatenation.
            showType = levelOneName + " " + levelTwoName + " / " + regionName;
        }
        return showType;
    }

    public double getImgDisplay() {
        // 0 doubles as "not computed". For example, imgHeight 300 and imgWidth 200 give 1.5. A
        // true ratio of 0 is recomputed on each call. imgWidth 0 gives Infinity or NaN, which is
        // then cached.
        if (imgDisplay == 0) {
            imgDisplay = imgHeight / imgWidth;
        }
        return imgDisplay;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }
}
