/*
 * Builds a hot-video card by adding, in order, a divider, an ad banner, a title row, two
 * recommendation rows, a paged grid and a row with "more" and "change" actions. bind copies the
 * card's ids and ad flag into fields. bindVideos then sorts the videos by their scale value into
 * top, grid and ad lists and fills the child views. The grid list is split into pages of pageSize,
 * and the change action cycles through them; currentPage and pageCount are kept in fields between
 * clicks.
 */
package com.brirobex.live.ui.widget.videocard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brirobex.live.R;
import com.brirobex.live.entity.VideoCardItem;
import com.brirobex.live.theme.Dimens;
import com.brirobex.live.ui.widget.banner.view.AntiRoundCornerView;
import com.brirobex.live.webapi.bean.VideoCardInfo;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class VideoCardHotCardView extends BaseVideoCardHotView implements View.OnClickListener {

    private VideoCardHotTitleView titleView;
    private VideoCardHotRecommendView firstRecommendView;
    private VideoCardHotRecommendView secondRecommendView;
    private VideoCardHotGridView gridView;
    private VideoCardHotADView adView;
    /**
     * resetVideoLists empties these on every bindVideos. pageGroups holds subList views over
     * middleVideos, not copies, so it is rebuilt right after middleVideos is refilled.
     */
    private List<VideoCardInfo.VideosBean> topVideos, middleVideos, adVideos;
    private List<List<VideoCardInfo.VideosBean>> pageGroups;
    /**
     * currentPage is 1-based and starts on the first page; paginate writes pageCount.
     */
    private int pageSize = 4, currentPage = 1, pageCount;
    /**
     * An adEnable value of 1 is the only one that shows the ad container.
     */
    private int cardId, moreId, adEnable;
    private RelativeLayout adContainer;



    public VideoCardHotCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setBackgroundColor(getResources().getColor(R.color.white));
    }

    public VideoCardHotCardView(Context context) {
        this(context, null);
    }

    public VideoCardHotCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    void initViews() {
        View view = new View(context);//分割线
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.dp1);
        lineParams.setMargins(0,0,0,Dimens.dp10);
        view.setLayoutParams(lineParams);
        addView(view);

        // The ad container is 7/18 of the screen width tall, for example 1080 gives 420, which
        // matches the size VideoCardHotADView measures itself to.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int height =  screenWidth * 7 / 18 ;

        //for ad
        adContainer = new RelativeLayout(context);
        adContainer.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,height));
        addView(adContainer);
        adView = new VideoCardHotADView(context);
        adView.setPadding(Dimens.dp4,0,Dimens.dp4,0);
        AntiRoundCornerView antiRoundCornerView = new AntiRoundCornerView(getContext());
        RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rParam.setMargins(Dimens.dp4,0,Dimens.dp4,0);
        antiRoundCornerView.setLayoutParams(rParam);
        adContainer.addView(adView);
        // Added after the ad view, so it draws on top of it with the same 4dp side margins.
        adContainer.addView(antiRoundCornerView);
        // Stays hidden until bindVideos finds adEnable equal to 1.
        adContainer.setVisibility(GONE);

        //for title
        titleView = VideoCardHotTitleView.create(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels,Dimens.dp50);
        params.setMargins(0,Dimens.dp2,0,0);
        titleView.setLayoutParams(params);
        addView(titleView);

        //for two recommend videos
        firstRecommendView = new VideoCardHotRecommendView(context);
        secondRecommendView = new VideoCardHotRecommendView(context);
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topParams.setMargins(0,0,0,Dimens.dp5);
        LinearLayout.LayoutParams topLastParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topParams.setMargins(0,0,0,Dimens.dp8);
        secondRecommendView.setLayoutParams(topParams);
        firstRecommendView.setLayoutParams(topLastParams);
        addView(firstRecommendView);
        addView(secondRecommendView);

        //for grid videos
        gridView = new VideoCardHotGridView(context);
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridParams.setMargins(Dimens.dp2,0,Dimens.dp2,0);
        gridView.setLayoutParams(gridParams);
        addView(gridView);

        //for more
        VideoCardHotForMoreView moreView = new VideoCardHotForMoreView(context);
        LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,Dimens.dp40);
        moreParams.setMargins(0,0,0,Dimens.dp10);
        moreView.setLayoutParams(moreParams);
        // This card receives clicks from both action rows and tells them apart by view id in
        // onClick.
        moreView.setListnener(this);
        addView(moreView);

    }

    @Override
    public void bind(VideoCardItem videoCardItem) {
        // Missing card data leaves the previous binding and fields untouched.
        if(videoCardItem == null || videoCardItem.videoCard == null){
            return;
        }
        this.cardId = videoCardItem.videoCard.cardId;
        this.moreId = videoCardItem.videoCard.moreId;
        this.adEnable = videoCardItem.videoCard.adEnable;

        titleView.bindTitle(videoCardItem.label,videoCardItem.videoCard.title);

        bindVideos(videoCardItem.videoCard.videos);
    }

    private void bindVideos(List<VideoCardInfo.VideosBean> videos){
        // A null or empty list returns before anything is reset, so the earlier videos, pages and
        // ad visibility stay as they were.
        if (null == videos || videos.size() <= 0){
            return;
        }
        resetVideoLists();
        for (VideoCardInfo.VideosBean bean : videos){
            // scale 0 goes to the top recommendations, 1 to the grid and 6 to the ad; every other
            // value is dropped.
            int scale = bean.scale;
            if (0 == scale){
                topVideos.add(bean);
            } else if (1 == scale){
                middleVideos.add(bean);
            } else if (6 == scale){
                adVideos.add(bean);
            }
        }

        // 绑定顶部推荐视频
        if (topVideos.size() > 0){
            firstRecommendView.bind(topVideos.get(0));
            if (topVideos.size() > 1){
                secondRecommendView.bind(topVideos.get(1));
            }
        }

        // 绑定中间GridView视频
        if (middleVideos.size() > 0){
            // The grid starts on the first page each time videos are bound.
            pageGroups = paginate(middleVideos, pageSize);
            if (pageGroups != null && pageGroups.size() > 0){
               gridView.setVideos(pageGroups.get(0));
            }
        } else {
            pageGroups = null;
        }

        firstRecommendView.setVisibility(topVideos.size() > 0 ? VISIBLE : GONE);
        secondRecommendView.setVisibility(topVideos.size() > 1 ? VISIBLE : GONE);
        gridView.setVisibility(middleVideos.size() > 0 ? VISIBLE : GONE);

        //绑定广告视频
        if(adVideos.size() > 0){
            adView.bind(adVideos.get(0));
        }
        // Ad visibility depends only on adEnable; adView is rebound only when an ad video exists.
        adContainer.setVisibility(adEnable == 1?VISIBLE:GONE);
    }


    /**
     * Splits list into consecutive pages of pageSize, with a shorter last page when the size does
     * not divide evenly. Example: 10 items at size 4 give pageTag 2, pageCount 3 and pages [0,4),
     * [4,8) and [8,10). pageSize must be positive. The method also sets the pageCount field that
     * onClick uses to wrap around.
     */
    private List<List<VideoCardInfo.VideosBean>> paginate(List<VideoCardInfo.VideosBean> list, int pageSize) {
        int totalSize = list.size();
        int pageTag = totalSize % pageSize;
        if (pageTag > 0) {
            pageCount = totalSize / pageSize + 1;
        } else {
            pageCount = totalSize / pageSize;
        }
        List<List<VideoCardInfo.VideosBean>> pageGroups = new ArrayList<>();

        for (int i = 1; i <= pageCount; i++) {// 分批
            if (pageTag == 0) {// 可以均匀分批
                pageGroups.add(list.subList((i - 1) * pageSize, pageSize * i));
            } else {// 只能均匀分若干页，还剩若干条再单独成一页
                if (i == pageCount) {
                    pageGroups.add(list.subList((i - 1) * pageSize, totalSize));
                } else {
                    pageGroups.add(list.subList((i - 1) * pageSize, pageSize * i));
                }
            }
        }
        return pageGroups;
    }

    private void resetVideoLists(){
        if (null == topVideos){
            topVideos = new ArrayList<>();
        }
        if (null == middleVideos){
            middleVideos = new ArrayList<>();
        }
        if (null == adVideos){
            adVideos = new ArrayList<>();
        }
        topVideos.clear();
        middleVideos.clear();
        adVideos.clear();
    }

    @Override
    public void onClick(View v) {
        if(v == null){
            return;
        }
        switch (v.getId()){
            case R.id.lin_for_more:
                // 点击更多链接
                EventBus.getDefault().post(moreId);

                break;
            case R.id.lin_for_change:
                if(currentPage < pageCount){
                    currentPage ++;
                }else{
                    currentPage = 1;
                }
                showPage(currentPage);
                break;
            default:
                break;
        }
    }

    // 显示指定页的视频
    private void showPage(int pageNo) {
        if (pageGroups != null && pageGroups.size() > 0) {
            showGridPage(pageGroups.get(pageNo - 1));
        }
    }

    /**
     * An empty page leaves the grid showing its current videos.
     */
    private void showGridPage(List<VideoCardInfo.VideosBean> videos) {
        if (videos.size() > 0) {
            gridView.setVideos(videos);
        }
    }
}
