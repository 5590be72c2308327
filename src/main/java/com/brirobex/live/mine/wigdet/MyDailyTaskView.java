/*
 * A reward-task panel that inflates its layout, binds its child views and shows six task rows,
 * each with a reward line (HTML with a colored number) and an action button. Callers push progress
 * through the set...State methods. With true, they hide the button and show a done image and the
 * "1/1" text; with false, they restyle the button and show the "0/1" text. Button clicks go
 * through onClick, which acts only while the button's label still equals its open-state label;
 * clicks on the row layouts are handed to the OnGotoTaskListener. The constructor's order matters:
 * binding must come first, because listener setup and text setup dereference the bound fields.
 */
package com.brirobex.live.mine.wigdet;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.brirobex.live.R;
import com.brirobex.live.helper.Router;
import com.brirobex.live.helper.UserPrefs;

public class MyDailyTaskView extends RelativeLayout implements View.OnClickListener {
    /**
     * onClick dereferences this directly for row clicks and for the share and like buttons, so it
     * has to be set through setOnButtomClickListener before the panel can be clicked.
     */
    private OnGotoTaskListener listener;
    /**
     * Not-done and done reward texts, kept as HTML strings so the state setters can swap them in
     * through Html.fromHtml. Not-done variants end in 0/1 and done variants in 1/1, except
     * shareText, whose count comes from setShareCount.
     */
    private String qdDoneText;
    private String qdText;
    private String shareText;
    private String likeText;
    private String likeDoneText;
    private String finishText;
    private String finishDoneText;
    private String uploadFirstText;
    private String uploadFirstDoneText;

    public MyDailyTaskView(Context context) {
        this(context, null);
    }

    public MyDailyTaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyDailyTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setClickListeners and initScoreTexts read fields that bindViews fills. setClickListeners
        // must also come after binding because it replaces the listeners the binding put on the
        // row layouts.
        bindViews();
        setClickListeners();
        initScoreTexts(context);
    }

    /**
     * Builds every reward line with fixed starting values: the number sits inside a font tag so
     * Html.fromHtml colors it, and the score_string resource follows it. The upload line has no
     * progress count and is set only here, so no setter in this class changes it later.
     */
    private void initScoreTexts(Context context) {
        qdText = "+<font color=\"#FFBD00\">" + "0" + "</font>" + context.getString(R.string.score_string) + "，完成" + "0/1";
        qdDoneText = "+<font color=\"#FFBD00\">" + "0" + "</font>" + context.getString(R.string.score_string) + "，完成" + "1/1";
        String uploadText = "+<font color=\"#FFBD00\">" + "5" + "</font>" + context.getString(R.string.score_string) + "/" + "条，无上限";
        shareText =
            "+<font color=\"#FFBD00\">" + "1" + "</font>" + context.getString(R.string.score_string) + "/" + "条，完成+" + "0/10";
        likeText =
            "+满" + "3次" + "<font color=\"#FFBD00\">" + "1" + "</font>" + context.getString(R.string.score_string) + "," + "完成"
                + "0/1";
        likeDoneText =
            "+满" + "3次" + "<font color=\"#FFBD00\">" + "1" + "</font>" + context.getString(R.string.score_string) + "，完成"
                + "1/1";
        finishText =
            "+<font color=\"#FFBD00\">" + "10" + "</font>" + context.getString(R.string.score_string) + "，完成" + "0/1";
        finishDoneText =
            "+<font color=\"#FFBD00\">" + "10" + "</font>" + context.getString(R.string.score_string) + "，完成" + "1/1";
        uploadFirstText =
            "+<font color=\"#FFBD00\">" + "10" + "</font>" + context.getString(R.string.score_string) + "，完成" + "0/1";
        uploadFirstDoneText =
            "+<font color=\"#FFBD00\">" + "10" + "</font>" + context.getString(R.string.score_string) + "，完成" + "1/1";
        // Shows the not-done variants; a done variant appears only when its state setter is called
        // with true.
        mQd.setText(Html.fromHtml(qdText));
        mShare.setText(Html.fromHtml(shareText));
        mLikeVideo.setText(Html.fromHtml(likeText));
        mUpload.setText(Html.fromHtml(uploadText));
        mUploadFirst.setText(Html.fromHtml(uploadFirstText));
        mFinish.setText(Html.fromHtml(finishText));
    }

    private void bindViews() {
        // Inflating with this as root attaches the layout directly under this RelativeLayout.
        // ButterKnife.bind then fills the @BindView fields and the row layout fields through
        // MyDailyTaskView_ViewBinding.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_daily_task, this);
        ButterKnife.bind(this, inflate);
    }

    /**
     * Routes every button and row to onClick. For the six row layouts this replaces the debouncing
     * listeners the binding installed, so after construction clicks on them no longer reach
     * dealClick.
     */
    private void setClickListeners() {
        tvDailyTaskQd.setOnClickListener(this);
        tvDailyTaskUpload.setOnClickListener(this);
        tvDailyTaskShare.setOnClickListener(this);
        tvDailyTaskPerfect.setOnClickListener(this);
        tvLikeVideo.setOnClickListener(this);
        tvUploadFirst.setOnClickListener(this);

        mLLQd.setOnClickListener(this);
        mLLUpload.setOnClickListener(this);
        mLLShare.setOnClickListener(this);
        mLLLike.setOnClickListener(this);
        mLLFinish.setOnClickListener(this);
        mLLUploadFirst.setOnClickListener(this);
    }


    /**
     * Uses whatever qdText and qdDoneText hold at call time, so when the coin value changes,
     * setSignCoin has to run before this for the new amount to show.
     */
    public void setQDButtomState(boolean state) {
        if (state) {
            tvDailyTaskQd.setVisibility(View.GONE);
            mQdImg.setVisibility(View.VISIBLE);
            mQd.setText(Html.fromHtml(qdDoneText));
        } else {
            setButtonState(state, tvDailyTaskQd, "未签到");
            mQd.setText(Html.fromHtml(qdText));
        }
    }

    /**
     * Rebuilds both sign-in texts with the real amount but leaves the screen alone. For example,
     * coin 5 yields a line whose colored number is 5, ending in 0/1 for qdText and 1/1 for
     * qdDoneText; it becomes visible on the next setQDButtomState call.
     */
    public void setSignCoin(int coin, Context context) {
        qdText = "+<font color=\"#FFBD00\">" + coin + "</font>" + context.getString(R.string.score_string) + "，完成" + "0/1";
        qdDoneText = "+<font color=\"#FFBD00\">" + coin + "</font>" + context.getString(R.string.score_string) + "，完成" + "1/1";
    }

    /**
     * Rewrites only shareText, for example number 3 gives a count of +3/10. The view updates on
     * the next setShareButtomState call, which applies shareText in both branches.
     */
    public void setShareCount(int number, Context context) {
        shareText =
            "+<font color=\"#FFBD00\">" + "1" + "</font>" + context.getString(R.string.score_string) + "/" + "条，完成+" + number
                + "/10";
    }

    /**
     * Only toggles the button and the done image; the upload reward line keeps the text from
     * initScoreTexts.
     */
    public void setUploadSuccessButtomState(boolean state) {
        if (state) {
            tvDailyTaskUpload.setVisibility(View.GONE);
            mUploadImg.setVisibility(VISIBLE);
        } else {
            setButtonState(state, tvDailyTaskUpload, "去上传");
        }
    }

    public void setShareButtomState(boolean state) {
        if (state) {
            tvDailyTaskShare.setVisibility(View.GONE);
            mUShareImg.setVisibility(VISIBLE);
            mShare.setText(Html.fromHtml(shareText));
        } else {
            mShare.setText(Html.fromHtml(shareText));
            setButtonState(state, tvDailyTaskShare, "去分享");
        }
    }

    public void setCompeleteBottomState(boolean state) {
        if (state) {
            tvDailyTaskPerfect.setVisibility(View.GONE);
            mFinshInfo.setVisibility(VISIBLE);
            mFinish.setText(Html.fromHtml(finishDoneText));
        } else {
            setButtonState(state, tvDailyTaskPerfect, "去完善");
            mFinish.setText(Html.fromHtml(finishText));
        }
    }

    /**
     * Same pattern as setQDButtomState for the first-upload task. Its open label is the same as
     * the daily upload button's, and in onClick both buttons open the audio picker.
     */
    public void setUploadFirst(boolean isDone) {
        if (isDone) {
            tvUploadFirst.setVisibility(View.GONE);
            mIVUploadFirst.setVisibility(VISIBLE);
            mUploadFirst.setText(Html.fromHtml(uploadFirstDoneText));
        } else {
            setButtonState(isDone, tvUploadFirst, "去上传");
            mUploadFirst.setText(Html.fromHtml(uploadFirstText));
        }
    }

    public void setTvLikeVideoDig(boolean isFinsh) {
        if (isFinsh) {
            tvLikeVideo.setVisibility(View.GONE);
            mLikeFinsh.setVisibility(VISIBLE);
            mLikeVideo.setText(Html.fromHtml(likeDoneText));
        } else {
            setButtonState(isFinsh, tvLikeVideo, "去点赞");
            mLikeVideo.setText(Html.fromHtml(likeText));
        }
    }


    /**
     * Grey style for true, yellow for false. Every call in this class comes from an else branch,
     * so state is false here and the yellow style is the one shown. The label also drives
     * behaviour, since onClick compares against it before acting.
     */
    private void setButtonState(boolean state, TextView textView, String text) {
        if (state) {
            textView.setText(text);
            textView.setTextColor(0xFF666666);
            textView.setBackgroundResource(R.drawable.shape_grey_corner_bg);
        } else {
            textView.setText(text);
            textView.setTextColor(0xFFFFBD00);
            textView.setBackgroundResource(R.drawable.shape_yello_corner_bg);

        }
    }

    /**
     * Opens the main screen through Router and finishes the hosting Activity only in onArrival,
     * that is, once navigation reached its target. Both casts require the view's context to be an
     * Activity.
     */
    private void showExitDialog() {
        Router.openMain((Activity) getContext(), new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                ((Activity) MyDailyTaskView.this.getContext()).finish();
            }
        });
    }

    @OnClick
    public void dealClick(View view) {
        switch (view.getId()) {
            default: {
            }
            break;
        }
    }

    /**
     * A null view is ignored. Buttons act only when their current text equals the open-state label
     * passed to setButtonState, so a button showing other text does nothing. Row layouts always
     * forward to the listener.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_daily_task_qd:
                // Finishes the hosting Activity, closing the screen this panel is on.
                if (tvDailyTaskQd.getText().toString().equals("未签到")) {
                    ((Activity) getContext()).finish();
                }
                break;
            case R.id.tv_daily_task_upload:
                if (tvDailyTaskUpload.getText().toString().equals("去上传")) {
                    Router.openAudioSelect((Activity) getContext(), 0);
                }
                break;
            case R.id.tv_daily_task_upload_first:
                if (tvUploadFirst.getText().toString().equals("去上传")) {
                    Router.openAudioSelect((Activity) getContext(), 0);
                }
                break;
            case R.id.tv_daily_task_share:
                if (tvDailyTaskShare.getText().toString().equals("去分享")) {
                    // Share and like both open the main screen, which finishes this Activity on
                    // arrival, and also pass the button to the listener, which can tell them apart
                    // by id.
                    showExitDialog();
                    listener.onGotoTask(v);
                }
                break;
            case R.id.tv_daily_task_perfect:
                if (tvDailyTaskPerfect.getText().toString().equals("去完善")) {
                    // Opening profile editing also sets the UserPrefs complete flag to false.
                    Router.openEditUserCenter((Activity) getContext());
                    UserPrefs.setComplete(false);
                }
                break;
            case R.id.tv_daily_task_like_video:
                if (tvLikeVideo.getText().toString().equals("去点赞")) {
                    showExitDialog();
                    listener.onGotoTask(v);
                }
                break;

            case R.id.ll_qd:
                listener.onGotoTask(v);
                break;
            case R.id.ll_upload:
                listener.onGotoTask(v);
                break;
            case R.id.ll_share:
                listener.onGotoTask(v);
                break;
            case R.id.ll_like:
                listener.onGotoTask(v);
                break;
            case R.id.ll_finish:
                listener.onGotoTask(v);
                break;
            case R.id.ll_upload_first:
                listener.onGotoTask(v);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    public void setOnButtomClickListener(OnGotoTaskListener listener) {
        this.listener = listener;
    }

    //任务列表跳转
    public interface OnGotoTaskListener {
        /**
         * Receives the clicked view itself, so implementations switch on its id: one of the six
         * row ids, or the share or like button id.
         */
        void onGotoTask(View view);
    }

    /**
     * Package-private so the binding class in the same package can assign them; they are null
     * until ButterKnife.bind runs and again after unbind.
     */
    @BindView(R.id.tv_daily_task_qd)
    TextView tvDailyTaskQd;
    @BindView(R.id.tv_daily_task_like_video)
    TextView tvLikeVideo;
    @BindView(R.id.tv_daily_task_upload)
    TextView tvDailyTaskUpload;
    @BindView(R.id.tv_daily_task_upload_first)
    TextView tvUploadFirst;
    @BindView(R.id.tv_daily_task_share)
    TextView tvDailyTaskShare;
    @BindView(R.id.tv_daily_task_perfect)
    TextView tvDailyTaskPerfect;

    @BindView(R.id.iv_qd_finish)
    ImageView mQdImg;
    @BindView(R.id.iv_upload_finish)
    ImageView mUploadImg;
    @BindView(R.id.iv_share_finish)
    ImageView mUShareImg;
    @BindView(R.id.iv_finish_info)
    ImageView mFinshInfo;
    @BindView(R.id.iv_like_finish)
    ImageView mLikeFinsh;
    @BindView(R.id.iv_upload_first)
    ImageView mIVUploadFirst;

    @BindView(R.id.tv_plus_qd)
    TextView mQd;
    @BindView(R.id.upload_one)
    TextView mUpload;
    @BindView(R.id.share_one)
    TextView mShare;
    @BindView(R.id.finish_info)
    TextView mFinish;
    @BindView(R.id.tv_plus_like_video)
    TextView mLikeVideo;
    @BindView(R.id.upload_first)
    TextView mUploadFirst;


    /**
     * Not annotated, yet MyDailyTaskView_ViewBinding assigns these from the ll_ ids, which works
     * because they are package-private.
     */
    LinearLayout mLLQd, mLLUpload, mLLShare, mLLLike, mLLFinish,mLLUploadFirst;


}
