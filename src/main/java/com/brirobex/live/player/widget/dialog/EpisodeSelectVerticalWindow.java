/*
 * Builds a bottom popup for picking an episode in portrait, with a translucent dark background and
 * a close button. Its height is the screen height minus the status bar, the navigation bar and a
 * top offset. Episodes are grouped with EpisodeGroupUtils and shown one group per pager page, with
 * tabs linked to the pages. The adapter stores each page view in a list at its page position, and
 * destroyItem clears that slot, so onTabSelected can find the live view for a tab and refresh it.
 * The pager opens on the group holding the episode that is playing now.
 */
package com.brirobex.live.player.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.basic.log.AppLog;
import com.brirobex.basic.utils.DensityUtils;
import com.brirobex.basic.utils.DimenUtils;
import com.brirobex.basic.utils.TextViewUtils;
import com.brirobex.live.R;
import com.brirobex.live.entity.ScreenOritation;
import com.brirobex.live.entity.VideoCategories;
import com.brirobex.live.player.state.PlayerState;
import com.brirobex.live.player.state.VideoDetailHolder;
import com.brirobex.live.player.widget.view.EpidsodeSelectListView;
import com.brirobex.live.player.widget.view.EpisodeSelectGridView;
import com.brirobex.live.utils.EpisodeGroupUtils;
import com.brirobex.live.utils.ScreenRatioUtils;
import com.brirobex.live.webapi.bean.VVideoDetailRspVosInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desription : 选集样式,竖屏
 */
public class EpisodeSelectVerticalWindow extends PopupWindow implements TabLayout.OnTabSelectedListener {

  @BindView(R.id.tv_title)
  TextView mTitle;
  @BindView(R.id.ib_close)
  ImageButton mCloseButton;
  // activity的上下文对象
  private Context context;
  // 所有集数数据
  private List<VVideoDetailRspVosInfo> episodes = new ArrayList<>();
  // 标签分组对应的列表
  private List<EpidsodeSelectListView> listViews = new ArrayList<>();
  /**
   * Both lists are indexed by pager position; a null slot means that page has no live view.
   */
  private List<EpisodeSelectGridView> gridViews = new ArrayList<>();
  // 集数分组显示
  private HashMap<String, List<VVideoDetailRspVosInfo>> episodeGroups = new HashMap<>();

  @BindView(R.id.viewPager)
  ViewPager mViewPager;
  @BindView(R.id.id_tablayout)
  TabLayout mTabLayout;

  private VideoCategories category;

  /**
   * Space reserved above the window; the constructor uses it when it is non-zero and otherwise
   * uses ScreenRatioUtils.getCoverHeight.
   */
  private int topOffset;

  /**
   * Wired by the binding class through a debounced click listener.
   */
  @OnClick(R.id.ib_close)
  public void onCloseButton(View v) {
    this.dismiss();
  }

  public EpisodeSelectVerticalWindow(Context context, VideoCategories category,
      List<VVideoDetailRspVosInfo> episodes) {
    super(context);
    this.context = context;
    this.category = category;
    // A null argument keeps the empty list, so grouping always receives a list.
    if (episodes != null) {
      this.episodes = episodes;
    }

    this.setWidth(DensityUtils.getScreenWidth(context));
    WindowManager wm = (WindowManager) context
        .getSystemService(Context.WINDOW_SERVICE);

    int statusBarHeight = DimenUtils.hasStatusBar(context) ?
        DimenUtils.getStatusBarHeight(context) : 0;
    int navigationHeight = DimenUtils.getNavigationBarHeight(context);
    int topOffsetHeight = topOffset == 0 ?
        ScreenRatioUtils.getCoverHeight(context) : topOffset;
    // Example: screen 1920, status bar 60, navigation bar 0 and cover 600 give a height of 1920 -
    // 60 - 0 - 600 = 1260.
    int availableHeight = DimenUtils.getScreenHeight(context)
        - statusBarHeight
        - navigationHeight
        - topOffsetHeight;

    this.setHeight(availableHeight);

    View rootView = LayoutInflater.from(context).inflate(R.layout.window_select_episode, null);
    // Must come before optimizeText, since mTitle is null until the binding assigns it.
    ButterKnife.bind(this, rootView);

    //优化text,redman没问题，go机型必须要做优化
    TextViewUtils.optimizeText(mTitle);
    this.setContentView(rootView);
    // Replaces the screen-width value set earlier with MATCH_PARENT.
    this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
    this.setAnimationStyle(R.style.AnimBottom);
    // ARGB black with alpha 0xB0, so the content behind shows through.
    this.setBackgroundDrawable(new ColorDrawable(0xB0000000));

    loadEpisodeGroups();
    mViewPager.setAdapter(new VerticalEpisodePagerAdapter());
    mTabLayout.setupWithViewPager(mViewPager);

    int realPosition = VideoDetailHolder.getInstance().getEpisodePosition(PlayerState.getInstance().getIndex());
    int pagerPosition = EpisodeGroupUtils.getGroupPosition(episodeGroups, realPosition);
    mViewPager.setCurrentItem(pagerPosition);
    // Added after the first page is set, so only later tab changes trigger a refresh.
    mTabLayout.addOnTabSelectedListener(this);
  }

  //获取分组
  private void loadEpisodeGroups() {
    episodeGroups = EpisodeGroupUtils
        .groupEpisodes(category, episodes, true, 50);
  }

  private class VerticalEpisodePagerAdapter extends PagerAdapter {


    @Override
    public int getCount() {
      return episodeGroups.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view.equals(object);
    }


    // 用来创建对应的view，并添加到父容器里面去
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      RelativeLayout recyclerView = null;
      if (category == VideoCategories.Variety) {
        recyclerView = new EpidsodeSelectListView(
            context,
            EpisodeGroupUtils.getGroup(episodeGroups, position),
            ScreenOritation.Vertical);
        // Pads with nulls so the view can sit at its own position; for example, position 3 with a
        // list of size 1 adds nulls at 1, 2 and 3, then stores the view at index 3.
        while (listViews.size() <= position) {
          listViews.add(null);
        }
        listViews.set(position, (EpidsodeSelectListView) recyclerView);
        // Variety pages hide the tabs and Teleplay pages show them, so the last page created sets
        // their visibility.
        mTabLayout.setVisibility(View.GONE);
      } else if (category == VideoCategories.Teleplay) {
        recyclerView = new EpisodeSelectGridView(
            context,
            EpisodeGroupUtils.getGroup(episodeGroups, position),
            ScreenOritation.Vertical);
        while (gridViews.size() <= position) {
          gridViews.add(null);
        }
        gridViews.set(position, (EpisodeSelectGridView) recyclerView);
        mTabLayout.setVisibility(View.VISIBLE);
      }

      container.addView(recyclerView);
      return recyclerView;
    }

    // 用来移除对应的view
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      View view = (View) object;
      container.removeView(view);
      // Clears the slot only if it still holds this exact view, so a newer view already stored at
      // that position is kept.
      if (gridViews.size() > position && gridViews.get(position) == view) {
        gridViews.set(position, null);
      }
      if (listViews.size() > position && listViews.get(position) == view) {
        listViews.set(position, null);
      }
    }


    @Override
    public CharSequence getPageTitle(int position) {
      return EpisodeGroupUtils.getGroupTitle(episodeGroups, position);
    }

  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // Tabs were built from the adapter, so a tab's position equals its page position.
    int tabIndex = tab.getPosition();
    if (category == VideoCategories.Teleplay) {
      // The page may not have been created yet or may already be destroyed, hence the size and
      // null checks.
      if (gridViews.size() > tabIndex) {
        EpisodeSelectGridView gridView = gridViews.get(tabIndex);
        if (gridView != null) {
          gridView.refresh();
        }
      }
    } else if (category == VideoCategories.Variety) {
      if (listViews.size() > tabIndex) {
        EpidsodeSelectListView listView = listViews.get(tabIndex);
        if (listView != null) {
          listView.refresh();
        }
      }
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
    // Logs only; nothing else happens on unselect or reselect.
    AppLog.debug("onTabUnselected", "");
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
    AppLog.debug("onTabReselected", "");
  }

  /**
   * Sets the offset that the constructor's height calculation reads.
   */
  public void setTopOffset(int topOffset) {
    this.topOffset = topOffset;
  }
}
