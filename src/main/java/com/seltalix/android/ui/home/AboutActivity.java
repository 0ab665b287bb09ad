/*
 * Implements an "About" screen that shows the app version and offers rows for the privacy page,
 * the user protocol, an update check, rating in the app market and calling a phone number. On API
 * 23+ it first asks for READ_PHONE_STATE (request code 1) before collecting device info through
 * VersionManager. It requests the remote config twice through Professional: once at creation to
 * show an "update available" hint, and once on tap to open VersionUpdateActivity. Both responses
 * store the parsed config in the shared newVersion field. onRequestPermissionsResult with code 0
 * later reads its download URL.
 */
package com.seltalix.android.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.Professional;
import com.seltalix.android.common.StrConstants;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.DownloadeManager;
import com.seltalix.android.common.utils.ParserUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.utils.VersionManager;
import com.seltalix.android.common.widget.FreeRadioGroup;
import com.seltalix.android.entity.NewVersion;
import com.seltalix.android.ui.set.UserProtocolActivity;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class AboutActivity extends FragmentActivity implements
        View.OnClickListener {

    private RelativeLayout mPhone, mSupport, chengshi_text, update_lay, yinsi_lay;
    TextView mJwwtype;
    private FreeRadioGroup FreeRadioGroup;
    TextView update_text;
    private String TAG = "AboutActivity_TAG";
    TextView phoneCode;
    /**
     * Latest parsed remote config; null until a config request succeeds, and overwritten by
     * whichever response arrives last.
     */
    NewVersion newVersion;

    /**
     * Parallel arrays: the label at index i in strings1 names the config URL at the same index in
     * strings.
     */
    String[] strings = {"http://static.example//app/conf/iosConf", "http://192.168.1.8:83/iosConf_zc_test ", "http://192.168.1.8:83/iosConf_jc_test", "http://static.example/html/app/conf/iosConf_beta"};
    String[] strings1 = {"正式", "1.8自测", "1.8内集成测试", "beta"};
    int ii = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        // Below API 23, permissions are granted at install time, so device info is read directly.
        // Otherwise it is read only if already granted; a fresh request is answered in
        // onRequestPermissionsResult with code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readPhoneState = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE);
            if (readPhoneState != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat
                        .requestPermissions(
                                this,
                                new String[]{Manifest.permission.READ_PHONE_STATE},
                                1);
            } else {
                VersionManager.getDeviceInfo(getApplicationContext());
            }
        } else {
            VersionManager.getDeviceInfo(getApplicationContext());
        }
        mJwwtype = (TextView) findViewById(R.id.jwwtype);
        mPhone = (RelativeLayout) findViewById(R.id.phone);
        mSupport = (RelativeLayout) findViewById(R.id.give_support);
        chengshi_text = (RelativeLayout) findViewById(R.id.chengshi_text);
        update_text = (TextView) findViewById(R.id.update_text);
        update_lay = (RelativeLayout) findViewById(R.id.rel_permission);
        yinsi_lay = (RelativeLayout) findViewById(R.id.yinsi_lay);
        update_lay.setOnClickListener(this);
        mPhone.setOnClickListener(this);
        yinsi_lay.setOnClickListener(this);
        mSupport.setOnClickListener(this);
        chengshi_text.setOnClickListener(this);
        // Shows "V" plus the app version; a granted phone-state permission later replaces this
        // with a prefixed label.
        mJwwtype.setText(("V" + StrConstants.appVersion));
        phoneCode = (TextView) findViewById(R.id.phoneCode);

        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("关于我们");

        // Starts the asynchronous config request that fills update_text; the screen is shown
        // before it answers.
        checkUpdateText();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yinsi_lay:
                // Opens the privacy/protocol page in the in-app web view at the
                // HttpConstant.protocols address.
                ToolUtlis.startActivityAnim(this, ShopWebViewActivity.class, HttpConstant.protocols
                );
                break;
            case R.id.back:
                finish();
                // Called after finish() so the slide-out animation applies to this screen's exit.
                overridePendingTransition(R.anim.in_from_left,
                        R.anim.out_to_right);
                break;
            case R.id.chengshi_text:
                ToolUtlis.startActivity(this, UserProtocolActivity.class);
                break;
            case R.id.rel_permission:
                checkUpdate();
                break;
            case R.id.give_support:
                try {
                    // If no installed app handles the market: URI, startActivity throws and the
                    // catch shows a toast asking whether an app market is installed.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.TextToast(this, "确定是否安装应用市场", 0);
                }
                break;
            case R.id.phone:
                // The left button ("确定") dials; the right and center callbacks do nothing, so
                // cancelling just closes the dialog.
                DialogUtil.showPromptDialog(this, "拨打电话", "400-000-0000", "确定", null,
                        "取消", new DialogUtil.OnMenuClick() {

                            @Override
                            public void onLeftMenuClick() {
                                // Without CALL_PHONE, ACTION_DIAL only opens the dialer with the
                                // number filled in and needs no permission; with it, ACTION_CALL
                                // places the call directly.
                                if (ActivityCompat.checkSelfPermission(
                                        AboutActivity.this,
                                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    Intent intent = new Intent(
                                            Intent.ACTION_DIAL);
                                    Uri data = Uri.parse("tel:"
                                            + "400-000-0000");
                                    intent.setData(data);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(
                                            Intent.ACTION_CALL, Uri.parse("tel:"
                                            + "400-000-0000"));
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onRightMenuClick() {
                            }

                            @Override
                            public void onCenterMenuClick() {
                            }
                        }, "");
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Code 1 answers the READ_PHONE_STATE request from onCreate. An empty grantResults array,
        // as when the request is cancelled, counts as a denial.
        if (requestCode == 1) {
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 允许
                VersionManager.getDeviceInfo(getApplicationContext());
                // After the grant, the version label gets a prefix and phoneCode shows the
                // manufacturer and StrConstants.versionRelease.
                mJwwtype.setText(("样例 V" + StrConstants.appVersion));
                phoneCode.setText(Build.MANUFACTURER + "  ("
                        + StrConstants.versionRelease + ")");
            }
        } else if (requestCode == 0) {
            // A grant for code 0 starts an APK download from newVersion, so a config response must
            // already have set that field.
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new DownloadeManager(this, "example.apk",
                        newVersion.getDownloadUrl())
                        .showDownloadDialog();
            }

        }
    }

    /**
     * Fetches the remote config and compares only androidMaxVersionCode with the installed version
     * code. synchronized covers only starting the request; the response arrives later in the
     * handler.
     */
    public synchronized void checkUpdate() {
        try {
            Professional.getInstance(this).getConfigFromNetWork(
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              byte[] responseBody) {
                            String json;
                            try {
                                // Decodes the body as UTF-8 and falls back to the platform default
                                // charset if that throws.
                                json = new String(responseBody, "UTF-8");

                            } catch (Exception e) {
                                e.printStackTrace();
                                json = new String(responseBody);
                            }
                            newVersion = ParserUtils
                                    .parserNewVersion(json);

                            VersionManager version = new VersionManager();

                            int localVersionCode = version
                                    .getVersionCode(AboutActivity.this);
                            // With max 12 and local 10, the update screen opens and receives
                            // newVersion as a serializable extra; with max 10 and local 10, the
                            // "latest version" toast shows.
                            if (newVersion.androidMaxVersionCode > localVersionCode) {
                                ToolUtlis.startActivityAnimSerializableObject(
                                        AboutActivity.this,
                                        VersionUpdateActivity.class, newVersion);
                            } else {
                                Toast.makeText(AboutActivity.this, "已是最新版本", Toast.LENGTH_SHORT)
                                        .show();
                            }

                        }

                        // A failed request is ignored silently, so a tap with no network gives no
                        // feedback.
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same request as checkUpdate, but it only sets the hint text. Either a higher minimum or a
     * higher maximum version code shows the same "can upgrade" message; otherwise the text is
     * cleared.
     */
    public synchronized void checkUpdateText() {
        try {
            Professional.getInstance(this).getConfigFromNetWork(
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              byte[] responseBody) {
                            String json;
                            try {
                                json = new String(responseBody, "UTF-8");

                            } catch (Exception e) {
                                e.printStackTrace();
                                json = new String(responseBody);
                            }
                            newVersion = ParserUtils
                                    .parserNewVersion(json);

                            VersionManager version = new VersionManager();

                            int localVersionCode = version
                                    .getVersionCode(AboutActivity.this);
                            // With min 8, max 12 and local 10, the first test fails and the second
                            // shows the hint; with max 10 as well, the text becomes empty.
                            if (newVersion.androidMinVersionCode > localVersionCode) {
                                update_text.setText("版本已更新可升级");
                            } else if (newVersion.androidMaxVersionCode > localVersionCode) {
                                update_text.setText("版本已更新可升级");
                            } else {
                                update_text.setText("");
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Decides from the "canUpdateInfo" preferences whether to warn about a version. It returns
     * true when the stored version is older than newVersionCode or the stored time is already in
     * the past.
     */
    private boolean checkNeedWarn(int newVersionCode) {
        SharedPreferences sp = getSharedPreferences("canUpdateInfo", Context.MODE_PRIVATE);
        // The defaults -1 and 0 mean that with nothing stored, any non-negative version code and
        // any current time both give true. With 11 stored, a new code of 11 and a future timewarn,
        // it returns false.
        int canupdateVersion = sp.getInt("canupdateVersion", -1);
        Long timewarn = sp.getLong("timewarn", 0);
        boolean needWarn = false;
        if (canupdateVersion < newVersionCode || timewarn < System.currentTimeMillis()) {
            needWarn = true;
        }
        return needWarn;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
