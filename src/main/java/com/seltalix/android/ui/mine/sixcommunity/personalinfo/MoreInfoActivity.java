/*
 * Shows the "more" page for another user: a remark label, a follow button, a block switch, and
 * entries for clearing chat history and opening the profile. init reads the other user's id,
 * phone, relation, nickname, remark and avatar from the intent. It then matches the block switch
 * to the IM SDK's blacklist and renders the remark and follow state; listener wires the clicks.
 * The relation field, 1 to 4, drives setStatus. It is changed by the follow and unfollow requests
 * and by the profile screen's result. Leaving through the top-left button or the back key returns
 * the current relation and remark to the caller with RESULT_OK.
 */
package com.seltalix.android.ui.mine.sixcommunity.personalinfo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.net.HttpRequset;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.ShSwitchView;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultInfo;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.UserInfo;
import com.seltalix.android.entity.UserReuslt;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.im.ChatActivity;
import com.seltalix.android.ui.im.util.IMUtils;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMValueCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class MoreInfoActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout mSetRemark;               //设置备注
    private LinearLayout mClearChat;                 //清除聊天记录
    private LinearLayout mReport;                    //消息提示
    private LinearLayout llSearchPerson;             //查看个人详细资料
    private LinearLayout mCancelGuanzhu;             //取消关注消息
    private ShSwitchView switchViewShield;         //屏蔽
    private TextView tvGuanZhu;                    //关注
    /**
     * Used as the IM account id in the blacklist calls, as friendId in the follow requests and as
     * the conversation id when clearing history.
     */
    private String userId;                                 //对方在金窝窝的id
    private TextView tvRemark;
    /**
     * Request codes for the remark editor and the profile screen; onActivityResult tells their
     * results apart by these values.
     */
    private final int REMARK=11;
    private final int RELATION=1;
    /**
     * These defaults survive only when the intent has no userId extra; otherwise init replaces
     * each one with the matching extra.
     */
    private String nickname="";                    //对方昵称
    private String remark="";                      //对方备注
    private String userPhone="";                   //对方电话
    private String headImg;                              //头像
    /**
     * 1 and 3 show the unfollow text and 2 and 4 show the follow text. It is -1 when the intent
     * lacks the extra, and setStatus ignores that value.
     */
    private int relation;                                  //关系（四种状态）
    /**
     * Read as the title bar's top padding in init.
     */
    private int statusBarHeight1;


    @Override
    public void init() {
        setContentView(R.layout.activity_more);
        // Extras are read only when userId is present; without it every field keeps its declared
        // default.
        if(getIntent() != null && getIntent().hasExtra("userId")){
            userId = getIntent().getStringExtra("userId");
            userPhone = getIntent().getStringExtra("userPhone");
            relation = getIntent().getIntExtra("relation", -1);
            nickname = getIntent().getStringExtra("nickname");
            remark = getIntent().getStringExtra("remarkname");
            headImg = getIntent().getStringExtra("headImg");
        }
        LinearLayout linearLayout= (LinearLayout) findViewById(R.id.toptitle_layout);
       linearLayout.setPadding(0, statusBarHeight1, 0, 0);
        mSetRemark = (RelativeLayout) findViewById(R.id.set_remark);
        mClearChat = (LinearLayout) findViewById(R.id.clear_chat);
        mReport = (LinearLayout) findViewById(R.id.report);
        llSearchPerson = (LinearLayout) findViewById(R.id.search_person_info);
        tvRemark = (TextView) findViewById(R.id.remark);
        switchViewShield = (ShSwitchView) findViewById(R.id.friend_switch_shieldview);

        // The blacklist arrives asynchronously, so the switch is set only once the SDK answers. An
        // empty list or an error leaves the switch as it was.
        TIMFriendshipManager.getInstance().getBlackList(new TIMValueCallBack<List<String>>() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(List<String> timFriendResults) {
                if(timFriendResults.size() > 0){
                    System.out.println("黑名单列表是:" + timFriendResults.get(0));
                    // The IM blacklist is searched for userId itself, so the same string serves as
                    // both the app user id and the IM id.
                    if(timFriendResults.contains(userId)){
                        System.out.println("此人在黑名单中im黑名单id是:" + userId +"他的金窝窝id是:" + userId);
                        switchViewShield.setOn(true);
                    }else{
                        switchViewShield.setOn(false);
                    }
                }
            }
        });
        // Each toggle at once adds or removes userId in the IM blacklist. On success the static
        // ChatActivity.isBlack flag is updated for the chat screen. On failure the code only
        // prints, and the switch keeps its new position.
        switchViewShield.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                if (isOn) {
                    List<String> list= new ArrayList<>();
                    list.add(userId);
                    TIMFriendshipManager.getInstance().addBlackList(list, new TIMValueCallBack<List<TIMFriendResult>>() {
                        @Override
                        public void onError(int code, String desc) {
                            System.out.println("添加黑名单失败+失败code" + code + "失败原因:" + desc);
                        }
                        @Override
                        public void onSuccess(List<TIMFriendResult> timFriendResults) {
                            System.out.println("添加黑名单成功");
                            // A static flag that ChatActivity can read later to know this user is
                            // now blocked.
                            ChatActivity.isBlack=true;
                        }
                    });
                } else {
                    List<String> list= new ArrayList<>();
                    list.add(userId);
                    TIMFriendshipManager.getInstance().delBlackList(list, new TIMValueCallBack<List<TIMFriendResult>>() {
                        @Override
                        public void onError(int code, String desc) {
                            System.out.println("移除黑名单失败+失败code" + code + "失败原因:" + desc);
                        }
                        @Override
                        public void onSuccess(List<TIMFriendResult> timFriendResults) {
                            System.out.println("移除黑名单成功");
                            ChatActivity.isBlack=false;
                        }
                    });
                }
            }
        });

        // With no remark, the label falls back to the nickname, which is also copied into remark.
        // Later results and the remark editor then carry the nickname. Text longer than 10
        // characters is cut: a 12-character name shows its first 10 followed by "...".
        if (TextUtils.isEmpty(remark)){
            if (nickname.length()>10){
                tvRemark.setText(nickname.substring(0,10)+"...");
                remark=nickname;
            }else {
                tvRemark.setText(nickname);
                remark=nickname;
            }
        }else {
            if (remark.length()>10){
                tvRemark.setText(remark.substring(0,10)+"...");
            }else {
                tvRemark.setText(remark);
            }
        }
        mCancelGuanzhu = (LinearLayout) findViewById(R.id.cancel_guanzhu);
        tvGuanZhu = (TextView) findViewById(R.id.guanzhu);
        // setStatus uses mSetRemark and tvGuanZhu, so it must run after both are found.
        setStatus(relation);
    }

    @Override
    public void listener() {
        mSetRemark.setOnClickListener(this);
        mClearChat.setOnClickListener(this);
        mReport.setOnClickListener(this);
        llSearchPerson.setOnClickListener(this);
        mCancelGuanzhu.setOnClickListener(this);
        // The left button does the same as onKeyUp. Both return the relation and the remark, or
        // the nickname when the remark is empty, so the caller can refresh its view of this user.
        topInfoSet("更多", "", new TopClickLisenter() {
            @Override
            public void leftClick() {
                Intent intent=new Intent();
                intent.putExtra("relation", relation);
                if (TextUtils.isEmpty(remark)){
                    intent.putExtra("remarkname", nickname);
                }else {
                    intent.putExtra("remarkname", remark);
                }

                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The result is set before finish() so the caller receives it. Returning true marks the
        // back key as handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent=new Intent();
            intent.putExtra("relation",relation);
            if (TextUtils.isEmpty(remark)){
                intent.putExtra("remarkname",nickname);
            }else {
                intent.putExtra("remarkname",remark);
            }
            setResult(RESULT_OK,intent);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            /**
             * 取消关注
             */
            case R.id.cancel_guanzhu:
                // The button is disabled when a request is sent, to stop a second tap while it is
                // in flight. Both request callbacks enable it again.
                // Relations 2 and 4 show "+关注", so the tap follows. Relations 1 and 3 unfollow
                // after confirmation.
                if (relation==2||relation==4){
                    mCancelGuanzhu.setEnabled(false);
                    addFocus();
                }else {
                    // Unfollow is sent only from the confirm (right) option; the left and centre
                    // options do nothing here.
                    DialogUtil.showPromptDialog(this, null, "确定不再关注TA吗？", "取消",
                            null, "确定", new DialogUtil.OnMenuClick() {
                                @Override
                                public void onRightMenuClick() {
                                    //点击确定移除好友
                                    mCancelGuanzhu.setEnabled(false);
                                    cancelFocus();
                                }
                                @Override
                                public void onCenterMenuClick() {
                                }
                                @Override
                                public void onLeftMenuClick() {
                                }
                            });
                }
                break;
            /**
             * 清除聊天记录
             */
            case R.id.clear_chat:
                // The boolean from delConverstaion decides the outcome. Only on true is the static
                // ChatActivity.isClear flag set and a message sent to handler, whose handleMessage
                // shows the success toast. On false nothing is shown.
                if (IMUtils.delConverstaion(userId)){
                    ChatActivity.isClear=true;
                    handler.sendEmptyMessage(0);
                }
                break;
            /**
             * 查看个人详细信息
             */
            case R.id.search_person_info:
                // Opened for a result under RELATION, so a follow change made on the profile
                // screen comes back through onActivityResult.
                Intent intent=new Intent(this, PersonalInfoActivity.class);
                intent.putExtra("userId",userId);
                startActivityForResult(intent,RELATION);
                break;
            /**
             * 设置备注
             */
            case R.id.set_remark:
                Intent intent2=new Intent(this,RemarkSetActivity.class);
                intent2.putExtra("userId",userId);
                // The editor starts with the current remark, or the nickname when the remark is
                // empty.
                if (TextUtils.isEmpty(remark)){
                    intent2.putExtra("remark",nickname);
                }else {
                    intent2.putExtra("remark",remark);
                }
                startActivityForResult(intent2,REMARK);
                break;
        }
    }


    /**
     * Posts a follow request for userId with the stored token. On code 200 relation moves from 2
     * to 3 or from 4 to 1, and the button is redrawn. Only the 2 to 3 step also sends an IM follow
     * message, carrying the new relation as text, here "3". Any other code or a network failure
     * leaves relation unchanged.
     */
    private void addFocus() {
        FinalHttp finalHttp = new FinalHttp();
        Map<String, Object> params = new HashMap<String, Object>();
        String token = SPDBService.getNewUserInfo(this).getToken();
        params.put("token", token);
        params.put("service", "addUserFriend");
        params.put("friendId", userId);

        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false),
                new AjaxCallBack<ResultNewInfo<Datas>>() {
            @Override
            public void onSuccess(ResultNewInfo<Datas> datasResultNewInfo) {
                // Both callbacks enable the button again first, whatever the outcome, to match the
                // disable in onClick.
                mCancelGuanzhu.setEnabled(true);
                if(datasResultNewInfo.getCode() == 200){
                    ToastUtils.TextToast(MoreInfoActivity.this, "关注成功", Toast.LENGTH_SHORT);
                    if (relation==2){
                        relation=3;
                        setStatus(3);
                        IMUtils.sendFollowIMMsg(MoreInfoActivity.this, userId, relation+"");
                    }else if (relation ==4){
                        relation=1;
                        setStatus(1);
                    }
                }else{
                    // The server's message is appended to the failure text, and relation and the
                    // button text stay as they were.
                    ToastUtils.TextToast(MoreInfoActivity.this, "关注失败" + datasResultNewInfo.getMessage(), Toast.LENGTH_SHORT);
                }
            }
            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                mCancelGuanzhu.setEnabled(true);
                ToastUtils.TextToast(MoreInfoActivity.this,"网络错误",Toast.LENGTH_SHORT);

            }
        });
    }
    /**
     * Works like addFocus, but for unfollow. On code 200 relation moves from 1 to 4 or from 3 to
     * 2. Only the 3 to 2 step sends the IM message, here with "2".
     */
    private void cancelFocus(){

        FinalHttp finalHttp = new FinalHttp();
        Map<String, Object> params = new HashMap<String, Object>();
        String token = SPDBService.getNewUserInfo(this).getToken();
        params.put("token",token);
        params.put("service", "removeUserFriend");
        params.put("friendId", userId);
        finalHttp.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(params, false),
                new AjaxCallBack<ResultNewInfo<Datas>>() {
                    @Override
                    public void onSuccess(ResultNewInfo<Datas> datasResultNewInfo) {
                        mCancelGuanzhu.setEnabled(true);
                        if(datasResultNewInfo.getCode() == 200){
                            ToastUtils.TextToast(MoreInfoActivity.this, "取消关注成功", Toast.LENGTH_SHORT);
                            if (relation==1){
                                relation=4;
                                setStatus(4);
                            }else if (relation==3){
                                relation=2;
                                setStatus(2);
                                IMUtils.sendFollowIMMsg(MoreInfoActivity.this, userId, relation+"");
                            }
                        }else{
                            ToastUtils.TextToast(MoreInfoActivity.this, "取消关注失败：" + datasResultNewInfo.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                    @Override
                    public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                        mCancelGuanzhu.setEnabled(true);
                        ToastUtils.TextToast(MoreInfoActivity.this,"网络错误",Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * 获取屏蔽用戶狀態
     */
    private void getBi() {
        // Asks the profile endpoint for userId's shielding flag and sets the switch. It turns on
        // for any non-zero shielding when the result is "1". It turns off for 0, for any other
        // response and for an HTTP failure.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            HttpRequset.postToken(HttpConstant.HTTP_OTHER_PROFILE_3, jsonObject.toString(), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String postRequest = new String(responseBody);
                    LogUtils.i("_http", "getOtherProfile:" + postRequest);
                    System.out.println("获取屏蔽状态接口返回数据:" + postRequest);
                    Type type = new TypeToken<UserReuslt>() {
                    }.getType();
                    // Gson returns null for an empty body, and the null check then sends it to the
                    // switch-off branch.
                    UserReuslt userResult = new Gson().fromJson(postRequest, type);
                    if (userResult != null&& "1".equals(userResult.getResult())) {
                        UserInfo userInfo = userResult.getUserInfo();
                        int isShielded = userInfo.getShielding();
                        if (userInfo.getShielding()==0){
                            switchViewShield.setOn(false);
                        }else {
                            switchViewShield.setOn(true);
                        }
                    }else {//接口返回失败
                        switchViewShield.setOn(false);
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    switchViewShield.setOn(false);
                }
            });
        } catch (Exception e) {
            // Catches only what is thrown while building the body or starting the request;
            // exceptions in the callbacks, which run later, are not caught here.
            stopProgressDialog();
            e.printStackTrace();
        }
    }
    /**
     * 设置是否屏蔽
     */
    private void setShield(final int shielding, String semSystem) {
        // Posts shielding, 1 to block and anything else to unblock, for userId. When the server
        // accepts, the switch is set to match the request. When the server rejects or the network
        // fails, the switch is set to the opposite of the request; a rejection also shows the
        // server's failure reason.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("userId", userId);
        paramMap.put("shielding", shielding);

        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(HttpConstant.HTTP_SET_SHIELDING, AjaxParams.getSignParams(paramMap, true),
                new AjaxCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        LogUtils.i("http=", "setShield:" + result);
                        Type type = new TypeToken<ResultInfo>() {}.getType();
                        // A result of 1 means the server accepted the change; any other value
                        // counts as a rejection.
                        ResultInfo resultInfo = new Gson().fromJson(result, type);
                        if (resultInfo.getResult() == 1) {
                            if (shielding == 1) {
                                switchViewShield.setOn(true);
                            } else {
                                switchViewShield.setOn(false);
                            }
                        } else {
                            if (shielding == 1) {
                                switchViewShield.setOn(false);
                            } else {
                                switchViewShield.setOn(true);
                            }
                            ToastUtils.TextToast(MoreInfoActivity.this, resultInfo.getFailureReason(), 2000);
                        }
                    }
                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        // A network failure puts the switch back to the opposite of what was
                        // asked, without a toast.
                        if (shielding == 1) {
                            switchViewShield.setOn(false);
                        } else {
                            switchViewShield.setOn(true);
                        }
                    }
                });
    }
    /**
     * The handler is created along with the activity, so it uses the main thread's looper, and the
     * clear-history toast is shown on the UI thread.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            ToastUtils.TextToast(MoreInfoActivity.this,"清除记录成功",Toast.LENGTH_SHORT);
        }
    }

    MyHandler handler=new MyHandler();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches read data without a null check, so they need the child screen to supply an
        // intent whenever it returns the matching result code.
        if (requestCode == REMARK){
            if (resultCode==RESULT_OK){
                // The returned remark updates the label and the remark field, so the text passed
                // back on exit and into the next remark edit is current.
                if (TextUtils.isEmpty(data.getStringExtra("remark"))){
                    // An empty returned remark restores the nickname as both label and remark. For
                    // example, a 14-character nickname shows its first 10 characters and "...".
                    remark=nickname;
                    if (nickname.length()>10){
                        tvRemark.setText(nickname.substring(0,10)+"...");
                    }else {
                        tvRemark.setText(nickname);
                    }
                }else {
                    remark=data.getStringExtra("remark");
                    if (data.getStringExtra("remark").length()>10){
                        tvRemark.setText(data.getStringExtra("remark").substring(0,10)+"...");
                    }else {
                        tvRemark.setText(data.getStringExtra("remark"));
                    }
                }
            }
        }else if (requestCode==RELATION) {
            // The profile screen reports a follow change with result code 100 and the new value
            // under "normal". A missing extra gives -1, which setStatus ignores, so the button
            // keeps its old text.
            if (resultCode==100){
                relation=data.getIntExtra("normal",-1);
                LogUtils.i("MoreActivity_Relation",""+relation);
                setStatus(relation);
            }
        }
    }

    /**
     * Sets the follow button text and the remark row's visibility for a relation. 1 and 3 show the
     * unfollow text, and 2 and 4 show the follow text. The last setVisibility call in each case
     * wins, so the remark row ends up visible only for 3. Values outside 1 to 4 change nothing.
     */
    private void setStatus(int relation){
        switch (relation){
            case 1:
                mSetRemark.setVisibility(View.VISIBLE);
                tvGuanZhu.setText("取消关注");
                mSetRemark.setVisibility(View.GONE);
                break;
            case 2:
                mSetRemark.setVisibility(View.VISIBLE);
                tvGuanZhu.setText("+关注");
                mSetRemark.setVisibility(View.GONE);
                break;
            case 3:
                mSetRemark.setVisibility(View.VISIBLE);
                tvGuanZhu.setText("取消关注");
                mSetRemark.setVisibility(View.VISIBLE);
                break;
            case 4:
                mSetRemark.setVisibility(View.GONE);
                tvGuanZhu.setText("+关注");
                break;
        }
    }
}
