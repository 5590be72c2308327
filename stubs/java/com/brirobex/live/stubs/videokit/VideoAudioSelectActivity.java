// Stand-in for the short-video kit's (Tencent TXUGC-based, not in the tree and not served) music picker,
// recorder and publish form behind route /activitys/txvideoaudioselect, opened by Router.openAudioSelect.
// There is no camera and no Tencent cloud here: its form takes a title and an intro, and "发布" writes a short
// recording file and its cover into the cache dir (the camera's part), names them on the media and image
// paths of the app's server (brirobex.api.url; the backend stand-in serves both), fills an UploadHelper,
// posts EB_UPLOAD_START with it and publishes through ShortVideoApi's 3003 request with the helper as its
// listener, then closes as the kit does; the helper reports the server's answer.
package com.brirobex.live.stubs.videokit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirobex.live.utils.UploadHelper;
import com.brirobex.live.webapi.api.ShortVideoApi;
import com.brirobex.live.webapi.param.VideoUploadParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.simple.eventbus.EventBus;

@Route(path = "/activitys/txvideoaudioselect")
public class VideoAudioSelectActivity extends Activity {

    private static final int RECORD_SECONDS = 15; // the recorder's clip length

    private EditText title;
    private EditText intro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = new EditText(this);
        title.setHint("标题");
        intro = new EditText(this);
        intro.setHint("简介");
        Button publish = new Button(this);
        publish.setText("发布");
        publish.setOnClickListener(v -> publish());
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(title);
        form.addView(intro);
        form.addView(publish);
        setContentView(form);
    }

    private void publish() {
        String name = "record_" + System.currentTimeMillis();
        File video = new File(getCacheDir(), name + ".mp4");
        File cover = new File(getCacheDir(), name + ".png");
        try (FileOutputStream v = new FileOutputStream(video); FileOutputStream c = new FileOutputStream(cover)) {
            v.write(new byte[RECORD_SECONDS * 1024]);
            Bitmap.createBitmap(60, 60, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 100, c);
        } catch (IOException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        UploadHelper helper = new UploadHelper(getApplicationContext());
        helper.setVideoPath(video.getPath());
        helper.setCoverImagePath(cover.getPath());
        helper.setTitleName(title.getText().toString());
        helper.setVideoDuration(RECORD_SECONDS);
        helper.setIntro(intro.getText().toString());
        EventBus.getDefault().post(helper, "EB_UPLOAD_START");

        String host = System.getProperty("brirobex.api.url", "https://api.service.example");
        VideoUploadParam param = new VideoUploadParam(this);
        param.videoId = name;
        param.playUrl = host + "/media/short/" + name + ".m3u8";
        param.picUrl = host + "/images/short/" + name + ".png";
        param.duration = (int) helper.getVideoDuration();
        param.title = helper.getTitleName();
        param.introduction = helper.getIntro();
        ShortVideoApi.refreshTokenAndRetry().uploadShortVideo(param, helper);
        finish();
    }
}
