/*
 * Builds the home feed: an optional banner row at the top, then feed items drawn as titles, video
 * cards or hot cards. getItemViewType maps each item to a view type, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder binds the item at position minus
 * bannerCount. The adapter is also the listener for banner index changes, title clicks and video
 * clicks; each logs a tracking event or opens its target through SchemeRouter or Router. The
 * banner view bound last is kept so callers can pause or resume its playback.
 */
package com.brirobex.live.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirobex.basic.image.ImageLoaderFactory;
import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.entity.ListItem;
import com.brirobex.live.entity.TextItem;
import com.brirobex.live.entity.VideoCardItem;
import com.brirobex.live.entity.VideoViewInfo;
import com.brirobex.live.event.EventFactory;
import com.brirobex.live.helper.Router;
import com.brirobex.live.hotspot.HotSpotFragment;
import com.brirobex.live.listener.OnIndexChangedListener;
import com.brirobex.live.ui.widget.banner.view.Banner;
import com.brirobex.live.ui.widget.videocard.BaseVideoCardTitleView;
import com.brirobex.live.ui.widget.videocard.BaseVideoCardView;
import com.brirobex.live.utils.SchemeRouter;
import com.brirobex.live.webapi.bean.BannerInfo;
import com.brirobex.live.webapi.bean.EventInfo;
import com.brirobex.live.webapi.bean.EventPlay;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedAdapter extends RecyclerView.Adapter implements OnIndexChangedListener, BaseVideoCardTitleView.OnVideoCardTitleClickListener, BaseVideoCardView.OnVideoCardClickListener {

    private Context context;

    private Fragment fragment;

    private List<ListItem> items;
    private List<BannerInfo> banners;

    private Banner bannerView;

    /**
     * 1 when a non-empty banner list is set, else 0; this shifts every feed item down by that many
     * rows.
     */
    private int bannerCount;

    public HomeFeedAdapter(Fragment fragment) {
        context = fragment.getContext();
        this.fragment = fragment;
    }


    public void setItems(List<ListItem> items) {
        updateItems(items, true);
    }

    public void updateItems(List<ListItem> items, boolean replace) {
        // Replacing stores the given list itself, even null. Appending copies the new elements
        // into the current list, creating an empty one first if needed, and skips a null or empty
        // input.
        if (replace) {
            this.items = items;
        } else {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            if (items != null && items.size() > 0) {
                this.items.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    public void notifyItemsChanged() {
        notifyDataSetChanged();
    }

    public void setBanners(List<BannerInfo> banners) {
        this.banners = banners;
        if (this.banners != null && this.banners.size() > 0) {
            bannerCount = 1;
        } else {
            bannerCount = 0;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: a banner plus 10 items gives 11 rows; with no items set, the count is just the
        // banner row, or 0.
        return bannerCount + (items == null ? 0 : items.size());
    }

    // 0: 轮播图, 1: 标题, 2-5: 视频卡片, 8/9: 热点卡片
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // Row 0 is the banner only when banners exist; otherwise row 0 is the first feed item.
        if (bannerCount == 1 && position == 0) {
            viewType = 0;
        } else {
            int itemPos = position - bannerCount;
            int dataType = items.get(itemPos).getDataType();
            if (dataType == 0) {
                viewType = 1;
            } else {
                if (dataType == 1) {
                    VideoViewInfo videoItem = (VideoViewInfo) items.get(itemPos);
                    int layoutId = videoItem.mLayoutId;
                    // A one-column video row takes view type 5 whatever its layoutId; otherwise
                    // layouts 2/5 map to 2, 3/4 to 4, and 6/7 to 3.
                    if (layoutId == 1 || videoItem.mColumnCount == 1) {
                        viewType = 5;
                    } else if (layoutId == 2 || layoutId == 5) {
                        viewType = 2;
                    } else if (layoutId == 3 || layoutId == 4) {
                        viewType = 4;
                    } else if (layoutId == 7 || layoutId == 6) {
                        viewType = 3;
                    }
                }
                if (dataType == 2) {
                    VideoCardItem videoCardItem = (VideoCardItem) items.get(itemPos);
                    // Hot cards choose their layout from the item's index field, 8 or 9.
                    if (videoCardItem.index == 8) {
                        viewType = 8;
                    } else if (videoCardItem.index == 9) {
                        viewType = 9;
                    }
                }
            }
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        // Types 2 to 5 share VideoCardHolder and types 8 and 9 share VideoHotHolder, differing
        // only in the inflated layout; the adapter passes itself as the click listener to the
        // banner, title and video card holders.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_banner, parent, false);
                viewHolder = new BannerHolder(view, this);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_video_card_title, parent, false);
                viewHolder = new VideoTitleHolder(view, this);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_video_card_1, parent, false);
                viewHolder = new VideoCardHolder(view, this);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.item_video_card_2, parent, false);
                viewHolder = new VideoCardHolder(view, this);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.item_video_card_3, parent, false);
                viewHolder = new VideoCardHolder(view, this);
                break;
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.item_video_card_0, parent, false);
                viewHolder = new VideoCardHolder(view, this);
                break;
            case 8:
                view = LayoutInflater.from(context).inflate(R.layout.item_video_hot_new_town, parent, false);
                viewHolder = new VideoHotHolder(view);
                break;
            case 9:
                view = LayoutInflater.from(context).inflate(R.layout.item_video_hot_card, parent, false);
                viewHolder = new VideoHotHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);

        // Index into items; for the banner row it is -1 and goes unused.
        int itemPos = position - bannerCount;

        switch (viewType) {
            case 0:
                BannerHolder bannerHolder = (BannerHolder) viewHolder;
                // Remembers this banner so setBannerPaused and setBannerActive act on the banner
                // row bound last.
                setBannerView(bannerHolder.banner);
                if (fragment != null) {
                    bannerHolder.banner.setFragment(fragment);
                }
                if (banners != null) {
                    // Images and the image loader are set before start, so playback begins with
                    // the current banner list.
                    bannerHolder.banner
                            .setImages(banners)
                            .setImageLoader(ImageLoaderFactory.getInstance())
                            .start();
                }
                break;
            case 1:
                ((VideoTitleHolder) viewHolder).bind((TextItem) items.get(itemPos), itemPos);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                ((VideoCardHolder) viewHolder).bind((VideoViewInfo) items.get(itemPos), itemPos);
                break;
            case 8:
            case 9:
                ((VideoHotHolder)viewHolder).bind((VideoCardItem) items.get(itemPos));
                break;
        }

    }


    @Override
    public void onIndexChanged(int position) {
        // Reported by the Banner through the listener set in BannerHolder; the position indexes
        // the banners list directly.
        BannerInfo bannerInfo = banners.get(position);
        String schemeUrl = bannerInfo.schemeUrl;
        EventInfo.Params params = new EventInfo.Params();

        params.itemPosition = String.valueOf(position);
        params.schemeUrl = schemeUrl;
        ((BaseActivity) context).addEventInfo(EventFactory.trackH02(DXApplication.getContext(), position, schemeUrl));

        SchemeRouter.handleScheme(((BaseActivity) context), schemeUrl, true, false);
    }

    @Override
    public void onTitleClick(View titleView) {
        // The target URL comes from the tag stored under key_url on the clicked title view.
        String url = (String) titleView.getTag(R.id.key_url);
        SchemeRouter.openUrl(((BaseActivity) context), url);
    }

    @Override
    public void onVideoClick(View videoView) {

        // The clicked view carries its data in tags: the video id or URL, its type, its feed
        // position and its item index.
        if (videoView.getTag(R.id.key_video_id) != null) {
            String videoUrl = (String) videoView.getTag(R.id.key_video_id);
            if (!TextUtils.isEmpty(videoUrl)) {
                Object type = videoView.getTag(R.id.key_video_type);
                boolean isGroup = false;
                if (type != null) {
                    // A type tag equal to "jcgroup:" marks a group link, which is opened as a URL
                    // instead of a video detail page.
                    isGroup = type.equals("jcgroup:");
                }
                // key_position indexes items directly, so it must be the feed index passed to
                // bind, not the adapter position that counts the banner.
                int position = (Integer) videoView.getTag(R.id.key_position);
                VideoViewInfo itemBean = (VideoViewInfo) items.get(position);
                ((BaseActivity) context).addEventInfo(EventFactory.trackH03(DXApplication.getContext(),itemBean.mLayoutId,itemBean.mPosition,(Integer) videoView.getTag(R.id.key_item_index),videoUrl));

                String from = "";
                if (fragment != null) {
                    // Source label for the detail page: HotSpotFragment sends 热点, any other
                    // fragment sends 新城镇.
                    from = fragment instanceof HotSpotFragment ? "热点" : "新城镇";
                }
                if (isGroup) {
                    SchemeRouter.openUrl(((BaseActivity) context), videoUrl);
                } else {
                    Router.openVideoDetail(((BaseActivity) context), new EventPlay(videoUrl), from);
                }
            }
        }
    }

    private void setBannerView(Banner bannerView) {
        this.bannerView = bannerView;
    }

    /**
     * Pauses or resumes autoplay of the banner bound last; checking isPlaying first means an idle
     * banner is never stopped and a running one is never restarted. Before any banner is bound,
     * nothing happens.
     */
    public void setBannerPaused(boolean paused) {
        if (bannerView != null) {
            if (paused) {
                if (bannerView.isPlaying()) {
                    bannerView.stopPlay();
                }
            } else {
                if (!bannerView.isPlaying()) {
                    bannerView.startPlay();
                }
            }
        }
    }

    /**
     * Same effect as setBannerPaused with the flag inverted: active true starts playback, false
     * stops it.
     */
    public void setBannerActive(boolean active) {
        if (bannerView != null) {
            if (active) {
                if (!bannerView.isPlaying()) {
                    bannerView.startPlay();
                }
            } else {
                if (bannerView.isPlaying()) {
                    bannerView.stopPlay();
                }
            }
        }
    }
}
