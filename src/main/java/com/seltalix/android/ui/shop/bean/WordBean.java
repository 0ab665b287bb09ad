/*
 * Serializable holder with public fields for a word, image, facility or comment entry; its only
 * logic is getChoose, which derives a flag from status.
 */
package com.seltalix.android.ui.shop.bean;

import java.io.Serializable;

public class WordBean implements Serializable {

    public long id;
    public String word;
    public String imageUrl="";
    public String smallImageUrl ="";
    public String name;

    public String type;
    public int imageId;
    public boolean choose;

    public String facilityId;
    public String facilityName;

    public String content; // 评论文字

    public String isShowStarIcon;
    public int position;

    public int status;

    /**
     * Derives its result only from status and not from the choose field: status 1 gives true, and
     * any other value such as 0 or 2 gives false.
     */
    public boolean getChoose(){
        return 1==status;
    }

}
