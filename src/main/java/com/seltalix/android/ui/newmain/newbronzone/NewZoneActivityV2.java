/*
 * Shows the same paged two-column recommendation list as NewZoneActivity, but its header holds VIP
 * promotion images instead of a banner gallery. onCreate builds the list and the header, and
 * building the header also requests the function image. On every onResume the user's role is
 * fetched from the server and stored, and the header then shows or hides the VIP purchase parts.
 * For non-VIP users, that step also loads the promotion image and the price text. The img_vip
 * click reads the stored role again, so it follows whatever the last role query saved.
 */
package com.seltalix.android.ui.newmain.newbronzone;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.GlideRoundTransform;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.StrUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.xrecycleview.GridSpacingItemDecoration;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.https.UserInfo;
import com.seltalix.android.ui.im.emotion.util.DisplayUtils;
import com.seltalix.android.ui.newmain.Bean.HuoLiVipBean;
import com.seltalix.android.ui.newmain.Bean.RecommendBean;
import com.seltalix.android.ui.newmain.newbronzone.adapter.NewZoneAdapter;
import com.seltalix.android.ui.newmain.ninePointNine.NinePointNineActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewZoneActivityV2 extends BaseActivity implements View.OnClickListener {

    private XRecyclerView rv_newBronZone;
    private NewZoneAdapter adapter;
    /**
     * Header views filled in by getHeaderView. The network callbacks update them later, so those
     * callbacks depend on the header having been built in onCreate.
     */
    private ImageView img_function, img_vip, img_vip_9_9;
    private TextView img_vip_tag;
    private LinearLayout lin_agreement;

    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Adapter-owned list. Like pageNo, it is changed by the refresh/load-more listener and by the
     * list response.
     */
    private List<RecommendBean.CommsBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_zone);
        TextView tv_back = findViewById(R.id.back);
        tv_back.setOnClickListener(this);
        TextView title = findViewById(R.id.title);
        title.setText("新人攻略");

        rv_newBronZone = findViewById(R.id.rv_newBronZone);
        //设置背景
        rv_newBronZone.setBackgroundColor(0xFF370089);
        rv_newBronZone.addHeaderView(getHeaderView());
        adapter = new NewZoneAdapter(this, list);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv_newBronZone.setLayoutManager(staggeredGridLayoutManager);
        rv_newBronZone.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.bladeview_popup_fontsize)));
        rv_newBronZone.setPullRefreshEnabled(true);
        rv_newBronZone.setLoadingMoreEnabled(true);
        rv_newBronZone.setItemAnimator(null);
        rv_newBronZone.setAdapter(adapter);
        // Unlike NewZoneActivity, a refresh here reloads only the list. The header images and role
        // state reload on resume instead.
        rv_newBronZone.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                rv_newBronZone.setLoadingMoreEnabled(true);
                getBaoRecommendData();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                getBaoRecommendData();
            }
        });

        getBaoRecommendData();
    }

    private View getHeaderView(){
        View header = View.inflate(this, R.layout.header_new_zone_v2, null);
        img_function = header.findViewById(R.id.img_function);
        lin_agreement = header.findViewById(R.id.lin_agreement);
        img_vip = header.findViewById(R.id.img_vip);
        img_vip_tag = header.findViewById(R.id.img_vip_tag);
        img_vip_9_9 = header.findViewById(R.id.img_vip_9_9);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img_vip_9_9.getLayoutParams();
        // Width is the screen width minus 36dp, and height is width / 3.8. For example, on a
        // 1080px screen at density 3, 36dp is 108px, giving 972px wide and 972 / 3.8 = 255.78,
        // truncated to 255px high.
        layoutParams.width = DisplayUtils.getScreenWidthPixels(this) - DisplayUtils.dp2px(this, 36.0F);
        layoutParams.height = (int) (layoutParams.width / 3.8);
        img_vip_9_9.setLayoutParams(layoutParams);

        header.findViewById(R.id.img_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/dynamic_members", "");
            }
        });
        img_vip_9_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolUtlis.startActivity(getActivity(), NinePointNineActivity.class);
            }
        });
        img_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the role saved by getRoleType. "2" and "-2" count as VIP and open the
                // members page. Any other value, including a missing one, opens the purchase page.
                if ("2".equals(SPDBService.getRoleIdype()) || "-2".equals(SPDBService.getRoleIdype())){ //是vip
                    ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/dynamic_members", "");
                }else {
                    ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, Urls.ILIFE + "/#/buyDynamicMembers", "");
                    // The non-VIP branch also closes this activity, so going back from the
                    // purchase page does not return here.
                    finish();
                }
            }
        });
        header.findViewById(R.id.vip_protocols).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolUtlis.startActivityAnim(NewZoneActivityV2.this, ShopWebViewActivity.class, "https://static.shop.example/html/app/user_protocols/vip_protocols.html");
            }
        });

        // Requested once per onCreate as soon as the header views exist, unlike the VIP parts,
        // which reload on every resume.
        getConfig();
        return header;
    }

    private void getConfig(){
        HashMap<String, String> map = new HashMap<>();
        map.put("recommendId", "287");
        OkGoUtil.okGoGet(Urls.RECOMMEND, this, map, true,false, new DialogCallback<BaseResponse<RecommendBean>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    List<RecommendBean.ImgTestsBean> imgTests = response.body().getData().getImgTests();
                    try {
                        // Only the first image of the returned list is used. An empty or missing
                        // list throws inside the try and leaves img_function without an image.
                        Glide.with(NewZoneActivityV2.this).load(imgTests.get(0).getContextImageUrl()).into(img_function);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void getOpenVipNeedMoney() {
        HashMap<String, String> map = new HashMap<>();
        // Sends no parameters; the amount comes back as a string in realityAmount.
        OkGoUtil.okGoGet(Urls.GET_masterActiveMemberConfig, this, map, true,false, new DialogCallback<BaseResponse<HuoLiVipBean>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<HuoLiVipBean>> response) {
                if (response.body().isSuccessed()) {
                    try {
                        String amount = response.body().getData().getRealityAmount();
                        // The amount string is divided by 100 before display. For example, "9900"
                        // becomes 99.0, is formatted as "99.00", and is then passed through
                        // subZeroAndDot. A null or non-numeric amount throws here, is caught
                        // below, and leaves the tag text unchanged.
                        img_vip_tag.setText("支付" + StrUtils.subZeroAndDot(String.format("%.2f", (Double.valueOf(amount) / 100))) + "可全额返还");
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void getCommend9_9Pic(){
        HashMap<String, String> map = new HashMap<>();
        map.put("recommendId", "326");
        OkGoUtil.okGoGet(Urls.RECOMMEND, this, map, true,false, new DialogCallback<BaseResponse<RecommendBean>>(this, false) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    try {
                        List<RecommendBean.ImgTestsBean> imgTests = response.body().getData().getImgTests();
                        // Takes the first image, applies CenterCrop and then GlideRoundTransform,
                        // and shows it in the promotion slot. An empty list is handled the same
                        // way as in getConfig.
                        Glide.with(NewZoneActivityV2.this).load(imgTests.get(0).getContextImageUrl()).transform(new CenterCrop(NewZoneActivityV2.this), new GlideRoundTransform(NewZoneActivityV2.this, 0)).into(img_vip_9_9);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 获取值得爆推荐的列表
     */
    public void getBaoRecommendData() {
        // The refresh indicator is cleared as the request goes out, whether or not the request
        // succeeds.
        rv_newBronZone.refreshComplete();
        HashMap<String, String> map = new HashMap<>();
        map.put("cityId", (String) SPUtils.getFromApp("city_id", "62"));
        map.put("recommendId", "156");
        map.put("pageNum", pageNo + "");
        map.put("pageSize", pageSize + "");
        OkGoUtil.okGoGet(Urls.RECOMMEND, this, map, true, false, new DialogCallback<BaseResponse<RecommendBean>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<RecommendBean>> response) {
                if (response.body().isSuccessed()) {
                    List<RecommendBean.CommsBean> comms = response.body().getData().getComms();
                    // Page 1 replaces the list contents and later pages append. Clearing waits for
                    // a successful response, so a failed reload keeps the old items.
                    if (pageNo == 1) {
                        list.clear();
                    }
                    rv_newBronZone.loadMoreComplete();
                    // Fewer than pageSize items marks the last page. Load-more stays off until
                    // onRefresh turns it back on.
                    if (comms.size() < pageSize) {
                        rv_newBronZone.setLoadingMoreEnabled(false);
                    }
                    list.addAll(comms);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back){
            finish();
        }
    }

    /**
     * These lifecycle overrides only call super; there is no banner timer to start or stop here.
     */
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
        // Runs on every resume, including the first one after onCreate, so the header follows the
        // role the server reports each time the screen comes back.
        getRoleType();
    }

    public void getRoleType() {
        HashMap<String, String> map = new HashMap<>();
        // The user id is read from stored app data and sent as userId.
        map.put("userId", SPDBService.getNotId(this));
        OkGoUtil.okGoGet(Urls.VIPTYPE, this, map, true, false, new DialogCallback<BaseResponse<UserInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfo>> response) {
                if (response.body().isSuccessed()) {
                    // The role is saved before the check, so the img_vip click handler later reads
                    // this same value.
                    SPDBService.putRoleIdype(response.body().getData().roleId);
                    if ("2".equals(SPDBService.getRoleIdype()) || "-2".equals(SPDBService.getRoleIdype())){ //是vip
                        // For VIP roles, the agreement row, price tag and promotion image are
                        // hidden, and img_vip switches to a different background.
                        lin_agreement.setVisibility(View.GONE);
                        img_vip.setBackground(getResources().getDrawable(R.drawable.goto_vip));
                        img_vip_tag.setVisibility(View.GONE);
                        img_vip_9_9.setVisibility(View.GONE);
                    }else {
                        lin_agreement.setVisibility(View.VISIBLE);
                        img_vip.setBackground(getResources().getDrawable(R.drawable.goup_to_vip2));
                        img_vip_9_9.setVisibility(View.VISIBLE);
                        img_vip_tag.setVisibility(View.VISIBLE);
                        // These two requests are sent only for non-VIP roles, and again on every
                        // resume while the role stays non-VIP.
                        getCommend9_9Pic();
                        getOpenVipNeedMoney();
                    }
                } else {
                    // "-100" is stored when the server reports failure. Because it matches neither
                    // "2" nor "-2", the click handler treats it as non-VIP. The header views keep
                    // whatever visibility they had before.
                    SPDBService.putRoleIdype("-100");
                }
            }

            @Override
            public void onError(Response<BaseResponse<UserInfo>> response) {
                super.onError(response);
                // A transport error stores the same fallback role as a failed response, after the
                // base callback's own error handling.
                SPDBService.putRoleIdype("-100");
            }
        });
    }
}
