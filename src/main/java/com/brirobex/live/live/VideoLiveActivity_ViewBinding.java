/*
 * Connects the views of the live room screen to the fields of VideoLiveActivity, and later clears
 * them, as a Butterknife Unbinder. The constructor looks up every view under the source view by id
 * and casts it to the field's type. unbind() sets each of those fields back to null. The
 * constructor can only succeed once the layout holding these ids has been inflated. unbind() may
 * run only once, because a second call finds no target and throws.
 */
package com.brirobex.live.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.live.widget.LiveController;
import com.brirobex.live.ui.widget.LiveTimer;
import com.brirobex.live.ui.widget.like.PeriscopeLayout;

public class VideoLiveActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null in unbind(), which is how a repeated unbind() is detected.
   */
  private VideoLiveActivity target;

  public VideoLiveActivity_ViewBinding(VideoLiveActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the layout lacks the id or the view has another type,
    // Butterknife throws an error whose message contains the quoted field description.
    target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'mVideoContainer'", FrameLayout.class);
    target.mController = Utils.findRequiredViewAsType(source, R.id.player_controller, "field 'mController'", LiveController.class);
    target.mContainerArea = Utils.findRequiredViewAsType(source, R.id.rl_container_area, "field 'mContainerArea'", RelativeLayout.class);
    target.mRootL = Utils.findRequiredViewAsType(source, R.id.lay_root, "field 'mRootL'", RelativeLayout.class);
    target.mLiveTitleV1 = Utils.findRequiredViewAsType(source, R.id.v_live_title_1, "field 'mLiveTitleV1'", TextView.class);
    target.mLiveTitleV2 = Utils.findRequiredViewAsType(source, R.id.v_live_title_2, "field 'mLiveTitleV2'", TextView.class);
    target.mLiveDetailV = Utils.findRequiredViewAsType(source, R.id.v_live_detail, "field 'mLiveDetailV'", TextView.class);
    target.mLiveLocationV = Utils.findRequiredViewAsType(source, R.id.v_live_location, "field 'mLiveLocationV'", TextView.class);
    target.mLiveStateV = Utils.findRequiredViewAsType(source, R.id.v_live_state, "field 'mLiveStateV'", TextView.class);
    target.mLiveOrganizerV = Utils.findRequiredViewAsType(source, R.id.v_live_organizer, "field 'mLiveOrganizerV'", TextView.class);
    target.mLivePartnerV = Utils.findRequiredViewAsType(source, R.id.v_live_partner, "field 'mLivePartnerV'", TextView.class);
    target.mLiveTimeV = Utils.findRequiredViewAsType(source, R.id.v_live_time, "field 'mLiveTimeV'", TextView.class);
    target.mLikeNumV = Utils.findRequiredViewAsType(source, R.id.v_like_num, "field 'mLikeNumV'", TextView.class);
    target.mLiveDetailL = Utils.findRequiredViewAsType(source, R.id.l_live_detail, "field 'mLiveDetailL'", ScrollView.class);
    target.mLiveTimer = Utils.findRequiredViewAsType(source, R.id.v_live_timer, "field 'mLiveTimer'", LiveTimer.class);
    target.mLikeActionL = Utils.findRequiredViewAsType(source, R.id.like_action_container, "field 'mLikeActionL'", PeriscopeLayout.class);
    target.mNotStartHeader = Utils.findRequiredViewAsType(source, R.id.rl_live_not_start_top, "field 'mNotStartHeader'", RelativeLayout.class);
    target.mStartedHeader = Utils.findRequiredViewAsType(source, R.id.rl_live_started_top, "field 'mStartedHeader'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local first, so the activity's fields can still be cleared after this.target has
    // been set to null.
    VideoLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the activity object no longer holds references to the old views
    // after it is unbound.
    target.mVideoContainer = null;
    target.mController = null;
    target.mContainerArea = null;
    target.mRootL = null;
    target.mLiveTitleV1 = null;
    target.mLiveTitleV2 = null;
    target.mLiveDetailV = null;
    target.mLiveLocationV = null;
    target.mLiveStateV = null;
    target.mLiveOrganizerV = null;
    target.mLivePartnerV = null;
    target.mLiveTimeV = null;
    target.mLikeNumV = null;
    target.mLiveDetailL = null;
    target.mLiveTimer = null;
    target.mLikeActionL = null;
    target.mNotStartHeader = null;
    target.mStartedHeader = null;
  }
}
