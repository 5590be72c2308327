/*
 * Shows a countdown as four boxes: days with a 天 suffix, then hours, minutes and seconds split by
 * dot images. start() runs a java.util.Timer whose background task takes one second off the shared
 * countMillis each second and posts the result to a Handler, which splits it into units and sets
 * the texts. Once every unit reads zero, the handler notifies the finish listener and calls
 * stop(), which cancels the timer and drops queued ticks.
 */
package com.brirobex.live.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirobex.basic.utils.DimenUtils;
import com.brirobex.live.R;

import java.util.Timer;
import java.util.TimerTask;

public class LiveTimer extends LinearLayout {

    private TextView dayView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private int timerHeight;    //计时高度
    private int textSize, pointMargin, pointWidth;
    private int textColor = Color.parseColor("#E6D5A85A");
    private Context context;

    public LiveTimer(Context context) {
        this(context, null);
    }

    public LiveTimer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTimer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Children are added in display order, because the horizontal LinearLayout lays them out left
     * to right: day, hour, dot, minute, dot, second. The pixel sizes must be set before the first
     * create call, which reads them.
     */
    private void initViews() {
        timerHeight = DimenUtils.dpToPx(getContext(), 84);
        int timeWidth = DimenUtils.dpToPx(getContext(), 72);
        textSize = DimenUtils.dpToPx(getContext(), 34);
        pointMargin = DimenUtils.dpToPx(getContext(), 14);
        pointWidth = DimenUtils.dpToPx(getContext(), 6);
        int dayWidth = DimenUtils.dpToPx(getContext(), 106);
        //计时视图
        dayView = createTimeView(dayWidth, 0);

        // The hour box reuses textSize as its left gap, so it sits 34dp to the right of the day
        // box.
        hourView = createTimeView(timeWidth, textSize);

        createPointView();

        minuteView = createTimeView(timeWidth, pointMargin);

        createPointView();

        secondView = createTimeView(timeWidth, pointMargin);
    }

    /**
     * 创建计时器视图(TextView)
     *
     * @param timeWidth 宽度
     * @param marginLeft 左部偏移
     */
    private TextView createTimeView(int timeWidth, int marginLeft) {
        TextView timeItemView = new TextView(context);
        // The view is added first because getLayoutParams() stays null until addView() supplies
        // LinearLayout's default params, which is also why the cast to LayoutParams holds.
        addView(timeItemView);
        LayoutParams layoutParams = (LayoutParams) timeItemView.getLayoutParams();
        layoutParams.width = timeWidth;
        layoutParams.height = timerHeight;
        layoutParams.leftMargin = marginLeft;
        timeItemView.setBackgroundResource(R.drawable.bg_timer);
        timeItemView.setIncludeFontPadding(false);
        timeItemView.setGravity(Gravity.CENTER);
        timeItemView.getPaint().setFakeBoldText(true);
        timeItemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        timeItemView.setTextColor(textColor);
        return timeItemView;
    }

    /**
     * 创建时间分隔符
     */
    private void createPointView() {
        ImageView pointView = new ImageView(context);
        addView(pointView);
        LayoutParams layoutParams = (LayoutParams) pointView.getLayoutParams();
        layoutParams.width = pointWidth;
        layoutParams.height = timerHeight;
        layoutParams.leftMargin = pointMargin;
        pointView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pointView.setImageResource(R.mipmap.ic_time_point);
    }

    private long countMillis;
    private boolean running;

    /**
     * 设置计时器参数
     *
     * @param countTime 结束时间
     * @param currentTime 当前时间
     */
    public void start(long countTime, long currentTime) {
        // A call while running is ignored, so call stop() first to restart with new times.
        if (!running) {
            running = true;
            // Both times are in milliseconds, since each tick subtracts 1000. An end time at or
            // before the current time gives a count that the first tick reports as finished.
            countMillis = countTime - currentTime;
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread. The value is decremented before it is sent, so the
                    // first message, posted at once, already shows one second less than the
                    // starting gap.
                    handler.obtainMessage(0, countMillis -= 1000).sendToTarget();
                }
            };
            timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * 回调接口
     */
    private CountDownFinishListener finishListener;

    /**
     * 设置计时结束时的监听器
     */
    public void setOnCountDownTimerFinishListener(CountDownFinishListener listener) {
        finishListener = listener;
    }

    /**
     * 计时完成后的回调
     */
    public interface CountDownFinishListener {
        void onFinish();
    }

    private Timer timer;
    private TimerTask timerTask;

    /**
     * The no-argument constructor ties the handler to the looper of the thread that builds the
     * view, so the texts are set on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long millis = (long) msg.obj;
            long days = 0;
            long hours = 0;
            long minutes = 0;
            long seconds = 0;
            boolean finish = true;
            // Example: 90060000 ms holds 1 day with 3660000 left, then 1 hour with 60000 left,
            // then 1 minute with 0 left, so the boxes read 01天, 01, 01, 00. finish stays true only
            // when less than one second remains, negative values included.
            if (millis >= 24 * 3600 * 1000) {
                days = millis / (24 * 3600 * 1000);
                finish = false;
                millis -= days * 24 * 3600 * 1000;
            }
            if (millis >= 60 * 60 * 1000) {
                hours = millis / (60 * 60 * 1000);
                finish = false;
                millis -= hours * (60 * 60 * 1000);
            }
            if (millis >= 60 * 1000) {
                minutes = millis / (60 * 1000);
                finish = false;
                millis -= minutes * (60 * 1000);
            }
            if (millis >= 1000) {
                seconds = millis / 1000;
                finish = false;
            }
            dayView.setText(String.format("%02d", days) + "天");
            hourView.setText(String.format("%02d", hours));
            minuteView.setText(String.format("%02d", minutes));
            secondView.setText(String.format("%02d", seconds));
            // onFinish() runs before stop(), so a start() call made inside the listener is
            // ignored, because running is still true.
            if (finish && finishListener != null) {
                finishListener.onFinish();
                stop();
            }
        }
    };

    /**
     * Each step checks for null, so stop() can be called again or before start(). Removing what=0
     * messages keeps an already queued tick from redrawing after the stop.
     */
    public void stop() {
        running = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

}
