/*
 * Lets the user choose one of their usable hongbao for an order and hands the choice back to the
 * calling screen. start() opens the screen for a result, passing the order amount, and init()
 * shows the list and asks the server which hongbao fit that amount for the logged-in user.
 * Checking an item's box returns that item with RESULT_OK and closes the screen. Without a stored
 * login token, the login screen opens and no query is made.
 */
package com.seltalix.android.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.order.adapter.OrderHongBaoAdapter;
import com.seltalix.android.ui.order.entity.OrderHongBao;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderHongBaoActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Shared with the adapter, so the response is written into this same list and no new list is
     * made.
     */
    List<OrderHongBao> dataList = new ArrayList<>();
    OrderHongBaoAdapter mOrderHongBaoAdapter;
    private ListView listview;
    private TextView txt_num;
    /**
     * Result-intent key for the chosen item; the caller must read it with this same constant.
     */
    public  final static String WHICH_HONGBAO = "whichhongbao";
    private String orderAmount;//订单金额
    /**
     * Request code passed to startActivityForResult, for the caller to match in onActivityResult.
     */
    public static final int CHOOSE_HONGBAO_CODE = 101;
    public static void start(Activity activity,String orderAmount){
        Intent intent = new Intent(activity,OrderHongBaoActivity.class);
        intent.putExtra("orderAmount",orderAmount);
        activity.startActivityForResult(intent,CHOOSE_HONGBAO_CODE);
    }

    @Override
    public void init() {
        setContentView(R.layout.activity_order_hongbao);
        // Null when the screen is opened without start(), and then sent to the server as null.
        orderAmount = getIntent().getStringExtra("orderAmount");
        listview = (ListView) findViewById(R.id.listview);
        txt_num = (TextView) findViewById(R.id.txt_num);

        mOrderHongBaoAdapter = new OrderHongBaoAdapter(this,dataList);
        listview.setAdapter(mOrderHongBaoAdapter);
        mOrderHongBaoAdapter.setCheckBoxClickListener(new OrderHongBaoAdapter.CheckBoxClickListener() {
            @Override
            public void onCheckBoxClickListener(int pos) {
                // pos indexes dataList directly, which matches the rows because the adapter was
                // built over this same list.
                backData(dataList.get(pos));
            }
        });
        topInfoSet("i生活红包", "使用说明", new TopClickLisenter() {
            @Override
            public void rightClick() {
                ShopWebViewActivity.toMyActivity(getActivity(),HttpConstant.HONGBAO_INTRODUCE);
            }

            @Override
            public void leftClick() {
                finish();
            }
        });
        getHongBaoList();
    }

    private void backData(OrderHongBao orderHongBao){
        Intent intent = new Intent();
        intent.putExtra(WHICH_HONGBAO,orderHongBao);
        setResult(RESULT_OK, intent);
        finish();
    }

    //查询用户可用红包
    private void getHongBaoList() {
        // The dialog opens before the login check, so the early return must close it again.
        startProgressDialog();
        FinalHttp fh = new FinalHttp();
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {   //未登陆
            stopProgressDialog();
            ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
            return;
        }
        map.put("orderAmount", orderAmount);
        // Reached only with a login token present, where the stored user info is assumed to hold
        // the user id.
        map.put("userId", SPDBService.getNewUserInfo().getUserInfoInfo().getUserId());
        map.put("service", "/ilife/mobile/queryUserUseAbleRedPacket");
        fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<DatasTwo<OrderHongBao>>>() {
            @Override
            public void onSuccess(ResultNewInfo<DatasTwo<OrderHongBao>> obj) {
                super.onSuccess(obj);
                stopProgressDialog();
                // Only code 200 counts as success; clearing first replaces the list, so a reply
                // with 3 items shows a count of 3 instead of adding to earlier rows.
                if (obj.getCode() == 200) {
                        dataList.clear();
                    dataList.addAll(obj.getDatas().getList());
                    mOrderHongBaoAdapter.notifyDataSetChanged();
                    txt_num.setText("可用红包（"+dataList.size() +"张）");
                } else {
                    Toast.makeText(OrderHongBaoActivity.this, obj.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Closes the dialog on network failure too; the list is left unchanged.
                stopProgressDialog();
                Toast.makeText(OrderHongBaoActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }



    @Override
    public void listener() {
        // Adds nothing to the base class behaviour.
        super.listener();
    }

    public void onClick(View v) {
        v.getId();
    }

}
