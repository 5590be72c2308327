/*
 * Crops a picked image and uploads it as the user's avatar through a chain of callbacks. The image
 * Uri comes from the launching Intent and is shown in the second crop layout on each resume.
 * Pressing OK requests an upload token (request type 9001). On success the crop is saved as a JPEG
 * and put to Qiniu storage, and that completion calls editUserInfo (type 4008). The 4008 success
 * stores the new avatar URL, posts an EventBus event and finishes with RESULT_OK. avatarKey
 * carries the uploaded key between steps so the edit can be resent after re-authentication.
 */
package com.brirobex.live.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirobex.basic.utils.ClickUtils;
import com.brirobex.basic.utils.FileUtils;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.mine.wigdet.ClipViewLayout;
import com.brirobex.live.utils.ToastUtils2;
import com.brirobex.live.webapi.api.UploadTokenRequest;
import com.brirobex.live.webapi.api.UserApi;
import com.brirobex.live.webapi.bean.EditUserInfo;
import com.brirobex.live.webapi.bean.TokenInfo;
import com.brirobex.live.webapi.param.BackParam;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

    private ClipViewLayout cropLayout1;
    private ClipViewLayout cropLayout2;
    private ImageView ivBack;
    private TextView btnCancel;
    private TextView btnOk;
    private int clipType;
    private String avatarKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);

        // clipType is set only here, so saveClippedBitmap clips cropLayout2, the layout that
        // onResume makes visible.
        clipType = 2;

        initViews();
    }

    public void initViews() {
        cropLayout1 = (ClipViewLayout) findViewById(R.id.clipViewLayout1);
        cropLayout2 = (ClipViewLayout) findViewById(R.id.clipViewLayout2);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnOk = (TextView) findViewById(R.id.bt_ok);

        ivBack.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onTrigger() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        cropLayout2.setVisibility(View.VISIBLE);
        cropLayout1.setVisibility(View.GONE);
        // Runs on every resume, so returning to this screen reloads the source image from the
        // Intent's data Uri.
        cropLayout2.setImageSrc(getIntent().getData());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.bt_ok:
                // When ClickUtils reports a quick repeat tap, no token request is sent.
                boolean fastClick = ClickUtils.isFastClick(v);
                if (!fastClick) {
                    BackParam backParam = new BackParam(this);
                    backParam.setExpires("3600");
                    // The reply reaches onSuccess with request type 9001 through the shared
                    // listener.
                    UploadTokenRequest.refreshTokenAndRetry().requestUploadToken(backParam, listener);
                }
                break;
            default:
                break;
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Clips the active layout and writes the bitmap as a JPEG at quality 90 to a new file named
     * avatar_<millis>.jpg in app-private storage. The Uri is stored in UserPrefs before the write.
     * It returns null only when clip gives no bitmap.
     */
    private Uri saveClippedBitmap() {
        Bitmap b = null;
        if (clipType == 1) {
            b = cropLayout1.clip();
        } else {
            b = cropLayout2.clip();
        }

        Uri uri = null;
        if (b != null) {
            uri = Uri.fromFile(new File(getFilesDir(), "avatar_"
                    + System.currentTimeMillis() + ".jpg"));
            UserPrefs.setAvatarUri(uri.toString());
            OutputStream os = null;
            if (uri != null) {
                try {
                    os = getContentResolver().openOutputStream(uri);
                    if (os != null) {
                        b.compress(Bitmap.CompressFormat.JPEG, 90, os);
                    }
                } catch (IOException e) {
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return uri;
    }

    private UpCompletionHandler uploadCallback = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            // Only a successful upload leads on to the profile edit; otherwise the chain stops and
            // the screen stays open.
            if (info.isOK()) {
                // The key is kept so that onAuthSuccess can resend the same 4008 edit.
                avatarKey = key;

                UserApi.refreshTokenAndRetry().editUserInfo(ClipImageActivity.this, null, key, null, null, null, null, listener);
            }
        }
    };

    // the setting brirobex.upload.url (e.g. http://127.0.0.1:8080) points the upload at another host
    private static UploadManager newUploadManager() {
        // With the property unset or empty, the default UploadManager is used. Otherwise the
        // parsed URL supplies a single fixed host, and HTTPS is enabled only for the https scheme.
        // A URL without a port gives just the host, because getPort returns -1.
        String url = System.getProperty("brirobex.upload.url");
        if (url == null || url.length() == 0) {
            return new UploadManager();
        }
        Uri uri = Uri.parse(url);
        String host = uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps("https".equals(uri.getScheme()))
                .build();
        return new UploadManager(config);
    }

    // 9001: upload token request, 4008: user info update
    @Override
    protected void onAuthSuccess(int requestType) {
        // Replays whichever request needed authentication. Type 4008 resends the avatar edit with
        // the saved key, and any other type replays the OK click, which asks for a new token.
        if (requestType == 4008) {
            UserApi.refreshTokenAndRetry().editUserInfo(this, null, avatarKey, null, null, null, null, listener);
        } else {
            // The replay goes through onClick, so the fast-click check applies to it as well.
            onClick(findViewById(R.id.bt_ok));
        }
    }

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {
        super.onSuccess(requestType, requestId, data);

        // This runs before the type check, so each success callback, including the 4008 reply,
        // writes a new timestamped file.
        Uri uri = saveClippedBitmap();
        if (requestType == 9001) {
            if (data instanceof TokenInfo) {
                TokenInfo tokenInfo = (TokenInfo) data;
                String token = tokenInfo.token;
                // FileUtils maps the Uri just saved back to a filesystem path for the uploader.
                File iconFile = new File(FileUtils.getPathFromUri(getApplicationContext(), uri));

                // The object key joins the stored mobile number and the current millis: number N
                // at time T gives N_T.jpg.
                String key = UserPrefs.getMobileNo() + "_" + System.currentTimeMillis() + ".jpg";
                UploadManager mUploadManager = newUploadManager();

                mUploadManager.put(iconFile, key,
                        token, uploadCallback, null);
            }
        } else if (requestType == 4008) {
            FileUtils.getPathFromUri(getApplicationContext(), uri);
            if (data instanceof EditUserInfo) {
                EditUserInfo info = (EditUserInfo) data;
                // The server's avatar URL replaces the stored one, and the profile-completion flag
                // is posted under the tag EB_ISINFOCOMPLETE.
                UserPrefs.setAvatarUrl(info.getAvatar());
                EventBus.getDefault().post(info.isCompleteUserInfo(), "EB_ISINFOCOMPLETE");
            }
            // Finishes with RESULT_OK even when data is not an EditUserInfo; the result Intent
            // carries no extras.
            finishWithResult();
        }
    }

    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message) {
        super.onFailure(errorCode, requestType, requestId, message);

        // Codes 60000 to 60003 show no toast. Any other failure, whether of the token request or
        // of the edit, shows the nickname edit failure string.
        if (errorCode != 60000 && errorCode != 60001 && errorCode != 60002 && errorCode != 60003) {
            ToastUtils2.showToast(this, getString(R.string.nickname_edit_failure),
                    Toast.LENGTH_SHORT);
        }
    }
}
