/*
 * Runs the profile editing screen. Its list rows open an image picker, the text editor screen, or
 * one of SelectDialog's pickers. A pick in the dialog reaches onDown, which stores the field name
 * and value in pendingType and pendingValue and calls onTrigger; onTrigger sends an editUserInfo
 * request that fills only that field, and onAuthSuccess resends it from the same pair. On a 4008
 * success the value is stored in UserPrefs, the pair is cleared, the list is redrawn and a
 * completion flag is posted on EventBus. The list is also redrawn in onResume and after results
 * from the clip screen or the text editor.
 */
package com.brirobex.live.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.helper.Router;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.mine.adapter.MineDetailInfoAdapter;
import com.brirobex.live.mine.dialog.SelectDialog;
import com.brirobex.live.utils.ToastUtils;
import com.brirobex.live.webapi.api.UserApi;
import com.brirobex.live.webapi.bean.EditUserInfo;

import org.simple.eventbus.EventBus;

/**
 * My profile: avatar (pick and crop), nickname, sex, birthday, area and signature.
 * Sex, birthday and area are picked here and saved with UserApi.editUserInfo; the avatar goes
 * through ClipImageActivity, nickname and signature through /activitys/nickname_edit.
 */
@Route(path = "/activitys/edit_user_center")
public class EditUserCenterActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        SelectDialog.DownListener {

    /**
     * Request code for the gallery pick; its result starts the clip screen.
     */
    private static final int REQUEST_PICK_IMAGE = 101;
    /**
     * Request code for the clip screen; its result only redraws the list.
     */
    private static final int REQUEST_CLIP_IMAGE = 102;
    /**
     * Request code for returning from the text editor; it is handled like the clip result.
     */
    private static final int REQUEST_EDIT_TEXT = 11;

    private MineDetailInfoAdapter adapter;
    private SelectDialog selectDialog;
    /**
     * The field being saved, kept until the 4008 reply so that onSuccess knows which UserPrefs
     * setter to call and onAuthSuccess can resend it. Null means nothing is pending.
     */
    private String pendingType;
    /**
     * The picked value, sent to the server and, after success, stored in UserPrefs exactly as it
     * was picked.
     */
    private String pendingValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_center);
        ((TextView) findViewById(R.id.actionbar_title)).setText("我的资料");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_user_info);
        adapter = new MineDetailInfoAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        selectDialog = new SelectDialog(this);
        selectDialog.setOnDownListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows every time the screen comes back to the front.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are fixed. 0 picks an image. 1 and 5 open the text editor, for the nickname
        // with limit 12 and for the signature with limit 30. 2 to 4 open the sex, birthday and
        // city pickers. Any other position does nothing.
        switch (position) {
            case 0:
                // ACTION_PICK with an image type lets the user choose an image; its Uri comes back
                // under REQUEST_PICK_IMAGE.
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_PICK_IMAGE);
                break;
            case 1:
                Router.openNicknameEdit(this, NicknameEditActivity.TYPE_NICKNAME, "修改昵称", 12, UserPrefs.getNickName());
                break;
            case 2:
                selectDialog.showSexDialog();
                break;
            case 3:
                selectDialog.showBirthdayDialog();
                break;
            case 4:
                selectDialog.showCityDialog();
                break;
            case 5:
                Router.openNicknameEdit(this, NicknameEditActivity.TYPE_SIGNATURE, "个性签名", 30, UserPrefs.getSignature());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for all three request codes, including backing out of the
        // picker.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The picked Uri is passed on as the data of the clip screen, so the image is cropped
        // before anything else happens.
        if (requestCode == REQUEST_PICK_IMAGE && data != null && data.getData() != null) {
            Uri uri = data.getData();
            Intent clip = new Intent(this, ClipImageActivity.class);
            clip.setData(uri);
            startActivityForResult(clip, REQUEST_CLIP_IMAGE);
        } else if (requestCode == REQUEST_CLIP_IMAGE || requestCode == REQUEST_EDIT_TEXT) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A value was picked in the sex, birthday or city dialog.
     */
    @Override
    public void onDown(View view) {
        // The picked views carry the field name and value as String tags under key_type and
        // key_value. A tag that is not a String would throw a ClassCastException here.
        pendingType = (String) view.getTag(R.id.key_type);
        pendingValue = (String) view.getTag(R.id.key_value);
        onTrigger();
    }

    @Override
    public void onTrigger() {
        // Nothing is sent unless a dialog pick is pending, for example when onAuthSuccess fires
        // after the pair has been cleared.
        if (pendingType == null || pendingValue == null) {
            return;
        }
        if ("sex".equals(pendingType)) {
            // The server receives "0" for 女 and "1" for any other value, while UserPrefs later
            // stores the picked text itself.
            String sex = "女".equals(pendingValue) ? "0" : "1";
            // Each call fills one argument of editUserInfo and passes null for the rest: sex is
            // the third argument, birthday the fourth, area the fifth.
            UserApi.refreshTokenAndRetry().editUserInfo(this, null, null, sex, null, null, null, listener);
        } else if ("birthday".equals(pendingType)) {
            UserApi.refreshTokenAndRetry().editUserInfo(this, null, null, null, pendingValue, null, null, listener);
        } else if ("city".equals(pendingType)) {
            UserApi.refreshTokenAndRetry().editUserInfo(this, null, null, null, null, pendingValue, null, listener);
        }
    }

    @Override
    protected void onAuthSuccess(int requestType) {
        onTrigger();
    }

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {
        super.onSuccess(requestType, requestId, data);
        // Only 4008 replies are handled, and pendingType decides which UserPrefs value is updated.
        if (requestType == 4008) {
            if ("sex".equals(pendingType)) {
                UserPrefs.setSex(pendingValue);
            } else if ("birthday".equals(pendingType)) {
                UserPrefs.setBirthday(pendingValue);
            } else if ("city".equals(pendingType)) {
                UserPrefs.setArea(pendingValue);
            }
            // Clearing the pair means a later onAuthSuccess does not resend an edit that has
            // already been saved.
            pendingType = null;
            pendingValue = null;
            adapter.notifyDataSetChanged();
            if (data instanceof EditUserInfo) {
                // Posted under the tag EB_ISINFOCOMPLETE with the isCompleteUserInfo result from
                // the reply.
                EventBus.getDefault().post(((EditUserInfo) data).isCompleteUserInfo(), "EB_ISINFOCOMPLETE");
            }
        }
    }

    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message) {
        super.onFailure(errorCode, requestType, requestId, message);
        // Error codes of 60000 and above get no toast here. Below that, the server message is
        // shown, or the nickname_edit_failure string if the message is empty. The pending pair is
        // kept on failure, so a later onAuthSuccess sends the same edit again.
        if (requestType == 4008 && errorCode < 60000) {
            ToastUtils.showToast(this, TextUtils.isEmpty(message) ? getString(R.string.nickname_edit_failure) : message);
        }
    }
}
