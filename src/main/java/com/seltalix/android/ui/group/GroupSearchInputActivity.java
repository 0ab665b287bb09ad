/*
 * Lets the user enter a search by typing, by voice or by tapping a saved history entry, then hands
 * the text on. The "value" extra sets currentType: 0 is merchant, 1 is group, 2 is voice only, and
 * 3 becomes 0 with the type switch hidden. Every search goes through gotoSearch. It either returns
 * the text to the caller (type 2) or opens the whole-list or single-category result screen for the
 * type, and then it finishes this screen. History is read and cleared per type through
 * SearchHistoryService and drawn by the handler's message 0. During recording, a 20 ms timer posts
 * message 1 to animate the record view.
 */
package com.seltalix.android.ui.group;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.ToolUtlis;
import com.seltalix.android.common.widget.RecordView;
import com.seltalix.android.common.widget.SearchTipsGroupView;
import com.seltalix.android.common.widget.TrakerSerivice;
import com.seltalix.android.common.widget.speech.VoiceInputView;
import com.seltalix.android.entity.group.SearchHistoryInfo;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.store.StoreSearchAllActivity;
import com.seltalix.android.ui.store.StoreSearchPartActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索输入页面
 */

public class GroupSearchInputActivity extends BaseActivity implements View.OnClickListener {

    public static void toMyActivity(Context context, int value) {
        ToolUtlis.startActivity(context, GroupSearchInputActivity.class, value);
    }

    /**
     * searchText pre-fills the search box in init.
     */
    public static void toMyActivity(Context context, int value, String searchText) {
        Intent intext = new Intent(context, GroupSearchInputActivity.class);
        intext.putExtra("value", value);
        intext.putExtra("searchText", searchText);
        context.startActivity(intext);
    }


    /**
     * A classifyId makes gotoSearch open the single-category result screens instead of the
     * whole-list ones.
     */
    public static void toMyActivity(Context context, int value, String classifyId, String classifyName) {
        Intent intext = new Intent(context, GroupSearchInputActivity.class);
        intext.putExtra("value", value);
        intext.putExtra("classifyId", classifyId);
        intext.putExtra("classifyName", classifyName);
        context.startActivity(intext);
    }

    /**
     * @param classifyId   分类ID
     * @param classifyName 分类名称
     */
    public static void toMyActivity(Context context, int value, String classifyId, String classifyName, String searchText) {
        Intent intext = new Intent(context, GroupSearchInputActivity.class);
        intext.putExtra("value", value);
        intext.putExtra("classifyId", classifyId);
        intext.putExtra("classifyName", classifyName);
        intext.putExtra("searchText", searchText);
        context.startActivity(intext);
    }

    VoiceInputView voiceInputView;//语音输入组件
    /**
     * Shown while recording, and swapped for textView when a result or a failure arrives.
     */
    RecordView recordView;
    TextView textView;
    SearchTipsGroupView searchTipsGroupView;    //历史搜索
    RecyclerView search_history_list;
    private EditText searchEdt;
    private TextView icon_home_scan;

    /**
     * History texts on screen. A tapped item's position indexes this list, so the list must match
     * what SearchTipsGroupView last drew.
     */
    List<String> listData = new ArrayList<>();

    private int currentType = 0;      //  0:商户, 1:热局, 2:仅语音

    @Override
    public void init() {
        super.init();
        setContentView(R.layout.group_search_input);

        voiceInputView = (VoiceInputView) findViewById(R.id.voice_input);
        recordView = (RecordView) findViewById(R.id.search_record_view);
        textView = (TextView) findViewById(R.id.voice_input_edit);
        View statusBg = findViewById(R.id.status_layout);
        voiceInputView.initView(textView, statusBg, recordView);

        // A missing extra gives merchant type 0.
        if (getIntent() != null)
            currentType = getIntent().getIntExtra("value", 0);

        voiceInputView.setCallBack(new AbstractCallback() {
            @Override
            public void callback(final Object obj) {//语音回调
                super.callback(obj);
                // Null or empty recognition results are ignored.
                if (obj != null && !TextUtils.isEmpty(obj.toString())) {
                    textView.setText(obj.toString());
                    textView.setVisibility(View.VISIBLE);
                    recordView.setVisibility(View.GONE);
                    // The text is saved under the current type before gotoSearch runs 500 ms
                    // later.
                    SearchHistoryService.addHistory(getActivity(), obj.toString(), String.valueOf(currentType));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gotoSearch(obj.toString());
                        }
                    }, 500l);
                }
            }

            @Override
            public void callback(int callbackType) {//语音录音状态
                super.callback(callbackType);

                if (callbackType == 1) {    //开始录音
                    recordView.start();
                    // The null check keeps a repeated start from scheduling a second task. The
                    // Timer runs on its own thread, so each tick posts message 1 to the handler
                    // rather than touching the view.
                    if (timeTask == null)
                        timeTimer.schedule(timeTask = new TimerTask() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                        }, 20, 20);
                } else if (callbackType == 0) { //结束录音
                    recordView.cancel();
                    // The task is cancelled and cleared so that the next start schedules a fresh
                    // one.
                    if (timeTask != null) {
                        timeTask.cancel();
                        timeTask = null;
                    }
                    // Ending with type 0 always shows the fixed failure text in place of the
                    // record view.
                    textView.setVisibility(View.VISIBLE);
                    recordView.setVisibility(View.GONE);
                    textView.setText("抱歉，未听清");
                } else if (callbackType == 3) {//检查权限
                    checkPermission();
                }
            }
        });

        searchTipsGroupView = (SearchTipsGroupView) findViewById(R.id.search_history_list);
        // 商家/热局  切换
        icon_home_scan = (TextView) findViewById(R.id.icon_home_scan);
        icon_home_scan.setOnClickListener(this);
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.search_history_del).setOnClickListener(this);
        searchEdt = (EditText) findViewById(R.id.history_edit_text);  //搜索框

        // Checked before the type 2 test, so a launch with 3 runs as a merchant search whose type
        // cannot be switched.
        if (currentType == 3) {
            currentType = 0;
            icon_home_scan.setVisibility(View.INVISIBLE);
        }
        // Voice-only mode hides the typed search area and skips workTypeData, so no history is
        // loaded and the switch label is not set.
        if (currentType == 2) {
            icon_home_scan.setVisibility(View.INVISIBLE);
            findViewById(R.id.search_content).setVisibility(View.INVISIBLE);
        } else {
            workTypeData();     //查询历史
        }

        // 带入的搜索文本
        String searchText = getIntent().getStringExtra("searchText");
        if (!TextUtils.isEmpty(searchText)) {
            searchEdt.setText(searchText);
            searchEdt.setSelection(searchText.length());
        }
        // img_clear is assigned before the watcher that uses it. The prefill above ran before the
        // watcher was added, so it does not change the clear button.
        img_clear = findViewById(R.id.img_edit_clear);
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the box holds text.
                if (searchEdt.getText().toString().length() == 0) {
                    img_clear.setVisibility(View.GONE);
                } else {
                    img_clear.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        img_clear.setOnClickListener(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-up is consumed, so one press triggers one search. Key-down and all other keys
        // go to the default handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_SEARCH ||
                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) &&
                event.getAction() == KeyEvent.ACTION_UP) {                  //点击回车键 和搜索键
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);//得到InputMethodManager的实例 隐藏键盘
            if (imm.isActive() && getCurrentFocus() != null) {
                // getCurrentFocus() can return null when no view has focus, so it is checked
                // first.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            // Typed text is saved to history, even when empty, before the search runs.
            SearchHistoryService.addHistory(getActivity(), searchEdt.getText().toString(), String.valueOf(currentType));
            gotoSearch(searchEdt.getText().toString());

            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Every path ends by finishing this screen, so it does not stay beneath the result screen.
     */
    private void gotoSearch(String searchKey) {

        if (currentType == 2) {
            TrakerSerivice.getInstance().commitEvent("语音搜索","语音搜索");
            Intent intent = getIntent();    //语音搜索
            // The String stored under "value" replaces the int type in the launching intent, and
            // that same intent is returned as the result.
            intent.putExtra("value", searchKey);
            setResult(RESULT_OK, intent);
        } else {

            Intent intent = new Intent();
            // -1 stands for no type extra at all.
            int refireType = getIntent().getIntExtra("value", -1);
            String classifyId = getIntent().getStringExtra("classifyId");
            String classifyName = getIntent().getStringExtra("classifyName");
            // Single-category path: classifyId and classifyName go out as "value" and "param".
            // GroupSearchPartActivity parses the first as an int id and shows the second as its
            // title, so classifyId must be a numeric string.
            if (refireType != -1 && refireType == refireType
                    && classifyId != null) {
                // Any type other than 0 opens the group screens.
                if (currentType == 0) {    //商家
                    TrakerSerivice.getInstance().commitEvent("商家搜索","商家搜索");
                    intent.setClass(this, StoreSearchPartActivity.class);
                } else {    //热局
                    TrakerSerivice.getInstance().commitEvent("热局搜索","热局搜索");
                    intent.setClass(this, GroupSearchPartActivity.class);
                }
                intent.putExtra("value", classifyId);
                intent.putExtra("param", classifyName);
            } else {
                if (currentType == 0) {    //商家
                    TrakerSerivice.getInstance().commitEvent("商家搜索","商家搜索");
                    intent.setClass(this, StoreSearchAllActivity.class);
                } else {    //热局
                    TrakerSerivice.getInstance().commitEvent("热局搜索","热局搜索");
                    intent.setClass(this, GroupSearchAllActivity.class);
                }
            }

            // Both result paths receive the search text under "key_type".
            intent.putExtra("key_type", searchKey);
            startActivity(intent);
        }

        finish();
    }

    /**
     * A daemon timer, so its thread does not keep the process alive.
     */
    Timer timeTimer = new Timer(true);
    private TimerTask timeTask;
    /**
     * Cap on the history entries shown: with 35 stored, only the first 20 appear.
     */
    private final int maxSize = 20;

    /**
     * Created along with the activity on the main thread, so its messages run there. Message 1 is
     * a volume tick, and message 0 redraws the history.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // The level is a random number from 0 to 99, not one taken from the audio.
                    int random = (int) (Math.random() * 100);
                    recordView.setVolume(random);
                    break;
                case 0:
                    // Tapping a history entry searches without saving it again.
                    searchTipsGroupView.initViews(listData, new SearchTipsGroupView.OnItemClick() {
                        @Override
                        public void onClick(int position) {
                            super.onClick(position);
                            gotoSearch(listData.get(position));
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        voiceInputView.destory();
    }

    @Override
    public void onBackPressed() {
        // Back leaves only when hide() returns false, which lets the voice input handle it first.
        if (!voiceInputView.hide())
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_back:
                // Goes through onBackPressed, so the voice input gets the same first chance to
                // handle it.
                onBackPressed();
                break;
            case R.id.icon_home_scan:
                showType();
                break;
            case R.id.img_edit_clear:
                searchEdt.setText("");
                break;

            case R.id.search_history_del:
                // Only the current type's history is cleared, then the emptied list is redrawn
                // through message 0.
                SearchHistoryService.clearHistory(this, String.valueOf(currentType));
                listData.clear();
                handler.sendEmptyMessage(0);
                break;
        }
    }

    private View img_clear;

    /**
     * Hides the keyboard and offers merchant or group. Picking the current type does nothing;
     * picking the other one reloads the label and the history.
     */
    private void showType() {

        //--------------------键盘消失--------------------
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);//得到InputMethodManager的实例 隐藏键盘
        if (imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        //--------------------键盘消失--------------------
        showPopwindow("商家", "热局", "取消", new OnPopWindowClickLisenter() {
            @Override
            public void onButtonOne() {

                if (currentType != 0) {
                    currentType = 0;
                    workTypeData();
                }
            }

            @Override
            public void onButtonTwo() {
                if (currentType != 1) {
                    currentType = 1;
                    workTypeData();
                }
            }
        });
    }

    /**
     * Sets the switch label and the page event for the current type, then loads that type's
     * history into listData.
     */
    private void workTypeData() {
        if (currentType == 0) {  //商家
            TrakerSerivice.getInstance().commitPage("商户搜索页", "商户搜索页");
            icon_home_scan.setText("商家");
        } else {
            TrakerSerivice.getInstance().commitPage("热局搜索页", "热局搜索页");
            icon_home_scan.setText("热局");
        }

        //--------------------历史搜索--------------------
        SearchHistoryService.getHistoryList(this, String.valueOf(currentType), new AbstractCallback() {
            @Override
            public void callback(Object obj) {
                super.callback(obj);
                // A null result leaves the previous list in place. Otherwise the list is replaced,
                // capped at maxSize, and drawn by message 0.
                if (obj != null) {
                    List<SearchHistoryInfo> listDatas = (List<SearchHistoryInfo>) obj;
                    int size = listDatas.size();
                    if (size > maxSize)
                        size = maxSize;
                    listData.clear();
                    for (int i = 0; i < size; i++) {
                        listData.add(listDatas.get(i).searchTxt);
                    }
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * The missing permissions are collected and requested together with request code 0.
     */
    private void checkPermission() {
        // Each of the three permissions that is still denied is collected. Nothing is requested
        // when all of them are granted.
        List<String> denied = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            denied.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            denied.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            denied.add(Manifest.permission.RECORD_AUDIO);
        }
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), 0);
        }
    }
}
