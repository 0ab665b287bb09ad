/*
 * Shows the user's assets: the balance, cash coupons, shopping vouchers, a 氢币 count and BU assets.
 * The figures come from the userAssets service, and taps on each row go to the matching screen or
 * web page. onCreate binds the views, uses the cached user info's isOld flag to choose which rows
 * appear, and then calls getAss; onRestart calls getAss again so that coming back to this screen
 * refreshes the figures. update() copies the reply into the text views and stores the URLs and
 * wallet flag that onClick reads later. Until the first reply arrives, those URLs are empty and
 * taps on their rows do nothing.
 */
package com.seltalix.android.ui.set;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.NumUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.TrakerSerivice;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.Details;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.MyActivity;
import com.seltalix.android.ui.assets.BalanceActivity;
import com.seltalix.android.ui.assets.WoBiToBUActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class MyAssetsActivity extends MyActivity implements View.OnClickListener {

    private TextView yu_e_text;//余额
    private TextView yu_e_texts;//余额
    private TextView xian_j_text;//现金
    private TextView wo_b_text;//氢币
    private TextView xiao_f_text;//购物券
    private TextView bu_num;


    private RelativeLayout opinion_lay;//氢币
    private RelativeLayout update_lay;//现金券
    private RelativeLayout about_us_lay;//购物券
    private RelativeLayout layoutUpdateLoginPwd;
    private RelativeLayout wo_qian_lay;
    private ImageView ivBu;

    /**
     * Wallet flag from the last asset reply; it is null before the first reply and is passed on to
     * BalanceActivity.
     */
    private String isOpen;

    /**
     * 现金券
     */
    private String cashUrl = "";
    /**
     * 购物券
     */
    private String costUrl = "";

    /**
     * Set only when the reply's showBuAssets is true; otherwise it keeps its earlier value.
     */
    private String buUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets);
        TrakerSerivice.getInstance().commitPage( "我的资产", "我的资产");
        layoutUpdateLoginPwd = findViewById(R.id.update_login_pwd);
        // The balance row starts hidden, and nothing in this class shows it again.
        layoutUpdateLoginPwd.setVisibility(View.GONE);

        update_lay = findViewById(R.id.rel_permission);
        opinion_lay = findViewById(R.id.opinion_lay);
        about_us_lay = findViewById(R.id.about_us_lay);
        wo_qian_lay = findViewById(R.id.wo_qian_lay);
        bu_num = findViewById(R.id.bu_num);

        TextView back_btn = (TextView) findViewById(R.id.back);
        back_btn.setOnClickListener(this);

        ivBu=findViewById(R.id.bu_img);

        TextView tiltTv = (TextView) findViewById(R.id.title);
        tiltTv.setText("我的资产");

        about_us_lay.setOnClickListener(this);
        layoutUpdateLoginPwd.setOnClickListener(this);
        opinion_lay.setOnClickListener(this);
        update_lay.setOnClickListener(this);
        wo_qian_lay.setOnClickListener(this);
        ivBu.setOnClickListener(this);

        yu_e_text = findViewById(R.id.yu_e_text);//账户余额
        yu_e_texts = findViewById(R.id.yu_e_texts);//账户余额
        xian_j_text = findViewById(R.id.xian_j_text);//现金券
        wo_b_text = findViewById(R.id.wo_b_text);//氢币
        xiao_f_text = findViewById(R.id.xiao_f_text);//购物券


        // A non-null isOld other than "1" hides all three rows; for example "0" hides them. Null
        // or "1" shows the 氢币 and cash-coupon rows. The voucher row is hidden in both branches.
        if (SPDBService.getNewUserInfo().getUserInfoInfo().getIsOld() != null && !"1".equals(SPDBService.getNewUserInfo().getUserInfoInfo().getIsOld())) {
            opinion_lay.setVisibility(View.GONE);
            about_us_lay.setVisibility(View.GONE);
            update_lay.setVisibility(View.GONE);
        } else {
            opinion_lay.setVisibility(View.VISIBLE);
            about_us_lay.setVisibility(View.GONE);
            update_lay.setVisibility(View.VISIBLE);
        }

        getAss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the balance case fills this intent; the other cases start their screens through
        // ToolUtlis.
        Intent intent = new Intent();
        switch (id) {
            case R.id.update_login_pwd:// 我的余额
                // Passes the unprefixed balance text from yu_e_texts, so the balance screen gets
                // the server's number without the ¥ sign.
                intent.putExtra("money", yu_e_texts.getText().toString());
                intent.putExtra("isOpen", isOpen);
                intent.setClass(this, BalanceActivity.class);
                startActivity(intent);
                break;
            case R.id.rel_permission://现金券
                if (!TextUtils.isEmpty(cashUrl)) {
                    ToolUtlis.startActivityAnimFromTabHost(this, ShopWebViewActivity.class, cashUrl);
                }
                break;
            case R.id.about_us_lay://购物券
                if (!TextUtils.isEmpty(costUrl)) {
                    ToolUtlis.startActivityAnimFromTabHost(this, ShopWebViewActivity.class, costUrl);
                }
                break;
            case R.id.opinion_lay://氢币
                ToolUtlis.startActivity(this, WoBiToBUActivity.class);
                break;
            case R.id.wo_qian_lay://BU资产
                if (!TextUtils.isEmpty(buUrl)) {
                    ToolUtlis.startActivityAnimFromTabHost(this, ShopWebViewActivity.class, buUrl);
                }
                break;
            case R.id.back:
                backLast();
                break;
            case R.id.bu_img:
                // Shows a fixed description of BU with only a centre button; the three menu
                // callbacks here do nothing.
                DialogUtil.showPromptDialog( this,"提示","金链DIG搭载北斗”天玑一号”系统能对用户线上、线下所产生的真实的有价值的行为进行统计和分析，并以金链共识基础统一标准，形成可信用户行为标识，即BU(Behavior Unit)。\n" +
                        "• BU是金链生态内统一的用户行为标识，代表真实用户流量\n" +
                        "• BU是用户有效行为的结果，是用户行为在赛博空间的连续精准映射\n" +
                        "• BU在金链系统内对全球的商业应用开放，且全球统一标准，价值公认\n" +
                        "• BU不可买卖、不可篡改、不可与法定货币兑换使用\n" +
                        "• 用户获取BU的唯一方式是线上线下有效行为的产生。", "确定", null, null, new DialogUtil.OnMenuClick() {
                    @Override
                    public void onLeftMenuClick() {

                    }

                    @Override
                    public void onRightMenuClick() {

                    }

                    @Override
                    public void onCenterMenuClick() {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 获取资产
     */
    private void getAss() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("service", "/ilife/mobile/userAssets");
        map.put("token", SPDBService.getLoginToken(this));
        FinalHttp finalHttp = new FinalHttp();
        AjaxParams params = AjaxParams.getSignParams(map, false);
        finalHttp.post(HttpConstant.NEW_HOST, params,
                new AjaxCallBack<ResultNewInfo<Datas>>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog();
                    }

                    @Override
                    public void onSuccess(ResultNewInfo<Datas> t) {
                        super.onSuccess(t);
                        stopProgressDialog();
                        // Any other code is ignored silently, so the views keep whatever the last
                        // successful reply put in them.
                        if (t.getCode() == 200) {
                            update(t.getDatas().getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        stopProgressDialog();
                        // A failed request only closes the progress dialog; the old figures and
                        // URLs stay.
                        super.onFailure(t, errorNo, strMsg);
                    }

                });
    }

    /**
     * The balance is written twice: yu_e_text gets it with a ¥ prefix for display, and yu_e_texts
     * gets it raw so onClick can pass the plain number. The cash and voucher amounts also get ¥;
     * the 氢币 count does not.
     */
    private void update(Details item) {
        isOpen = item.getIsWallet();
        yu_e_text.setText("¥" + item.getMoney());
        yu_e_texts.setText(item.getMoney());
        wo_b_text.setText(item.getWobi());
        xian_j_text.setText("¥" + item.getCash());
        xiao_f_text.setText("¥" + item.getVoucher());


        cashUrl = item.getCashUrl();
        costUrl = item.getVoucherUrl();
        // The flag is checked for null before unboxing, so a reply without showBuAssets goes to
        // the else branch instead of throwing a NullPointerException.
        if (item.getShowBuAssets()!=null&&item.getShowBuAssets()) {
            wo_qian_lay.setVisibility(View.GONE);
            double num =item.getBuAssets();
            // Negative values are clamped: a BU amount of -3.5 becomes 0 before NumUtils.format2
            // formats it.
            if (num<=0){
                num=0;
            }
            bu_num.setText(NumUtils.format2(num));
            buUrl = item.getBuAssetsUrl();
        }else {
            wo_qian_lay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the assets whenever the activity comes back from the stopped state, for example
        // after returning from the balance or web screens.
        getAss();
    }


}
