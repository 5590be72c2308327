// Stand-in for the short-video kit's (Tencent TXUGC-based, not in the tree and not served) player screen
// behind route /activitys/txvideoplay, opened by Router.openShortVideoPlay / openShortVideoList /
// openShortVideoListFrom: it plays the short video of video_short_id (from video_short_list, or for a link's
// bare id from ShortVideoApi's list, 4012) with android.media.MediaPlayer on a SurfaceView and shows its
// title; for the signed-in user's own video it offers 删除 (ShortVideoApi.deleteShortVideo, 4013) and closes
// once the server has deleted it.
package com.brirobex.live.stubs.videokit;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.api.ShortVideoApi;
import com.brirobex.live.webapi.bean.ShortVideoInfo;
import com.brirobex.live.webapi.param.DeleteCollectionLIstParam;
import com.brirobex.live.webapi.param.ShortVideoListParam;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

@Route(path = "/activitys/txvideoplay")
public class VideoPlayActivity extends Activity implements OnDataLoadListener, SurfaceHolder.Callback {

    private final MediaPlayer player = new MediaPlayer();
    private TextView title;
    private Button delete;
    private ShortVideoInfo.VideoShortVosBean video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = new TextView(this);
        delete = new Button(this);
        delete.setText("删除");
        delete.setVisibility(View.GONE);
        delete.setOnClickListener(v -> delete());
        SurfaceView surface = new SurfaceView(this);
        surface.getHolder().addCallback(this);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(title);
        screen.addView(delete);
        screen.addView(surface, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(screen);
        List<?> list = (List<?>) getIntent().getSerializableExtra("video_short_list");
        if (list == null || !playFrom(list)) {
            load(1);
        }
    }

    /** plays the video of video_short_id if {@code videos} holds it */
    private boolean playFrom(List<?> videos) {
        for (Object o : videos) {
            ShortVideoInfo.VideoShortVosBean v = (ShortVideoInfo.VideoShortVosBean) o;
            if (v.videoShortId.equals(getIntent().getStringExtra("video_short_id"))) {
                play(v);
                return true;
            }
        }
        return false;
    }

    private void load(int page) {
        ShortVideoListParam param = new ShortVideoListParam(this);
        param.currentPage = page;
        ShortVideoApi.refreshTokenAndRetry().getShortVideos(param, this);
    }

    private void play(ShortVideoInfo.VideoShortVosBean v) {
        video = v;
        title.setText(v.title);
        delete.setVisibility(UserPrefs.isLogin() && UserPrefs.getUid().equals(v.uid) ? View.VISIBLE : View.GONE);
        try {
            player.setDataSource(v.playUrl);
        } catch (IOException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        player.setLooping(true);
        player.setOnPreparedListener(MediaPlayer::start);
        player.prepareAsync();
    }

    private void delete() {
        DeleteCollectionLIstParam param = new DeleteCollectionLIstParam(this);
        param.ids = Collections.singletonList(Integer.valueOf(video.videoShortId));
        ShortVideoApi.refreshTokenAndRetry().deleteShortVideo(param, this);
    }

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {
        if (requestType == 4012) {
            ShortVideoInfo info = (ShortVideoInfo) data;
            if (!playFrom(info.videoShortVos)) {
                if (info.pager.isLastPage()) {
                    title.setText("视频不存在");
                } else {
                    load(info.pager.getPageNo() + 1);
                }
            }
        } else if (requestType == 4013 && Integer.valueOf(1).equals(data)) {
            finish();
        }
    }

    @Override
    public void onFailure(int code, int requestType, int requestId, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCacheArrived(int requestType, int requestId, Object data) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
