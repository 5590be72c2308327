// Stand-in for the short-video kit's (Tencent TXUGC-based, not in the tree and not served) player screen
// behind route /activitys/txvideoplay, opened by Router.openShortVideoPlay / openShortVideoList /
// openShortVideoListFrom: it shows the extras it was started with in a TextView.
package com.brirobex.live.stubs.videokit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.Serializable;
import java.util.List;

@Route(path = "/activitys/txvideoplay")
public class VideoPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder sb = new StringBuilder("video kit: short video\n");
        sb.append("video_short_id: ").append(getIntent().getStringExtra("video_short_id")).append('\n');
        sb.append("video_short_from: ").append(getIntent().getStringExtra("video_short_from")).append('\n');
        Serializable list = getIntent().getSerializableExtra("video_short_list");
        if (list instanceof List) {
            sb.append("video_short_list: ").append(((List<?>) list).size()).append(" videos");
        }
        TextView text = new TextView(this);
        text.setText(sb.toString());
        setContentView(text);
    }
}
