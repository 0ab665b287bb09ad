/*
 * Builds the home screen, with a tab strip over a pager. The first page is a fixed recommendation
 * fragment, and the other pages come from a category list fetched for the stored city id. On
 * creation it also sets the header avatar from the login state and starts a one-shot Baidu
 * location fix; that fix stores coordinates and, when no city name is stored yet, the city name
 * and its looked-up id. Header buttons lead to code scanning, city choice, search and a tab-picker
 * dialog, and scanned codes pass through gotoPay. The tab listener, the picker dialog and
 * onDialogClick share currentTabPageIndex, and other screens share app-level SPUtils keys such as
 * city_name, city_id, lat and lng.
 */
package com.seltalix.android.ui.newmain;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.baidumap.BaiduUtils;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.utils.ZXingUtil;
import com.seltalix.android.common.widget.MyViewPager;
import com.seltalix.android.common.widget.XCRoundImageView;
import com.seltalix.android.common.utils.DensityUtil;
import com.seltalix.android.entity.GeneralClassifyBean;
import com.seltalix.android.ui.bureau.bean.CityIdBean;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.fragment.MainFragmentAdapter;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.live.ui.customviews.HomeFragmentTypeDialog;
import com.seltalix.android.ui.newmain.search.SearchStartActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;
import com.seltalix.android.views.CustomDialog;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.devilsen.czxing.code.BarcodeFormat;
import me.devilsen.czxing.view.ScanActivityDelegate;

public class HomeFragment extends BaseFragment implements View.OnClickListener, HomeFragmentTopDialogAdapter.DialogListener {

    /**
     * The same instance is kept across reloads: getTabList puts it at position 0 every time, and
     * getCityId asks it to refresh nearby stores once a city id arrives.
     */
    MainNewFragment mMainNewFragment;
    private List<GeneralClassifyBean> supclassLeftData;
    private MyViewPager main_viewpager;
    private TabLayout tab_layout;
    /**
     * Titles match tabFragments index by index; both are cleared and refilled together, and the
     * title list is also handed to the picker dialog.
     */
    ArrayList<String> mTitleList = new ArrayList<>();
    private List<BaseFragment> tabFragments = new ArrayList<>();
    private MainFragmentAdapter mainFragmentAdapter;
    private LocationClient client;
    private TextView tv_city,txt_qrcode;
    /**
     * Stays 0 until the location listener accepts a fix and overwrites both coordinates.
     */
    public double latitude = 0d;
    public double longitude = 0d;
    private LinearLayout sousou_lay;
    private XCRoundImageView user_head;
    private ImageView img_tab_menu;
    private HomeFragmentTypeDialog dialog;

    /**
     * Starts at 0 and is updated by the tab listener and by onDialogClick, so the picker dialog
     * opens on the tab currently shown.
     */
    private int currentTabPageIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        tab_layout = view.findViewById(R.id.tab_layout);
        main_viewpager = view.findViewById(R.id.main_viewpager);
        // Keeps one page on each side of the current one alive.
        main_viewpager.setOffscreenPageLimit(1);
        img_tab_menu = view.findViewById(R.id.img_tab_menu);
        user_head = view.findViewById(R.id.user_head);

        txt_qrcode = view.findViewById(R.id.txt_qrcode);
        sousou_lay = view.findViewById(R.id.sousou_lay);
        txt_qrcode.setOnClickListener(this);
        sousou_lay.setOnClickListener(this);
        tv_city = view.findViewById(R.id.tv_city);
        tv_city.setOnClickListener(this);
        img_tab_menu.setOnClickListener(this);
        // Created before getTabList so that every reload of the tabs reuses this one instance as
        // the first page.
        mMainNewFragment = new MainNewFragment();
        // Runs after txt_qrcode and user_head are found, since it sets their visibility and image.
        setLoginStatusView();
        // The client must exist before beginLocation, which returns at once when it is null.
        client = new LocationClient(getActivity());
        beginLocation();
        getTabList();

        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTabPageIndex=tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;

    }
    /**
     * Rebuilds every tab against whatever city id is stored at the moment of the call.
     */
    public void refreshTabList(){
        getTabList();
    }
    private void getTabList() {
        HashMap<String, String> httpParams = new HashMap<>();
        httpParams.put("patternType", "1");
        // Because getCityId stores city_id asynchronously, the first load after a fresh install
        // can still use the default while the lookup is running.
        httpParams.put("cityId", (String) SPUtils.getFromApp("city_id","62"));//城市id:当前城市或默认62
        OkGoUtil.okGoGet(Urls.getClassificationList, getContext(), httpParams, true, false, new DialogCallback<BaseResponse<List<GeneralClassifyBean>>>(getContext(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<List<GeneralClassifyBean>>> response) {
                // When the reply is not successful nothing is cleared, so the tabs already shown
                // stay in place.
                if (response.body().isSuccessed()) {
                    mTitleList.clear();
                    tabFragments.clear();
                    // The recommendation tab is always first; with null data the pager holds just
                    // this one tab, and three categories give four tabs with the categories at
                    // positions 1 to 3.
                    mTitleList.add("推荐");
                    tabFragments.add(mMainNewFragment);
                    if (response.body().getData() != null) {
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            mTitleList.add(response.body().getData().get(i).getCategoryName());
                            tabFragments.add(HomePageShiWuGoodsFragment.newInstance(response.body().getData().get(i), true));
                        }
                    }
                    // A new adapter replaces the old one on each load rather than being notified
                    // of changes.
                    mainFragmentAdapter = new MainFragmentAdapter(getChildFragmentManager(), tabFragments, mTitleList, getActivity());
                    main_viewpager.setAdapter(mainFragmentAdapter);
                    // setupWithViewPager recreates the tab views from the adapter titles, so
                    // reflexs has to run after it to resize the new views.
                    tab_layout.setupWithViewPager(main_viewpager);
                    reflexs(tab_layout);
                    main_viewpager.setCanScroll(true);//是否可以滑动
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<BaseResponse<List<GeneralClassifyBean>>> response) {
                super.onError(response);
            }
        });
    }

    //判断登录状态改变头像
    private void setLoginStatusView() {
        // An empty or missing token means logged out: the image is cleared and the default
        // background shown. Both branches show the scan button because login is checked again when
        // it is clicked.
        if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
            txt_qrcode.setVisibility(View.VISIBLE);
            user_head.setVisibility(View.VISIBLE);
            user_head.setImageDrawable(null);
            user_head.setBackgroundResource(R.drawable.bg_center_user2);
        } else {
            txt_qrcode.setVisibility(View.VISIBLE);
            user_head.setVisibility(View.VISIBLE);
            // A logged-in user with no stored profile info keeps whatever avatar the view already
            // had.
            if (SPDBService.getFindnetInfo() != null) {
                KLog.d("----------头像"+SPDBService.getFindnetInfo().headPortrait);
                Glide.with(getActivity())
                        .load(SPDBService.getFindnetInfo().headPortrait)
                        .placeholder(R.drawable.bg_center_user2)
                        .error(R.drawable.bg_center_user2)
                        .into(user_head);
            }
        }
    }

    @Override
    public void init() {

    }

    /**
     * Does nothing without a client or without coarse location permission, which it does not
     * request itself. Otherwise it sets options, registers the listener and starts one location
     * request.
     */
    public void beginLocation() {
        KLog.d("进入百度定位操作");
        if (client == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED){//权限还没有授予

            Log.d("----","-------没得权限");
            return;
        }

        client.setLocOption(BaiduUtils.getLocationOption());
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null) {
                    // The client is stopped on the first callback whatever its result, so each
                    // start yields at most one fix.
                    client.stop();
                    // Only GPS, offline and network fixes are accepted. Any other type, like a
                    // null location, leaves the coordinates and stored values unchanged.
                    if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                        LatLng mLocation;
                        mLocation = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                        HomeFragment.this.latitude
                                = mLocation.latitude;
                        HomeFragment.this.longitude
                                = mLocation.longitude;
                        System.out.println("百度定位成功维度是:" + HomeFragment.this.latitude + "精度是:" + HomeFragment.this.longitude+bdLocation.getCity()+bdLocation.getCityCode()+"城市名字:"+bdLocation.getCity());
                        // Stored as strings built by concatenation, so a latitude of 30.5 is saved
                        // as "30.5".
                        SPUtils.saveToApp("lat", HomeFragment.this.latitude+"");
                        SPUtils.saveToApp("lng", HomeFragment.this.longitude+"");
                        // Only a fix that finds no stored city name saves the city and looks up
                        // its id, so a city already stored or chosen elsewhere is never
                        // overwritten here.
                        if(TextUtils.isEmpty((String) SPUtils.getFromApp("city_name",""))){
                            SPUtils.saveToApp("city_name", bdLocation.getCity());
                            getCityId(bdLocation.getCity());
                        }
                        setLocation();
                    } else {
                        client.stop();
                        System.out.println("定位失败");
                    }
                } else {
                    client.stop();
                    System.out.println("定位失败1");
                }
            }
        });
        client.start();
    }
    /**
     * 请求CityId
     */
    private void getCityId(String cityName) {
        // Sends the city name as signed parameters. On success the first returned city's id is
        // stored and the recommendation fragment reloads nearby stores. No failure handler is
        // given, so a failed request leaves city_id as it was.
        Map<String, Object> params = new HashMap<>();
        params.put("cityName", cityName);
        FinalHttp.getInstance().get("https://api.shop.example/csr-op/op/phase2/city"
                , AjaxParams.getSignParams(params, false), new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A TypeToken supplies the target type for Gson.
                Type type = new TypeToken<CityIdBean>() {
                }.getType();
                CityIdBean cityIdBean = new Gson().fromJson(result,type);
                // The first matching city wins. A null reply, a reply without a data list or an
                // empty list leaves city_id unchanged.
                if(cityIdBean != null && cityIdBean.getData() != null && cityIdBean.getData().size()!=0){
                    SPUtils.saveToApp("city_id", cityIdBean.getData().get(0).getCityId());
                    if(mMainNewFragment!=null){
                        mMainNewFragment.getFuJinStore();
                    }
                }
            }
        });
    }


    /**
     * Shows the stored city name in the header, cut to its first two characters plus "..." when
     * longer than three. A five-character name therefore shows as two characters and an ellipsis,
     * while a three-character name is shown whole. When nothing is stored at call time, the name
     * is read again after 6000 ms and whatever is stored then is shown, which may still be empty.
     */
    private void setLocation(){
        if(TextUtils.isEmpty((String) SPUtils.getFromApp("city_name",""))){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Four characters is the shortest name that gets shortened.
                    if(((String) SPUtils.getFromApp("city_name","")).length()>3){
                        tv_city.setText((((String) SPUtils.getFromApp("city_name",""))).substring(0,2)+"...");
                    }else {
                        tv_city.setText(((String) SPUtils.getFromApp("city_name","")));
                    }
                }
            }, 6000);
        }else {
            if(((String) SPUtils.getFromApp("city_name","")).length()>3){
                tv_city.setText((((String) SPUtils.getFromApp("city_name",""))).substring(0,2)+"...");
            }else {
                tv_city.setText(((String) SPUtils.getFromApp("city_name","")));
            }
        }
    }



    @Override
    public void onDestroy() {
        // Dismisses any progress dialog before the parent teardown runs.
        stopProgressDialog();
        super.onDestroy();
    }

    /**
     * Album path for the scanner: onClickAlbum opens the image picker with request code 1, and
     * onSelectData handles results that carry that same code.
     */
    ScanActivityDelegate.OnClickAlbumDelegate onClickAlbumDelegate = new ScanActivityDelegate.OnClickAlbumDelegate() {
        @Override
        public void onClickAlbum(Activity activity) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, 1);
        }

        @Override
        public void onSelectData(int mRequestCode, Intent mData) {
            KLog.d("------二维码无效");
            // Results with any other request code are ignored.
            if (mRequestCode == 1) {
                System.out.println("进入相册扫描回调" + ZXingUtil.decodeImage(getActivity(), mData));
                // An empty decode result means no readable code, so a toast is shown for 3000 ms
                // instead of paying. The picked image is decoded anew at each use of the result.
                if (TextUtils.isEmpty(ZXingUtil.decodeImage(getActivity(), mData))) {
                    ToastUtils.TextToast(getActivity(), "相册图片的二维码/条形码无效，请手动填写", 3000);
                } else {
                    KLog.d("------相册扫描的支付地址：" + ZXingUtil.decodeImage(getActivity(), mData));
                    gotoPay(ZXingUtil.decodeImage(getActivity(), mData));
                }
            }
        }
    };

    /**
     * 扫描回调
     */
    ScanActivityDelegate.OnScanDelegate onScanDelegate = new ScanActivityDelegate.OnScanDelegate() {

        // Hands the raw scanned text to gotoPay and then closes the scan activity, whether or not
        // the text was accepted.
        @Override
        public void onScanResult(Activity activity, String value, BarcodeFormat mFormat) {
            KLog.d("------扫描的支付地址：" + value);
            gotoPay(value);
            activity.finish();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_nologin:
                // Only a logged-out user is sent to the login page; a logged-in tap does nothing.
                if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
                    ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
                }
                break;
            case R.id.txt_qrcode:
                // Scanning needs a login token; without one the user is sent to log in instead.
                if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
                    ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
                } else {

                    /*扫码支付*/
                    ZXingUtil.scanStart(getActivity(), onClickAlbumDelegate, onScanDelegate);
                }

                break;

            case R.id.tv_city:
                ToolUtlis.startActivity(getActivity(), AreaInsActivity.class);
                break;
            case R.id.sousou_lay:
                startActivity(new Intent(getActivity(), SearchStartActivity.class));
                break;
            case R.id.img_tab_menu:
                // A new dialog is built on each click from the current titles and index. This
                // fragment becomes its listener, so the chosen tab comes back through
                // onDialogClick.
                dialog = HomeFragmentTypeDialog.newInstance(mTitleList,currentTabPageIndex);
                if (!dialog.isAdded()) {
                    dialog.show(getChildFragmentManager(), "homefragmentTopDialog");
                }
                dialog.setListener(this);
                break;
            default:
                break;
        }

    }

    /*跳入支付*/
    private void gotoPay(String value) {
        // Only two exact hosts are accepted. For the scan-pay host every occurrence of that host
        // text in the whole string is replaced with the front-pay host, while the front-pay host
        // is used as is, and both get "&browser=app" appended before opening the web view. Any
        // other host, or a null one, shows an error toast.
        String host = payHost(value);
        if ("scanpay.shop.example".equals(host)) {
            ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, value.replace("scanpay.shop.example", "frontpay.shop.example") + "&browser=app", "");
        } else if ("frontpay.shop.example".equals(host)) {
            ToolUtlis.startActivity(getActivity(), ShopWebViewActivity.class, value + "&browser=app", "");
        } else {
            ToastUtils.show(getActivity(), "扫码错误");
        }
    }

    /*解析扫码地址的域名，非http(s)地址返回null*/
    private static String payHost(String value) {
        // Rejects null and any text containing a backslash before parsing.
        if (value == null || value.indexOf('\\') >= 0) {
            return null;
        }
        Uri uri = Uri.parse(value);
        String scheme = uri.getScheme();
        // The scheme check ignores case, so "HTTPS" passes as well as "https"; every other scheme
        // returns null.
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            return null;
        }
        String host = uri.getHost();
        // Lower-casing with Locale.ROOT makes the host match independent of case and of the device
        // locale, so a host written as "ABC" compares as "abc".
        return host == null ? null : host.toLowerCase(Locale.ROOT);
    }

    /*利用反射完成tabLayout宽度 一一致*/
    public void reflexs(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            public void run() {
                try {
                    // The first child of the TabLayout is taken as the strip that holds the tab
                    // views.
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int dp10 = DensityUtil.dip2px(tabLayout.getContext(), 10);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        int width = mTextView.getWidth();
                        // A width of 0 means the text has not been laid out yet. Measuring with
                        // both specs 0 (UNSPECIFIED) gives its natural width instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Shows a centred dialog 320 dp wide with a content-sized height; each of its three buttons
     * only dismisses it.
     */
    private void showResultDailog() {
        final CustomDialog dialog = new CustomDialog(getActivity(), R.style.custom_dialog, R.layout.dialog_isset_unlock);
        dialog.show();
        // The window attributes are changed after show() so they apply to the window now
        // displayed.
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.width = DisplayUtil.dip2px(getActivity(), 320);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        TextView txt_notip = (TextView) dialog.findViewById(R.id.txt_notip);
        //按钮左
        TextView txt_left = (TextView) dialog.findViewById(R.id.txt_left);
        //按钮右
        TextView txt_right = (TextView) dialog.findViewById(R.id.txt_right);
        txt_notip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txt_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both refreshes run on every resume, so values stored while another screen was in front,
        // such as a city name or a login, are shown on return.
        setLocation();
        setLoginStatusView();
    }

    @Override
    public void onDialogClick(int currentTabPageIndex) {
        // Selecting the tab also moves the linked pager and fires the tab listener; the index is
        // then stored for the next time the dialog opens.
        tab_layout.getTabAt(currentTabPageIndex).select();
        this.currentTabPageIndex=currentTabPageIndex;
    }
}
