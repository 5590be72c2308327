/*
 * Stores a video id and a type marker on a view as tags, then reads them back on click to open the
 * video. setVideoTags must run before playTaggedVideo. A view whose id tag is missing or empty
 * does nothing on click.
 */
package com.brirobex.live.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.helper.Router;
import com.brirobex.live.webapi.bean.EventPlay;

public class VideoClickHelper {

    public static void setVideoTags(View view, String videoId, String videoDetailId) {
        String tag = "";
        // A non-empty videoId gets the "appscheme:" marker and is later opened as a URL through
        // SchemeRouter; otherwise videoDetailId takes its place with an empty marker, and with
        // neither the stored id is empty.
        if (!TextUtils.isEmpty(videoId)) {
            tag = "appscheme:";
        } else if (!TextUtils.isEmpty(videoDetailId)) {
            tag = "";
            videoId = videoDetailId;
        } else {
            videoId = "";
        }
        view.setTag(R.id.key_video_id, videoId);
        view.setTag(R.id.key_video_type, tag);
    }

    public static void playTaggedVideo(final Context context, View v) {
        if (v.getTag(R.id.key_video_id) == null) {
            return;
        }

        final String videoId = (String) v.getTag(R.id.key_video_id);

        if (TextUtils.isEmpty(videoId)) {
            return;
        }

        final Object objType = v.getTag(R.id.key_video_type);

        final boolean isScheme = objType != null && objType.equals("appscheme:");

        if (isScheme) {
            // context must be a BaseActivity, since both branches cast it.
            SchemeRouter.openUrl((BaseActivity) context, videoId);
        } else {
            // Unmarked ids open the detail screen directly, labelled with the fixed source string.
            Router.openVideoDetail((BaseActivity) context, new EventPlay(videoId), "热点");
        }
    }
}
