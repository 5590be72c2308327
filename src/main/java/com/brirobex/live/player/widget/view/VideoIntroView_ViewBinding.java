/*
 * Connects a VideoIntroView to its inflated layout. The constructor looks up each annotated view
 * by id and assigns it to the matching field, then routes clicks on ib_expand to onExpandClick.
 * unbind reverses this by nulling the fields and detaching the click listener, and it can succeed
 * only once.
 */
package com.brirobex.live.player.widget.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.ui.widget.PlayTimeView;

public class VideoIntroView_ViewBinding implements Unbinder {
    private VideoIntroView target;

    private View expandView;

    public VideoIntroView_ViewBinding(final VideoIntroView target, View source) {
        this.target = target;

        // The quoted description names the field in the library's error message when the view is
        // missing or of another type.
        target.playTimeView = Utils.findRequiredViewAsType(source, R.id.play_time_view, "field 'playTimeView'", PlayTimeView.class);
        target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
        target.layoutActor = Utils.findRequiredViewAsType(source, R.id.layout_actor, "field 'layoutActor'", RelativeLayout.class);
        target.tvActor = Utils.findRequiredViewAsType(source, R.id.tv_actor, "field 'tvActor'", TextView.class);
        target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_text_container, "field 'svContainer'", ScrollView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        View view;
        // Kept in a field so that unbind can remove its click listener.
        expandView = view = Utils.findRequiredView(source, R.id.ib_expand, "method 'onExpandClick'");
        // The debouncing listener filters rapid repeat clicks before doClick forwards the clicked
        // view to onExpandClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExpandClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        VideoIntroView target = this.target;
        // Nulling target right after this check makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playTimeView = null;
        target.tvVideoName = null;
        target.layoutActor = null;
        target.tvActor = null;
        target.svContainer = null;
        target.tvContent = null;

        expandView.setOnClickListener(null);
        expandView = null;
    }
}
