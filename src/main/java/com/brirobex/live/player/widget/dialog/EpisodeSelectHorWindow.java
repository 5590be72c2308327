/*
 * Builds a right-side popup, 222 dp wide and full height, for picking an episode in landscape. The
 * constructor inflates the layout, binds its views with ButterKnife, groups the episodes through
 * EpisodeGroupUtils, and gives the groups to an inner PagerAdapter whose pages are linked to the
 * TabLayout tabs. Each page shows one group, as a list view for Variety or as a grid view for
 * Teleplay. Last, it maps the player's current index to an episode position, then to that
 * episode's group, and opens the pager on that group.
 */
package com.brirobex.live.player.widget.dialog;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.basic.utils.DensityUtils;
import com.brirobex.live.R;
import com.brirobex.live.entity.ScreenOritation;
import com.brirobex.live.entity.VideoCategories;
import com.brirobex.live.player.state.PlayerState;
import com.brirobex.live.player.state.VideoDetailHolder;
import com.brirobex.live.player.widget.view.EpidsodeSelectListView;
import com.brirobex.live.player.widget.view.EpisodeSelectGridView;
import com.brirobex.live.utils.EpisodeGroupUtils;
import com.brirobex.live.webapi.bean.VVideoDetailRspVosInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desription :选集样式，横屏
 */
public class EpisodeSelectHorWindow extends PopupWindow {

  private Context context;
  private List<VVideoDetailRspVosInfo> episodes;
  /**
   * Replaced by loadEpisodeGroups; the adapter's count, pages and titles all read this map, so it
   * must be filled before the adapter is attached.
   */
  private HashMap<String, List<VVideoDetailRspVosInfo>> episodeGroups = new HashMap<>();
  private PagerAdapter pagerAdapter;

  private int tabIndex = 0;
  private VideoCategories category;
  /**
   * Page views built by the adapter, appended each time a Variety or Teleplay page is
   * instantiated.
   */
  private List<EpidsodeSelectListView> listViews = new ArrayList<>();
  private List<EpisodeSelectGridView> gridViews = new ArrayList<>();

  @BindView(R.id.viewPager)
  ViewPager mViewPager;
  @BindView(R.id.id_tablayout)
  TabLayout mTabLayout;
  /**
   * Holds the tabs; hidden as soon as a Variety page is created.
   */
  @BindView(R.id.rl_tablayout_region)
  FrameLayout mTabLayoutRegion;

  public EpisodeSelectHorWindow(Context context, VideoCategories category,
      List<VVideoDetailRspVosInfo> episodes) {
    this.context = context;
    this.category = category;
    this.episodes = episodes;

    View contentView = LayoutInflater.from(context)
        .inflate(R.layout.window_episode_landscape, null, false);
    setContentView(contentView);
    // Must follow the inflate and come before any use of mViewPager or mTabLayout, which stay null
    // until the binding assigns them.
    ButterKnife.bind(this, contentView);
    setOutsideTouchable(true);
    setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
    setWidth(DensityUtils.dp2px(this.context, 222));
    setAnimationStyle(R.style.AnimRight);

    // Runs before setAdapter because the pager asks getCount, which reads episodeGroups, once an
    // adapter is attached.
    loadEpisodeGroups();
    pagerAdapter = new HorEpisodePagerAdapter();
    mViewPager.setAdapter(pagerAdapter);
    // Tab labels come from getPageTitle, so the adapter has to be set first.
    mTabLayout.setupWithViewPager(mViewPager);

    // Player index goes to an episode position, then to the pager page of the group holding it.
    int selectedEpisodeIndex = VideoDetailHolder
        .getInstance()
        .getEpisodePosition(PlayerState.getInstance().getIndex());
    int gotoGroupIndex = EpisodeGroupUtils.getGroupPosition(episodeGroups, selectedEpisodeIndex);
    mViewPager.setCurrentItem(gotoGroupIndex);
  }

  //填充数据
  private void loadEpisodeGroups() {
    // Rebuilds the whole map from the current category and episode list.
    episodeGroups = EpisodeGroupUtils.groupEpisodes(category, episodes, true, 50);
  }

  //============================================== pager适配器

  private class HorEpisodePagerAdapter extends PagerAdapter {


    @Override
    public int getCount() {
      return episodeGroups.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // Works because instantiateItem returns the page view itself as the key object.
      return view.equals(object);
    }


    // 用来创建对应的view，并添加到父容器里面去
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      RelativeLayout recyclerView = null;
      // Variety gets a list page and hides the tab region; Teleplay gets a grid page and keeps the
      // tabs.
      if (category == VideoCategories.Variety) {
        recyclerView = new EpidsodeSelectListView(
            context,
            EpisodeGroupUtils.getGroup(episodeGroups, position),
            ScreenOritation.Horizontal);
        listViews.add((EpidsodeSelectListView) recyclerView);
        mTabLayoutRegion.setVisibility(View.GONE);
      }

      else if (category == VideoCategories.Teleplay) {
        recyclerView = new EpisodeSelectGridView(
            context,
            EpisodeGroupUtils.getGroup(episodeGroups, position),
            ScreenOritation.Horizontal);
        gridViews.add((EpisodeSelectGridView) recyclerView);
      }

      container.addView(recyclerView);
      return recyclerView;
    }

    // 用来移除对应的view
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      View view = (View) object;
      // The key object is the view added in instantiateItem, so the cast holds.
      container.removeView(view);
    }


    @Override
    public CharSequence getPageTitle(int position) {
      // Tab text for each page, taken from the same map that supplies the pages.
      return EpisodeGroupUtils.getGroupTitle(episodeGroups, position);
    }

  }
}
