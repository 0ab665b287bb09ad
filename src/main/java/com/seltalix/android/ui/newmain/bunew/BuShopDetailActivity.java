/*
 * Shows one merchant's detail page for the merchantId passed in the intent. init finds the views,
 * fills a ticket list and sets up a horizontal picture strip. It then posts a single
 * findMerchantDetail request through FinalHttp, adding the user's token when one exists. On
 * success, dataSet fills the banner and logo images, the name, the collected icon and the opening
 * hours, and replaces the picture list contents. onClick acts only on the back control.
 */
package com.seltalix.android.ui.newmain.bunew;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.widget.MyListView;
import com.seltalix.android.common.widget.SpaceDecoration;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.store.StoreInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;
import com.seltalix.android.ui.newmain.bunew.adapter.BUShopPicAdapter;
import com.seltalix.android.ui.newmain.bunew.adapter.BUTicketAdapter;
import com.seltalix.android.ui.shop.bean.ShopDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nostra13.universalimageloader.core.ImageLoader;

//bu商家详情页面
public class BuShopDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView common_top_left;
    private TextView shop_way;
    private TextView shop_phone;
    private RecyclerView picRecycler;
    /**
     * Taken from the "merchantId" extra and used only for the one detail request sent from init.
     */
    private   String  merchantId;
    private TextView shop_name;
    private TextView shop_time;
    private  TextView like_num;
    private  TextView shop_hui;
    private TextView common_top_title;
    private ImageView shop_logo;

    private  TextView ticket_money_yuan;
    private  TextView  ticket_money;
    private  TextView  ticket_time;
    private  TextView  ticket_name;
    private TextView qianggou;

    private ImageView shop_top_image;


    /**
     * Shows the collected state from the detail reply; its clicks reach onClick, which does
     * nothing for it.
     */
    private ImageView has_collect;

    private MyListView listview;
    private BUTicketAdapter adapter;
    private BUShopPicAdapter adapters;


    /**
     * Rows for the ticket list; init fills it with the same StoreInfo object three times.
     */
    private List<StoreInfo> sellerInfoList = new ArrayList<>();
    /**
     * Shared with the picture adapter; dataSet changes its contents in place so the adapter sees
     * them.
     */
    private List<O2OImageBean> listImg = new ArrayList<>();
    private TextView sheng_yu;


    @Override
    public void init() {
        // Runs the base setup before this screen's layout is set.
        super.init();
        setContentView(R.layout.bu_shop_detail);
        Intent intent=getIntent();
        merchantId=intent.getStringExtra("merchantId");

        listview=(MyListView)findViewById(R.id.listview);
        // One empty StoreInfo is added three times, so the ticket list shows three rows built from
        // identical data. The detail reply does not change them.
        StoreInfo info=new StoreInfo();
        for(int i=0;i<3;i++)
        {
           sellerInfoList.add(info);
        }
        adapter=new BUTicketAdapter(this,sellerInfoList);
        listview.setAdapter(adapter);
        picRecycler =(RecyclerView)findViewById(R.id.reycler_pic);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Keeps 8 of spacing between pictures in the horizontal strip.
        picRecycler.addItemDecoration(new SpaceDecoration(8));
        picRecycler.setLayoutManager(manager);
        adapters=new BUShopPicAdapter(this,listImg);
        picRecycler.setAdapter(adapters);

        shop_top_image=findViewById(R.id.shop_top_image);
        has_collect=findViewById(R.id.has_collect);

        // The has_collect and qianggou clicks route to onClick, which only acts on
        // common_top_left.
        has_collect.setOnClickListener(this);

        common_top_title=findViewById(R.id.common_top_title);
        shop_name=findViewById(R.id.shop_name);
        shop_logo=findViewById(R.id.shop_logo);
        shop_time=findViewById(R.id.shop_time);
        shop_phone=findViewById(R.id.shop_phone);
        shop_way=findViewById(R.id.shop_way);
        like_num=findViewById(R.id.like_num);
        shop_hui=findViewById(R.id.shop_hui);
        ticket_name=findViewById(R.id.ticket_name);
        ticket_time=findViewById(R.id.ticket_time);
        ticket_money=findViewById(R.id.ticket_money);
        ticket_money_yuan=findViewById(R.id.ticket_money_yuan);
        qianggou =findViewById(R.id.qianggou);
        qianggou.setOnClickListener(this);


        sheng_yu=findViewById(R.id.sheng_yu);



        common_top_left =findViewById(R.id.common_top_left);
        common_top_left.setOnClickListener(this);

        // The request is sent last, after every view that dataSet writes has been found.
        getShopInfoDetail(merchantId);
    }

    /**
     * Only the back control has an effect; clicks from has_collect and qianggou fall through.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.common_top_left)
        {
            finish();
        }

    }

    /**
     * Posts the merchant detail request. The service path travels as a parameter, and the
     * parameter map goes through AjaxParams.getSignParams before being posted to
     * HttpConstant.NEW_HOST.
     */
    public void getShopInfoDetail(String merchantId) {
        FinalHttp finalHttp = new FinalHttp();
        Map<String, Object> params = new HashMap<>();
        params.put("service", "/ilife/mobile/findMerchantDetail");
        // The token is added only when user info exists and its token is non-empty; otherwise the
        // request is sent without one.
        if (SPDBService.getNewUserInfo() != null && !TextUtils.isEmpty(SPDBService.getNewUserInfo().getToken())) {
            params.put("token", SPDBService.getNewUserInfo().getToken());
        }
        params.put("merchantId", merchantId);
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false),
                new AjaxCallBack<ResultNewInfo<TDatas<O2OImageBean, ShopDetailBean>>>() {
                    @Override
                    public void onSuccess(ResultNewInfo<TDatas<O2OImageBean, ShopDetailBean>> info) {
                        super.onSuccess(info);
                        // Passes the inner ShopDetailBean on to dataSet, which fills the views.
                        dataSet(info.getDatas().getData());
                    }

                    @Override
                    public void onFailure(Throwable error, int errorNo, String strMsg) {
                        // Failure only delegates to super, so the screen keeps its layout defaults
                        // and the three ticket rows.
                        super.onFailure(error, errorNo, strMsg);
                    }
                });
    }

    /**
     * Fills the header from the detail bean and swaps in its pictures.
     */
    private void dataSet(ShopDetailBean bean) {
        System.out.println("获取的图片地址是:"+bean.getLogoImg());
        // The PictureUtil.forceScale suffix asks for 300 by 300 for the top banner, loaded with
        // ImageLoader. The logo below uses Glide at 200 by 200.
        ImageLoader.getInstance().displayImage(bean.getLogoImg() + PictureUtil.forceScale(bean.getLogoImg(),
                new int[]{300, 300}), shop_top_image, ConfigUtils.options_pb);

        Glide.with(this).load(bean.getLogoImg() + PictureUtil.forceScale(bean.getLogoImg(), new int[]{200, 200})).into(shop_logo);
        common_top_title.setText(bean.getMerchantName());
        shop_name.setText(bean.getMerchantName());
        // An isCollected of 0 shows the off icon; any other value shows the on icon.
        if(bean.getIsCollected() == 0){
            has_collect.setImageResource(R.drawable.icon_shop_collection_off);
        }else {
            has_collect.setImageResource(R.drawable.icon_shop_collection_on);
        }
        // For example, hours start "09:00" and end "22:00" give "营业时间:09:00  至  22:00".
        shop_time.setText("营业时间:"+bean.getHoursStart()+"  至  "+bean.getHoursEnd());
        // The old pictures are cleared on every call. New ones are added, and the adapter
        // notified, only when the bean carries a non-empty list.
        listImg.clear();
        if(bean.getList()!=null&&bean.getList().size()>0)
        {
           listImg.addAll(bean.getList());
           adapters.notifyDataSetChanged();
        }

    }


}
