/*
 * Shows one story page as a grid of short-video covers, for either type 0 or type 1, the type read
 * from the fragment's arguments. Every load goes through onTrigger, which runs on each resume, on
 * the login and upload events, and from the retry button. The answer arrives in handleAuthorized
 * and replaces the contents of videos. VideoAdapter draws that same list, and onItemClick reads
 * from it, so the grid and a clicked position always refer to the same entry.
 */
package com.brirobex.live.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirobex.basic.listener.DebouncedClickListener;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseFragment;
import com.brirobex.live.helper.Router;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.utils.ShareHelper;
import com.brirobex.live.webapi.api.ShortVideoApi;
import com.brirobex.live.webapi.bean.ShortVideoInfo;
import com.brirobex.live.webapi.param.ShortVideoListParam;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

/**
 * 故事页的一页短视频: 0 推荐, 1 关注
 */
public class StoryListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Bundle key under which newInstance stores the page type and from which onCreate reads it
     * back.
     */
    private static final String ARG_TYPE = "story_type";

    private int type;
    private GridView gridView;
    /**
     * Backing list for both the adapter and onItemClick; it is only ever replaced whole (cleared,
     * then refilled), never edited entry by entry.
     */
    private final ArrayList<ShortVideoInfo.VideoShortVosBean> videos = new ArrayList<>();
    private final VideoAdapter adapter = new VideoAdapter();

    /**
     * Passing the type through setArguments rather than a field lets the type come back when the
     * system recreates the fragment from its saved state.
     */
    public static StoryListFragment newInstance(int type) {
        StoryListFragment fragment = new StoryListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built without newInstance has no arguments and falls back to type 0.
        type = getArguments() == null ? 0 : getArguments().getInt(ARG_TYPE); // before eb_login_success can trigger a load
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story_list, container, false);
        gridView = (GridView) view.findViewById(R.id.gv_story_list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // The grid goes to the base class here, before any load; showLoading, showEmptyMessage and
        // showLoadFailed are called later on the load path.
        initLoadingView(gridView);
        return view;
    }

    @Override
    public void onResume() { // also back from the short-video player, which may have deleted a video
        super.onResume();
        // So the list is reloaded on every return to this page, not only the first time it is
        // shown.
        onTrigger();
    }

    @Override
    public void onTrigger() {
        // Type 1 with no login sends no request; clearing the list keeps videos loaded under an
        // earlier login from staying on screen.
        if (type == 1 && !UserPrefs.isLogin()) {
            videos.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        showLoading();
        ShortVideoListParam param = new ShortVideoListParam(getActivity());
        param.type = type;
        // The answer comes back through resultCallback, as handleAuthorized on success or
        // onRequestFailed on failure.
        ShortVideoApi.refreshTokenAndRetry().getShortVideos(param, resultCallback);
    }

    @Subscriber(tag = "eb_login_success")
    public void onLoginChanged(String s) {
        // The event can arrive while the fragment is detached; onTrigger needs getActivity() for
        // the request parameters, so a detached fragment skips the load.
        if (isAdded()) {
            onTrigger();
        }
    }

    @Subscriber(tag = "EB_UPLOAD_SUCCESS")
    public void onVideoUploaded(String s) {
        if (isAdded()) {
            onTrigger();
        }
    }

    @Override
    public void handleAuthorized(int requestType, int requestId, Object data) {
        super.handleAuthorized(requestType, requestId, data);
        // Only answers of this request type fill the grid; all others are left to the superclass.
        if (requestType == 4012) {
            hideLoading();
            // Clearing before adding makes a reload replace the list. A null answer or a null
            // video list leaves it empty, which then shows the empty message.
            videos.clear();
            ShortVideoInfo info = (ShortVideoInfo) data;
            if (info != null && info.videoShortVos != null) {
                videos.addAll(info.videoShortVos);
            }
            adapter.notifyDataSetChanged();
            if (videos.isEmpty()) {
                // Type 1 gets its own empty text; any other type gets the general one. Both offer
                // the same retry.
                showEmptyMessage(type == 1 ? "关注的人还没有发布视频" : "暂时还没有视频哦！", retryListener);
            }
        }
    }

    @Override
    public void onRequestFailed(int errorCode, int requestType, int requestId, String message) {
        super.onRequestFailed(errorCode, requestType, requestId, message);
        // A failure that arrives after the fragment is detached shows nothing.
        if (isAdded()) {
            showLoadFailed(retryListener);
        }
    }

    /**
     * Shared by the empty state and the failed state; the debounce keeps a double tap from
     * starting two loads.
     */
    private final DebouncedClickListener retryListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            onTrigger();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes videos directly because the adapter shows that list in the same
        // order. The player receives a new ArrayList, so changes it makes to its own list leave
        // this one unchanged.
        Router.openShortVideoList(getActivity(), videos.get(position).videoShortId, new ArrayList<>(videos));
    }

    private class VideoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public ShortVideoInfo.VideoShortVosBean getItem(int position) {
            return videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position; nothing here relies on ids staying stable across
            // reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused, so each field below is set on every call, not only when a
            // view is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story_video, parent, false);
            }
            ShortVideoInfo.VideoShortVosBean video = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_story_title)).setText(video.title);
            ImageView cover = (ImageView) convertView.findViewById(R.id.iv_story_cover);
            // Clearing the image when there is no picUrl keeps a recycled cell from showing the
            // cover of an earlier video.
            if (video.picUrl == null) {
                cover.setImageDrawable(null);
            } else {
                Glide.with(parent.getContext()).load(ShareHelper.toImageUrl(video.picUrl)).into(cover);
            }
            return convertView;
        }
    }
}
