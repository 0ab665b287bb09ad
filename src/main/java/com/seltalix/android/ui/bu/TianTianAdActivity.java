/*
 * Shows one advertisement image passed in as a UserExchangeCreateBean and, when the image is
 * tapped, routes the user according to the bean's jump type. start packs the bean into the Intent,
 * and init reads it back, loads its image with Glide and installs the tap handler. The handler
 * does one of three things: it opens ShopWebViewActivity with a URL built from the jump parameter,
 * launches a WeChat mini program through smallProgram, or first asks the server for the item's
 * pattern type in getDetail and then opens a goods or ticket page.
 */
package com.seltalix.android.ui.bu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.utils.ValueUtils;
import com.seltalix.android.entity.UserExchangeCreateBean;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class TianTianAdActivity extends BaseActivity implements View.OnClickListener {

    ImageView img_function;
    /**
     * Read from the Intent in init; every click branch reads its jump type and jump parameter from
     * it.
     */
    UserExchangeCreateBean mUserExchangeCreateBean;

    //静态跳转传参
    public static void start(Activity activity, UserExchangeCreateBean mUserExchangeCreateBean) {
        Intent intent = new Intent(activity, TianTianAdActivity.class);
        // The extra key must match the one read in init, or the bean arrives there as null.
        intent.putExtra("UserExchangeCreateBean", mUserExchangeCreateBean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_tiantian);
        img_function = findViewById(R.id.img_function);
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("广告展示");
        // Requires the extra put by start, since its getters are called below without a null
        // check, the Glide call included, which sits outside the try block.
        mUserExchangeCreateBean = (UserExchangeCreateBean) getIntent().getSerializableExtra("UserExchangeCreateBean");

        Glide.with(this).load(mUserExchangeCreateBean.getImgUrl()).into(img_function);
        img_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Each branch compares with "x".equals, so a null jump type matches nothing,
                    // and types not listed, such as "3", do nothing on tap.
                    if ("1".equals(mUserExchangeCreateBean.getJumpType())){
                        getDetail(mUserExchangeCreateBean.getJumpParam());
                    }else if ("2".equals(mUserExchangeCreateBean.getJumpType())) {//H5
                        // Type 2 passes the jump parameter unchanged as the page address.
                        String params = mUserExchangeCreateBean.getJumpParam();
                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, params, "");
                    }else if ("4".equals(mUserExchangeCreateBean.getJumpType())) {//外部店铺商品详情
                        // Example: jumpParam "42" gives Urls.ILIFE2 +
                        // "/#/good_details?phaseSkuId=42"; this branch uses ILIFE2, while types 5
                        // and 8 use Urls.ILIFE.
                        String params = Urls.ILIFE2 + "/#/good_details?phaseSkuId=" + mUserExchangeCreateBean.getJumpParam();
                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, params, "");
                    }else if ("5".equals(mUserExchangeCreateBean.getJumpType())) {//京东商品
                        String params = Urls.ILIFE + "/#/jd_goods_detail/" + mUserExchangeCreateBean.getJumpParam();
                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, params, "");
                    }else if ("6".equals(mUserExchangeCreateBean.getJumpType())) {//小程序主页
                        // Type 6 ignores the jump parameter and always opens the same fixed
                        // mini-program path.
                        smallProgram(getActivity(), "pages/index/index?bottom_tab_index=2");
                    }else if ("7".equals(mUserExchangeCreateBean.getJumpType())) {//小程序直播间
                        smallProgram(getActivity(), "pages/index/index?room_id=" + mUserExchangeCreateBean.getJumpParam());
                    }else if ("8".equals(mUserExchangeCreateBean.getJumpType())) {//自有商家
                        String params = Urls.ILIFE + "/#/store_details?merchantId=" + mUserExchangeCreateBean.getJumpParam();
                        ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, params, "");
                    }
                } catch ( Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void smallProgram(Context mContext,String wxpath){
        // Without WeChat only the toast is shown, for 2000, and no request is sent.
        if (!ValueUtils.isWeixinAvilible(mContext)){
            ToastUtils.TextToast(mContext,"请先安装微信",2000);
            return;
        }
        System.out.println("测试拉去小程序"+wxpath);
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
        req.path = wxpath;//拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType =  0;// 正式版
        // sendReq hands the request to WeChat; its boolean result is not checked here.
        api.sendReq(req);
    }

    private void getDetail(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // GET to Urls.DE_TYPE with the single parameter id; the response only decides which of two
        // pages opens.
        OkGoUtil.okGoGet(Urls.DE_TYPE, getActivity(), params, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                if (response.body().isSuccessed()) {
                    System.out.println("okgo获取的类型是:"+response.body().getData().patternType);
                    // Only patternType "1" opens the goods page; any other value, null included,
                    // opens the ticket page. Both paths end with the requested id, not a value
                    // from the response, e.g. id "42" with type "1" gives Urls.ILIFE +
                    // "/#/goods_detail/42".
                    if ("1".equals(response.body().getData().patternType)){
                        System.out.println("okgo进入实物");
                        ToolUtlis.startActivity(TianTianAdActivity.this.getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/goods_detail/" + id, "");
                    }else {
                        System.out.println("okgo进入票券");
                        ToolUtlis.startActivity(TianTianAdActivity.this.getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/ticket_detail/" + id, "");
                    }
                }else {
                    // A response that is not successful opens nothing and only shows a toast.
                    ToastUtils.TextToast(TianTianAdActivity.this.getActivity(), "获取推荐人状态失败", 2000);
                }
            }

            @Override
            public void onError(Response<BaseResponse<FindbynetworkInfo>> response) {
                // Errors are left entirely to DialogCallback's own handling.
                super.onError(response);
            }
        });
    }

    @Override
    public void listener() {
        super.listener();
    }

    @Override
    public void onClick(View v) {
        // Only the back view uses this listener, because init gives the image its own anonymous
        // listener.
        switch (v.getId()) {

            case R.id.back://返回
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
