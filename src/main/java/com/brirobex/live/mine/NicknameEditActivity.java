/*
 * Loads the starting text from the intent and, when limit_num is positive, caps input with a
 * LengthFilter; a TextWatcher keeps the length counter up to date. The save button calls
 * onTrigger, which trims the text into content and sends it as the nickname or the signature
 * through editUserInfo; onAuthSuccess repeats this. A 4008 success copies content into UserPrefs,
 * returns it in the content extra of the launch intent and finishes.
 */
package com.brirobex.live.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.utils.ToastUtils;
import com.brirobex.live.webapi.api.UserApi;

/**
 * Edits one text of the profile (nickname or signature) in a field limited to limit_num
 * characters, saves it and returns RESULT_OK. Extras: type, title, limit_num, default_content.
 */
@Route(path = "/activitys/nickname_edit")
public class NicknameEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Any type other than TYPE_NICKNAME is saved as the signature.
     */
    public static final int TYPE_NICKNAME = 1;
    public static final int TYPE_SIGNATURE = 2;

    private EditText etContent;
    private TextView tvCount;
    private int type;
    /**
     * The maximum number of characters. 0, or a missing extra, means no filter, and the counter
     * then shows only the length.
     */
    private int limit;
    /**
     * The trimmed text of the last save attempt; onSuccess reads it again so that UserPrefs stores
     * exactly what was sent.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname_edit);
        type = getIntent().getIntExtra("type", TYPE_NICKNAME);
        limit = getIntent().getIntExtra("limit_num", 0);
        String title = getIntent().getStringExtra("title");
        String defaultContent = getIntent().getStringExtra("default_content");

        ((TextView) findViewById(R.id.actionbar_title)).setText(title == null ? "" : title);
        findViewById(R.id.rl_back).setOnClickListener(this);
        TextView tvSave = (TextView) findViewById(R.id.tv_operate);
        tvSave.setText("保存");
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setOnClickListener(this);
        tvCount = (TextView) findViewById(R.id.tv_edit_count);
        etContent = (EditText) findViewById(R.id.et_edit_content);
        // LengthFilter counts chars. Because it is set before setText, a default text longer than
        // the limit is cut: with limit 12, a 15-character default shows only its first 12
        // characters.
        if (limit > 0) {
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        }
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the counter current after every edit, including the initial setText.
                updateCount();
            }
        });
        // The text is set after the watcher is added, so the initial text is counted too; the
        // cursor is then moved to its end.
        etContent.setText(defaultContent == null ? "" : defaultContent);
        etContent.setSelection(etContent.getText().length());
        updateCount();
    }

    private void updateCount() {
        int length = etContent.getText().length();
        // With limit 12 and five characters typed this shows "5/12"; without a limit it shows "5".
        tvCount.setText(limit > 0 ? length + "/" + limit : String.valueOf(length));
    }

    @Override
    public void onTrigger() {
        // The counter uses the untrimmed length, but only the trimmed text is sent: "  ab " is
        // saved as "ab".
        content = etContent.getText().toString().trim();
        // Only an empty nickname is rejected. An empty signature is sent, which empties it.
        if (type == TYPE_NICKNAME && TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, "昵称不能为空");
            return;
        }
        if (type == TYPE_NICKNAME) {
            UserApi.refreshTokenAndRetry().editUserInfo(this, content, null, null, null, null, null, listener);
        } else {
            UserApi.refreshTokenAndRetry().editUserInfo(this, null, null, null, null, null, content, listener);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        } else if (v.getId() == R.id.tv_operate) {
            onTrigger();
        }
    }

    @Override
    protected void onAuthSuccess(int requestType) {
        onTrigger();
    }

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {
        super.onSuccess(requestType, requestId, data);
        if (requestType == 4008) {
            if (type == TYPE_NICKNAME) {
                UserPrefs.setNickName(content);
            } else {
                UserPrefs.setSignature(content);
            }
            // putExtra adds content to the launch intent and returns it, and that intent becomes
            // the result data.
            setResult(RESULT_OK, getIntent().putExtra("content", content));
            finish();
        }
    }

    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message) {
        super.onFailure(errorCode, requestType, requestId, message);
        // Error codes of 60000 and above get no toast here. Below that, the server message is
        // shown, or the nickname_edit_failure string if the message is empty.
        if (requestType == 4008 && errorCode < 60000) {
            ToastUtils.showToast(this, TextUtils.isEmpty(message) ? getString(R.string.nickname_edit_failure) : message);
        }
    }
}
