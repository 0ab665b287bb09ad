/*
 * Edits one group setting, either the assistant's nickname (type 1) or the welcome text (any other
 * type), on a screen that shows only the matching input. The caller passes the title, type, group
 * id and current value as intent extras. onCreate reads them, fills the visible input, and points
 * the save button at the matching save method. Each save method sends the trimmed text by PUT with
 * the group id and operator id. On a successful reply it returns the text and a string type to the
 * caller with RESULT_OK. Two text watchers cap input by a weighted length in which non-ASCII chars
 * count double.
 */
package com.seltalix.android.ui.newmain.assistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.MyApplication;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.entity.BUFragmentQianDaoBean;
import com.seltalix.android.ui.BaseActivity;
import com.seltalix.android.ui.https.BaseResponse;
import com.seltalix.android.ui.https.DialogCallback;
import com.seltalix.android.ui.https.OkGoUtil;
import com.seltalix.android.ui.https.Urls;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class MyAssistantGroupEditActivity extends BaseActivity {
    private TextView txtSave;

    /**
     * Set once in onCreate; it selects both the visible input and the save path, so both stay
     * consistent for the life of the screen.
     */
    private int type;//1昵称  2欢迎语

    private String groupId;

    private String defaultStr;

    private EditText edt_nickname;
    private EditText edt_content;

    /**
     * Starts for a result with request code 100, which
     * MyAssistantGroupManagerActivity.onActivityResult checks; id becomes groupId and defaultStr
     * prefills the visible input.
     */
    public static void start(Activity context, String strTitle, int type, String id, String defaultStr) {
        Intent intent = new Intent(context, MyAssistantGroupEditActivity.class);
        intent.putExtra("strTitle", strTitle);
        intent.putExtra("type", type);
        intent.putExtra("groupId", id);
        intent.putExtra("defaultStr", defaultStr);
        context.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_group_edit);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("strTitle"));
        txtSave = findViewById(R.id.other);
        txtSave.setText("保存");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A missing type extra falls back to 1, the nickname path; every value other than 1 takes
        // the welcome path, both here and in the save button.
        type = getIntent().getIntExtra("type", 1);
        groupId = getIntent().getStringExtra("groupId");
        defaultStr = getIntent().getStringExtra("defaultStr");
        edt_nickname = findViewById(R.id.edt_nickname);
        edt_content = findViewById(R.id.edt_content);
        if (type == 1) {
            type1Show();
        } else {
            type2Show();
        }
        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    saveNameData();
                } else {
                    saveWelcomeData();
                }
            }
        });
        // Watchers are attached after type1Show/type2Show prefill the input, so setting defaultStr
        // does not run the length trimming.
        edt_nickname.addTextChangedListener(nicknameWatcher);
        edt_content.addTextChangedListener(contentWatcher);
    }

    /**
     * A null defaultStr leaves the nickname input empty, since TextView.setText treats null as
     * empty text.
     */
    private void type1Show() {
        edt_nickname.setVisibility(View.VISIBLE);
        edt_content.setVisibility(View.GONE);
        edt_nickname.setText(defaultStr);
    }

    private void type2Show() {
        edt_nickname.setVisibility(View.GONE);
        edt_content.setVisibility(View.VISIBLE);
        edt_content.setText(defaultStr);
    }

    /**
     * Blank or whitespace-only input is rejected with a toast before any request is made;
     * otherwise the trimmed nickname is sent with the group id and the operator id read from
     * SPDBService.
     */
    private void saveNameData() {
        if (TextUtils.isEmpty(edt_nickname.getText().toString().trim())) {
            ToastUtils.show(MyAssistantGroupEditActivity.this, "请输入推广助理群昵称");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", groupId);
        map.put("operatorId", SPDBService.getNotId(MyApplication.mContext));
        map.put("nickName", edt_nickname.getText().toString().trim());
        OkGoUtil.okGoPut(Urls.modifyGroupName, getActivity(), map, true, false, new DialogCallback<BaseResponse<BUFragmentQianDaoBean>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<BUFragmentQianDaoBean>> response) {
                // The result carries the trimmed text as backdata and the type as the string "1",
                // which the manager screen compares with equals("1").
                if (response.body().isSuccessed()) {
                    ToastUtils.show(MyAssistantGroupEditActivity.this, "修改成功");
                    Intent intent = new Intent();
                    intent.putExtra("backdata", edt_nickname.getText().toString().trim());
                    intent.putExtra("type", "1");
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (response.body().getMsg().contains("敏感词")) {
                    ToastUtils.show(MyAssistantGroupEditActivity.this, "编辑内容中包含违禁词，请重新设置");
                } else {
                    ToastUtils.show(MyAssistantGroupEditActivity.this, response.body().getMsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<BaseResponse<BUFragmentQianDaoBean>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Same flow as saveNameData, but the welcome text is sent as welcomeWords to the welcome
     * endpoint and returned with type "2".
     */
    private void saveWelcomeData() {
        if (TextUtils.isEmpty(edt_content.getText().toString().trim())) {
            ToastUtils.show(MyAssistantGroupEditActivity.this, "请输入进群欢迎语");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", groupId);
        map.put("operatorId", SPDBService.getNotId(MyApplication.mContext));
        map.put("welcomeWords", edt_content.getText().toString().trim());
        OkGoUtil.okGoPut(Urls.modifyGroupWelcome, getActivity(), map, true, false, new DialogCallback<BaseResponse<BUFragmentQianDaoBean>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<BaseResponse<BUFragmentQianDaoBean>> response) {
                if (response.body().isSuccessed()) {
                    ToastUtils.show(MyAssistantGroupEditActivity.this, "修改成功");
                    Intent intent = new Intent();
                    intent.putExtra("backdata", edt_content.getText().toString().trim());
                    intent.putExtra("type", "2");
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (response.body().getMsg().contains("敏感词")) {
                    ToastUtils.show(MyAssistantGroupEditActivity.this, "编辑内容中包含违禁词，请重新设置");
                } else {
                    ToastUtils.show(MyAssistantGroupEditActivity.this, response.body().getMsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<BaseResponse<BUFragmentQianDaoBean>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Keeps the nickname within a weighted length of 32, so it holds at most 32 ASCII chars or 16
     * Chinese chars.
     */
    private TextWatcher nicknameWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;
        // Set by onTextChanged to the index where the current edit began; afterTextChanged never
        // deletes below it.
        private int insertStart;
        private int maxLen = 32;

        public void afterTextChanged(Editable s) {
            editStart = edt_nickname.getSelectionStart();
            editEnd = edt_nickname.getSelectionEnd();
            // Removed before setText below, because setText would otherwise call afterTextChanged
            // on this same watcher again; it is re-added at the end.
            edt_nickname.removeTextChangedListener(nicknameWatcher);
            if (!TextUtils.isEmpty(edt_nickname.getText())) {
                String str = edt_nickname.getText().toString().trim();
                // Deletes one char before the cursor per pass until the weighted length fits, so
                // pasted overflow is cut from just before the caret, not from the end. Only chars
                // inserted by this edit are removed, so existing text is kept.
                while (calculateLength(s.toString()) > maxLen && editStart > insertStart) {
                    // Example: 30 ASCII chars, caret at 30, two Chinese chars pasted: insertStart
                    // 30, editStart 32, weight 34; one pass deletes index 31, the weight becomes
                    // 32 and the loop stops with the first pasted char kept.
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                }
            }
            // Writes the trimmed Editable back and places the caret at editStart, where trimming
            // stopped.
            edt_nickname.setText(s);
            edt_nickname.setSelection(editStart);
            edt_nickname.addTextChangedListener(nicknameWatcher);
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // start is where the current change begins, so text present before this edit is never
            // trimmed.
            insertStart = start;

        }

        /**
         * 计算输入内容的长度
         */
        private int calculateLength(String c) {
            // The last clause already takes every char from 0x0080 up, so any such char counts 2
            // and every other char 1. For example, "ab" plus two Chinese chars gives 1+1+2+2 = 6.
            // An empty string gives 0, and a surrogate pair counts 4.
            char[] temp = c.toCharArray();
            int valueLength = 0;
            for (int i = 0; i < temp.length; i++) {
                if (temp[i] >= 0x2E80 && temp[i] <= 0xFE4F ||
                        temp[i] >= 0xA13F && temp[i] <= 0xAA40 ||
                        temp[i] >= 0x0080) {// 非ASCII字符按2计
                    valueLength += 2;
                } else {
                    valueLength += 1;
                }
            }
            return valueLength;
        }
    };

    /**
     * Same trimming as nicknameWatcher with a weighted cap of 512, so it holds at most 512 ASCII
     * chars or 256 Chinese chars.
     */
    private TextWatcher contentWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;
        private int insertStart;
        private int maxLen = 512;

        public void afterTextChanged(Editable s) {
            editStart = edt_content.getSelectionStart();
            editEnd = edt_content.getSelectionEnd();
            // Removed for the same reason as in nicknameWatcher, so setText does not re-enter this
            // watcher.
            edt_content.removeTextChangedListener(contentWatcher);
            if (!TextUtils.isEmpty(edt_content.getText())) {
                String str = edt_content.getText().toString().trim();
                // Same trimming as the nickname watcher: newly inserted chars before the caret are
                // removed one at a time until the weighted length is within 512.
                while (calculateLength(s.toString()) > maxLen && editStart > insertStart) {
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                }
            }
            edt_content.setText(s);
            edt_content.setSelection(editStart);
            edt_content.addTextChangedListener(contentWatcher);
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Marks the lower bound for deletions in afterTextChanged, as in nicknameWatcher.
            insertStart = start;

        }

        /**
         * 计算输入内容的长度
         */
        private int calculateLength(String c) {
            // Counts as in nicknameWatcher: 2 for each char from 0x0080 up and 1 for each other
            // char.
            char[] temp = c.toCharArray();
            int valueLength = 0;
            for (int i = 0; i < temp.length; i++) {
                if (temp[i] >= 0x2E80 && temp[i] <= 0xFE4F ||
                        temp[i] >= 0xA13F && temp[i] <= 0xAA40 ||
                        temp[i] >= 0x0080) {// 非ASCII字符按2计
                    valueLength += 2;
                } else {
                    valueLength += 1;
                }
            }
            return valueLength;
        }
    };

}
