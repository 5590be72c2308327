/*
 * Base activity that drives a share flow. The share methods store the content and open a platform
 * picker; onActivityResult then either shares directly through the share helper or, for Weibo
 * without its app installed, flags an in-app editor that the next onResume shows. The editor
 * downloads the preview image on a background thread and caps the message at 134 characters. QQ
 * results are handed to the Tencent SDK. A share-success event sends a reward request only from
 * the activity that last picked a platform, and a positive reply shows a reward toast.
 */
package com.brirobex.live.base;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brirobex.basic.log.LogUtils;
import com.brirobex.basic.utils.StringUtils2;
import com.brirobex.basic.utils.ToastUtils;
import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.entity.VideoType;
import com.brirobex.live.share.EmptyShareActivity;
import com.brirobex.live.share.ShareActivity;
import com.brirobex.live.share.ShareHelper;
import com.brirobex.live.share.ShareListener;
import com.brirobex.live.utils.KeyboardUtils;
import com.brirobex.live.webapi.api.ShareApi;
import com.brirobex.live.webapi.param.AppShareParam;
import com.brirobex.live.webapi.param.VideoShareParam;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLEncoder;

import org.simple.eventbus.Subscriber;

public abstract class BaseShareActivity extends BaseActivity {

    /**
     * Receives the code produced by platformCode, for example "2" for wechat.
     */
    public abstract void setPlatformCode(String code);

    public abstract RelativeLayout getContainer();

    /**
     * Called when the Weibo editor closes, and right after a direct share from any page other than
     * EmptyShareActivity.
     */
    public abstract void onShareClosed();

    /**
     * Request code for the platform picker; any other result is only checked for a pending QQ
     * share.
     */
    private final static int REQUEST_CODE_SELECT_PLATFORM = 0;
    protected ShareListener shareHelper;

    private View shareEditView;
    private EditText messageEdit;
    private TextView titleView;
    private ImageView imageView;
    private TextView lengthHint;
    private TextView descView;
    private String liveName;
    private String title;//分享标题
    private String subTitle;//分享副标题
    private String imageUrl;//分享图片链接
    private String shareUrl;//分享视频链接
    private boolean isLiveShare;//是否是直播的分享（分享直播流链接）
    private String liveTitle;//直播标题
    private String liveRoomId;//直播房间id
    private boolean imageCancelled;//分享图片是否取消
    /**
     * When true and the share is not a VideoType share, the default text is the subtitle instead
     * of the title.
     */
    private boolean textOnlyShare;
    private Object shareData;
    /**
     * Cleared by resetSharing, which onResume calls unless this is an EmptyShareActivity.
     */
    private boolean pendingShare;//是否正在分享
    /**
     * Set when Weibo is chosen but its app is missing; onResume then shows the editor, and closing
     * the editor clears the flag.
     */
    private boolean weiboEditing;//是否正在编辑微博分享文字
    /**
     * Set only for a QQ share, so the next activity result that is not an OK picker result goes to
     * the Tencent SDK.
     */
    private boolean qqPending;
    private File shareImageFile;
    private String defaultText;
    private String extraText = "";//其他信息(如Recovery的期数),
    /**
     * Cleared after the first reward report, so a repeated success event does not report twice.
     */
    private String sharedPlatformCode;//本页发起并选择了平台的分享
    /**
     * Static and weak, so several share pages can tell which one made the latest choice without
     * keeping it alive.
     */
    private static WeakReference<BaseShareActivity> lastSharer;//最近一次选择了平台的页面
    //分享视频
    public void shareLink(String title, String subTitle, String imageUrl, String videoUrl, Boolean textOnly) {
        this.textOnlyShare = textOnly;
        this.title = title;
        if (TextUtils.isEmpty(subTitle)) {
            this.subTitle = title;
        } else {
            this.subTitle = subTitle;
        }
        this.imageUrl = StringUtils2.formatUrl(imageUrl);
        this.shareUrl = videoUrl;
        pendingShare = true;
        // Opens the picker without options; the chosen platform comes back to onActivityResult.
        ShareActivity.startShare(this, false,REQUEST_CODE_SELECT_PLATFORM);
    }

    public void shareSingle(boolean hasOption, String title, String subTitle, String imageUrl, String videoUrl) {
        shareWithParams(hasOption, VideoType.Single, title, null, subTitle, imageUrl, videoUrl, false);
    }

    public void shareWithParams(boolean hasOption,Object shareData, String title,String extraText, String subTitle, String iconUrl, String shareUrl, boolean hasNewest) {
        this.shareData = shareData;
        this.pendingShare = true;
        this.isLiveShare = false;
        if (hasNewest) {
            shareHelper.setEpisodeIndex("1");
        } else {
            shareHelper.setEpisodeIndex("0");
        }

        this.title = title;
        this.extraText = extraText;
        this.subTitle = !TextUtils.isEmpty(subTitle) ? subTitle : title;
        this.imageUrl = StringUtils2.formatUrl(iconUrl);
        this.shareUrl = shareUrl;

        ShareActivity.startShare(this, hasOption,REQUEST_CODE_SELECT_PLATFORM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initShareHelper();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Shows the editor when returning with weiboEditing set; otherwise clears the pending
        // flag, except in EmptyShareActivity, which does not reset it here.
        if (weiboEditing) showWeiboEditor();
        else if(!(this instanceof EmptyShareActivity)){
            resetSharing();
        }
    }


    public void setShareVideoId(String ssid) {
        shareHelper.setVideoId(ssid);
    }

    /**
     * A live share wraps the live title as a #topic#. A VideoType share fills the template with
     * the wrapped title followed directly by extraText. A text-only share uses the subtitle, and
     * any other share uses the title; an empty title leaves the text empty. Example: title "Ep"
     * with extraText " 3" fills the template with "#Ep# 3".
     */
    private void buildDefaultText() {
        defaultText = "";
        if (isLiveShare) {
            if (TextUtils.isEmpty(liveTitle)) {
                defaultText = getString(R.string.default_share_live_txt,"");
            } else {
                defaultText = getString(R.string.default_share_live_txt, wrapTopic(liveTitle));
            }
        } else {
            if (!TextUtils.isEmpty(title)) {
                if (shareData instanceof VideoType) {
                    defaultText = getString(R.string.default_share_txt, wrapTopic(title) + (extraText == null ? "" : extraText));
                } else if (textOnlyShare) {
                    defaultText = subTitle;
                } else {
                    defaultText = title;
                }
            }
        }
    }


    private void initShareHelper() {
        shareHelper = new ShareListener(this);
    }

    private void showWeiboEditor() {
        if (getContainer() != null) {
            // Views are inflated and listeners attached only once; later calls reuse them and only
            // refresh the content.
            if (shareEditView == null) {
                shareEditView = LayoutInflater.from(this).inflate(R.layout.l_sina_weibo_share_edit, null);
                messageEdit = shareEditView.findViewById(R.id.v_share_message);
                titleView = shareEditView.findViewById(R.id.v_share_title);
                descView = shareEditView.findViewById(R.id.v_share_desc);
                imageView = shareEditView.findViewById(R.id.v_share_img);
                lengthHint = shareEditView.findViewById(R.id.v_prompt_msg_length);

                messageEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String s1 = s.toString();
                        int length = 0;
                        if (!TextUtils.isEmpty(s1)) {
                            // Longer text is cut to 134 characters and written back; setText runs
                            // this watcher again with the trimmed text, which then updates the
                            // hint. Pasting 140 characters leaves 134 and shows 0.
                            if (s1.length() > 134 ) {
                                s1 = s1.substring(0, 134);
                                messageEdit.setText(s1);
                                return;
                            }
                            length = s1.length();
                        }
                        lengthHint.setText(String.valueOf(134 - length));
                    }
                });

                shareEditView.findViewById(R.id.v_back_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackClicked();
                    }
                });

                shareEditView.findViewById(R.id.v_share_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the editor without the cancel toast before posting, so the share
                        // runs with the overlay already removed.
                        onLockChanged(false);
                        shareTo("sina_weibo");
                    }
                });
            }
            // A file left from an earlier share is deleted first, so its image is neither shown
            // nor posted.
            if (shareImageFile != null && shareImageFile.exists()) {
                shareImageFile.delete();
                imageView.setImageBitmap(null);
            }

            // An image URL is fetched in the background; without one, the launcher icon is shown
            // only if the default share image file exists.
            if (!TextUtils.isEmpty(imageUrl)) {
                downloadShareImage();
            } else {
                if(com.brirobex.live.utils.ShareHelper.getDefaultShareImage().exists()) {
                    imageView.setImageResource(R.mipmap.ic_launcher);
                }
            }

            // Detached from any earlier parent so that addView does not receive a view that
            // already has one.
            if (shareEditView.getParent() != null && shareEditView.getParent() instanceof ViewGroup) {
                ((ViewGroup) shareEditView.getParent()).removeView(shareEditView);
            }
            getContainer().addView(shareEditView);
            // The layout params come from the container during addView, so the size is set after
            // attaching.
            shareEditView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            shareEditView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            lengthHint.setText(String.valueOf(134));

            messageEdit.setText(defaultText);
            // The preview title shows extraText after a space, the same form shareTo sends.
            String s = title;
            if (!TextUtils.isEmpty(extraText)) {
                s += " " + extraText;
            }
            titleView.setText(s);
            descView.setText(subTitle);
        }
    }

    private String wrapTopic(String msg) {
        return "#" + msg + "#";
    }

    /**
     * 是否正在分享中
     */
    public boolean isSharing() {
        // True while a share has started but not been reset, or while the Weibo editor is open.
        return pendingShare || weiboEditing;
    }

    public void resetSharing() {
        pendingShare = false;
    }

    protected boolean isEditing() {
        return weiboEditing;
    }

    protected void onBackClicked() {
        onLockChanged(true);
    }

    /**
     * Shared close path for back and send: only back shows the toast. The keyboard is hidden, both
     * flags are cleared and the overlay is removed before subclasses are told.
     */
    private void onLockChanged(boolean isNeedToast) {
        if (isNeedToast) {
            ToastUtils.show(DXApplication.getContext(), R.string.share_cancel);
        }
        KeyboardUtils.hideKeyboard(messageEdit);

        weiboEditing = false;
        resetSharing();
        getContainer().removeView(shareEditView);
        onShareClosed();
    }

    /**
     * Maps sina_weibo to "1", wechat to "2", wechat_moments to "3", and any other name, qq
     * included, to "4".
     */
    private String platformCode(String platform) {
        return platform.equals("sina_weibo") ? "1" : platform.equals("wechat") ? "2" :
                platform.equals("wechat_moments") ? "3" : "4";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SELECT_PLATFORM && resultCode == RESULT_OK) {
            // The picker result carries the platform name; the code is recorded and this page
            // becomes the latest sharer before anything is shared.
            String platform = data.getStringExtra("platform_name");
            setPlatformCode(platformCode(platform));
            sharedPlatformCode = platformCode(platform);
            lastSharer = new WeakReference<>(this);
            buildDefaultText();
            // Without the Weibo app, the share waits for the in-app editor, which onResume opens.
            if ("sina_weibo".equals(platform) && !ShareHelper.isWeiboInstalled(this)) {
                weiboEditing = true;
            } else {
                // EmptyShareActivity stays marked as sharing and is not told the share closed;
                // other pages are notified right after the share call.
                if (this instanceof EmptyShareActivity) {

                    pendingShare = true;
                    shareTo(platform);
                } else {
                    shareTo(platform);
                    onShareClosed();
                }
            }
        } else {
            // Any other result, a cancelled picker included, goes to the Tencent SDK only while a
            // QQ share is pending; the flag is then cleared and the helper released.
            if(qqPending) {
                setPlatformCode(platformCode("qq"));
                qqPending = false;
                Tencent.onActivityResultData(requestCode, resultCode, data, shareHelper);
                ShareHelper.releaseTencent();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void shareTo(String platform) {
        if ("sina_weibo".equals(platform)) {
            submitWeiboShare();
        } else {
            if (isLiveShare) {
                // Live shares rebuild the link from the room id, the URL-encoded live name and the
                // image.
                shareUrl = com.brirobex.live.utils.ShareHelper.getHuajiaoUrl(liveRoomId, URLEncoder.encode(liveName), imageUrl);
            }
            // Checks run in order: text, then an image URL or the default image file, then a link.
            // The first one that fails shows its toast, and nothing is shared.
            if(TextUtils.isEmpty(title) && TextUtils.isEmpty(subTitle)) {
                ToastUtils.show(getApplicationContext(), R.string.prompt_share_text_can_not_null);
            } else if((TextUtils.isEmpty(imageUrl) && !com.brirobex.live.utils.ShareHelper.getDefaultShareImage().exists())) {
                ToastUtils.show(getApplicationContext(), R.string.prompt_share_image_can_not_null);
            } else if(TextUtils.isEmpty(shareUrl)) {
                ToastUtils.show(getApplicationContext(), R.string.prompt_share_video_can_not_null);
            } else {
                if (!TextUtils.isEmpty(extraText)) {
                    // This extends the title field itself, not a copy.
                    title += " " + extraText;
                }
                if("qq".equals(platform)) {
                    // Set before the call so that the SDK's activity result is routed in
                    // onActivityResult.
                    qqPending = true;
                    ShareHelper.shareToQQ2(this, getString(R.string.app_id_qq), title, subTitle, shareUrl, imageUrl, com.brirobex.live.utils.ShareHelper.getDefaultShareImage().getPath(), getString(R.string.app_name), shareHelper);
                   LogUtils.debug("share","mPrimaryTitle ="+title+"\nmSecondaryTitle="+subTitle+"\nmShareUrl="+shareUrl+"\nmImgUrl="+imageUrl);
                    
                } else {
                    // Every platform except QQ goes through this call; the name selects wechat or
                    // Weibo, and any other name falls back to moments.
                    ShareHelper.shareToWechat(this, "wechat".equals(platform) ? Wechat.NAME :
                                    "sina_weibo".equals(platform) ? SinaWeibo.NAME : WechatMoments.NAME
                            , title, subTitle, imageUrl, com.brirobex.live.utils.ShareHelper.getDefaultShareImage().getPath() , shareUrl, shareHelper);
                }
            }
        }
    }

    private void submitWeiboShare() {
        if (isLiveShare) {
            // For Weibo, each percent sign in the encoded name is also replaced with a dot.
            shareUrl = com.brirobex.live.utils.ShareHelper.getHuajiaoUrl(liveRoomId, URLEncoder.encode(liveName).replaceAll("%", "."), imageUrl);
        }
        String msg = "";
        if (shareEditView != null) {
            msg = messageEdit.getText().toString().trim();
        }
        // An empty or whitespace-only message falls back to the default text; the share link is
        // then appended with no separator.
        if (TextUtils.isEmpty(msg)) {
            msg = defaultText;
        }
        msg += shareUrl;
        File file = null;
        // The downloaded image is preferred, then the default image; with neither, a toast is
        // shown and nothing is posted.
        if(shareImageFile != null && shareImageFile.exists()){
            file = shareImageFile;
        } else if(com.brirobex.live.utils.ShareHelper.getDefaultShareImage().exists()){
            file = com.brirobex.live.utils.ShareHelper.getDefaultShareImage();
        }
        if(file != null && file.exists()) {
            ShareHelper.shareToWeibo(this, SinaWeibo.NAME, msg, imageUrl, file.getPath(), shareHelper);
        } else {
            ToastUtils.show(getApplicationContext(), R.string.prompt_share_image_can_not_null);
        }
    }

    /**
     * 下载分享图片
     */
    private void downloadShareImage() {
        // Runs off the main thread, copies the image in 1024-byte chunks and touches views only
        // through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = new URL(imageUrl).openConnection().getInputStream();
                    fos = new FileOutputStream(com.brirobex.live.utils.ShareHelper.getShareImageFile());
                    byte[] b = new byte[1024];
                    int len = -1;
                    while ((len = is.read(b)) != -1) {
                        fos.write(b, 0, len);
                    }
                    fos.flush();
                    fos.close();
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                // After the copy, whether or not it succeeded, the file is picked up if it exists
                // and the activity is still alive; the preview is set only while the editor is
                // still open.
                if (!isDestroyed()) {
                    shareImageFile = com.brirobex.live.utils.ShareHelper.getShareImageFile();
                    if (shareImageFile.exists()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //set image to imageView
                                if (!imageCancelled && weiboEditing) {
                                    imageView.setImageBitmap(BitmapFactory.decodeFile(shareImageFile.getPath()));
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * 分享成功后上报领取奖励: "" 为分享APP, "视频id,集数" 为分享视频; 只由发起分享的页面上报
     */
    @Subscriber(tag = "EB_SHARE_VIDEO")
    private void onShareSuccess(String shareId) {
        // Ignored unless this activity picked a platform and is still the latest sharer, so only
        // the page that started the share reports it.
        if (sharedPlatformCode == null || lastSharer == null || lastSharer.get() != this) return;
        if (TextUtils.isEmpty(shareId)) {
            ShareApi.refreshTokenAndRetry().shareApp(new AppShareParam(this), listener);
        } else {
            // Expects "videoId,type": "123,2" gives videoBaseId "123" and videoType "2". The
            // platform id comes from the recorded code, for example 3 for moments.
            String[] ids = shareId.split(",");
            VideoShareParam param = new VideoShareParam(this);
            param.videoBaseId = ids[0];
            param.videoType = ids[1];
            param.platformId = Integer.parseInt(sharedPlatformCode);
            ShareApi.refreshTokenAndRetry().shareVideo(param, listener);
        }
        // Cleared so that a second success event for the same share is ignored.
        sharedPlatformCode = null;
    }

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {
        super.onSuccess(requestType, requestId, data);
        // Replies to request types 4020 and 4021 show the reward toast only when the data is a
        // positive Integer.
        if ((requestType == 4020 || requestType == 4021) && data instanceof Integer && (Integer) data > 0) {
            ToastUtils.show(getApplicationContext(), getString(R.string.share_reward, data));
        }
    }
}
