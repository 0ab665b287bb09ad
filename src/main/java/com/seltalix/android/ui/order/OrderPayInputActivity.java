/*
 * Lets the user enter an amount to pay one merchant, whose id arrives in the "merchantId" intent
 * extra, and prepares that payment. listener() asks the shop presenter for the merchant's details,
 * and the presenter's view callbacks switch the status layout between loading, normal and
 * no-network and fill in the logo and name. The amount field is cut to two decimal places as the
 * user types. Pressing next validates the amount and posts it to the deduct-info service. A 200
 * reply opens OrderPayActivity with the shop details and the returned account.
 */
package com.seltalix.android.ui.order;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.NumUtils;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;
import com.seltalix.android.ui.order.entity.AccountBean;
import com.seltalix.android.ui.shop.bean.ShopDetailBean;
import com.seltalix.android.ui.shop.mvp.ShopInfoContacts;
import com.seltalix.android.ui.shop.mvp.ShopInfoPresenterImpl;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class OrderPayInputActivity extends BaseActivity implements ShopInfoContacts.ShopInfoView {

    private EditText edtMoney;
    private ImageView ivLogo;
    private TextView tvName;
    private ImageView ivClear;
    private TextView tvNext;
    private StatusLinearLayout statusLinearLayout;
    /**
     * Filled only by onSuccess and passed on to OrderPayActivity, so a payment started before the
     * details arrive sends a null "shopdetails" extra.
     */
    private ShopDetailBean shopdetails;

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_order_pay_input);
        ivLogo = findViewById(R.id.shop_logo);
        tvName = findViewById(R.id.shop_name);
        edtMoney = findViewById(R.id.input_num);
        ivClear = findViewById(R.id.clear);
        tvNext = findViewById(R.id.next_step);
        statusLinearLayout=findViewById(R.id.head_parent);
        merchantId = getIntent().getStringExtra("merchantId");
    }

    /**
     * This initializer runs at construction, before init() replaces it with the intent extra,
     * which is null when the extra is absent.
     */
    private String merchantId = "";
    /**
     * Assigned only in setPrenter, so the presenter must call setPrenter before listener() uses
     * this field.
     */
    private ShopInfoContacts.ShopInfoBasePresenter shopInfoBasePresenter;

    @Override
    public void listener() {
        super.listener();
        // The created presenter is not kept here; the next line works only because it has already
        // handed itself back through setPrenter.
        new ShopInfoPresenterImpl(this);
        shopInfoBasePresenter.getShopDetailInfo(merchantId);
        topInfoSet("订单支付", "", new TopClickLisenter() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        edtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp=s.toString();
                int posDot=temp.indexOf(".");
                // A dot after at least one digit limits the fraction; a leading dot falls to the
                // else branch.
                if (posDot>0){
                    // keep at most two digits after the decimal point
                    if (posDot+2<temp.length()-1){
                        // setText fires afterTextChanged again, but the shortened text no longer
                        // meets the condition, so the recursion stops after one pass.
                        edtMoney.setText(temp.substring(0,posDot+3));
                        edtMoney.setSelection(edtMoney.getText().toString().length());
                    }
                }else if (posDot==0){
                    // A text that starts with a dot is replaced entirely, so ".5" becomes "0." and
                    // the typed digits after the dot are dropped.
                    edtMoney.setText("0.");
                    edtMoney.setSelection(edtMoney.getText().toString().length());
                }
            }
        });
        statusLinearLayout.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
            @Override
            public void onclick() {
                // Retries the same merchant lookup when the user taps reload on the no-network
                // state.
                shopInfoBasePresenter.getShopDetailInfo(merchantId);
            }

            @Override
            public void onLogin() {

            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtMoney.setText("");
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitPayInfo();
            }
        });
    }

    @Override
    public void onstart() {
        // Called when the presenter starts a request, including each reload, so the spinner shows
        // until onSuccess or onFailure changes the status.
        statusLinearLayout.setStatus(NetStatus.LOADING);
    }

    @Override
    public void onCollectSuccess(String data) {

    }

    @Override
    public void onCollectFailure(String message) {

    }

    @Override
    public void onSuccess(ResultNewInfo<TDatas<O2OImageBean, ShopDetailBean>> resultNewInfo) {
        statusLinearLayout.setStatus(NetStatus.NORMAL);
        shopdetails=resultNewInfo.getDatas().getData();
        Glide.with(getActivity()).load(shopdetails.getLogoImg() + PictureUtil.forceScale(shopdetails.getLogoImg(), new int[]{200, 200})).into(ivLogo);
        tvName.setText(shopdetails.getMerchantName());
    }

    @Override
    public void onFailure(String errorNo) {
        statusLinearLayout.setStatus(NetStatus.NO_NET);
    }

    @Override
    public void noLogin() {

    }

    @Override
    public void setPrenter(ShopInfoContacts.ShopInfoBasePresenter presenter) {
        shopInfoBasePresenter = presenter;
    }

    @Override
    public void onEnd() {

    }

    private void commitPayInfo() {
        // Rejects empty text, text whose first dot is its last character (so "12." fails), and
        // values of zero or below such as "0.00", showing a prompt and sending nothing.
        if (TextUtils.isEmpty(edtMoney.getText().toString()) || edtMoney.getText().toString().indexOf(".")==edtMoney.getText().toString().length()-1
                || (Double.valueOf(edtMoney.getText().toString())<=0)){
            Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("service", "/ilife/mobile/queryOrderDeductInfo");
        map.put("userId", SPDBService.getNewUserInfo().getUserInfoInfo().getUserId());
        map.put("merchantId", merchantId);
        // Parsed once and kept final so the callback below uses the amount that was actually sent.
        final Double orderAmount = Double.valueOf(edtMoney.getText().toString());
        map.put("orderAmount", orderAmount);
        FinalHttp finalHttp = FinalHttp.getInstance();
        // The request is signed by AjaxParams and posted to the shared host, with the service path
        // carried inside the parameter map.
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<TDatas<AccountBean, AccountBean>>>() {
            @Override
            public void onSuccess(ResultNewInfo<TDatas<AccountBean, AccountBean>> t) {
                super.onSuccess(t);
                // Only code 200 moves on to payment; any other code shows the server's message and
                // stays on this screen.
                if (t.getCode()==200){
                    AccountBean accountBean=t.getDatas().getData();
                    // needpay is the amount that was sent with the request, not the current text
                    // of the input field.
                    accountBean.setNeedpay(NumUtils.format2(orderAmount));
                    Intent it=new Intent(getActivity(),OrderPayActivity.class);
                    it.putExtra("type","ercode");
                    it.putExtra("shopdetails",shopdetails);
                    it.putExtra("acount",accountBean);
                    startActivity(it);
                }else{
                    Toast.makeText(OrderPayInputActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Network or parse failures show the exception text as a toast.
                Toast.makeText(OrderPayInputActivity.this, t.toString(), Toast.LENGTH_SHORT).show();

            }
        });
    }
}
