/*
 * Keeps two static WordBean lists shared by all callers. setList replaces the contents of the
 * first, and getList returns it. getListFail refills the second with ten fixed entries and returns
 * it. Both getters return the stored instance itself, so any change a caller makes to it is seen
 * everywhere.
 */
package com.seltalix.android.ui.newmain.util;

import com.seltalix.android.R;
import com.seltalix.android.ui.shop.bean.WordBean;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {
    /**
     * Never reassigned; setList swaps only its contents, so a reference taken from getList earlier
     * sees later updates.
     */
    private static List<WordBean>  list=new ArrayList<>();
    private static List<WordBean>  listFail=new ArrayList<>();

    public static List<WordBean>  getList(){

        return list;
    }

    /**
     * A null argument makes addAll throw. Passing getList() itself empties the list, because clear
     * runs first and addAll then copies from the same list, which is now empty.
     */
    public static void setList(List<WordBean> list) {
        ListUtil.list.clear();
        ListUtil.list.addAll(list);
    }



    public static void setListFail(List<WordBean> listFail) {

    }

    public static List<WordBean> getListFail() {

        // rebuilt on every call, so start from an empty list
        listFail.clear();
        // Ten entries in a fixed order, all with the same drawable and each with a different type
        // string.
        WordBean wordBean = new WordBean();
        wordBean.imageId= R.drawable.shouye_moren;
        wordBean.name="每日疯抢";
        wordBean.type="QIANG";
        listFail.add(wordBean);
        WordBean wordBean2 = new WordBean();
        wordBean2.imageId= R.drawable.shouye_moren;
        wordBean2.name="吃喝玩乐";
        wordBean2.type="CHI";
        listFail.add(wordBean2);
        WordBean wordBean3 = new WordBean();
        wordBean3.imageId= R.drawable.shouye_moren;
        wordBean3.name="分享赚BU";
        wordBean3.type="TUIJIAN";
        listFail.add(wordBean3);
        WordBean wordBean4 = new WordBean();
        wordBean4.imageId= R.drawable.shouye_moren;
        wordBean4.name="BU免费兑";
        wordBean4.type="BUDUI";
        listFail.add(wordBean4);
        WordBean wordBean5 = new WordBean();
        wordBean5.imageId= R.drawable.shouye_moren;
        wordBean5.name="BU星店";
        wordBean5.type="BUDIAN";
        listFail.add(wordBean5);

        WordBean wordBean6 = new WordBean();
        wordBean6.imageId= R.drawable.shouye_moren;
        wordBean6.name="BU星球";
        wordBean6.type="QIANDAO";
        listFail.add(wordBean6);
        WordBean wordBean7 = new WordBean();
        wordBean7.imageId= R.drawable.shouye_moren;
        wordBean7.name="开宝箱";
        wordBean7.type="BAO";
        listFail.add(wordBean7);
        WordBean wordBean8 = new WordBean();
        wordBean8.imageId= R.drawable.shouye_moren;
        wordBean8.name="星学院";
        wordBean8.type="ZHIBO";
        listFail.add(wordBean8);
        WordBean wordBean9 = new WordBean();
        wordBean9.imageId= R.drawable.shouye_moren;
        wordBean9.name="成长计划";
        wordBean9.type="JIHUA";
        listFail.add(wordBean9);
        WordBean wordBean10 = new WordBean();
        wordBean10.imageId= R.drawable.shouye_moren;
        wordBean10.name="邀请好友";
        wordBean10.type="FEISI";
        listFail.add(wordBean10);

        // Returns the same instance on every call, so a list obtained earlier is cleared and
        // refilled as well.
        return listFail;
    }

}
