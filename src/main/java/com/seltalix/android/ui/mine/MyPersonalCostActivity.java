/*
 * Shows a menu of six entries that open spending-related pages. Five entries open
 * ShopWebViewActivity with a URL built from an HttpConstant base plus session values read from
 * SPDBService, such as the old token, phone or old id. One entry opens the native MyOrderActivity.
 * In the title bar, the left button finishes the screen.
 */
package com.seltalix.android.ui.mine;

import android.text.TextUtils;
import android.view.View;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.BaiduMtj;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.MyOrderActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

public class MyPersonalCostActivity extends BaseActivity implements View.OnClickListener {


    @Override
    public void init() {
        setContentView(R.layout.activity_my_cost);
        // Every entry is handled by the single onClick below, which switches on the view id.
        findViewById(R.id.mine_manage_financial).setOnClickListener(this);
        findViewById(R.id.mine_insurance).setOnClickListener(this);
        findViewById(R.id.mine_mall_order).setOnClickListener(this);
        findViewById(R.id.mine_mall_wqb).setOnClickListener(this);
        findViewById(R.id.mine_order).setOnClickListener(this);
        findViewById(R.id.mine_cun).setOnClickListener(this);
        topInfoSet("我的消费", "", new TopClickLisenter() {

            @Override
            public void rightClick() {

            }


            @Override
            public void leftClick() {
                finish();
            }
        });

    }

    @Override
    public void listener() {
        super.listener();


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_manage_financial: //理财
                // A null or empty phone is replaced by "" so the query carries an empty phoneInput
                // rather than the text "null" from string concatenation. Any exception while
                // building the URL or starting the page is printed, and the tap then does nothing
                // more.
                try {
                    String phone = SPDBService.getFindnetInfo().getPhone();
                    if (TextUtils.isEmpty(phone)) {
                        phone = "";
                    }
                    System.out.println("j进入这 获取的i理财地址是:" + HttpConstant.HTTP_URL_YJSACCOUNT
                            + "?mchId=JWW&code=jww&phoneInput=" + phone + "&mchUserId="
                            + SPDBService.getOldId());
                    ToolUtlis.startActivityAnimFromTabHost(MyPersonalCostActivity.this, ShopWebViewActivity.class,
                            HttpConstant.HTTP_URL_YJSACCOUNT
                                    + "?mchId=JWW&code=jww&phoneInput=" + phone + "&mchUserId="
                                    + SPDBService.getOldId());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mine_cun: //存
                // This entry uses ToolUtlis.startActivity with an extra "" argument, while the
                // other two web entries above use startActivityAnimFromTabHost.
                ToolUtlis.startActivity(MyPersonalCostActivity.this, ShopWebViewActivity.class,
                        HttpConstant.HTT_LIVE_URL + "/home/financial/jump?id=5&token=" + SPDBService.getOldToken(), "");
                break;

            case R.id.mine_insurance://保险
                // The URL carries both the old token and the stored phone as query parameters.
                ToolUtlis.startActivityAnimFromTabHost(MyPersonalCostActivity.this, ShopWebViewActivity.class,
                        HttpConstant.HTT_LIVE_URL + "/home/Insurance/myInsurance?token=" + SPDBService.getOldToken() + "&userMobile="
                                + SPDBService.getPhone()
                );
                break;
            // The mall order list and wallet entries both open through
            // ShopWebViewActivity.toMyActivity, then record a page name with BaiduMtj.startPage.
            case R.id.mine_mall_order:
                //我的订单
                ShopWebViewActivity.toMyActivity(getActivity()
                        , HttpConstant.HTTP_SHOP_WEBURL + "/wap/tmpl/member/order_list.html");
                BaiduMtj.startPage(getActivity(), "我的商城");
                break;

            case R.id.mine_mall_wqb:
                ShopWebViewActivity.toMyActivity(getActivity()
                        , "https://wallet.example?token=" + SPDBService.getOldToken());
                BaiduMtj.startPage(getActivity(), "窝钱包");
                break;
            case R.id.mine_order:
                // This is the only entry that opens a native screen rather than a web page.
                ToolUtlis.startActivity(getActivity(), MyOrderActivity.class);
                break;

        }

    }
}
