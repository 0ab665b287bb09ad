/*
 * Ad sources, each carrying a fixed string code in its public adCode field.
 */
package com.seltalix.android.thirdAD;

/**
 * 接口广告的appId
 */
public enum AdEnum {

     CHUAN_SHAN_JIA("1"),COMMENDAD("2"),GUANG_DIAN_TONG("4"),JUHE("5"),TOPON("6"),JiDuoXiang("7");
    public  String adCode;

    AdEnum(String code){
        this.adCode=code;
    }

}
