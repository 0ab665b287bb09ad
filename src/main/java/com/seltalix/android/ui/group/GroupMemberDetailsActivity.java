/*
 * Shows one group member's profile read-only, and can follow or unfollow that member, dial their
 * phone, or remove them from the group. init() reads the intent extras through isSelf(), then
 * setUnEditable() uses the role they supply, and listener() starts the load with getUserGroupInfo.
 * onUserSuccess stores the returned PersonalBean, and dataSet() fills the views from it; the
 * follow toggle and the text watchers later change that same bean. Removal runs in order: a server
 * call through the presenter, then, on success, deletion from the Tencent IM group in
 * removeGroup(). The activity registers with the event bus in init and unregisters in onDestroy.
 */
package com.seltalix.android.ui.group;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.NullEvent;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.mine.sixcommunity.personalinfo.PersonalBean;
import com.seltalix.android.ui.mine.sixcommunity.personalinfo.mvp.PersonContacts;
import com.seltalix.android.ui.mine.sixcommunity.personalinfo.mvp.PersonPresenterImpl;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberResult;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群组中成员的详细信息
 *
 */
public class GroupMemberDetailsActivity extends BaseActivity implements View.OnClickListener, PersonContacts.PersonView {
    /**
     * Stays null until the first onUserSuccess; dataSet, the follow handlers and both text
     * watchers all read or write this one instance.
     */
    private PersonalBean personalBean;
    /**
     * Assigned only through setPrenter; both the initial load and the reload button call
     * getUserGroupInfo on it.
     */
    private PersonContacts.PersonPresenter personPresenter;
    private ImageView ivLeft;
    //修改信息区域
    private LinearLayout llSex, llyear, llphone, llayout;
    private TextView tvSex, tvXingZuo, tvPhone, tvNext, tvYear,tvRelation;
    private EditText edtName, edtIntro;
    private ImageView ivSex;

    //头像
    private ImageView ivHead;
    private TextView tvheadEdit;
    private StatusLinearLayout statusLayout;
    /**
     * Holds the "userId" extra as given, so it is null when the screen is opened without one; it
     * is the target of removal and of follow and unfollow.
     */
    private String userId="";
    private boolean isSelf=false;
    private String myUserId="";

    private String groupId;
    /**
     * Compared only as the string "1" in dataSet; a null from a missing extra counts as not "1".
     */
    private String isOwner="0";
    /**
     * Role from the "role" extra; it controls the remove button in setUnEditable and phone
     * visibility in dataSet.
     */
    private TIMGroupMemberRoleType type;
    private View viewLine;
    /**
     * strFocus and strNoFocus are the labels the follow handlers set after a successful change.
     */
    private String strFocus="已关注";
    private String strNoFocus="+关注";

    @Override
    public void init() {
        // isSelf() must run before setUnEditable(), because the remove-button decision reads
        // isSelf and type, and both are set there.
        super.init();
        setContentView(R.layout.activity_personal);
        BusProvider.getBusInstance().register(this);
        llSex = (LinearLayout) findViewById(R.id.sex_layout);
        llyear = (LinearLayout) findViewById(R.id.year_layout);
        llphone = (LinearLayout) findViewById(R.id.phone_layout);
        viewLine = findViewById(R.id.line_phone);
        llayout = (LinearLayout) findViewById(R.id.layout_next);
        ivHead = (ImageView) findViewById(R.id.default_img);
        statusLayout = (StatusLinearLayout) findViewById(R.id.status_parent);
        edtName = (EditText) findViewById(R.id.nickname);
        tvSex = (TextView) findViewById(R.id.sex);
        ivLeft = (ImageView) findViewById(R.id.common_top_left);
        tvPhone = (TextView) findViewById(R.id.phone);
        tvXingZuo = (TextView) findViewById(R.id.xingzuo);
        tvNext = (TextView) findViewById(R.id.next_step);
        tvYear = (TextView) findViewById(R.id.yearold);
        tvRelation = (TextView) findViewById(R.id.relation_type);
        ivSex = (ImageView) findViewById(R.id.icon_sex);
        tvheadEdit = (TextView) findViewById(R.id.btn_head_icon);

        edtIntro = (EditText) findViewById(R.id.personal_intor);
        llSex.setOnClickListener(this);
        llyear.setOnClickListener(this);
        tvheadEdit.setOnClickListener(this);
        llphone.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        tvRelation.setOnClickListener(this);
        isSelf();
        // Every editing control is disabled here, so the profile can't be changed on this screen;
        // only the remove row may be shown.
        setUnEditable();
        new PersonPresenterImpl(this);
    }

    @Override
    public void listener() {
        super.listener();
        statusLayout.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
            @Override
            public void onclick() {
                // Reload repeats the first request: for one's own profile the third argument is
                // null, otherwise it is the viewed userId.
                statusLayout.setStatus(NetStatus.LOADING);
                if(isSelf)
                personPresenter.getUserGroupInfo(myUserId, groupId, null);
                else
                    personPresenter.getUserGroupInfo(myUserId, groupId, userId);
            }

            @Override
            public void onLogin() {

            }
        });
        statusLayout.setStatus(NetStatus.LOADING);
        if(isSelf)
            personPresenter.getUserGroupInfo(myUserId, groupId, null);
        else
            personPresenter.getUserGroupInfo(myUserId, groupId, userId);
        // setText in dataSet fires afterTextChanged, which writes the same value back into
        // personalBean; that is fine because dataSet runs only after personalBean is assigned.
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                personalBean.setNickname(s.toString());
            }
        });
        edtIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                personalBean.setSignature(s.toString());
            }
        });
    }

    private void setUnEditable() {
        tvheadEdit.setVisibility(View.GONE);
        edtName.setEnabled(false);
        edtIntro.setEnabled(false);
        llSex.setEnabled(false);
        llyear.setEnabled(false);
        tvheadEdit.setEnabled(false);
        // The remove row shows only when viewing someone else and the role extra is Owner; in
        // every other case, null role included, it stays hidden.
        if(!isSelf && type== TIMGroupMemberRoleType.Owner){
            llayout.setVisibility(View.VISIBLE);
            tvNext.setText("踢TA出局");
        }else {
            llayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id; only the views registered in init reach here.
        switch (v.getId()) {
            case R.id.next_step:
                request();
                break;
            case R.id.common_top_left:
                finish();
                break;
            case R.id.phone_layout:
                // The displayed phone text is passed on, so the number dialed is whatever dataSet
                // put in tvPhone.
                checkPermission(tvPhone.getText().toString());
                break;
            case R.id.relation_type:
                // personalBean.isAttentionMark() picks the action: already following asks for
                // confirmation and then unfollows, not following follows at once.
                if (personalBean.isAttentionMark()) {
                    DialogUtil.showPromptDialog(this.getActivity(), "提示", "您确定不再关注该用户？", "确定", null, "取消", new DialogUtil.OnMenuClick() {
                        @Override
                        public void onLeftMenuClick() {
                            // Only the left-menu callback acts; the other two leave the follow
                            // state unchanged.
                            cancelfocus(userId);
                        }

                        @Override
                        public void onCenterMenuClick() {

                        }

                        @Override
                        public void onRightMenuClick() {

                        }
                    });
                } else {
                    addFocus(userId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMotifySucess(TDatas<PersonalBean, PersonalBean> personalBeanPersonalBeanTDatas) {
        // A successful server removal is the trigger for IM group removal, so the member is
        // removed from both, server first.
        removeGroup();
    }

    @Override
    public void onMotifyFailure(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserSuccess(TDatas<PersonalBean, PersonalBean> value) {
        // Clears the loading state before dataSet so the filled views show.
        statusLayout.setStatus(NetStatus.NORMAL);
        personalBean = value.getData();
        dataSet();
    }

    @Override
    public void onFailure(String result) {
        // Setting NO_NET shows the status layout's retry, which leads back to the reload listener
        // in listener().
        statusLayout.setStatus(NetStatus.NO_NET);
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPrenter(PersonContacts.PersonPresenter presenter) {
        this.personPresenter = presenter;
    }

    /**
     * 判断是否是自己
     *
     */
    private void isSelf() {
        // With no "userId" extra the screen treats the viewer as looking at their own profile;
        // myUserId is then the logged-in id and userId stays null.
        if(!(getIntent().getStringExtra("userId")==null)) {
            // The logged-in user's id from SPDBService is compared with the extra; if they match,
            // the screen counts as one's own profile and myUserId takes that same id.
            if (!SPDBService.getNewUserInfo().getUserInfoInfo().getUserId().equals(getIntent().getStringExtra("userId"))) {
                isSelf = false;
                myUserId = SPDBService.getNewUserInfo().getUserInfoInfo().getUserId();
            } else {
                myUserId = getIntent().getStringExtra("userId");
                isSelf = true;
            }
        }else {
           myUserId =SPDBService.getNewUserInfo().getUserInfoInfo().getUserId() ;
            isSelf=true;
        }
        // These extras are read in every branch above, so userId, isOwner, type and groupId may
        // each be null when missing.
        userId = getIntent().getStringExtra("userId");
        isOwner= getIntent().getStringExtra("isOwner");
        type = (TIMGroupMemberRoleType) getIntent().getSerializableExtra("role");
        groupId=getIntent().getStringExtra("groupId");
    }

    private void request(){
        // The map names the server service path and carries userId and groupId; the presenter's
        // success callback then goes on to removeGroup.
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("userId",userId);
        resultMap.put("service", "/ilife/merchant/removeBureauMember");
        resultMap.put("groupId", groupId);
        personPresenter.motifyUserInfo(resultMap);
    }

    /**
     * 删除群成员
     */
    private void removeGroup() {
        // Only the one viewed userId is deleted, but the callback still loops over every result
        // returned.
        List<String> users = new ArrayList<>();
        users.add(userId);
        TIMValueCallBack<List<TIMGroupMemberResult>> timValueCallBack = new TIMValueCallBack<List<TIMGroupMemberResult>>() {
            @Override
            public void onError(int i, String s) {
                ToastUtils.TextToast(GroupMemberDetailsActivity.this, "删除失败", ToastUtils.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberResult> timGroupMemberResults) {
                for (TIMGroupMemberResult tim : timGroupMemberResults) {
                    // Result 1 posts a "tim_remove" NullEvent on the bus, sets RESULT_OK so the
                    // caller learns of the removal, and closes the screen; result 0 also closes
                    // the screen but with a failure toast and no RESULT_OK; 2 and any other value
                    // only show a toast.
                    if (tim.getResult() == 1) {
                        NullEvent nullEvent=new NullEvent("tim_remove");
                        BusProvider.getBusInstance().post(nullEvent);
                        ToastUtils.TextToast(GroupMemberDetailsActivity.this, "删除成功", ToastUtils.LENGTH_SHORT);
                        setResult(RESULT_OK);
                        finish();
                    } else if (tim.getResult() == 0) {
                        ToastUtils.TextToast(GroupMemberDetailsActivity.this, "删除成员失败", ToastUtils.LENGTH_SHORT);
                        GroupMemberDetailsActivity.this.finish();
                    } else if (tim.getResult() == 2) {
                        ToastUtils.TextToast(GroupMemberDetailsActivity.this, "不是群组成员", ToastUtils.LENGTH_SHORT);
                    } else {
                        ToastUtils.TextToast(GroupMemberDetailsActivity.this, "失败", ToastUtils.LENGTH_SHORT);
                    }
                }
            }
        };
        // Deletion uses the same groupId that was sent to the server in request().
        TIMGroupManager.getInstance().deleteGroupMemberWithReason(groupId,
                "删除原因", users, timValueCallBack);
    }

    /**
     * 添加关注
     */
    private void addFocus(String friendId) {
        // Follows friendId: posts the signed "addUserFriend" service with the stored token to
        // HttpConstant.NEW_HOST.
        FinalHttp fh = new FinalHttp();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", SPDBService.getNewUserInfo(this).getToken());
        map.put("service", "addUserFriend");
        map.put("friendId", friendId);
        AjaxParams params = AjaxParams.getSignParams(map, false);
        fh.post(HttpConstant.NEW_HOST, params, new AjaxCallBack<ResultNewInfo<Datas>>() {

            @Override
            public void onStart() {
                super.onStart();
                // The follow button is disabled while the request runs and re-enabled in both
                // onSuccess and onFailure, so repeated taps can't send overlapping requests.
                tvRelation.setEnabled(false);
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> result) {
                tvRelation.setEnabled(true);
                // Only code 200 changes state; then the bean's attention mark, label and
                // background change together so the next click takes the unfollow branch.
                if (200 == result.getCode()) {
                    ToastUtils.TextToast(getActivity(), "关注成功", 0);
                    personalBean.setAttentionMark(true);
                    tvRelation.setText(strFocus);
                    tvRelation.setBackgroundResource(R.drawable.green_round_bg);
                } else {
                    // Any other code shows the server message appended to the failure text and
                    // leaves the follow state as it was.
                    ToastUtils.TextToast(getActivity(), "关注失败" + result.getMessage(), 0);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                tvRelation.setEnabled(true);
                ToastUtils.TextToast(getActivity(), "网络错误", 0);
            }
        });
    }

    /**
     * 取消关注
     */
    private void cancelfocus(String friendId) {
        // Mirrors addFocus with the "removeUserFriend" service, and on code 200 resets the mark,
        // label and background to the not-following state.
        FinalHttp fh = new FinalHttp();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", SPDBService.getNewUserInfo(this).getToken());
        map.put("service", "removeUserFriend");
        map.put("friendId", friendId);
        AjaxParams params = AjaxParams.getSignParams(map, false);
        fh.post(HttpConstant.NEW_HOST, params, new AjaxCallBack<ResultNewInfo<Datas>>() {

            @Override
            public void onStart() {
                super.onStart();
                tvRelation.setEnabled(false);
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> result) {
                tvRelation.setEnabled(true);
                if (200 == result.getCode()) {
                    ToastUtils.TextToast(getActivity(), "已取消关注", 0);
                    personalBean.setAttentionMark(false);
                    tvRelation.setText(strNoFocus);
                    tvRelation.setBackgroundResource(R.drawable.half_trans_round);
                } else {
                    ToastUtils.TextToast(getActivity(), "取消失败" + result.getMessage(), 0);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                tvRelation.setEnabled(true);
                ToastUtils.TextToast(getActivity(), "网络错误", 0);
            }
        });
    }

    /**
     * 填充数据
     */
    private void dataSet(){
        // An empty signature leaves the field blank with a hint that differs for one's own profile
        // and for others.
        if (!TextUtils.isEmpty(personalBean.getSignature())) {
            edtIntro.setText(personalBean.getSignature());
        } else {
            if (isSelf) {
                edtIntro.setHint("输入您的个性签名30个字符以内");
            } else {
                edtIntro.setHint("对方很懒,什么也没留下!");
            }
        }
        /**
         *  年龄/星座
         */
        if (!TextUtils.isEmpty(personalBean.getBirthday())) {
            // Only the part before the first space is used for age and for the month and day sent
            // to TimeUtils.getAstro; for example "1990-05-12 08:00" gives "1990-05-12", and a
            // value with no space is used whole.
            String[] birtyDay = personalBean.getBirthday().split(" ");
            tvYear.setText(TimeUtils.getCurrentAgeByBirthdate(birtyDay[0]) + "");
            String month = TimeUtils.getMonthFromStr(birtyDay[0]);
            String day = TimeUtils.getDayFromStr(birtyDay[0]);
            tvXingZuo.setText(TimeUtils.getAstro(month, day));
        }
        /**
         * 昵称
         */
        if (!TextUtils.isEmpty(personalBean.getNickname())) {
            edtName.setText(personalBean.getNickname());
        }
        /**
         * 性别
         */
        if (personalBean.getSex() == 0) {
            tvSex.setText("男");
            ivSex.setImageResource(R.drawable.icon_center_male);
        } else if (personalBean.getSex() == 1) {
            tvSex.setText("女");
            ivSex.setImageResource(R.drawable.icon_center_female);
        }
        // The follow button is shown only for other users; on one's own profile it keeps its
        // layout visibility.
        if ( !isSelf) {
            tvRelation.setVisibility(View.VISIBLE);
            if (personalBean.isAttentionMark()) {
                tvRelation.setText("已关注");
                tvRelation.setBackgroundResource(R.drawable.green_round_bg);
            } else {
                tvRelation.setText("加关注");
                tvRelation.setBackgroundResource(R.drawable.half_trans_round);
            }
        }

        // With no groupId the phone row and its divider are hidden whatever the role.
        if (TextUtils.isEmpty(groupId)){
            llphone.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }else{
            // With a groupId, the phone row is hidden unless a phone is present, the profile is
            // not one's own, and the role is not NotMember; then Owner always shows it, while
            // Normal shows it only when isOwner is "1". Example: role Normal with isOwner "0"
            // hides the row; other roles leave the row as laid out without setting tvPhone.
            if(!TextUtils.isEmpty(personalBean.getPhone())&& !isSelf && type != TIMGroupMemberRoleType.NotMember){
                if(type== TIMGroupMemberRoleType.Owner){
                    tvPhone.setText(personalBean.getPhone());
                }else if(type== TIMGroupMemberRoleType.Normal){
                    if ("1".equals(isOwner)){
                        tvPhone.setText(personalBean.getPhone());
                    }else{
                        llphone.setVisibility(View.GONE);
                        viewLine.setVisibility(View.GONE);
                    }
                }
            }else{
                llphone.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            }
        }

        // The head image is loaded by Glide with whatever URL the bean holds, on every call of
        // dataSet.
        Glide.with(this).load(personalBean.getHeadImg()).into(ivHead);
    }

    /**
     * Kept in a field so onRequestPermissionsResult can start the same call after permission is
     * granted.
     */
    private Intent intentCall;
    private void checkPermission(String phone){
        // The intent is built before the permission check, so a granted request later dials this
        // number.
        intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
        // Request code 111 must match the check in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //未授权时，请求权限
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},111);
        }else{
            startActivity(intentCall);
        }
    }


    /**
     * requestPermissions回调结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The call starts only for request 111 with a non-empty, granted result; a denied or
        // cancelled request does nothing.
        if(requestCode==111&&grantResults.length>0&&grantResults[0]== PackageManager.PERMISSION_GRANTED){
            startActivity(intentCall);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init.
        BusProvider.getBusInstance().unregister(this);
    }
}
