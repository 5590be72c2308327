/*
 * Banner for one upload, with an author icon, a round progress bar with percentage, and error,
 * cancel and delete controls. The caller sets an UploadHelper, then drives the banner with
 * onUploadStart, repeated updateProgress calls and onUploadError. setErrorMode switches between
 * the normal and error layouts and tags the delete button, so onClick knows whether that button
 * deletes or retries. Clicks also record tracking events on the hosting BaseActivity, and a click
 * on the banner itself posts EventBus events.
 */
package com.brirobex.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brirobex.basic.image.glide.CircleCropTransformation;
import com.brirobex.basic.listener.TriggerListener;
import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.event.EventFactory;
import com.brirobex.live.mine.wigdet.RoundProgressBar;
import com.brirobex.live.utils.UploadHelper;

import org.simple.eventbus.EventBus;

public class UploadView extends RelativeLayout implements View.OnClickListener,TriggerListener{

    @BindView(R.id.iv_upload_icon)
    ImageView iconIv;
    @BindView(R.id.iv_upload_error)
    ImageView errorIv;
    @BindView(R.id.progress_upload_bar)
    RoundProgressBar progressBar;
    @BindView(R.id.tv_upload_progress)
    TextView progressTv;
    @BindView(R.id.tv_upload_tip)
    TextView tipTv;
    @BindView(R.id.tv_upload_error)
    TextView errorTv;
    @BindView(R.id.iv_upload_cancel)
    ImageView cancelIv;
    @BindView(R.id.iv_upload_delete)
    ImageView deleteIv;

    private MessageToast toast;
    private UploadHelper helper;
    private boolean uploading;

    public UploadView(Context context) {
        this(context, null);
    }

    public UploadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initViews inflates and binds the child fields that setDefaultTexts and
     * setListeners then use.
     */
    public UploadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        setDefaultTexts();
        setListeners();
    }

    public void setHelper(UploadHelper helper) {
        this.helper = helper;
    }

    public void setDefaultTexts() {
        progressTv.setText(getResources().getString(R.string.videoshort_upload_progress) + " 0%");
        tipTv.setText(R.string.videoshort_upload_tip);
        errorTv.setText(R.string.videoshort_upload_error);
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_upload_view, this);
        ButterKnife.bind(this);
        toast = new MessageToast(getContext());
    }

    public void setListeners() {
        cancelIv.setOnClickListener(this);
        deleteIv.setOnClickListener(this);
        // The banner listens to its own clicks too, so a click outside the two buttons reaches the
        // default branch of onClick.
        setOnClickListener(this);
    }

    @Override
    public void onTrigger() {}

    @Override
    public void onClick(View v) {
        if(v!=null) {
            switch (v.getId()) {
                case R.id.iv_upload_cancel:
                    setVisibility(GONE);
                    uploading = false;
                    /*
                    取消上传
                     */
                    ((BaseActivity)getContext()).addEventInfo(EventFactory.trackJdtCancel(DXApplication.getContext()));
                    break;
                case R.id.iv_upload_delete:
                    // The tag is written by setErrorMode: tag_delete in normal mode and
                    // tag_refresh in error mode.
                    String tag = (String) v.getTag();
                    if (tag.equals("tag_delete")) {
                        /*
                        删除上传任务
                         */
                        ((BaseActivity)getContext()).addEventInfo(EventFactory.trackJdtDelete(DXApplication.getContext()));

                        toast.showMessage(R.string.videoshort_upload_delete_success);
                        setVisibility(GONE);
                        uploading = false;
                    }
                    if (tag.equals("tag_refresh")) {
                        /*
                        刷新状态，重置上传进度
                         */
                        ((BaseActivity)getContext()).addEventInfo(EventFactory.trackJdtRefresh(DXApplication.getContext()));

                        // Retry: return to normal mode, reset progress to 0 of 100, then read the
                        // helper values again.
                        setErrorMode(false);
                        updateProgress(100, 0);
                        loadHelperInfo();
                    }
                    break;
                default:
                    // Reached by clicks on the banner body.
                    postOpenEvents();
                    break;
            }
        }
    }

    /**
     * Toggles between showing the progress texts and showing the error text and icon, and switches
     * the delete button between delete and refresh, both in its tag and in its image.
     */
    private void setErrorMode(boolean isError) {
        if (isError) {
            progressBar.setProgress(0L);
            progressTv.setVisibility(GONE);
            tipTv.setVisibility(GONE);
            errorTv.setVisibility(VISIBLE);
            errorIv.setVisibility(VISIBLE);
            deleteIv.setTag("tag_refresh");
            deleteIv.setImageResource(R.mipmap.btn_refresh);
        } else {
            progressTv.setVisibility(VISIBLE);
            tipTv.setVisibility(VISIBLE);
            errorTv.setVisibility(GONE);
            errorIv.setVisibility(GONE);
            deleteIv.setTag("tag_delete");
            deleteIv.setImageResource(R.mipmap.btn_delete);
        }
    }

    private void postOpenEvents() {
        // Each post carries a value and a tag, and is delivered to subscribers registered for that
        // tag.
        EventBus.getDefault().post(4, "eb_open_main_tab");
        EventBus.getDefault().post(1, "eb_set_open_story");
    }

    /**
     * The image is circle-cropped by Glide, and icon_login shows while it loads and if the load
     * fails.
     */
    public void setAuthorIcon(String path) {
        Glide.with(getContext())
                .load(path)
                .transform(new CircleCropTransformation(getContext()))
                .error(R.mipmap.icon_login)
                .placeholder(R.mipmap.icon_login)
                .into(iconIv);
    }

    public void loadHelperInfo() {
        if (helper != null) {
            /*
            读取签名值与标题
             */
            helper.getSignValue();
            helper.getTitleName();
        }
    }

    /**
     * setHelper must have run first, because the cover path is read here with no null check.
     */
    public void onUploadStart() {
        uploading = true;
        postOpenEvents();
        setErrorMode(false);
        setAuthorIcon(helper.getCoverImagePath());
        updateProgress(100, 0);
        loadHelperInfo();
    }

    public void updateProgress(long total, long uploaded) {
        setErrorMode(false);
        // Integer division: a total of 200 with 150 uploaded gives 75. The total must not be 0, or
        // the long division throws ArithmeticException.
        int percent = (int) (100 * uploaded / total);
        // A finished upload never shows 100: 200 of 200 becomes 99%, with the bar at 199.
        if (percent >= 100) {
            percent = 99;
            uploaded = total - 1;
        }
        // Both values are cast to int for the bar.
        progressBar.setMax((int) total);
        progressBar.setProgress((int) uploaded);
        progressTv.setText(getResources().getString(R.string.videoshort_upload_progress) + " " + percent + "%");
    }

    public void onUploadError() {
        // After an error the banner stays on screen: the bar is reset to 0, the error text and
        // icon are shown, the delete button becomes refresh, and a toast appears.
        uploading = true;
        setErrorMode(true);
        toast.showMessage(R.string.videoshort_upload_toast_error);
    }

}
