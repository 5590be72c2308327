/*
 * Connects VideoDetailActivity's view fields and click handlers to the inflated layout. The
 * constructor finds each view by id and casts it to the field type. For the back, collection, like
 * and share buttons it also installs a DebouncingOnClickListener that forwards to the matching
 * activity method. References to those four views are kept so that unbind can remove the listeners
 * after clearing the fields; unbind can run only once.
 */
package com.brirobex.live.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirobex.live.R;
import com.brirobex.live.player.widget.PlayerController;
import com.brirobex.live.player.widget.view.RecommendLayout;
import com.brirobex.live.player.widget.view.VideoIntroView;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  /**
   * Kept only so that unbind can detach the listener installed on this view.
   */
  private View backButtonView;

  private View collectionButtonView;

  private View likeButtonView;

  private View shareButtonView;

  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    target.mContainerArea = Utils.findRequiredViewAsType(source, R.id.rl_container_area, "field 'mContainerArea'", RelativeLayout.class);
    target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mVideoContainer'", FrameLayout.class);
    target.mController = Utils.findRequiredViewAsType(source, R.id.vc_controller, "field 'mController'", PlayerController.class);
    target.mVideoIntroView = Utils.findRequiredViewAsType(source, R.id.vi_video_intro, "field 'mVideoIntroView'", VideoIntroView.class);
    target.mEpisodeContainer = Utils.findRequiredViewAsType(source, R.id.fl_episode_select_container, "field 'mEpisodeContainer'", FrameLayout.class);
    target.mRecommendLayout = Utils.findRequiredViewAsType(source, R.id.rl_recomend_layout, "field 'mRecommendLayout'", RecommendLayout.class);
    // Looked up once as a plain View, so the same object can both be cast into the field and
    // receive the click listener.
    View view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBackButton' and method 'onBackClick'");
    target.ibBackButton = Utils.castView(view, R.id.ib_back, "field 'ibBackButton'", ImageButton.class);
    backButtonView = view;
    // Butter Knife's debouncing wrapper passes the clicked view on to onBackClick; the other three
    // buttons are wired the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    target.mWindowLayer = Utils.findRequiredView(source, R.id.v_layer, "field 'mWindowLayer'");
    target.mRootL = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRootL'", RelativeLayout.class);
    // The local variable view is reused for each clickable button, so each one is stored in its
    // own field before the variable is reassigned.
    view = Utils.findRequiredView(source, R.id.iv_video_collection, "field 'videoCollectionIV' and method 'onCollectionClicker'");
    target.videoCollectionIV = Utils.castView(view, R.id.iv_video_collection, "field 'videoCollectionIV'", ImageView.class);
    collectionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectionClicker(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_like, "field 'videoLikeIV' and method 'onLikeClicker'");
    target.videoLikeIV = Utils.castView(view, R.id.iv_video_like, "field 'videoLikeIV'", ImageView.class);
    likeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClicker(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_share, "field 'videoShareIV' and method 'onShareClicker'");
    target.videoShareIV = Utils.castView(view, R.id.iv_video_share, "field 'videoShareIV'", ImageView.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicker(p0);
      }
    });
    target.likeNumTV = Utils.findRequiredViewAsType(source, R.id.tv_video_likenum, "field 'likeNumTV'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoDetailActivity target = this.target;
    // Clearing target first makes a second unbind call fail fast, before any field or listener is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerArea = null;
    target.mVideoContainer = null;
    target.mController = null;
    target.mVideoIntroView = null;
    target.mEpisodeContainer = null;
    target.mRecommendLayout = null;
    target.ibBackButton = null;
    target.mWindowLayer = null;
    target.mRootL = null;
    target.videoCollectionIV = null;
    target.videoLikeIV = null;
    target.videoShareIV = null;
    target.likeNumTV = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity, which they
    // hold through target.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    collectionButtonView.setOnClickListener(null);
    collectionButtonView = null;
    likeButtonView.setOnClickListener(null);
    likeButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
