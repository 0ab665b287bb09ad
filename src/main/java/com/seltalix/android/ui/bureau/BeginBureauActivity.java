/*
 * Runs the screen where a user builds and submits a group event: a name, a type, a city and area,
 * a map address, a start time, a duration, a head-count limit, an average spend, a description,
 * pictures and an optional linked merchant. Text watchers, picker results and the merchant helpers
 * all write into one Details object, and updateData redraws the summary labels from it. Pictures
 * live in the static Bimp.bureauList, which the adapter, the upload step and the submission all
 * share. Submission checks that every picture has an OSS path and that Details is complete, then
 * sends a parameter map through BureauControler. init must run before listener, because listener
 * uses the adapter and the views that init creates.
 */
package com.seltalix.android.ui.bureau;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.baidumap.BaiduDataReposity;
import com.seltalix.android.baidumap.BaiduMapActivity;
import com.seltalix.android.base.DataReposity;
import com.seltalix.android.common.utils.CommonConstant;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.JSONUtils;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.selectorphoto.Bimp;
import com.seltalix.android.common.widget.PickerView;
import com.seltalix.android.common.widget.ShSwitchView;
import com.seltalix.android.common.widget.SpaceDecoration;
import com.seltalix.android.common.widget.TrakerSerivice;
import com.seltalix.android.common.widget.customdatepick.CustomDatePicker;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.Details;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.store.StoreInfo;
import com.seltalix.android.oss.OssUtils;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.newmain.activation.BasePopActivity;
import com.seltalix.android.ui.bureau.adapter.ShopImageAdapter;
import com.seltalix.android.ui.bureau.bean.CityBean;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;
import com.seltalix.android.ui.bureau.bean.O2OShopType;
import com.seltalix.android.ui.bureau.controls.BureauControler;
import com.seltalix.android.entity.BasePicture;
import com.seltalix.android.ui.shop.bean.ShopDetailBean;
import com.seltalix.android.ui.store.StoreSearchChoseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description : 发起热局
 */
public class BeginBureauActivity extends BasePopActivity implements View.OnClickListener {
    private TextView tvCurentCity, tvAddress, tvShopName;
    private RecyclerView recyclerView;
    private ShopImageAdapter adapter;
    private TextView tvBureauType, tvCityInfo, tvBeginTime, tvDuring;
    private EditText numLimit, edtBureauName;
    private ShSwitchView switchView;
    private EditText edtEdit;
    private EditText edtAverage;
    private LinearLayout llType, llCity, llAddr, llDuration, layout_time;
    /**
     * Upper bound enforced by the head-count watcher. The toast it shows states the same number in
     * its text, so the two must change together.
     */
    private int MAX_NUM = 20;
    /**
     * Rebuilt from Bimp.bureauList by getO2olist before each submission and sent as the imgList
     * JSON array.
     */
    private List<O2OImageBean> o2olist = new ArrayList<>();
    /**
     * Created afresh in each location() call and stopped after the first callback, so each call
     * gets a single fix.
     */
    private LocationClient client;
    /**
     * Request codes routed by onActivityResult. They share that switch with the inherited
     * IMAGE_TAK and IMAGE_ALBUM codes, so a new code must not equal any of them or its result
     * would reach the wrong branch.
     */
    private final int TYPE_CHOOSE = 1, TYPE_MAP = 2, CITY = 3, SHOP_INFO = 100, BUREAU_PHOTO = 101;
    /**
     * Coordinates of the last map pick. The field is overwritten as soon as the result arrives,
     * even if the user then cancels the city-mismatch dialog.
     */
    private LatLng latLng;
    /**
     * Single accumulator for the whole form. Watchers, picker results, relation and relationFrom
     * write into it, updateData reads from it, and createBureau validates it and builds the
     * request from it.
     */
    private Details details;
    /**
     * nowTime is refreshed each time the date picker opens and is the reference for the 21-day
     * window. setTime holds the last accepted start in millis; it is 0 until the first pick and
     * then defaults to one hour after nowTime.
     */
    long nowTime, setTime;
    /**
     * Kept in fields so the click handlers inside each popup can dismiss the window that created
     * them.
     */
    PopupWindow popupWindow, popupWindow1;
    /**
     * Whole hours left between the chosen start and midnight, set by the date handler. It decides
     * which values the duration picker offers.
     */
    private long showHours;
    /**
     * Time of the last submit tap that was accepted. It is reset to 0 on failure so the user can
     * retry at once.
     */
    private long timemill = 0;
    /**
     * Set when the merchant picker returns without a result, so the switch turning off afterwards
     * does not clear fields that were never filled.
     */
    private boolean isReback = false;
    /**
     * "-1" means nothing has been picked yet. onActivityResult compares the city chosen in the
     * area dialog with the city of the map pick, and only asks for confirmation when both are
     * known and they differ.
     */
    private String chooseCityId = "-1", locationCityId = "-1";

    @Override
    public void init() {
        setContentView(R.layout.activity_begin_burea);
        // A fresh Details for each screen instance, so nothing carries over from an earlier form.
        details = new Details();
        CommonConstant.cityinfo="";
        // Optional extra. When it is present, the merchant is pre-linked by relationFrom after the
        // views are bound.
        ShopDetailBean shopInfo = (ShopDetailBean) this.getIntent().getSerializableExtra("shopInfo");
        recyclerView = (RecyclerView) findViewById(R.id.reycler_pic);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Spacing between the horizontal picture thumbnails.
        recyclerView.addItemDecoration(new SpaceDecoration(8));

        tvCurentCity = (TextView) findViewById(R.id.curent_city);
        tvAddress = (TextView) findViewById(R.id.bureau_addr);
        tvShopName = (TextView) findViewById(R.id.shop_name);
        numLimit = (EditText) findViewById(R.id.bureau_limit);
        edtBureauName = (EditText) findViewById(R.id.bureau_name);
        switchView = (ShSwitchView) findViewById(R.id.shs_relation);

        edtEdit = (EditText) findViewById(R.id.ctvEdit);
        tvBureauType = (TextView) findViewById(R.id.bureau_type);
        tvCityInfo = (TextView) findViewById(R.id.city_into);
        tvBeginTime = (TextView) findViewById(R.id.bureau_time);
        tvDuring = (TextView) findViewById(R.id.bureau_duration);
        layout_time = (LinearLayout) findViewById(R.id.time_layout);

        edtAverage = (EditText) findViewById(R.id.bureau_average);
        llCity = (LinearLayout) findViewById(R.id.city_layout);
        llType = (LinearLayout) findViewById(R.id.layout_type);
        llDuration = (LinearLayout) findViewById(R.id.layout_duration);
        llAddr = (LinearLayout) findViewById(R.id.addr_layout);

        llAddr.setOnClickListener(this);
        llType.setOnClickListener(this);
        llCity.setOnClickListener(this);
        tvShopName.setOnClickListener(this);
        llDuration.setOnClickListener(this);
        layout_time.setOnClickListener(this);
        // The list is static, so it is cleared before the adapter wraps it; otherwise pictures
        // from an earlier visit would show and be submitted. The adapter is handed this same list,
        // which is why later add and remove calls only need notifyDataSetChanged.
        Bimp.bureauList.clear();
        adapter = new ShopImageAdapter(this, Bimp.bureauList);
        recyclerView.setAdapter(adapter);
        // Must come after the findViewById calls, because relationFrom touches switchView and,
        // through updateData, the summary TextViews.
        if (shopInfo != null)
            relationFrom(shopInfo);

        // Leads to location() either now, if the permission is already granted, or later from
        // onRequestPermissionsResult.
        checkPermission();
    }

    @Override
    public void listener() {
        super.listener();
        topInfoSetYellow("创建局", "提交", new BaseActivity.TopClickLisenter() {
            @Override
            public void rightClick() {
                //提交 3秒间隔
                long timemillNow = System.currentTimeMillis();
                // Throttles submission to one attempt per 3000 ms. timemill only moves on an
                // accepted tap, so taps at 10000 and then 11500 give a gap of 1500, which triggers
                // the toast, and the next tap is accepted from 13001 on.
                if (timemillNow - timemill > 3000) {
                    timemill = timemillNow;
                    createBureau();
                } else {
                    Toast.makeText(BeginBureauActivity.this, "请勿重复操作", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void leftClick() {
                finish();
            }
        });
        // Taps are refused while any picture still has an empty OSS path. The add cell opens the
        // photo source popup; any other cell opens the preview screen, whose result comes back as
        // BUREAU_PHOTO.
        adapter.setOnItemClickListener(new ShopImageAdapter.OnItemClick() {
            @Override
            public void callBack(int position, boolean isAdd) {
                if (hasUpload()) {
                    if (isAdd) {

                        showPopwindow(recyclerView);
                    } else {
                        Intent gIntent = new Intent(getActivity(), BureaPicActivity.class);
                        gIntent.putExtra("position", position);
                        startActivityForResult(gIntent, BUREAU_PHOTO);
                    }
                } else {
                    Toast.makeText(BeginBureauActivity.this, "图片未上传完成，请稍后操作", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void delcallBack(int position) {
                showPopwindowDel(position);
            }
        });
        // Turning the switch on locks the city and address rows and asks for a store. Turning it
        // off unlocks them, and clears the merchant-derived fields unless the off state came from
        // a cancelled store pick, in which case only the flag is reset.
        switchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                if (isOn) {
                    isEditable(false);
                    Intent gIntent = new Intent(getActivity(), StoreSearchChoseActivity.class);
                    startActivityForResult(gIntent, SHOP_INFO);
                } else {
                    isEditable(true);
                    if (isReback) {
                        isReback = false;
                    } else {
                        relation(false, null);
                    }

                }
            }
        });
        edtAverage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Limits the average spend to two decimals. With "12.345" the dot is at index 2, and 4
            // < 5 holds, so the text becomes "12.34". With "12.34", 4 < 4 fails and the text is
            // kept. A leading dot becomes "0.". The setText call fires the watchers again, but the
            // trimmed text passes unchanged, so the recursion ends.
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                //判断是否“.”开始
                int i = s.indexOf(".");
                if (i > 0) {//不是以“.”开始
                    if (i + 2 < s.length() - 1) {//最多两位小数
                        edtAverage.setText(s.substring(0, i + 3));
                        edtAverage.setSelection(edtAverage.getText().toString().length());
                    }
                } else if (i == 0) {//以“.”开始
                    edtAverage.setText("0.");
                    edtAverage.setSelection(edtAverage.getText().toString().length());
                }
            }
        });
        numLimit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text counts as 0, so clearing the field stores a limit of 0, which
                // createBureau later rejects as below 2.
                long limitNum = 0;
                if (!TextUtils.isEmpty(editable.toString())) {
                    limitNum = Long.valueOf(editable.toString());
                }
                // The raw value is stored before the cap is checked. Typing 25 first stores 25,
                // then setText("20") fires this watcher again and stores 20.
                details.setLimitNumber(limitNum);

                if (limitNum > MAX_NUM) {
                    numLimit.setText(MAX_NUM + "");
                    Toast toast = Toast.makeText(BeginBureauActivity.this, "组局人数上限为20人", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        edtEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit is mirrored into details. An empty description is later left out of
                // the request.
                details.setBureauDes(editable.toString());
            }
        });
        edtAverage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Second watcher on the same field. It runs after every edit, including the trimming
            // setText, so pct always ends at the trimmed value. "0." parses as 0.0, and empty text
            // stores 0.0.
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    details.setPct(Double.valueOf(editable.toString()));
                } else {
                    details.setPct(0.0);
                }

            }
        });
        edtBureauName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the name into details for the completeness check and the request.
                details.setBureauName(editable.toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TYPE_CHOOSE:
                // type2 is optional. updateData shows only the level-one name when no level-two id
                // is set.
                if (resultCode == RESULT_OK) {
                    //热局类型
                    O2OShopType type1 = (O2OShopType) data.getSerializableExtra("type1");
                    O2OShopType type2 = (O2OShopType) data.getSerializableExtra("type2");
                    if (type1 != null) {
                        details.setTypeLevel1(type1.getId());
                        details.setLevelOneName(type1.getTypeName());
                    }
                    if (type2 != null) {
                        details.setTypeLevel2(type2.getId());
                        details.setLevelTwoName(type2.getTypeName());
                    }
                    updateData();
                }
                break;
            case TYPE_MAP:
                if (resultCode == RESULT_OK) {
                    //地址
                    PoiInfo info = data.getParcelableExtra("locationInfo");
                    String tempLocationId = data.getStringExtra("cityId");
                    // The map result's city id goes into locationCityId; it is later compared with
                    // the city chosen in the area dialog.
                    latLng = info.location;
                    // The confirmation dialog is shown only when a city has already been chosen
                    // and it differs from the map's city. Only the left "continue" button applies
                    // the pick; the other buttons leave details unchanged.
                    if (!chooseCityId.equals(tempLocationId) && !"-1".equals(chooseCityId)) {
                        DialogUtil.showPromptDialog(this, "提示", "您的定位可能与选择的区域不一致,是否继续提交资料?", "继续", "", "取消", new DialogUtil.OnMenuClick() {
                            @Override
                            public void onLeftMenuClick() {
                                locationCityId = tempLocationId;
                                // A missing address or place name falls back to the placeholder
                                // text. Coordinates are stored as strings because Details keeps
                                // them as strings.
                                String address = "未知";
                                String name = "未知";
                                if (!TextUtils.isEmpty(info.address)) {
                                    address = info.address;
                                }
                                if (!TextUtils.isEmpty(info.name)) {
                                    name = info.name;
                                }
                                details.setLandmark(name);
                                details.setAddress(address);
                                details.setLatitude(latLng.latitude + "");
                                details.setLongitude(latLng.longitude + "");
                                updateData();
                            }

                            @Override
                            public void onCenterMenuClick() {

                            }

                            @Override
                            public void onRightMenuClick() {

                            }
                        });
                    } else {
                        locationCityId = tempLocationId;
                        String address = "未知";
                        String name = "未知";
                        if (!TextUtils.isEmpty(info.address)) {
                            address = info.address;
                        }
                        if (!TextUtils.isEmpty(info.name)) {
                            name = info.name;
                        }
                        details.setLandmark(name);
                        details.setAddress(address);
                        details.setLatitude(latLng.latitude + "");
                        details.setLongitude(latLng.longitude + "");
                        updateData();
                    }


                }
                break;
            case CITY:
                if (resultCode == RESULT_OK) {
                    //省市区
                    final CityBean cityInfo = (CityBean) data.getSerializableExtra("cityStaticBean");

                    // Mirrors the map case: asks for confirmation only when a map city is known
                    // and differs from the chosen city.
                    if (!locationCityId.equals(cityInfo.getCityId()) && !"-1".equals(locationCityId)) {
                        DialogUtil.showPromptDialog(this, "提示", "您选择的区域可能与您的定位不一致,是否继续提交资料?", "继续", "", "取消", new DialogUtil.OnMenuClick() {
                            @Override
                            public void onLeftMenuClick() {
                                chooseCityId = cityInfo.getCityId();
                                details.setProvincial(cityInfo.getProvinceId());
                                details.setMunicipal(cityInfo.getCityId());
                                details.setRegion(cityInfo.getAreaId());
                                details.setProvincialName(cityInfo.getProvinceName());
                                details.setMunicipalName(cityInfo.getCityName());
                                details.setRegionName(cityInfo.getAreaName());
                                // The trade circle may be empty. updateData then omits the third
                                // segment of the city label, and createBureau leaves it out of the
                                // request.
                                details.setTradeCircle(cityInfo.getCircleTrade());
                                updateData();
                            }

                            @Override
                            public void onCenterMenuClick() {

                            }

                            @Override
                            public void onRightMenuClick() {

                            }
                        });
                    } else {
                        chooseCityId = cityInfo.getCityId();
                        details.setProvincial(cityInfo.getProvinceId());
                        details.setMunicipal(cityInfo.getCityId());
                        details.setRegion(cityInfo.getAreaId());
                        details.setProvincialName(cityInfo.getProvinceName());
                        details.setMunicipalName(cityInfo.getCityName());
                        details.setRegionName(cityInfo.getAreaName());
                        details.setTradeCircle(cityInfo.getCircleTrade());
                        updateData();
                    }
                }
                break;
            case SHOP_INFO:
                if (resultCode == RESULT_OK) {
                    //商户信息
                    StoreInfo storeInfo = (StoreInfo) data.getSerializableExtra("info");
                    relation(true, storeInfo);
                } else {
                    isReback = true;
                    switchView.setOn(false);
                }
                break;
            case BUREAU_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The preview screen works on the same static list, so a refresh is enough to
                    // show its changes.
                    adapter.notifyDataSetChanged();
                }
                break;
            // IMAGE_TAK and IMAGE_ALBUM results carry picked images. They are appended through
            // addPathToList, and then the whole list is handed to OssUtils for upload.
            case IMAGE_TAK:
            case IMAGE_ALBUM:
                if (resultCode == RESULT_OK) {
                    addPathToList(data);
                    // The whole list is passed, not just the new entries. New entries carry an
                    // empty OSS path until upload, and hasUpload keeps taps and submission blocked
                    // until none is empty.
                    OssUtils.getOssToken(getActivity(), Bimp.bureauList, new OssUtils.PictureUpLoadResultCallBack() {
                        @Override
                        public void uploadResult() {
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void uploadFailure(String msg) {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
        }
    }

    @Override
    protected void addPathList(String path) {
        Log.d("------BeginBureauAc", "addPathList");
        // Index 0 is used as width and index 1 as height; both are sent with the image to the
        // server.
        int[] picSize = PictureUtil.getPicSize(path);
        System.out.println("获取的图片地址是:" + path + "宽高是:" + picSize[0] + picSize[1]);
        BasePicture basePicture = new BasePicture();
        basePicture.setWidth(picSize[0]);
        basePicture.setHeight(picSize[1]);
        basePicture.setStorePath(path);
        // The empty OSS path marks the picture as not yet uploaded, which keeps hasUpload false
        // for it.
        basePicture.setOssPath("");
        Bimp.bureauList.add(basePicture);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.layout_type:
                intent = new Intent(getActivity(), SelectIndustryNearActivity.class);
                startActivityForResult(intent, TYPE_CHOOSE);
                break;
            case R.id.addr_layout:
                intent = new Intent(getActivity(), BaiduMapActivity.class);
                startActivityForResult(intent, TYPE_MAP);
                break;
            case R.id.city_layout:
                intent = new Intent(getActivity(), CityAreaDialogChooseActivity.class);
                startActivityForResult(intent, CITY);
                break;
            case R.id.time_layout:
                showDatePicker();
                break;
            case R.id.layout_duration:
                // Duration needs a start time, because the hours it offers (showHours) are only
                // computed when a start time is accepted.
                if (TextUtils.isEmpty(details.getStartTime())) {
                    Toast.makeText(this, "请先选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                showTimePick();
                break;
            default:
                break;
        }
    }

    protected void showTimePick() {
        DialogUtil.showPopupWindow(this, R.layout.time_picker_layout, new DialogUtil.OnEventListener() {
            @Override
            public void eventListener(View v, Object object) {
                popupWindow = (PopupWindow) object;
                List<String> data = new ArrayList<>();
                // Builds a rotated list of durations from 1 to showHours. For showHours 6, num is
                // 3: the first loop adds 4,5,6, the second adds 1,2,3, and the preselected
                // textTime is data.get(3), which is "1". A single hour gets a single entry.
                long num = showHours / 2;
                if (showHours == 1) {
                    textTime = "1";
                    data.add("1");
                } else {
                    for (long i = num + 1; i <= showHours; i++) {
                        data.add(i + "");
                    }
                    for (long i = 1; i <= num; i++) {
                        data.add(i + "");
                    }
                    textTime = data.get((int) num);
                }

                PickerView hourView = (PickerView) v.findViewById(R.id.hour_pv);
                v.findViewById(R.id.ensure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // textTime holds the preselected value until onSelect replaces it, so
                        // confirming without scrolling stores that default.
                        details.setDurationTime(Long.valueOf(textTime));
                        popupWindow.dismiss();
                        tvDuring.setText(textTime + "小时");
                    }
                });
                v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });
                hourView.setData(data);
                hourView.setOnSelectListener(new PickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text) {
                        textTime = text;
                    }
                });
            }
        });
    }

    /**
     * Current duration choice. It is written by the picker's onSelect and read when the user
     * confirms.
     */
    String textTime;

    public void showDatePicker() {

        nowTime = System.currentTimeMillis();
        if (setTime == 0) {
            // First opening starts the wheel one hour ahead. Later openings reopen at the last
            // accepted start.
            setTime = nowTime + 60 * 60 * 1000;
        }
        String dat1 = TimeUtils.getDateTime(setTime);
        String date = TimeUtils.getDateTime(nowTime);
        LogUtils.i("DATE_BEGIN", date);
        // The picker's upper bound is 21 days after now, matching the check in the handler.
        String datelimit = TimeUtils.getDateTime(nowTime + (long) 21 * 24 * 60 * 60 * 1000);
        System.out.println("获取的datalimit是:" + datelimit);
        System.out.println("获取的date是:" + date);
        System.out.println("获取的dat1是:" + dat1);
        LogUtils.i("DATE_BEGIN", datelimit);
        CustomDatePicker customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                Calendar calendar = Calendar.getInstance();
                Date date = TimeUtils.getDateByString(time.split(" ")[0]);
                // The picker returns minutes only, so ":00" is appended to give a full timestamp
                // that dateToStamp can parse.
                String endTime1 = time + ":00";
                // Rejects starts earlier than nowTime or more than 21 days (1814400000 ms) after
                // it, and clears any start time that was stored before.
                if (TimeUtils.dateToStamp(endTime1) - BeginBureauActivity.this.nowTime > (long) 21 * 24 * 60 * 60 * 1000
                        || TimeUtils.dateToStamp(endTime1) - BeginBureauActivity.this.nowTime < 0) {
                    Toast.makeText(BeginBureauActivity.this, "组局时间须在21天以内", Toast.LENGTH_SHORT).show();
                    details.setStartTime("");
                    tvBeginTime.setText("");
                } else {
                    calendar.setTime(date);
                    setTime = TimeUtils.dateToStamp(endTime1);
                    calendar.setTimeInMillis(setTime);
                    // Hours left until midnight. A pick at 21:30 gives 24 - 21 = 3, and because
                    // the minutes are above 0 this drops to 2. A pick at 23:15 leaves 1 with
                    // minutes above 0, and is rejected as less than an hour before the day ends.
                    showHours = (24 - (long) calendar.get(Calendar.HOUR_OF_DAY));
                    int min = calendar.get(Calendar.MINUTE);
                    if (showHours == 1 && min > 0) {
                        Toast.makeText(BeginBureauActivity.this, "当日开局时间不足一小时，请重新选择", Toast.LENGTH_SHORT).show();
                    } else {
                        if (min > 0) {
                            showHours--;
                        }
                        details.setStartTime(endTime1);
                        // The duration defaults to the longest allowed value, so a start time
                        // alone already gives a complete duration.
                        details.setDurationTime(showHours);
                        tvDuring.setText(showHours + "小时");
                        String weekday = TimeUtils.getWeek(calendar);
                        tvBeginTime.setText(time.split(" ")[0] + " " + weekday + " " + time.split(" ")[1]);

                    }
                }
            }
        }, date, datelimit);
        customDatePicker1.setIsLoop(true);
        customDatePicker1.showSpecificTime(true);
        customDatePicker1.showHM(dat1);
    }

    /**
     * Applies the same start-time rules as showDatePicker. Only the picker's range and initial
     * position differ: they are fixed literals here rather than derived from the clock.
     */
    public void showDatePicker1() {

        nowTime = System.currentTimeMillis();
        if (setTime == 0) {
            setTime = nowTime + 60 * 60 * 1000;
        }
        String dat1 = TimeUtils.getDateTime(setTime);
        String date = TimeUtils.getDateTime(nowTime);
        LogUtils.i("DATE_BEGIN", date);
        LogUtils.i("DATE_BEGIN", TimeUtils.getDateTime(nowTime + (long) 21 * 24 * 60 * 60 * 1000));

        CustomDatePicker customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                Calendar calendar = Calendar.getInstance();
                Date date = TimeUtils.getDateByString(time.split(" ")[0]);
                String endTime1 = time + ":00";
                if (TimeUtils.dateToStamp(endTime1) - BeginBureauActivity.this.nowTime > (long) 21 * 24 * 60 * 60 * 1000
                        || TimeUtils.dateToStamp(endTime1) - BeginBureauActivity.this.nowTime < 0) {
                    Toast.makeText(BeginBureauActivity.this, "组局时间须在21天以内", Toast.LENGTH_SHORT).show();
                    details.setStartTime("");
                    tvBeginTime.setText("");
                } else {
                    calendar.setTime(date);
                    setTime = TimeUtils.dateToStamp(endTime1);
                    calendar.setTimeInMillis(setTime);
                    showHours = (24 - (long) calendar.get(Calendar.HOUR_OF_DAY));
                    int min = calendar.get(Calendar.MINUTE);
                    if (showHours == 1 && min > 0) {
                        Toast.makeText(BeginBureauActivity.this, "当日开局时间不足一小时，请重新选择", Toast.LENGTH_SHORT).show();
                    } else {
                        if (min > 0) {
                            showHours--;
                        }
                        details.setStartTime(endTime1);
                        details.setDurationTime(showHours);
                        tvDuring.setText(showHours + "小时");
                        String weekday = TimeUtils.getWeek(calendar);
                        tvBeginTime.setText(time.split(" ")[0] + " " + weekday + " " + time.split(" ")[1]);

                    }
                }
            }
        }, "2018-01-27 16:36", "2018-02-27 16:36");
        customDatePicker1.setIsLoop(true);
        customDatePicker1.showSpecificTime(true);
        customDatePicker1.showHM("2018-01-27 16:36");
    }

    private void createBureau() {
        // Pictures still uploading would be sent with empty URLs, so submission waits until every
        // OSS path is filled.
        if (!hasUpload()) {
            Toast.makeText(this, "图片未上传完成，请稍后操作", Toast.LENGTH_SHORT).show();
            return;
        }
        getO2olist();
        // isAllComplete returns null when every required field is set, and otherwise a map whose
        // "msg" entry is shown. The image check still runs first, so a form with no pictures
        // reports that before any other gap.
        HashMap<String, String> map = details.isAllComplete();
        if (o2olist == null || o2olist.size() == 0) {
            Toast.makeText(this, "请上传热局图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (map != null) {
            Toast.makeText(this, map.get("msg"), Toast.LENGTH_SHORT).show();
            return;
        }
        // Done after the completeness check, so a limit of 0 or 1 is reported only once everything
        // else is filled.
        if (details.getLimitNumber() < 2) {
            Toast.makeText(this, "组局人数不得少于2人", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("token", SPDBService.getNewUserInfo().getToken());
        params.put("bureauName", details.getBureauName());
        params.put("typeLevel1", details.getTypeLevel1());
        params.put("typeLevel2", details.getTypeLevel2());
        params.put("startTime", details.getStartTime());
        // Built from o2olist, which getO2olist has just refreshed, so it reflects the current
        // picture order and OSS paths.
        params.put("imgList", JSONUtils.getJSONArrayByList(this.o2olist));
        params.put("longitude", details.getLongitude());
        params.put("latitude", details.getLatitude());
        params.put("detailAddress", details.getAddress());
        params.put("landmark", details.getLandmark());
        params.put("pct", details.getPct());
        params.put("limitNumber", details.getLimitNumber());
        params.put("provincial", details.getProvincial());
        params.put("municipal", details.getMunicipal());
        params.put("region", details.getRegion());
        params.put("durationTime", details.getDurationTime());
        // Optional fields are added only when non-empty, so the server sees them as absent rather
        // than as blank strings.
        if (!TextUtils.isEmpty(details.getTradeCircle())) {
            params.put("tradeCircle", details.getTradeCircle());
        }
        // The route name travels in the map under "service", next to the form fields.
        params.put("service", "/ilife/user/createNewBureau");
        if (!TextUtils.isEmpty(details.getBureauDes())) {
            params.put("bureauDes", details.getBureauDes());
        }

        if (!TextUtils.isEmpty(details.getMerchantId())) {
            params.put("merchantId", details.getMerchantId());
        }
        if (!TextUtils.isEmpty(details.getMerchantName())) {
            params.put("merchantName", details.getMerchantName());
        }
        BureauControler.getInstance().creatBureau(params, new BureauControler.CallBack() {
            @Override
            public void onSuccess(ResultNewInfo<Datas> data) {
                // On success a tracking event is recorded, a centred toast is shown and the screen
                // closes.
                TrakerSerivice.getInstance().commitEvent("成功发起组局", "成功发起组局");
                Toast toast = Toast.makeText(BeginBureauActivity.this, "创建局成功！", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(BeginBureauActivity.this, message, Toast.LENGTH_SHORT).show();
                // Reopens the throttle window so the user can retry immediately after an error.
                timemill = 0;
            }
        });
    }

    protected void showPopwindowDel(int pos) {
        DialogUtil.showPopupWindow(this, R.layout.del_layout, new DialogUtil.OnEventListener() {
            @Override
            public void eventListener(View v, Object object) {
                popupWindow1 = (PopupWindow) object;
                v.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // pos was captured when the popup opened. The try block means a
                            // position that is no longer valid gets logged instead of crashing,
                            // and the popup stays open in that case.
                            Bimp.bureauList.remove(pos);
                            adapter.notifyDataSetChanged();
                            popupWindow1.dismiss();
                        } catch (Exception e) {
                            LogUtils.epn(e);
                        }
                    }
                });
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Guarded in case the popup reference has not been set.
                        if (popupWindow1 != null)
                            popupWindow1.dismiss();
                    }
                });
            }
        });
    }

    private void relation(boolean b, StoreInfo info) {
        // When linking, the store's name, id, coordinates, address and administrative ids replace
        // the form's location fields, with numeric ids turned into strings and the landmark set to
        // the address. info must be non-null in this branch. When unlinking, the same fields are
        // blanked, so the user has to pick a city and address again.
        if (b) {
            details.setMerchantName(info.merchantName);
            details.setMerchantId(info.merchantId);
            details.setLatitude(info.latitude);
            details.setLongitude(info.longitude);
            details.setAddress(info.merchantAddress);
            details.setLandmark(info.merchantAddress);
            details.setProvincial(info.provincial + "");
            details.setMunicipal(info.municipal + "");
            details.setProvincialName(info.provincialName);
            details.setMunicipalName(info.municipalName);
            details.setRegion(info.region + "");
            details.setRegionName(info.regionName);
            details.setTradeCircle(info.tradeCircle);
        } else {
            details.setMerchantId("");
            details.setMerchantName("");
            details.setLatitude("");
            details.setLongitude("");
            details.setAddress("");
            details.setLandmark("");
            details.setProvincial("");
            details.setMunicipal("");
            details.setProvincialName("");
            details.setMunicipalName("");
            details.setRegion("");
            details.setRegionName("");
            details.setTradeCircle("");
        }
        updateData();
    }

    private void relationFrom(ShopDetailBean shopDetailBean) {
        // Matches the state the switch would reach after a successful store pick: switch on, city
        // and address rows locked, and the location fields copied from the passed shop.
        switchView.setOn(true);
        isEditable(false);
        details.setMerchantName(shopDetailBean.getMerchantName());
        details.setMerchantId(shopDetailBean.getMerchantId());
        details.setLatitude(shopDetailBean.getLatitude() + "");
        details.setLongitude(shopDetailBean.getLongitude() + "");
        details.setAddress(shopDetailBean.getMerchantAddress());
        details.setLandmark(shopDetailBean.getMerchantAddress());
        details.setProvincial(shopDetailBean.getProvincial() + "");
        details.setMunicipal(shopDetailBean.getMunicipal() + "");
        details.setProvincialName(shopDetailBean.getProvincialName());
        details.setMunicipalName(shopDetailBean.getMunicipalName());
        details.setRegion(shopDetailBean.getRegion() + "");
        details.setRegionName(shopDetailBean.getRegionName());
        details.setTradeCircle(shopDetailBean.getTradeCircle());
        updateData();
    }

    private void updateData() {

        // The city label is built only when a municipal id is set. Names "A" and "B" with circle
        // "C" give "A-B-C", and without a circle "A-B".
        if (TextUtils.isEmpty(details.getMunicipal())) {
            tvCityInfo.setText("");
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(details.getMunicipalName());
            sb.append("-");
            sb.append(details.getRegionName());
            if (!TextUtils.isEmpty(details.getTradeCircle())) {
                sb.append("-" + details.getTradeCircle());
            }
            tvCityInfo.setText(sb);
        }

        if (TextUtils.isEmpty(details.getMerchantName())) {
            tvShopName.setText("");
        } else {
            tvShopName.setText(details.getMerchantName());
        }
        if (TextUtils.isEmpty(details.getAddress())) {
            tvAddress.setText("");
        } else {
            tvAddress.setText(details.getAddress());
        }
        // The type label depends on the level ids, not the names. With no level-two id it shows
        // the level-one name alone.
        if (TextUtils.isEmpty(details.getTypeLevel1())) {
            tvBureauType.setText("");
        } else if (TextUtils.isEmpty(details.getTypeLevel2())) {
            tvBureauType.setText(details.getLevelOneName());
        } else {
            tvBureauType.setText(details.getLevelOneName() + "-" + details.getLevelTwoName());
        }
    }

    /**
     * true unlocks the city and address rows and false locks them. They stay locked while a
     * merchant is linked, so its location cannot be edited by hand.
     */
    private void isEditable(boolean isGone) {
        if (isGone) {
            llCity.setEnabled(true);
            llAddr.setEnabled(true);
        } else {
            llCity.setEnabled(false);
            llAddr.setEnabled(false);
        }
    }

    private void getO2olist() {
        // Cleared first so repeated submit attempts do not duplicate images. The OSS path becomes
        // the image URL, so this must run only after hasUpload has passed.
        o2olist.clear();
        for (BasePicture shopBean : Bimp.bureauList) {
            O2OImageBean bean = new O2OImageBean();
            bean.setImgUrl(shopBean.getOssPath());
            bean.setHeight(shopBean.getHeight());
            bean.setWidth(shopBean.getWidth());
            o2olist.add(bean);
        }
    }

    /**
     * An empty list returns true; createBureau catches that case separately with its empty-image
     * check.
     */
    private boolean hasUpload() {
        for (BasePicture basePicture : Bimp.bureauList) {
            if (TextUtils.isEmpty(basePicture.getOssPath())) {
                return false;
            }
        }
        return true;
    }

    private void location() {
        client = new LocationClient(getApplicationContext());
        BaiduDataReposity.getInstance().beginLocation(client, new DataReposity.LocationCallBack() {
            @Override
            public void receiveLocation(BDLocation bdLocation) {
                String city;
                // GPS, network and offline fixes all give the city from the location result; any
                // other location type shows the unknown placeholder.
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
                    city = bdLocation.getCity();
                    //网络定位
                } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {

                    city = bdLocation.getCity();
                } else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                    city = bdLocation.getCity();


                } else {
                    city = "未知";
                }
                tvCurentCity.setText("当前城市：" + city);
                // Stopped after the first result so only one fix is taken per call.
                client.stop();
            }

            @Override
            public void receiveLocationFail(int errorCode) {
                tvCurentCity.setText("当前城市：未知");
                client.stop();
            }
        });
    }

    private void checkPermission() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            location();
        } else {
            // 没有权限。
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11) {
            // The results array can be empty when the permission request is interrupted, hence the
            // length check before reading the first entry. A denial leaves the city label at the
            // unknown placeholder.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 被允许
                location();
            } else {
                // 不被允许
                tvCurentCity.setText("当前城市：未知");
            }
        }
    }
}
