/*
 * Shows another group member's profile read-only, and lets the viewer follow or unfollow them,
 * call their phone number, or remove them from the group. init reads userId and groupId from the
 * intent, locks every field and creates the presenter; listener then asks that presenter for the
 * profile, and onUserSuccess stores the result in personalBean and fills the views through
 * dataSet. Removal takes two steps: request asks the server first, and only onMotifySucess goes on
 * to removeGroup, which drops the member from the Tencent IM group and closes the screen. Follow
 * and unfollow skip the presenter and post straight through FinalHttp.
 */
package com.seltalix.android.ui.group;

import android.Manifest;
import android.app.Activity;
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
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgGroupMemberDetailsActivity extends BaseActivity implements View.OnClickListener, PersonContacts.PersonView {
    private LinearLayout llSex, llyear, llphone, llayout;
    private ImageView ivHead, ivLeft;
    private TextView tvSex, tvPhone, tvXingZuo, tvNext, tvYear, tvRelation;
    private PersonalBean personalBean;
    private EditText edtName, edtIntro;
    private Intent intentCall;
    /**
     * Only assigned through setPrenter, so any call on it before the presenter created in init has
     * registered itself would hit null.
     */
    private PersonContacts.PersonPresenter personPresenter;
    /**
     * True when the intent carries no userId or carries the logged-in user's own id; it decides
     * the profile request's target, the signature hint, the follow button and the phone row.
     */
    private boolean isSelf = false;
    private StatusLinearLayout statusLayout;
    private ImageView ivSex;
    private TextView tvheadEdit;
    private String userId = "";//当前查看的用户ID,有可能是自己的userid
    private String myUserId = "";//登陆人的userid
    private String groupId;
    private View viewLine;
    /**
     * Labels written after a follow or unfollow request succeeds; dataSet writes its own literals
     * on first load instead.
     */
    private String strFocus = "已关注";
    private String strNoFocus = "+关注";

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.activity_personal);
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
        ivSex = (ImageView) findViewById(R.id.icon_sex);
        tvheadEdit = (TextView) findViewById(R.id.btn_head_icon);
        tvRelation = (TextView) findViewById(R.id.relation_type);//关注
        edtIntro = (EditText) findViewById(R.id.personal_intor);//个人签名

        llSex.setOnClickListener(this);
        llyear.setOnClickListener(this);
        tvRelation.setOnClickListener(this);
        tvheadEdit.setOnClickListener(this);
        llphone.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        ivLeft.setOnClickListener(this);

        // Must run before listener, which sends myUserId, groupId and userId in the first profile
        // request.
        isSelf();
        // Locks the fields for both self and others, so the text watchers added in listener fire
        // only from dataSet's setText calls.
        setUnEditable();
        // No reference is kept here; personPresenter is filled only when setPrenter is called.
        new PersonPresenterImpl(this);
    }

    @Override
    public void listener() {
        super.listener();
        // The reload action repeats the exact request made at startup, so a failed load can be
        // retried from the NO_NET state set in onFailure.
        statusLayout.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
            @Override
            public void onclick() {
                statusLayout.setStatus(NetStatus.LOADING);
                if (isSelf) {
                    personPresenter.getUserGroupInfo(myUserId, groupId, null);
                } else {
                    personPresenter.getUserGroupInfo(myUserId, groupId, userId);
                }
            }

            @Override
            public void onLogin() {

            }
        });
        statusLayout.setStatus(NetStatus.LOADING);
        // For the viewer's own profile the target id is sent as null; otherwise the viewed
        // member's userId is sent.
        if (isSelf) {
            personPresenter.getUserGroupInfo(myUserId, groupId, null);
        } else {
            personPresenter.getUserGroupInfo(myUserId, groupId, userId);
        }
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the field into personalBean, so the bean's nickname matches whatever
                // dataSet wrote into the field.
                personalBean.setNickname(editable.toString());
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
                // Same mirroring for the signature field.
                personalBean.setSignature(s.toString());
            }
        });
    }

    /**
     * 设置不可编辑
     */
    private void setUnEditable() {
        // Hides the head-edit button and the layout_next block, leaving the page view-only.
        tvheadEdit.setVisibility(View.GONE);
        edtName.setEnabled(false);
        edtIntro.setEnabled(false);
        llSex.setEnabled(false);
        llyear.setEnabled(false);
        tvheadEdit.setEnabled(false);
        llayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_top_left:
                finish();
                break;
            case R.id.next_step:
                request();
                break;
            case R.id.phone_layout://拨打电话
                // The number comes from the text set in dataSet, which fills it only for other
                // users with a non-empty phone.
                checkPermission(tvPhone.getText().toString());
                break;
            case R.id.relation_type:
                // The follow state comes from the loaded bean, so the tap is handled from the bean
                // loaded in onUserSuccess.
                if (personalBean.isAttentionMark()) {
                    // Unfollowing asks for confirmation first, while following happens at once on
                    // tap.
                    DialogUtil.showPromptDialog(getActivity(), "提示", "您确定不再关注该用户？", "确定", null, "取消", new DialogUtil.OnMenuClick() {
                        @Override
                        public void onLeftMenuClick() {
                            // Only the left-menu callback unfollows; the center and right
                            // callbacks do nothing.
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
        }
    }

    @Override
    public void onMotifySucess(TDatas<PersonalBean, PersonalBean> datas) {
        // The server removal succeeded, so the member is now also removed from the IM group.
        removeGroup();
    }

    @Override
    public void onMotifyFailure(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserSuccess(TDatas<PersonalBean, PersonalBean> datas) {
        // Clears the loading state before the bean is swapped in and rendered.
        statusLayout.setStatus(NetStatus.NORMAL);
        personalBean = datas.getData();
        dataSet();
    }

    @Override
    public void onFailure(String msg) {
        // NO_NET exposes the reload action set up in listener.
        statusLayout.setStatus(NetStatus.NO_NET);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void setPrenter(PersonContacts.PersonPresenter personPresenter) {
        this.personPresenter = personPresenter;
    }

    /**
     * 是否是自己
     */
    private void isSelf() {
        // Example: intent userId "u1" with logged-in id "u1" gives isSelf true; a missing userId
        // also gives true and leaves userId null. Both branches set myUserId to the logged-in id.
        if (getIntent().getStringExtra("userId") == null
                || SPDBService.getNewUserInfo().getUserInfoInfo().getUserId().equals(getIntent().getStringExtra("userId"))) {
            isSelf = true;
            myUserId = SPDBService.getNewUserInfo().getUserInfoInfo().getUserId();
        } else {
            isSelf = false;
            myUserId = SPDBService.getNewUserInfo().getUserInfoInfo().getUserId();
        }
        userId = getIntent().getStringExtra("userId");
        groupId = getIntent().getStringExtra("groupId");
    }

    private void request() {
        // Request body for the server-side removal; its reply comes back through onMotifySucess or
        // onMotifyFailure.
        Map map = new HashMap<>();
        map.put("userId", userId);
        map.put("service", "/ilife/merchant/removeBureauMember");
        map.put("groupId", groupId);
        personPresenter.motifyUserInfo(map);
    }

    /**
     * 从IM群组中删除该成员
     */
    private void removeGroup() {
        // The list holds only this member, but the result callback still loops over every returned
        // entry.
        List<String> list = new ArrayList<>();
        list.add(userId);
        TIMValueCallBack callBack = new TIMValueCallBack<List<TIMGroupMemberResult>>() {
            @Override
            public void onError(int i, String s) {
                ToastUtils.TextToast(MsgGroupMemberDetailsActivity.this, "删除失败", ToastUtils.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberResult> msgs) {
                for (TIMGroupMemberResult msg : msgs) {
                    // Result 1 (shown as success) notifies subscribers with a "tim_remove" event,
                    // returns RESULT_OK to the caller and closes; 0 closes without a result; 2 and
                    // any other value only show a toast and keep the screen open.
                    if (msg.getResult() == 1) {
                        NullEvent event = new NullEvent("tim_remove");
                        BusProvider.getBusInstance().post(event);
                        ToastUtils.TextToast(MsgGroupMemberDetailsActivity.this, "删除成功", ToastUtils.LENGTH_SHORT);
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else if (msg.getResult() == 0) {
                        ToastUtils.TextToast(MsgGroupMemberDetailsActivity.this, "删除成员失败", ToastUtils.LENGTH_SHORT);
                        finish();
                    } else if (msg.getResult() == 2) {
                        ToastUtils.TextToast(MsgGroupMemberDetailsActivity.this, "不是群组成员", ToastUtils.LENGTH_SHORT);
                    } else {
                        ToastUtils.TextToast(MsgGroupMemberDetailsActivity.this, "失败", ToastUtils.LENGTH_SHORT);
                    }
                }
            }
        };
        // The same fixed reason string is sent for every removal.
        TIMGroupManager.getInstance().deleteGroupMemberWithReason(groupId, "删除原因", list, callBack);
    }

    /**
     * 被关注人friendId
     */
    private void addFocus(String friendId) {
        // Follows friendId through the HTTP client with the stored login token and signed
        // parameters; the result updates personalBean and the button in place.
        FinalHttp finalHttp = new FinalHttp();
        Map<String, Object> map = new HashMap<>();
        map.put("token", SPDBService.getNewUserInfo(this).getToken());
        map.put("service", "addUserFriend");
        map.put("friendId", friendId);
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
                // The button stays disabled until onSuccess or onFailure re-enables it, blocking
                // repeated taps while the request is in flight.
                tvRelation.setEnabled(false);
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> objects) {
                tvRelation.setEnabled(true);
                // Only code 200 counts as success; any other code leaves the state unchanged and
                // appends the server message to the toast.
                if (objects.getCode() == 200) {
                    ToastUtils.TextToast(getActivity(), "关注成功", 0);
                    personalBean.setAttentionMark(true);
                    tvRelation.setText(strFocus);
                    tvRelation.setBackgroundResource(R.drawable.green_round_bg);
                } else {
                    ToastUtils.TextToast(getActivity(), "关注失败" + objects.getMessage(), 0);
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
        // Mirror of addFocus that unfollows friendId and resets the button to the not-followed
        // label and background.
        FinalHttp finalHttp = new FinalHttp();
        Map<String, Object> map = new HashMap<>();
        map.put("token", SPDBService.getNewUserInfo(this).getToken());
        map.put("service", "removeUserFriend");
        map.put("friendId", friendId);
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onStart() {
                super.onStart();
                tvRelation.setEnabled(false);
            }

            @Override
            public void onSuccess(ResultNewInfo<Datas> objects) {
                tvRelation.setEnabled(true);
                if (objects.getCode() == 200) {
                    ToastUtils.TextToast(getActivity(), "已取消关注", 0);
                    // Keeps the bean in step, so the next tap in onClick follows instead of asking
                    // to unfollow.
                    personalBean.setAttentionMark(false);
                    tvRelation.setText(strNoFocus);
                    tvRelation.setBackgroundResource(R.drawable.half_trans_round);
                } else {
                    ToastUtils.TextToast(getActivity(), "取消失败" + objects.getMessage(), 0);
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
     * Renders personalBean into the views; fields with empty values keep the layout's defaults,
     * apart from the signature, which gets a hint that depends on isSelf.
     */
    private void dataSet() {
        if (!TextUtils.isEmpty(personalBean.getSignature())) {
            edtIntro.setText(personalBean.getSignature());
        } else {
            if (isSelf) {
                edtIntro.setHint("输入您的个性签名30个字符以内");
            } else {
                edtIntro.setHint("对方很懒,什么也没留下!");
            }
        }
        if (!TextUtils.isEmpty(personalBean.getBirthday())) {
            // Keeps only the part before the first space, e.g. "1990-05-12 00:00:00" becomes
            // "1990-05-12", which feeds both the age and the star-sign calculations.
            String date = personalBean.getBirthday().split(" ")[0];
            tvYear.setText(TimeUtils.getCurrentAgeByBirthdate(date) + "");
            tvXingZuo.setText(TimeUtils.getAstro(TimeUtils.getMonthFromStr(date), TimeUtils.getDayFromStr(date)));
        }
        if (!TextUtils.isEmpty(personalBean.getNickname())) {
            edtName.setText(personalBean.getNickname());
        }
        // Sex 0 is shown as male and 1 as female; any other value leaves the sex text and icon
        // untouched.
        if (personalBean.getSex() == 0) {
            tvSex.setText("男");
            ivSex.setImageResource(R.drawable.icon_center_male);
        } else if (personalBean.getSex() == 1) {
            tvSex.setText("女");
            ivSex.setImageResource(R.drawable.icon_center_female);
        }
        // The follow button is shown only for other users, so relation clicks can only come from
        // their profiles.
        if (!isSelf) {
            tvRelation.setVisibility(View.VISIBLE);
            if (personalBean.isAttentionMark()) {
                tvRelation.setText("已关注");
                tvRelation.setBackgroundResource(R.drawable.green_round_bg);
            } else {
                tvRelation.setText("加关注");
                tvRelation.setBackgroundResource(R.drawable.half_trans_round);
            }
        }

        // The phone row and its divider are hidden for the viewer's own profile or an empty
        // number, so the call path in onClick is reached only for other users with a number.
        if (TextUtils.isEmpty(personalBean.getPhone()) || isSelf) {
            llphone.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvPhone.setText(personalBean.getPhone());
        }
        Glide.with(this).load(personalBean.getHeadImg()).into(ivHead);
    }

    /**
     * 检查权限
     */
    private void checkPermission(String phone) {
        // The call intent is stored in a field so onRequestPermissionsResult can start it once
        // permission is granted.
        intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 111 is the one matched in onRequestPermissionsResult; the call waits
            // for the user's answer.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 111);
            return;
        }
        startActivity(intentCall);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or empty grant result leaves the call unmade, with no message.
        if (requestCode == 111 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(intentCall);
        }
    }
}
