/*
 * Shows videos in a horizontal RecyclerView through VideoGalleryAdapter. The adapter is built over
 * the videos field itself. setVideos refills that same list instance in place and then notifies
 * the adapter.
 */
package com.brirobex.live.ui.widget.videocard;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.brirobex.basic.listener.ActionCallback;
import com.brirobex.live.adapter.VideoGalleryAdapter;
import com.brirobex.live.theme.Dimens;
import com.brirobex.live.ui.widget.decoration.SpaceItemDecoration;
import com.brirobex.live.webapi.bean.VideoCardInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoCardHotGalleryView extends RecyclerView implements ActionCallback {
    private Context context;
    List<VideoCardInfo.VideosBean> videos = new ArrayList<>();
    private VideoGalleryAdapter adapter;
    public static VideoCardHotGalleryView create(Context context){
        return new VideoCardHotGalleryView(context);
    }
    public VideoCardHotGalleryView(Context context) {
        this(context, null);
    }

    public VideoCardHotGalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCardHotGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initRecycler();
    }

    public void initRecycler(){
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        adapter = new VideoGalleryAdapter(context, videos);

        // Item spacing comes from SpaceItemDecoration, with Dimens.dp4 as its only non-zero
        // argument.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(0, 0, Dimens.dp4, 0);
        setLayoutManager(manager);
        setAdapter(adapter);
        // 添加item间距
        addItemDecoration(itemDecoration);

    }


    @Override
    public void onTrigger() {

    }

    /**
     * A null list is ignored and the current items stay, while an empty list clears the gallery.
     */
    public void setVideos(List<VideoCardInfo.VideosBean> videolist){
        if(videolist != null){
            videos.clear();
            videos.addAll(videolist);
            adapter.notifyDataSetChanged();
        }
    }
}
