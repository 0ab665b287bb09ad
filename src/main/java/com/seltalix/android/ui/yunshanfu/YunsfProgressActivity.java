/*
 * Shows the signed-in user's progress through a five-step reward activity, plus an ad below the
 * list. onCreate shows the phone number and attaches a YunsfProgressAdapter to this activity's own
 * list. It then starts the progress request and the ad selection. The request callback turns
 * server records into display rows, marking real records complete and padding with empty beans,
 * then notifies the adapter. Adapter and activity share one list object, so filling list is how
 * data reaches the screen. The ad code only chooses an ad strategy, keeps it in a field and starts
 * it.
 */
package com.seltalix.android.ui.yunshanfu;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.widget.MyPagerGalleryViewHasAd;
import com.seltalix.android.thirdAD.AdEnum;
import com.seltalix.android.thirdAD.AdUtils;
import com.seltalix.android.thirdAD.ChuanSJStrategy;
import com.seltalix.android.thirdAD.CommendAdStrategy;
import com.seltalix.android.thirdAD.GuangDTStrategy;
import com.seltalix.android.thirdAD.JiDuoXiangStrategy;
import com.seltalix.android.thirdAD.JuHeStrategy;
import com.seltalix.android.thirdAD.ThirdADStrategy;
import com.seltalix.android.thirdAD.TopOnStrategy;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.YunSfBean;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YunsfProgressActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rv_view;
    private YunsfProgressAdapter adapter;
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Same instance handed to the adapter; it is only appended to and never replaced, so the
     * adapter sees each change after notifyDataSetChanged.
     */
    private List<YunSfBean> list = new ArrayList<YunSfBean>();
    private RelativeLayout rv_parent, banner_parent;
    private TextView txt_phone;
    private TTAdNative mTTAdNative;
    /**
     * Kept in a field so the chosen ad strategy outlives getThirdAdBanner.
     */
    ThirdADStrategy mBannerThirdADStrategy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ysf_progress);
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("10元现金活动");
        rv_parent = (RelativeLayout) findViewById(R.id.rv_parent);
        rv_view = (RecyclerView) findViewById(R.id.rv_view);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        banner_parent = (RelativeLayout) findViewById(R.id.banner_parent);
        txt_phone.setText(SPDBService.getMoblie(YunsfProgressActivity.this));
        adapter = new YunsfProgressAdapter(this, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_view.setLayoutManager(layoutManager);
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        rv_view.setItemAnimator(null);
        rv_view.setAdapter(adapter);

        // The list stays empty until onSuccess fills it.
        getPrgressData();
        getThirdAdBanner();
    }


    /**
     * Requests progress by phone number and shapes the rows. The list is never cleared here, so
     * each call appends after any rows already present; in this file it is called only from
     * onCreate.
     */
    public void getPrgressData() {
        HashMap<String, String> map_one = new HashMap<String, String>();
        map_one.put("userPhone", SPDBService.getMoblie(this));
        OkGoUtil.okGoGet(Urls.YUNSHANFU_PROGRESS, this, map_one, true, false, new DialogCallback<BaseResponse<List<YunSfBean>>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<List<YunSfBean>>> response) {
                try {
                    if (response.body().isSuccessed() && response.body().getData() != null) {
                        // Branches on the status of the last record. A null status throws inside
                        // this test before list is touched, and the catch leaves the list
                        // unchanged.
                        if (response.body().getData().size() != 0 && response.body().getData().get(response.body().getData().size() - 1).getProcessStatus().equals("4")) {
                            // Status "4": the last record is dropped, the rest are marked complete
                            // and padded with blanks to three rows, then a marker bean timed
                            // "****" and one more blank follow. Example: 3 records become 2 kept,
                            // 1 blank, the marker and a blank, 5 rows in all. The adapter shows
                            // the marker at position 3 as expired.
                            response.body().getData().remove(response.body().getData().size() - 1);
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                response.body().getData().get(i).setComplete(true);
                            }
                            list.addAll(response.body().getData());
                            for (int k = 0; k < 3 - response.body().getData().size(); k++) {
                                list.add(new YunSfBean());
                            }
                            YunSfBean yunSfBean=new YunSfBean();
                            yunSfBean.setProcessTime("****");
                            list.add(yunSfBean);
                            list.add(new YunSfBean());
                        } else if (response.body().getData().size() != 0 && response.body().getData().get(response.body().getData().size() - 1).getProcessStatus().equals("5")) {
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                response.body().getData().get(i).setComplete(true);
                            }
                            list.addAll(response.body().getData());
                            // Status "5": all records are marked complete and the last one is
                            // added a second time, so n records give n + 1 rows; 4 records fill
                            // all five steps, the fifth row being the same object as the fourth.
                            list.add(response.body().getData().get(response.body().getData().size() - 1));
                        } else {
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                response.body().getData().get(i).setComplete(true);
                            }
                            list.addAll(response.body().getData());
                            // Any other status, or an empty list: records are marked complete and
                            // blanks pad to five rows, e.g. 2 records + 3 blanks, 0 records give
                            // five pending rows. More than five records add no blanks.
                            for (int k = 0; k < 5 - response.body().getData().size(); k++) {
                                list.add(new YunSfBean());
                            }
                        }
                        // Reached only for a successful response with non-null data; otherwise
                        // nothing changes.
                        adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void getThirdAdBanner() {
        try {
            // AdUtils picks which ad network serves this page; a null code throws on equals and is
            // caught, leaving no banner.
            String adCode = AdUtils.yunshanfuBannerWhoAd(getActivity());
            KLog.d("------banner广告-" + adCode);
            if (adCode.equals(AdEnum.CHUAN_SHAN_JIA.adCode)) {
                // Each banner branch wraps a new gallery view placed in banner_parent, then
                // requests a banner by an ID key.
                mBannerThirdADStrategy = new ChuanSJStrategy.Builder(getActivity(), mTTAdNative).
                        bannerParent(new MyPagerGalleryViewHasAd(this), banner_parent).build();
                mBannerThirdADStrategy.showBannerAd("CHUANSHANJIA_BANNER_ID");
            } else if (adCode.equals(AdEnum.GUANG_DIAN_TONG.adCode)) {
                mBannerThirdADStrategy = new GuangDTStrategy(getActivity(), new MyPagerGalleryViewHasAd(this), banner_parent);
                mBannerThirdADStrategy.showBannerAd("GUANGDIANTONG_BANNER_ID");
            } else if (adCode.equals(AdEnum.JUHE.adCode)) {
                mBannerThirdADStrategy = new JuHeStrategy(getActivity(), new MyPagerGalleryViewHasAd(this), banner_parent);
                mBannerThirdADStrategy.showBannerAd("JUHE_BANNER_ID");
            }else if (adCode.equals(AdEnum.TOPON.adCode)) {
                mBannerThirdADStrategy = new TopOnStrategy(getActivity(), new MyPagerGalleryViewHasAd(this), banner_parent);
                mBannerThirdADStrategy.showBannerAd("JUHE_BANNER_ID");
            } else if (adCode.equals(AdEnum.JiDuoXiang.adCode)) {
                mBannerThirdADStrategy = new JiDuoXiangStrategy.Builder(getActivity()).bannerParent(new MyPagerGalleryViewHasAd(this), banner_parent).build();
                mBannerThirdADStrategy.showBannerAd("JIDUOXIANG_BANNER_ID");
            } else {
                // Fallback for any unmatched code: a recommendation strategy showing a draw ad
                // instead of a banner.
                mBannerThirdADStrategy = new CommendAdStrategy(getActivity(), banner_parent);
                mBannerThirdADStrategy.showDrawAd("330");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // Only the back button registers this listener.
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
