// Stand-in for the short-video kit's (Tencent TXUGC-based, not in the tree and not served) screen behind
// route /activitys/txvideoaudioselect, opened by Router.openAudioSelect: it shows the extras it was
// started with in a TextView.
package com.brirobex.live.stubs.videokit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/activitys/txvideoaudioselect")
public class VideoAudioSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("video kit: audio select\naudio_from: " + getIntent().getIntExtra("audio_from", 0));
        setContentView(text);
    }
}
