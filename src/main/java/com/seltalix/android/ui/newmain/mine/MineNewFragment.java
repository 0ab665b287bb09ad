/*
 * Drives the Mine tab. onCreateView wires the name and four entry rows to this fragment's onClick.
 * refresh runs on every onResume and either shows a login prompt or fetches the user's nickname
 * and avatar. Every entry click first checks the stored login token and sends logged-out users to
 * the code login screen. beginLocation and showDialogAD run only when callers invoke them: the
 * first saves a one-off location to app storage, the second shows a dialog ad from whichever
 * network AdUtils picks.
 */
package com.seltalix.android.ui.newmain.mine;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.lzy.okgo.model.Response;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.baidumap.BaiduUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.thirdAD.AdEnum;
import com.seltalix.android.thirdAD.AdUtils;
import com.seltalix.android.thirdAD.ChuanSJStrategy;
import com.seltalix.android.thirdAD.CommendAdStrategy;
import com.seltalix.android.thirdAD.GuangDTStrategy;
import com.seltalix.android.thirdAD.JiDuoXiangStrategy;
import com.seltalix.android.thirdAD.JuHeStrategy;
import com.seltalix.android.thirdAD.ThirdADStrategy;
import com.seltalix.android.thirdAD.TopOnStrategy;
import com.seltalix.android.ui.fragment.BaseFragment;
import com.seltalix.android.ui.home.LoginCodeActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.newmain.Bean.FindbynetworkInfo;
import com.seltalix.android.ui.newmain.fav.FavActivity;
import com.seltalix.android.ui.newmain.fav.LookActivity;
import com.seltalix.android.ui.newmain.set.SetNewActivity;
import com.seltalix.android.ui.set.MyAssetsActivity;

import java.util.HashMap;

/**
 * 我的：头像昵称，资产、收藏、足迹、设置入口
 */
public class MineNewFragment extends BaseFragment implements View.OnClickListener {

    private ImageView user_head;
    private TextView txt_name;
    /**
     * Created in onCreateView and reused by beginLocation; it is null until the view exists, which
     * beginLocation checks.
     */
    private LocationClient client;
    private TTAdNative mTTAdNative;
    /**
     * Holds the strategy last used for the dialog ad; it is replaced on each showDialogAD call
     * whose code matches a network.
     */
    ThirdADStrategy mDialogThirdADStrategy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_new, container, false);
        user_head = (ImageView) view.findViewById(R.id.user_head);
        txt_name = (TextView) view.findViewById(R.id.txt_name);
        // The name is clickable so a logged-out user can tap 登录/注册; when logged in the switch has
        // no case for it and the tap does nothing.
        txt_name.setOnClickListener(this);
        view.findViewById(R.id.lin_assets).setOnClickListener(this);
        view.findViewById(R.id.lin_fav).setOnClickListener(this);
        view.findViewById(R.id.lin_look).setOnClickListener(this);
        view.findViewById(R.id.lin_set).setOnClickListener(this);
        client = new LocationClient(getActivity());
        return view;
    }

    /**
     * Left empty: views are set up in onCreateView and data is loaded in refresh.
     */
    @Override
    public void init() {

    }

    @Override
    public void refresh() {
        super.refresh();
        // Guards calls made before onCreateView has bound the views; without it setText would
        // throw.
        if (txt_name == null) {
            return;
        }
        // No token means logged out: show the default avatar and the prompt, and skip the network
        // call entirely.
        if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
            txt_name.setText("登录/注册");
            user_head.setImageResource(R.drawable.bg_center_user2);
            return;
        }
        //与设置页相同，按 userNetworkId 取用户信息
        HashMap<String, String> params = new HashMap<>();
        params.put("userNetworkId", SPDBService.getNotId(getActivity()));
        // Runs on every resume, so coming back from any page reloads the profile.
        OkGoUtil.okGoGet(Urls.IUNFO, getActivity(), params, true, false, new DialogCallback<BaseResponse<FindbynetworkInfo>>(getActivity(), false) {
            @Override
            public void onSuccess(Response<BaseResponse<FindbynetworkInfo>> response) {
                // Returns before touching views when the reply arrives after the fragment has lost
                // its activity, because Glide.with needs a live one.
                if (!response.body().isSuccessed() || response.body().getData() == null || getActivity() == null) {
                    return;
                }
                txt_name.setText(response.body().getData().nickName);
                Glide.with(getActivity()).load(response.body().getData().headPortrait)
                        .placeholder(R.drawable.bg_center_user2).error(R.drawable.bg_center_user2).into(user_head);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the header each time the tab becomes visible again, so login or profile changes
        // made elsewhere appear.
        refresh();
    }

    @Override
    public void onClick(View v) {
        // The login check comes before the switch, so with no stored token every entry, including
        // the name, opens the login page.
        if (TextUtils.isEmpty(SPDBService.getLoginToken(getActivity()))) {
            ToolUtlis.startActivity(getActivity(), LoginCodeActivity.class);
            return;
        }
        switch (v.getId()) {
            case R.id.lin_assets:
                ToolUtlis.startActivity(getActivity(), MyAssetsActivity.class);
                break;
            case R.id.lin_fav:
                ToolUtlis.startActivity(getActivity(), FavActivity.class);
                break;
            case R.id.lin_look:
                ToolUtlis.startActivity(getActivity(), LookActivity.class);
                break;
            case R.id.lin_set:
                ToolUtlis.startActivity(getActivity(), SetNewActivity.class);
                break;
        }
    }

    /**
     * 定位一次，保存经纬度
     */
    public void beginLocation() {
        // Does nothing without coarse location permission or before the client exists; it never
        // asks for the permission itself.
        if (client == null || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        client.setLocOption(BaiduUtils.getLocationOption());
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Stopping on the first callback makes this a single fix; a later call to
                // beginLocation starts the client again.
                client.stop();
                // Only GPS, offline and network fixes count; any other result type leaves the
                // saved lat and lng untouched.
                if (bdLocation != null && (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation)) {
                    // Stored as strings built by concatenation, e.g. 39.9 becomes "39.9", so
                    // readers must parse them back.
                    SPUtils.saveToApp("lat", bdLocation.getLatitude() + "");
                    SPUtils.saveToApp("lng", bdLocation.getLongitude() + "");
                }
            }
        });
        client.start();
    }

    /**
     * 我的页弹窗广告
     */
    public void showDialogAD() {
        try {
            // A null code makes equals throw, and the catch below absorbs that, as it does any
            // error from the ad SDKs.
            String adCode = AdUtils.checkMineDialogWhoAd(getActivity());
            // The branches are checked in order and at most one runs; an unmatched code shows no
            // ad and leaves mDialogThirdADStrategy as it was.
            if (adCode.equals(AdEnum.CHUAN_SHAN_JIA.adCode)) {
                mDialogThirdADStrategy = new ChuanSJStrategy.Builder(getActivity(), mTTAdNative).build();
                mDialogThirdADStrategy.showDialogAd("YOUR_CSJ_AD_ID");
            } else if (adCode.equals(AdEnum.GUANG_DIAN_TONG.adCode)) {
                mDialogThirdADStrategy = new GuangDTStrategy(getActivity());
                mDialogThirdADStrategy.showDialogAd("YOUR_GDT_AD_ID");
            } else if (adCode.equals(AdEnum.JUHE.adCode)) {
                mDialogThirdADStrategy = new JuHeStrategy(getActivity());
                mDialogThirdADStrategy.showDialogAd("YOUR_JUHE_AD_ID");
            } else if (adCode.equals(AdEnum.COMMENDAD.adCode)) {
                mDialogThirdADStrategy = new CommendAdStrategy(getActivity());
                mDialogThirdADStrategy.showDialogAd("YOUR_COMMEND_AD_ID");
            } else if (adCode.equals(AdEnum.TOPON.adCode)) {
                mDialogThirdADStrategy = new TopOnStrategy(getActivity());
                mDialogThirdADStrategy.showDialogAd("YOUR_TOPON_AD_ID");
            } else if (adCode.equals(AdEnum.JiDuoXiang.adCode)) {
                mDialogThirdADStrategy = new JiDuoXiangStrategy.Builder(getActivity()).build();
                mDialogThirdADStrategy.showDialogAd("YOUR_JIDUOXIANG_AD_ID");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
