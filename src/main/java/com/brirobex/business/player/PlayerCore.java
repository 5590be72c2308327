/*
 * Drives one MediaPlayer at a time and draws it on a SurfaceView placed in the host's container.
 * setVideoPath releases any old player and prepares the new source asynchronously. onPrepared then
 * applies the pending seek and starts playback if start() was already requested, and a main-thread
 * task reports the position every 500 ms while playing. pendingSeek, lastPosition, playWhenReady
 * and prepared are the state shared between the public calls and the callbacks. Each MediaPlayer
 * callback first checks that it comes from the current player, so events from a released one are
 * ignored.
 */
package com.brirobex.business.player;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 播放器核心: android.media.MediaPlayer 画到宿主给的容器里(容器中放一个 SurfaceView)。
 * 所有回调都在主线程。
 */
public class PlayerCore implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener,
        SurfaceHolder.Callback {

    /**
     * Milliseconds between onProgress reports.
     */
    private static final int PROGRESS_INTERVAL = 500;

    private final Activity activity;
    /**
     * Bound to the main looper, so the progress reports run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private FrameLayout container;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    private MediaPlayer mediaPlayer;
    private PlayerListener listener;
    private PlayStatus playStatus = PlayStatus.UnStart;

    private String url;
    private int pendingSeek;          // 准备好之后跳转的位置
    private int lastPosition;         // 宿主停止时的位置
    /**
     * True only from onPrepared until the next error or release; position, duration and seeking
     * use the live player only while it holds.
     */
    private boolean prepared;
    private boolean playWhenReady;    // 准备好之后是否立即播放
    /**
     * Stored and returned as given; switchResolution reloads the same url.
     */
    private int resolution;

    /**
     * Reschedules itself only while the current player is prepared and Playing, so the loop stops
     * once that state changes or the callback is removed.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && playStatus == PlayStatus.Playing) {
                if (listener != null) {
                    listener.onProgress(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    PlayerCore(Activity activity) {
        this.activity = activity;
        // The hardware volume keys in this activity then control the music stream that the player
        // uses.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * 视频画面放进这个容器
     */
    public void setContainer(FrameLayout container) {
        // Removes the old surface view from its container before a new one is created and
        // registered for surface callbacks.
        if (surfaceView != null && surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        this.container = container;
        surfaceView = new SurfaceView(activity);
        surfaceView.getHolder().addCallback(this);
        // Index 0 keeps the video behind the other views in the container.
        container.addView(surfaceView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * 设置播放地址并开始准备; 准备好之后从 seekMs 处开始, 调用 start()/resume() 才会播放
     */
    public void setVideoPath(String url, int seekMs) {
        // Releasing first makes late callbacks from the old player fail the mp == mediaPlayer
        // check.
        releasePlayer();
        this.url = url;
        // Negative seeks become 0, and lastPosition takes the same value so a reload through
        // start() resumes at that point.
        this.pendingSeek = Math.max(seekMs, 0);
        this.lastPosition = this.pendingSeek;
        this.playWhenReady = false;
        // An empty url reports an error and leaves the status Stoped without creating a player.
        if (TextUtils.isEmpty(url)) {
            notifyError("empty_url");
            return;
        }
        openSource();
    }

    private void openSource() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        // The surface may not exist yet; surfaceCreated attaches it later.
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        try {
            mediaPlayer.setDataSource(url);
            // Preparing is set before prepareAsync, and onPrepared moves it to Prepared.
            playStatus = PlayStatus.Preparing;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure in setDataSource or prepareAsync frees the new player and reports
            // open_failed with the exception message.
            releasePlayer();
            notifyError("open_failed:" + e.getMessage());
        }
    }

    /**
     * 切换清晰度: 从当前位置重新载入当前片源, 载入完成时回调 onPrepared
     */
    public void switchResolution(int index) {
        this.resolution = index;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The position and the play intent are read before releasePlayer clears the player, then
        // restored, so the reload resumes at the same point and plays only if playback was
        // requested.
        int position = getCurrentPosition();
        boolean play = playWhenReady;
        releasePlayer();
        pendingSeek = position;
        playWhenReady = play;
        openSource();
    }

    public int getResolution() {
        return resolution;
    }

    public void start() {
        playWhenReady = true;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A missing player, or one that failed before preparing and was marked Stoped, is rebuilt
        // from lastPosition; playback then starts in onPrepared because playWhenReady is already
        // set.
        if (mediaPlayer == null || (!prepared && playStatus == PlayStatus.Stoped)) {
            // 出错或已释放: 从上次位置重新载入
            releasePlayer();
            pendingSeek = lastPosition;
            openSource();
            return;
        }
        // While the player is preparing nothing happens here; onPrepared calls start() once it is
        // ready.
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            playStatus = PlayStatus.Playing;
            // Removing the task before posting it keeps a single progress loop even when start()
            // is called repeatedly.
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
            if (listener != null) {
                listener.onPlaying();
            }
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        // Clearing playWhenReady also stops a prepare in progress from starting playback on its
        // own.
        playWhenReady = false;
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null && prepared) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            // Only Playing or Prepared become Paused; a Stoped player stays Stoped.
            if (playStatus == PlayStatus.Playing || playStatus == PlayStatus.Prepared) {
                playStatus = PlayStatus.Paused;
            }
        }
    }

    public void seekTo(int ms) {
        if (ms < 0) {
            ms = 0;
        }
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(ms);
            // Seeking in a completed, still prepared player moves it to Paused.
            if (playStatus == PlayStatus.Stoped) {
                playStatus = PlayStatus.Paused;
            }
        } else {
            // Before preparation the target is stored and applied in onPrepared.
            pendingSeek = ms;
        }
    }

    public int getCurrentPosition() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getCurrentPosition();
        }
        // Before preparation this returns the pending seek, and 0 when there is no player.
        return mediaPlayer != null ? pendingSeek : 0;
    }

    public int getDuration() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    public PlayStatus getPlayStatus() {
        return playStatus;
    }

    /**
     * 是否有片源在载入或播放中
     */
    public boolean isRunning() {
        // Stoped covers both errors and completion, so neither counts as running.
        return mediaPlayer != null && playStatus != PlayStatus.UnStart && playStatus != PlayStatus.Stoped;
    }

    /**
     * 宿主 onRestart: 重新显示画面
     */
    public void onHostRestart() {
        if (mediaPlayer != null && prepared) {
            // Seeks back to the position that onHostStop saved.
            mediaPlayer.seekTo(lastPosition);
        }
    }

    /**
     * 宿主 onStop: 记下位置并暂停
     */
    public void onHostStop() {
        // Saved so that start() can reload from here if the player is gone, and onHostRestart can
        // seek back to it.
        lastPosition = getCurrentPosition();
        pause();
    }

    public void release() {
        releasePlayer();
        url = null;
        lastPosition = 0;
        // Unlike releasePlayer, this also clears the url, so start() does nothing until
        // setVideoPath is called again.
        playStatus = PlayStatus.UnStart;
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            try {
                // Failures in reset are ignored, so release and the null assignment still happen.
                mediaPlayer.reset();
            } catch (Exception ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        // Every release sets the status back to UnStart; openSource sets Preparing again when it
        // reopens.
        playStatus = PlayStatus.UnStart;
    }

    private void notifyError(String code) {
        playStatus = PlayStatus.Stoped;
        if (listener != null) {
            listener.onError(code);
        }
    }

    //  ======================== MediaPlayer ========================

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Ignores a player that was released and replaced while it was preparing.
        if (mp != mediaPlayer) {
            return;
        }
        prepared = true;
        playStatus = PlayStatus.Prepared;
        if (listener != null) {
            listener.onDuration(mp.getDuration());
        }
        // A pending seek of 0 needs no seek; the value is cleared in either case so a later
        // prepare does not reuse it.
        if (pendingSeek > 0) {
            mp.seekTo(pendingSeek);
        }
        pendingSeek = 0;
        if (listener != null) {
            listener.onPrepared();
        }
        // Checked again because the listener's onPrepared may have paused, released or replaced
        // the player; start() then plays and begins the progress reports.
        if (playWhenReady && mediaPlayer == mp && playStatus == PlayStatus.Prepared) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != mediaPlayer || !prepared) {
            return;
        }
        handler.removeCallbacks(progressTask);
        // Because prepared stays true in the Stoped state, start() replays this player instead of
        // reloading it.
        playStatus = PlayStatus.Stoped;
        playWhenReady = false;
        if (listener != null) {
            // Reports the full duration so the progress display ends exactly at the end.
            listener.onProgress(mp.getDuration());
            listener.onCompleted();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp != mediaPlayer) {
            return true;
        }
        handler.removeCallbacks(progressTask);
        // Read while prepared is still true, so the real position is saved for the reload in
        // start().
        lastPosition = getCurrentPosition();
        prepared = false;
        notifyError(what + ":" + extra);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (listener == null || mp != mediaPlayer) {
            return false;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            listener.onBufferStart();
            return true;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            listener.onBufferEnd();
            return true;
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (listener != null && mp == mediaPlayer && prepared) {
            // Converts the percent to milliseconds using long arithmetic so long durations do not
            // overflow int; e.g. a duration of 600000 at 50 percent gives 300000.
            listener.onBufferProgress((int) ((long) mp.getDuration() * percent / 100));
        }
    }

    //  ======================== Surface ========================

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keeps the holder so that a player opened later gets the display in openSource.
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the display so the player no longer draws to a surface that is gone.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
