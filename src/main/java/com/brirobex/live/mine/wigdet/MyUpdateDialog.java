/*
 * A non-cancelable dialog whose content switches by visibility. hideAll hides every state
 * container, and then showLatestVersion, showDownloading or onDownloadFinished makes only its own
 * containers visible. updateProgress turns a byte count into a percentage using the size passed to
 * setFileSize. Button clicks are bound with ButterKnife: install and cancel go to the
 * OnUpdateListener, and without a listener cancel just closes the dialog.
 */
package com.brirobex.live.mine.wigdet;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.live.R;

/**
 * The update dialog's states: already the latest version, downloading (with progress),
 * and downloaded (install or cancel).
 */
public class MyUpdateDialog extends Dialog {

    @BindView(R.id.rl_downloading)
    RelativeLayout rlDownloading;
    @BindView(R.id.ll_newfeature)
    LinearLayout llNewfeature;
    @BindView(R.id.ll_already_new)
    LinearLayout llAlreadyNew;
    @BindView(R.id.ll_should_install)
    LinearLayout llShouldInstall;
    @BindView(R.id.no_newfeature)
    TextView noNewfeature;
    @BindView(R.id.ok_newfeature)
    TextView okNewfeature;
    @BindView(R.id.ok_alreadynew)
    TextView okAlreadynew;
    @BindView(R.id.no_should_install)
    TextView noShouldInstall;
    @BindView(R.id.ok_should_install)
    TextView okShouldInstall;
    @BindView(R.id.pb)
    CircleProgressBar pb;
    @BindView(R.id.tv_newfrature)
    TextView tvNewfrature;
    @BindView(R.id.tv_already_new)
    TextView tvAlreadyNew;
    @BindView(R.id.rl_downloadingview)
    RelativeLayout mRlDownloadingview;
    @BindView(R.id.iv_download_complete)
    ImageView ivDownloadComplete;
    @BindView(R.id.rl_completeview)
    RelativeLayout rlCompleteview;
    @BindView(R.id.rl_update_force)
    RelativeLayout rlUpdateForce;
    @BindView(R.id.tv_normal_update_title)
    TextView tvNormalUpdateTitle;
    @BindView(R.id.tv_force_desc)
    TextView tvForceDesc;

    private OnUpdateListener listener;
    /**
     * The total download size in bytes. 0 means unknown, and updateProgress then treats its
     * argument as a percentage.
     */
    private long fileSize;

    public MyUpdateDialog(Context context) {
        super(context, R.style.CleanCacheDialogTheme);
        // Neither the back key nor a touch outside closes the dialog; it closes only through the
        // buttons or the listener.
        setCancelable(false);
        setContentView(R.layout.dialog_update);
        // Binds after setContentView so that the annotated views exist.
        ButterKnife.bind(this);
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Every state method calls this first, so switching states never leaves the containers of an
     * earlier state visible.
     */
    private void hideAll() {
        rlDownloading.setVisibility(View.GONE);
        llNewfeature.setVisibility(View.GONE);
        llAlreadyNew.setVisibility(View.GONE);
        llShouldInstall.setVisibility(View.GONE);
        mRlDownloadingview.setVisibility(View.GONE);
        rlCompleteview.setVisibility(View.GONE);
        rlUpdateForce.setVisibility(View.GONE);
    }

    public void showLatestVersion() {
        hideAll();
        llAlreadyNew.setVisibility(View.VISIBLE);
    }

    public void showDownloading() {
        hideAll();
        rlDownloading.setVisibility(View.VISIBLE);
        mRlDownloadingview.setVisibility(View.VISIBLE);
        // Resets the bar so that a new download starts at 0 and not at the last value.
        pb.setProgress(0);
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * @param progress bytes downloaded so far (a percentage while the size is unknown)
     */
    public void updateProgress(long progress) {
        // With fileSize 2,000,000 and progress 500,000 this gives 25. progress * 100 is computed
        // as a long, so large files do not overflow before the division.
        int percent = fileSize > 0 ? (int) (progress * 100 / fileSize) : (int) progress;
        pb.setProgress(percent);
    }

    public void onDownloadFinished() {
        hideAll();
        rlDownloading.setVisibility(View.VISIBLE);
        rlCompleteview.setVisibility(View.VISIBLE);
        // The downloading frame stays visible and the completion view and the install buttons are
        // added to it, with the bar filled to 100.
        llShouldInstall.setVisibility(View.VISIBLE);
        pb.setProgress(100);
    }

    @OnClick({R.id.ok_alreadynew, R.id.no_should_install, R.id.ok_should_install})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_alreadynew:
                // Only closes the dialog; there is nothing to install.
                cancel();
                break;
            case R.id.no_should_install:
                // A set listener decides what cancelling means, and the dialog then stays open
                // unless the listener closes it.
                if (listener != null) {
                    listener.onCancel();
                } else {
                    cancel();
                }
                break;
            case R.id.ok_should_install:
                // Without a listener, this button does nothing.
                if (listener != null) {
                    listener.onInstall();
                }
                break;
        }
    }

    public interface OnUpdateListener {
        void onInstall();

        void onCancel();
    }
}
