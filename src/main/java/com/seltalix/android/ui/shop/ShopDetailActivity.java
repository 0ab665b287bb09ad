/*
 * Shows one merchant's detail page and the actions a user can take on it. init binds the views and
 * adapters and reads merchantId and isChose from the launching intent; listener wires the title
 * bar, gallery, reload and scroll callbacks; onResume asks the presenter for the merchant each
 * time the screen comes back. The presenter answers through onSuccess or onFailure, and onSuccess
 * stores the result in detailBean, which dataSet copies into text views and into the lists backing
 * each adapter. onClick and the popups then read detailBean and the phone, url1 and url2 fields
 * that dataSet filled in order to collect, share, navigate, call or open related screens. Phone
 * calls go through checkPermission and onRequestPermissionsResult, which share intentCall and
 * request code 111.
 */
package com.seltalix.android.ui.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.utils.BaseUiListeners;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.NumUtils;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.utils.ShareUtil;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.Validate;
import com.seltalix.android.common.widget.MyListView;
import com.seltalix.android.common.widget.MyScrollView;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.SpaceDecoration;
import com.seltalix.android.common.widget.StarListLinearLayout;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.TrakerSerivice;
import com.seltalix.android.entity.BaseContactsModle;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.group.GroupBaseInfo;
import com.seltalix.android.entity.home.IconsInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.assets.fragment.CollectionShopFragment;
import com.seltalix.android.ui.bu.entity.BUTaskEntity;
import com.seltalix.android.ui.bureau.BeginBureauActivity;
import com.seltalix.android.ui.bureau.ImgCirclePagerActivity;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;
import com.seltalix.android.ui.group.StoreOfGroupListActivity;
import com.seltalix.android.ui.groupgame.GroupGameDetailsActivity;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.mine.BusinessQualificationActivity;
import com.seltalix.android.ui.mine.ProblemFeedBackActivity;
import com.seltalix.android.ui.mine.ReportSellerActivity;
import com.seltalix.android.ui.shop.adapter.FacilitAdapter;
import com.seltalix.android.ui.shop.adapter.GroupAdapter;
import com.seltalix.android.ui.shop.adapter.ShopDetailAdapter;
import com.seltalix.android.ui.shop.adapter.ShopHasAdapter;
import com.seltalix.android.ui.shop.adapter.ShopPicAdapter;
import com.seltalix.android.ui.shop.bean.ShopDetailBean;
import com.seltalix.android.ui.shop.bean.WordBean;
import com.seltalix.android.ui.shop.mvp.ShopInfoContacts;
import com.seltalix.android.ui.shop.mvp.ShopInfoPresenterImpl;
import com.socks.library.KLog;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Works as the view side of the shop-info contract. It never sends requests itself; it calls the
 * presenter held in shopInfoBasePresenter, and that field is assigned only in setPrenter.
 */
public class ShopDetailActivity extends BaseActivity implements ShopInfoContacts.ShopInfoView, View.OnClickListener {

    private StatusLinearLayout statusLinearLayout;

    private ImageView ivLogo;
    private TextView tvShopName;
    private TextView tvShopCost;
    private TextView tvCollectCount;
    private View baseLine;
    private TextView tvIntro;
    private ImageView ivCollect;
    private MyScrollView scrollView;

    private LinearLayout llRelation;
    private LinearLayout lldaohang;
    private ImageView llphone;
    private TextView tvRelation;
    private TextView tvShopType;
    private ImageView ivShopType;
    private TextView tvBureauStatus;
    private TextView tvOpenTime;
    private TextView tvPhone;
    private TextView tvPhoneZuo;
    private LinearLayout llpic;
    private LinearLayout llzuo;
    private TextView tvAddress;
    private ImageView ivShare;
    private MyListView listView;
    /**
     * Groups shown by groupAdapter. dataSet only appends to this list, which is why onResume
     * clears it before each fetch.
     */
    private List<GroupBaseInfo> list = new ArrayList<>();

    /**
     * Number handed to checkPermission by showPhonePop. It is read from detailBean, not from the
     * phone or mobilePhone fields.
     */
    private String mPhone = "";
    /**
     * Built by checkPermission before any permission request, so onRequestPermissionsResult can
     * start the same call once the user grants access.
     */
    Intent intentCall;
    private ShopInfoContacts.ShopInfoBasePresenter shopInfoBasePresenter;
    private RecyclerView recyclerView;
    private RecyclerView picRecycler;
    /**
     * Comes from the intent extra in init and is passed unchanged to the detail fetch, the collect
     * toggle and the seller report.
     */
    private String merchantId = "";
    private ShopPicAdapter adapter;
    private ShopDetailAdapter adapter_pi;
    private GroupAdapter groupAdapter;
    /**
     * Gallery images shared with ShopPicAdapter. The whole list goes to the image pager, and its
     * first entry is the preferred share image.
     */
    private List<O2OImageBean> listImg = new ArrayList<>();
    /**
     * A value of 1 hides the share button and turns the right title action into a no-op. Any other
     * value keeps both, including the default 0 when the extra is missing.
     */
    private int isChose;
    /**
     * Local copy of the collect count. dataSet resets it from the server, and each collect toggle
     * moves it by one, so the shown count changes without a refetch.
     */
    private long collectNum = 0;
    /**
     * Title text shown in the top bar while the page is scrolled past the shop name; empty
     * otherwise.
     */
    private String topTile = "";
    private String rightTitle = "组局";
    /**
     * mobilePhone and phone are set by dataSet only for numbers of at least five characters.
     * showPhonePop uses their emptiness to choose between calling directly and offering a choice.
     */
    private String mobilePhone = "";
    private String phone = "";
    /**
     * Stays null until the first onSuccess. Handlers that read it before then can run only where
     * they check for null or are disabled.
     */
    private ShopDetailBean detailBean;
    private List<BaseContactsModle> listData = new ArrayList<>();
    private List<BUTaskEntity> list_pi;
    private TagFlowLayout tags_for_add_gridView;//标签流布局使用布局
    private ShopHasAdapter iconsGridAdapter;//包含标签
    private List<IconsInfo> dataList;//标签列表数据
    private ShopHasAdapter alliconsGridAdapter;//包含标签
    private LinearLayout shangjia_gong_lay;
    private GridView ping_detail_grid;
    private FacilitAdapter ping_adapter;
    private List <WordBean> ping_dataList;//标签列表数据
    private TextView wu_ping;
    private StarListLinearLayout start;
    private RelativeLayout wu_zuju;
    private TextView money_type;
    private TextView open_type;
    private TextView pingfen;
    private TextView zuju_yao;
    private  ImageView  set_detail;

    /**
     * 初始化View
     */
    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_shop_detail);
        statusLinearLayout = (StatusLinearLayout) findViewById(R.id.status_parent);
        ivLogo = (ImageView) findViewById(R.id.shop_logo);
        ivCollect = (ImageView) findViewById(R.id.has_collect);
        tvShopName = (TextView) findViewById(R.id.shop_name);
        tvShopCost = (TextView) findViewById(R.id.shop_cost);
        baseLine = findViewById(R.id.base_line);
        tvCollectCount = (TextView) findViewById(R.id.collect_num);
        tvIntro = (TextView) findViewById(R.id.tvIntro);
        scrollView = (MyScrollView) findViewById(R.id.scrollview);
        tvRelation = (TextView) findViewById(R.id.relative_shop);
        tvShopType = (TextView) findViewById(R.id.shop_type);
        ivShopType = (ImageView) findViewById(R.id.icon_type);
        tvPhoneZuo = (TextView) findViewById(R.id.phone_zuo);
        tvBureauStatus = (TextView) findViewById(R.id.order_status);
        tvOpenTime = (TextView) findViewById(R.id.open_time);
        tvPhone = (TextView) findViewById(R.id.phone);
        tvAddress = (TextView) findViewById(R.id.address);
        tvAddress.setOnClickListener(this);
        picRecycler = (RecyclerView) findViewById(R.id.reycler_pic);
        ivShare = (ImageView) findViewById(R.id.share);
        llRelation = (LinearLayout) findViewById(R.id.relation_layout);
        lldaohang = (LinearLayout) findViewById(R.id.layout_daohang);
        llphone = (ImageView) findViewById(R.id.phone_layout);
        llpic = (LinearLayout) findViewById(R.id.shop_pic_layout);
        llzuo = (LinearLayout) findViewById(R.id.phone_layout_zuo);
        // getStringExtra returns null when the extra is absent, which replaces the empty-string
        // default above.
        merchantId = getIntent().getStringExtra("merchantId");
        isChose = getIntent().getIntExtra("isChose", 0);

        llphone.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        llRelation.setOnClickListener(this);
        lldaohang.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        // Share stays disabled until onSuccess enables it, so the share handler, which
        // dereferences detailBean, cannot run before data exists.
        ivShare.setEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        picRecycler.addItemDecoration(new SpaceDecoration(8));
        picRecycler.setLayoutManager(manager);
        adapter = new ShopPicAdapter(this, listImg);
        picRecycler.setAdapter(adapter);
        // The presenter object is not kept here. shopInfoBasePresenter is filled only through
        // setPrenter, so that callback must have run before onResume or a reload click uses the
        // field.
        ShopInfoPresenterImpl shopInfoPresenter = new ShopInfoPresenterImpl(this);
        // The loading state lasts until onSuccess switches to NORMAL or onFailure switches to
        // TIME_OUT.
        statusLinearLayout.setStatus(NetStatus.LOADING);
        TrakerSerivice.getInstance().commitPage("商户详情页", "商户详情页");
        //创建默认的线性LayoutManager
       LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView = (RecyclerView) findViewById(R.id.circle_image_list);
        recyclerView.setLayoutManager(manager1);
        //创建并设置Adapter
        list_pi = new ArrayList<BUTaskEntity>();
        // list_pi is shared with adapter_pi, and dataSet refills it in place so the adapter sees
        // the new entries after notifyDataSetChanged.
        adapter_pi= new ShopDetailAdapter(ShopDetailActivity.this, list_pi);
        recyclerView.setAdapter(adapter_pi);

        //公共设施标签流布局
        tags_for_add_gridView=(TagFlowLayout)findViewById(R.id.tags_for_add_gridView);
        dataList=new ArrayList<IconsInfo>();
        // This adapter is only configured here. The facility tag layout gets its own TagAdapter,
        // built in dataSet on each load.
        iconsGridAdapter= new ShopHasAdapter(this, dataList);
        iconsGridAdapter.setNum(0);
        wu_zuju= (RelativeLayout) findViewById(R.id.wu_zuju);

        listView = (MyListView) findViewById(R.id.group_listview);
        groupAdapter = new GroupAdapter(this, list);
        listView.setAdapter(groupAdapter);
        money_type= (TextView) findViewById(R.id.money_type);
        open_type= (TextView) findViewById(R.id.open_type);
        start= (StarListLinearLayout) findViewById(R.id.Star);
        pingfen= (TextView) findViewById(R.id.pingfen);
        zuju_yao= (TextView) findViewById(R.id.zuju_yao);
        zuju_yao.setOnClickListener(this);
        shangjia_gong_lay= (LinearLayout) findViewById(R.id.shangjia_gong_lay);
        ping_detail_grid= (GridView) findViewById(R.id.ping_detail_grid);
        wu_ping=(TextView)findViewById(R.id.wu_ping);
        ping_dataList= new ArrayList<>();
        ping_adapter= new FacilitAdapter(this, ping_dataList);
        ping_adapter.setTouth(false);
        ping_detail_grid.setAdapter(ping_adapter);
        set_detail=(ImageView)findViewById(R.id.set_detail);
        set_detail.setOnClickListener(this);

    }

    @Override
    public void listener() {
        super.listener();
        // isChose is read once here. The same check is repeated inside rightClick, so a title tap
        // does nothing in that mode.
        if (isChose == 1) {
            rightTitle = "";
            ivShare.setVisibility(View.INVISIBLE);
        } else {
            rightTitle = "组局";
        }
        // The right action requires a login token. Guests go to the login screen; logged-in users
        // start a new group with detailBean passed as shopInfo.
        topInfoSet(topTile, rightTitle, new TopClickLisenter() {
            @Override
            public void rightClick() {
                if (isChose == 1) {
                    return;
                }
                if (Validate.hasLoginToken()) {
                    Intent intent = new Intent(getActivity(), BeginBureauActivity.class);
                    intent.putExtra("shopInfo", detailBean);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginCodeActivity.class));
                }
            }

            @Override
            public void leftClick() {
                finish();
            }
        });
        adapter.setOnItemClickListener(new ShopPicAdapter.OnItemClick() {
            @Override
            public void callBack(int position) {
                Intent intent = new Intent(getActivity(), ImgCirclePagerActivity.class);
                // The full image list is passed (cast to Serializable), with the tapped position
                // as the starting image and the download button turned off.
                intent.putExtra("o2olist", (Serializable) listImg);
                intent.putExtra("showDownBtn", false);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        statusLinearLayout.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
            @Override
            public void onclick() {
                // Reload repeats the same fetch for merchantId, and the result arrives again
                // through onSuccess or onFailure.
                shopInfoBasePresenter.getShopDetailInfo(merchantId);
            }

            @Override
            public void onLogin() {

            }
        });
        scrollView.setOnScrollChanged(new MyScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // Once the vertical scroll offset t reaches the top of baseLine, the bar takes the
                // shop name; above that point the bar is cleared.
                if (baseLine.getTop() <= t) {
                    topTile = tvShopName.getText().toString();
                } else {
                    topTile = "";
                }

                // Long names are cut. A 12-character name shows its first 9 characters plus "...",
                // while a name of 10 characters or fewer is shown whole.
                if (topTile.length()>10){
                    mToptitle.setText(topTile.substring(0,9)+"...");
                }else {
                    mToptitle.setText(topTile);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing here matters because dataSet appends bureaus to list. Without it, every return
        // to the screen would show each group once more.
        list.clear();
        shopInfoBasePresenter.getShopDetailInfo(merchantId);
    }

    @Override
    public void onSuccess(ResultNewInfo<TDatas<O2OImageBean, ShopDetailBean>> response) {

        detailBean = response.getDatas().getData();
        statusLinearLayout.setStatus(NetStatus.NORMAL);
        ivShare.setEnabled(true);
        // The right title action is enabled together with share only after the merchant data is
        // present.
        mRighttitle.setEnabled(true);
        dataSet(detailBean);
    }

    @Override
    public void onFailure(String msg ) {
        // Every failure shows the timeout state, whose reload button calls getShopDetailInfo
        // again.
        statusLinearLayout.setStatus(NetStatus.TIME_OUT);
    }

    @Override
    public void onCollectSuccess(String s) {
        // Undoes the disable done in onClick, so a new toggle request is possible again.
        ivCollect.setEnabled(true);
        // The direction is decided by the exact message: "收藏成功" means the shop is now collected,
        // and any other success message is treated as un-collecting. For example, a count of 5
        // becomes 6 or 4.
        if (s.equals("收藏成功")) {
            TrakerSerivice.getInstance().commitEvent("收藏商家", "收藏商家");
            Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
            ivCollect.setImageResource(R.drawable.icon_shop_collection_on);
            // These static flags tell CollectionShopFragment that a collect or an un-collect
            // happened; they are only ever set to true here.
            CollectionShopFragment.isFav = true;
            collectNum++;
        } else {
            Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show();
            ivCollect.setImageResource(R.drawable.icon_shop_collection_off);
            CollectionShopFragment.isUnFav = true;
            collectNum--;
        }
        tvCollectCount.setText(collectNum + "");

    }

    @Override
    public void onCollectFailure(String msg) {
        ivCollect.setEnabled(true);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void noLogin() {
        startActivity(new Intent(getActivity(), LoginCodeActivity.class));
    }

    @Override
    public void setPrenter(ShopInfoContacts.ShopInfoBasePresenter basePresenter) {
        this.shopInfoBasePresenter = basePresenter;
    }


    private void dataSet(ShopDetailBean bean) {
        System.out.println("获取的图片地址是:" + bean.getLogoImg());
        // The image URL is the logo address followed by whatever PictureUtil.forceScale returns
        // for a 200 by 200 size.
        Glide.with(this).load(bean.getLogoImg() + PictureUtil.forceScale(bean.getLogoImg(), new int[]{200, 200}))
                .into(ivLogo);
        tvShopName.setText(bean.getMerchantName());
        tvShopCost.setText(NumUtils.format2(bean.getPct()));
        tvShopType.setText(bean.getOperateType());
        // When both numbers exist and each has at least five characters, both rows are shown.
        // Otherwise the landline row is hidden, and the single remaining row shows the landline if
        // usable, else the mobile number.
        if (!TextUtils.isEmpty(bean.getMerchantPhone()) && !TextUtils.isEmpty(bean.getMerchantMobile())) {
            // Example: mobile "13800000000" and landline "1234". Both are non-empty, but the
            // landline is shorter than five characters, so llzuo is hidden, the landline is
            // skipped, and the mobile is shown and stored in mobilePhone.
            if (bean.getMerchantMobile().length() >= 5 && bean.getMerchantPhone().length() >= 5) {
                tvPhone.setText(bean.getMerchantMobile());
                tvPhoneZuo.setText(bean.getMerchantPhone());
                phone = bean.getMerchantPhone();
                mobilePhone = bean.getMerchantMobile();
            } else {

                llzuo.setVisibility(View.GONE);

                if (bean.getMerchantPhone().length() >= 5) {
                    tvPhone.setText(bean.getMerchantPhone());
                    phone = bean.getMerchantPhone();
                } else {
                    if (bean.getMerchantMobile().length() >= 5) {
                        tvPhone.setText(bean.getMerchantMobile());
                        mobilePhone = bean.getMerchantMobile();
                    } else {
                        // Neither number reaches five characters, so the call button itself is
                        // hidden and showPhonePop cannot be reached.
                        llphone.setVisibility(View.GONE);
                    }
                }
            }
        } else {

            // At least one number is empty here. The same landline-first preference applies, with
            // the empty checks guarding the length calls.
            llzuo.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getMerchantPhone()) && bean.getMerchantPhone().length() >= 5) {
                tvPhone.setText(bean.getMerchantPhone());
                phone = bean.getMerchantPhone();

            } else {
                if (!TextUtils.isEmpty(bean.getMerchantMobile()) && bean.getMerchantMobile().length() >= 5) {
                    tvPhone.setText(bean.getMerchantMobile());
                    mobilePhone = bean.getMerchantMobile();

                } else {
                    llphone.setVisibility(View.GONE);
                }
            }

        }


        // Only 0 means not collected; any other value shows the collected icon.
        if (bean.getIsCollected() == 0) {
            ivCollect.setImageResource(R.drawable.icon_shop_collection_off);
        } else {
            ivCollect.setImageResource(R.drawable.icon_shop_collection_on);
        }
        tvOpenTime.setText(bean.getHoursStart() + "  至  " + bean.getHoursEnd());
        // collectNum is reset to the server count on each load, so later one-step changes start
        // from fresh data.
        collectNum = bean.getCollectCount();
        tvCollectCount.setText(bean.getCollectCount() + "");
        tvAddress.setText(bean.getMerchantAddress());
        // The gallery is cleared before refilling, so a reload replaces the images. With no images
        // the whole picture section is hidden.
        listImg.clear();
        if (bean.getList() != null && bean.getList().size() > 0) {
            llpic.setVisibility(View.VISIBLE);
            listImg.addAll(bean.getList());
            adapter.notifyDataSetChanged();
        } else {
            llpic.setVisibility(View.GONE);
        }
        // Both branches hide the relation row and the empty-group view. A non-empty bureau list
        // also appends its groups to list and refreshes groupAdapter.
        if (bean.getBureauList() != null && bean.getBureauList().size() != 0) {
            if (bean.getBureauList().size() > 0) {
                llRelation.setVisibility(View.GONE);
                wu_zuju.setVisibility(View.GONE);
                list.addAll(bean.getBureauList());
                groupAdapter.notifyDataSetChanged();
            }

        } else {
            llRelation.setVisibility(View.GONE);
            wu_zuju.setVisibility(View.GONE);
        }
        tvIntro.setText(bean.getMerchantDes());
        // The cost type is shown after a slash, next to the formatted average cost.
        money_type.setText("/"+bean.costType);
        // Only the string "0" shows the paused state; null and every other value show the shop as
        // open.
        if (bean.businessState==null){
            open_type.setText("营业中");
        }else {
            if ("0".equals(bean.businessState)) {
                open_type.setText("暂停营业");
            } else {
                open_type.setText("营业中");
            }
        }
        // The numeric score is narrowed to float for the star widget.
        start.setScore((float) bean.score);
        if (bean.scoreNumbers==null){
            pingfen.setText("暂无评分");
        }else {
            // Fewer than 10 raters count as no rating. For example, "7" shows 暂无评分 and "12" shows
            // "12人/评分".
            if (Integer.parseInt(bean.scoreNumbers)<10){
                pingfen.setText("暂无评分");
            }else {
            pingfen.setText(bean.scoreNumbers + "人/评分");
            }
        }
//体验评价
        if (bean.orderEvaluateList != null && bean.orderEvaluateList.size() > 0) {
            // Evaluations replace list_pi in place; an empty or null list hides the whole
            // recycler.
            recyclerView.setVisibility(View.VISIBLE);
            list_pi.clear();
            list_pi.addAll(bean.orderEvaluateList);
           adapter_pi.notifyDataSetChanged();
        } else {
           recyclerView.setVisibility(View.GONE);
        }
        //公共设施
        if (bean.publicFacilityList != null && bean.publicFacilityList.size()> 0){
            // A new TagAdapter is created on each load over dataList. getView inflates
            // shop_has_item for each tag and reads the facility name from dataList at that
            // position.
            shangjia_gong_lay.setVisibility(View.VISIBLE);
            dataList.clear();
            dataList.addAll(bean.publicFacilityList);
            tags_for_add_gridView.setAdapter(new TagAdapter<IconsInfo>(dataList) {
                @Override
                public View getView(FlowLayout parent, int position, IconsInfo s) {
                    View view = LayoutInflater.from(ShopDetailActivity.this).inflate(R.layout.shop_has_item,
                            tags_for_add_gridView, false);
                    TextView text = (TextView) view.findViewById(R.id.index_icons_text);
                    text.setText(dataList.get(position).facilityName);
                    return view;
                }
            });
        }else{
            shangjia_gong_lay.setVisibility(View.GONE);
        }
//消费评价
       if (bean.evaluateComment != null && bean.evaluateComment.size() != 0) {
           // Comment words fill ping_dataList in place. When there are none, the grid is hidden
           // and the wu_ping placeholder is shown.
           ping_detail_grid.setVisibility(View.VISIBLE);
            wu_ping.setVisibility(View.GONE);
           ping_dataList.clear();
           ping_dataList.addAll(bean.evaluateComment);
            ping_adapter.notifyDataSetChanged();

        } else {
            ping_detail_grid.setVisibility(View.GONE);
            wu_ping.setVisibility(View.VISIBLE);
        }
        // The first qualification image goes to url1 and the second to url2, both used by
        // setRight. A single entry leaves url2 unchanged, and entries after the second are
        // ignored.
        if (bean.quaList != null&&bean.quaList.size()>0){
            if (bean.quaList.size()==1){
        System.out.println("取得商家图片地址是:" + bean.quaList.get(0).getImgUrl());
                url1 = bean.quaList.get(0).getImgUrl();
            }else {
                System.out.println("2取得商家图片地址是:" + bean.quaList.get(0).getImgUrl());
                System.out.println("3取得商家图片地址是:" + bean.quaList.get(1).getImgUrl());

                url1 = bean.quaList.get(0).getImgUrl();
                url2 = bean.quaList.get(1).getImgUrl();
            }


        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.has_collect:
                // The icon stays disabled until onCollectSuccess or onCollectFailure re-enables
                // it, so only one toggle request is pending at a time.
                shopInfoBasePresenter.collect(merchantId);
                ivCollect.setEnabled(false);
                break;
            case R.id.relation_layout:

                // More than one group opens the merchant's group list; otherwise the first group's
                // details open directly.
                if(list.size()>1){
                    StoreOfGroupListActivity.toMyActivity(this,detailBean.getMerchantName(),detailBean.getMerchantId());
                }else {
                    GroupGameDetailsActivity.navToChat(this, list.get(0).bureauId);
                }
                break;
            case R.id.layout_daohang:
                if (detailBean == null) {
                    break;
                }
                // Navigation needs at least one of the two checked map apps installed. goTo then
                // lets the user pick an app, and each choice rechecks its own app.
                if (isAvilible(this, "com.baidu.BaiduMap") || isAvilible(this, "com.autonavi.minimap")) {
                    goTo(detailBean.getLatitude(), detailBean.getLongitude(), tvAddress.getText().toString());
                } else {
                    ToastUtils.TextToast(this, "请安装高德地图或百度地图", 2000);
                }
                break;
            // A tap on the address text behaves exactly like a tap on the navigation row.
            case R.id.address:
                if (detailBean == null) {
                    break;
                }
                if (isAvilible(this, "com.baidu.BaiduMap") || isAvilible(this, "com.autonavi.minimap")) {
                    goTo(detailBean.getLatitude(), detailBean.getLongitude(), tvAddress.getText().toString());
                } else {
                    ToastUtils.TextToast(this, "请安装高德地图或百度地图", 2000);
                }
                break;
            case R.id.phone_layout:
                showPhonePop();
                break;
            case R.id.share:
                // Sharing needs both stored user info and a non-empty login token; otherwise the
                // user is sent to log in and nothing is shared.
                if (SPDBService.getNewUserInfo() == null || TextUtils.isEmpty(SPDBService.getLoginToken())) {
                    startActivity(new Intent(getActivity(), LoginCodeActivity.class));
                    return;
                }
                StringBuffer stringBufferTitle = new StringBuffer();
                StringBuffer stringBufferContent = new StringBuffer();
                stringBufferTitle.append(detailBean.getMerchantName());
                String imgurl = detailBean.getLogoImg();
                // The first gallery image is preferred over the logo as the share thumbnail.
                if (listImg.size() > 0) {
                    imgurl = listImg.get(0).getImgUrl();
                }
                stringBufferContent.append("这个商户有惊喜，扫码支付得奖励，最高免单，还可提现！");
                TrakerSerivice.getInstance().commitEvent("分享商家", "分享商家");

                ShareUtil shareUtil = new ShareUtil(ShopDetailActivity.this, detailBean.getShareUrl(), stringBufferTitle.toString(), stringBufferContent.toString(), imgurl, "2", 5);
                KLog.d("---------分享" + detailBean.getShareUrl() + " stringBufferTitle  " + stringBufferTitle.toString() + "  stringBufferContent " + stringBufferContent.toString() + " imgurl：" + imgurl);

                shareUtil.share();
                break;
            case R.id.zuju_yao:
                if (Validate.hasLoginToken()) {
                    Intent intent = new Intent(getActivity(), BeginBureauActivity.class);
                    intent.putExtra("shopInfo", detailBean);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginCodeActivity.class));
                }
                break;
            case R.id.set_detail:
                System.out.println("点击了又上角设置");
                setRight();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the Tencent SDK first, whatever its request code.
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListeners());
        // QQ share request and its share result codes
        if (requestCode == Constants.REQUEST_API) {
            if (resultCode == 10103 || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, new BaseUiListeners());
            }
        }
    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onstart() {

    }

    private boolean isAvilible(Activity activity, String pkgName) {
        // Reads every installed package (flags 0) into a list of names and checks for an exact
        // match, so each call scans the whole install list. A null package list gives false.
        final PackageManager packageManager = activity.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(pkgName);//判断pName中是否有目标程序的包名，有true，没有false
    }

    private void showPhonePop() {
        // If either stored number is empty, the call goes straight to the other one. When dataSet
        // stored both, a chooser offers the mobile number first and the landline second.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(mobilePhone)) {
            if (!TextUtils.isEmpty(phone)) {
                mPhone = detailBean.getMerchantPhone();
            }
            // In this branch at most one of the two fields is non-empty, so at most one of these
            // assignments runs.
            if (!TextUtils.isEmpty(mobilePhone)) {
                mPhone = detailBean.getMerchantMobile();
            }
            if (TextUtils.isEmpty(mPhone)) {
                return;
            }
            checkPermission(mPhone);

        } else {
            showPopwindow(detailBean.getMerchantMobile(), detailBean.getMerchantPhone(), "取消", new OnPopWindowClickLisenter() {
                @Override
                public void onButtonOne() {
                    mPhone = detailBean.getMerchantMobile();
                    checkPermission(mPhone);
                }

                @Override
                public void onButtonTwo() {
                    mPhone = detailBean.getMerchantPhone();
                    checkPermission(mPhone);
                }
            });
        }
    }

    private void checkPermission(String phone) {
        // The intent is built and stored before the permission check, so both the immediate call
        // and the post-grant call use the same number.
        intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        boolean flag = true;
        // Without CALL_PHONE, the permission is requested under code 111 and no call is made now;
        // onRequestPermissionsResult finishes the call on a grant.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // 没有权限，申请权限。
            flag = false;
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},
                    111);
        }
        if (flag) {
            TrakerSerivice.getInstance().commitEvent("立即拨打电话", "立即拨打电话");
            startActivity(intentCall);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions
            , int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 111 is handled. A granted first result starts the stored intentCall,
        // and a denial or an empty result does nothing.
        if (requestCode == 111) {
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                TrakerSerivice.getInstance().commitEvent("立即拨打电话", "立即拨打电话");
                startActivity(intentCall);
            }
        }
    }

    /**
     * Maps status codes "1" to "5" to labels; any other code leaves the text empty. The status
     * must be non-null, since a string switch throws on null.
     */
    private void showStatus(String status) {
        String statusName = "";
        switch (status) {
            case "1":
                statusName = "报名中";
                break;
            case "2":
                statusName = "进行中";
                break;
            case "3":
                statusName = "已结束";
                break;
            case "4":
                statusName = "已满员";
                break;
            case "5":
                statusName = "已解散";
                break;
        }
        tvBureauStatus.setText(statusName);
    }

    /**
     * Reuses the two-row photo popup layout and relabels the rows for the two map apps. The first
     * row passes the address as a navigation keyword in the URI, the second passes lat and lng to
     * a geocoder URI, and only the first logs a tracker event.
     */
    private void goTo(final double lat, final double lng, final String address) {
        DialogUtil.showPopupWindow(this, R.layout.layout_photo_camera, new DialogUtil.OnEventListener() {
            @Override
            public void eventListener(View v, Object window) {
                popupWindow = (PopupWindow) window;
                TextView from_camera = (TextView) v.findViewById(R.id.tv_from_camera);
                TextView textView_two = (TextView) v.findViewById(R.id.tv_from_photos);
                from_camera.setText("高德地图");
                textView_two.setText("百度地图");
                v.findViewById(R.id.tv_from_camera).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isAvilible(ShopDetailActivity.this, "com.autonavi.minimap")) {
                            ToastUtils.TextToast(ShopDetailActivity.this, "请先安装高德地图", 2000);
                        } else {
                            TrakerSerivice.getInstance().commitEvent("导航前往", "导航前往");
                            popupWindow.dismiss();
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("androidamap://keywordNavi?sourceApplication=softname&keyword=" + address + "&style=0"));
                            startActivity(intent);
                        }
                    }
                });
                v.findViewById(R.id.tv_from_photos).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isAvilible(ShopDetailActivity.this, "com.baidu.BaiduMap")) {
                            ToastUtils.TextToast(ShopDetailActivity.this, "请先安装百度地图", 2000);
                        } else {
                            popupWindow.dismiss();
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("baidumap://map/geocoder?location=" + lat + "," + lng));
                            startActivity(intent);
                        }
                    }
                });
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shared by goTo and setRight and holds whichever popup was opened last, which is the one
     * their cancel buttons dismiss.
     */
    PopupWindow popupWindow;

    /**
     * Empty or null input and unparsable text return defaultValue. For example, "4.5" gives 4.5f
     * and "abc" gives defaultValue.
     */
    public static float convertToFloat(String number, float defaultValue) {
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }

        try {
            float result = Float.parseFloat(number);
            return result;
        } catch (Exception e) {
            return defaultValue;
        }
    }
    PopupWindow popupWindows;
/**
 * Filled by dataSet from quaList and null until a response with qualification images arrives.
 */
private String url1,url2;
    /**
     * Opens the settings popup with four rows: qualification images (mode 1 with url1 and url2), a
     * seller report carrying merchantId and the displayed shop name, problem feedback, and cancel.
     * The popup is stored in popupWindow so cancel can dismiss it.
     */
    private void setRight() {

        DialogUtil.showPopupWindow(this, R.layout.layout_shop_de, new DialogUtil.OnEventListener() {
            @Override
            public void eventListener(View v, Object window) {
                popupWindow = (PopupWindow) window;
                TextView from_camera = (TextView) v.findViewById(R.id.tv_from_camera);
                TextView textView_two = (TextView) v.findViewById(R.id.tv_from_photos);
                v.findViewById(R.id.tv_from_camera).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        BusinessQualificationActivity.start(ShopDetailActivity.this,1,url1,url2);
                    }
                });
                v.findViewById(R.id.tv_from_photos).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        ReportSellerActivity.start(ShopDetailActivity.this,merchantId,tvShopName.getText().toString());
                    }
                });
                v.findViewById(R.id.fankui).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ShopDetailActivity.this, ProblemFeedBackActivity.class);
                        startActivity(intent);
                    }
                });
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
            }
        });
    }
}
