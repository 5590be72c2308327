/*
 * Keeps the most recently loaded VideoDetailInfo in a lazily created, process-wide instance and
 * turns it into display values for the player. setDetail stores a non-null detail and marks it
 * loaded. When nothing is loaded, many getters return a fixed placeholder, an empty string, 0 or a
 * default enum. Per-episode values come from vVideoDetailRspVos, looked up by the caller's index,
 * by PlayerState's episode index, or by the detail's own currentIndex, depending on the getter.
 * release drops the instance, so the next getInstance starts empty.
 */
package com.brirobex.live.player.state;

import android.text.TextUtils;

import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.entity.VideoCategories;
import com.brirobex.live.entity.VideoType;
import com.brirobex.live.utils.ShareHelper;
import com.brirobex.live.webapi.bean.ImageResourcesVosInfo;
import com.brirobex.live.webapi.bean.VVideoDetailRspVosInfo;
import com.brirobex.live.webapi.bean.VideoDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailHolder {
    private static volatile VideoDetailHolder instance = null;

    public static VideoDetailHolder getInstance() {
        if (instance == null) {
            synchronized (VideoDetailHolder.class) {
                if (instance == null) {
                    instance = new VideoDetailHolder();
                }
            }
        }
        return instance;
    }

    public void setDetail(VideoDetailInfo detail) {
        // A null detail is ignored, so the earlier detail and the loaded flag stay as they were.
        // Once a detail is set, hasDetail never goes back to false for this instance.
        if (detail != null) {
            hasDetail = true;
            this.detail = detail;
        }
    }

    public boolean isLoaded() {
        return hasDetail;
    }

    private VideoDetailInfo detail;

    private boolean hasDetail = false;

    private boolean hasValidDetail() {
        return hasDetail && this.detail != null;
    }

    /**
     * Walks from the detail to the episode list, the episode, its resource status and its m3u8
     * clarity, and returns an empty string at the first missing link. Only an index at or past the
     * end is caught, so the index must not be negative.
     */
    public String getVideoUrl(int index) {
        if (this.detail == null) {
            return String.valueOf("");
        }
        if (detail.vVideoDetailRspVos == null) {
            return String.valueOf("");
        }
        if (detail.vVideoDetailRspVos.size() <= index) {
            return String.valueOf("");
        }
        VVideoDetailRspVosInfo vo = detail.vVideoDetailRspVos.get(index);
        if (vo == null) {
            return String.valueOf("");
        }
        if (vo.videoResourceStatusVo == null) {
            return String.valueOf("");
        }
        if (vo.videoResourceStatusVo.m3u8Clarity == null) {
            return String.valueOf("");
        }
        // The clarity url is appended unchanged to a fixed base: a url of "v/1.m3u8" gives the
        // base followed by "v/1.m3u8".
        return "https://video.cdn.example/" + vo.videoResourceStatusVo.m3u8Clarity.url;
    }

    public int getEpisodePosition(int index) {
        if (this.detail == null) {
            // Falls back to episode 1, not 0, whenever the episode cannot be found.
            return 1;
        }
        if (detail.vVideoDetailRspVos == null) {
            return 1;
        }
        if (detail.vVideoDetailRspVos.size() <= index) {
            return 1;
        }
        VVideoDetailRspVosInfo vo = detail.vVideoDetailRspVos.get(index);
        if (vo == null) {
            return 1;
        }
        return vo.episode;
    }

    public String getVideoDetailId(int index) {
        if (this.detail == null) {
            return "";
        }
        if (detail.vVideoDetailRspVos == null) {
            return "";
        }
        if (detail.vVideoDetailRspVos.size() <= index) {
            return "";
        }
        VVideoDetailRspVosInfo vo = detail.vVideoDetailRspVos.get(index);
        if (vo == null) {
            return "";
        }
        return vo.videoDetailId;
    }

    public List<String> getResolutions(int index) {
        // A failed lookup returns this new empty list rather than null. A successful one returns
        // the clarity list object itself, which callers then share with the stored detail.
        List<String> tems = new ArrayList<>();
        if (this.detail == null) {
            return tems;
        }
        if (detail.vVideoDetailRspVos == null) {
            return tems;
        }
        if (detail.vVideoDetailRspVos.size() <= index) {
            return tems;
        }
        VVideoDetailRspVosInfo vo = detail.vVideoDetailRspVos.get(index);
        if (vo == null) {
            return tems;
        }
        if (vo.videoResourceStatusVo == null) {
            return tems;
        }
        if (vo.videoResourceStatusVo.m3u8Clarity == null) {
            return tems;
        }
        return vo.videoResourceStatusVo.m3u8Clarity.claritys;
    }

    public int getCurrentIndex() {
        if (!hasValidDetail()) {
            return 0;
        }

        return detail.currentIndex;
    }

    public VideoType getVideoType() {
        if (!hasValidDetail()) {
            return VideoType.Single;
        }

        return detail.categories;
    }

    public String getName() {
        if (!hasValidDetail()) {
            return "未知";
        }

        return detail.name;
    }

    public String getPlayNumText() {
        if (!hasValidDetail()) {
            return "";
        }

        return String.valueOf(detail.playNum);
    }

    public String getTitle() {
        if (!hasValidDetail()) {
            return "未知";
        }

        if (detail.categories == VideoType.Single) {
            return detail.name;
        }
        // Unlike getVideoUrl, this uses the list and PlayerState's index without checks. For a
        // video that is not Single, the list must be non-null and the index must lie inside it.
        VVideoDetailRspVosInfo vo = detail.vVideoDetailRspVos.get(PlayerState.getInstance().getIndex());
        if (vo == null) {
            return "未知";
        }
        return vo.title;
    }

    public String getShareText() {
        if (!hasValidDetail()) {
            return "";
        }

        // Only multi-episode videos get share text. The template depends on bizType, Teleplay or
        // any other category, and the episode's episodeDisplay is filled in.
        if (detail.categories == VideoType.Multiple) {
            VVideoDetailRspVosInfo vo = detail.vVideoDetailRspVos.get(PlayerState.getInstance().getIndex());
            if (vo == null) {
                return "";
            }
            return detail.bizType == VideoCategories.Teleplay
                    ? DXApplication.getContext().getString(R.string.default_share_teleplay_txt, vo.episodeDisplay)
                    : DXApplication.getContext().getString(R.string.default_share_variety_txt, vo.episodeDisplay);
        }

        return "";
    }

    public String getSubTitle() {
        if (!hasValidDetail()) {
            return "未知";
        }

        if (detail.categories == VideoType.Single) {
            return detail.subName;
        }

        VVideoDetailRspVosInfo vo = detail.vVideoDetailRspVos.get(PlayerState.getInstance().getIndex());
        if (vo == null) {
            return "未知";
        }
        return vo.subTitle;
    }

    /**
     * 获取分享图片地址, 优先获取当前集数的图
     */
    public String getImageUrl() {
        String imageUrl = "";
        if (!hasValidDetail()) {
            return imageUrl;
        }
        // Single videos use the first show-level image with scale 1 and a non-empty url, and the
        // empty string if there is none.
        if (detail.categories == VideoType.Single) {
            if (detail.images != null && detail.images.size() > 0) {
                for (int i = 0; i < detail.images.size(); i++) {
                    ImageResourcesVosInfo vo = detail.images.get(i);
                    if (vo.scale == 1 && !TextUtils.isEmpty(vo.url)) {
                        return ShareHelper.toImageUrl((Object) vo.url);
                    }
                }
            }
        } else {
            // Multi-episode videos prefer the current episode's first such image. If the episode
            // has only other scales but the show has a scale-1 image, the show image is returned.
            // currentVO is used unchecked, so PlayerState's index must point at a non-null
            // episode.
            VVideoDetailRspVosInfo currentVO = detail.vVideoDetailRspVos.get(PlayerState.getInstance().getIndex());
            if (currentVO.images != null && currentVO.images.size() > 0) {
                for (int i = 0; i < currentVO.images.size(); i++) {
                    ImageResourcesVosInfo vo = currentVO.images.get(i);
                    if (vo.scale == 1 && !TextUtils.isEmpty(vo.url)) {
                        imageUrl = ShareHelper.toImageUrl((Object) vo.url);
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(imageUrl) || detail.images == null || detail.images.size() <= 0) {
                return imageUrl;
            }
            for (int i = 0; i < detail.images.size(); i++) {
                ImageResourcesVosInfo vo = detail.images.get(i);
                if (vo.scale == 1 && !TextUtils.isEmpty(vo.url)) {
                    return ShareHelper.toImageUrl((Object) vo.url);
                }
            }
        }
        return imageUrl;
    }

    public String getActor() {
        if (!hasValidDetail()) {
            return "未知";
        }
        return detail.actor;
    }

    public String getIntro() {
        if (!hasValidDetail()) {
            return "未知";
        }
        return detail.intro;
    }

    public String getEpisodeSummary() {
        if (!hasValidDetail()) {
            return "未知";
        }

        if (detail.extMap == null) {
            return "未知";
        } else {
            return detail.extMap.updateEpisode;
        }
    }

    /**
     * The result is either a VideoCategories value (bizType for multi-episode videos) or
     * VideoType.Single, so callers must handle both types.
     */
    public Object getType() {
        if (!hasValidDetail()) {
            return VideoType.Single;
        }

        return detail.categories == VideoType.Multiple ? detail.bizType : VideoType.Single;
    }

    /**
     * Makes the same choice as getType, but single videos map to VideoCategories.Teleplay, so the
     * result always has a single type.
     */
    public VideoCategories getCategory() {
        if (!hasValidDetail()) {
            return VideoCategories.Teleplay;
        }

        return detail.categories == VideoType.Multiple ? detail.bizType : VideoCategories.Teleplay;
    }

    public List<VVideoDetailRspVosInfo> getEpisodes() {
        if (!hasValidDetail()) {
            new Exception("check error");
        }

        List<VVideoDetailRspVosInfo> videoList = new ArrayList<>();

        // Multi-episode videos get the holder's own list, so changes made by callers alter the
        // stored detail. Other videos get a fresh empty list.
        return detail.categories == VideoType.Multiple ? detail.vVideoDetailRspVos : videoList;
    }

    public String getVideoBaseId() {
        if (!hasValidDetail()) {
            new Exception("check error");
        }

        if (detail.categories != VideoType.Multiple) {
            new Exception("not Multiple");
        }

        return detail.videoBaseId;
    }

    public int getProgress() {
        if (!hasValidDetail()) {
            new Exception("check error");
        }

        // Progress is stored as text, then parsed and rounded here: "12.6" gives 13. A null or
        // unparseable value is caught and gives 0.
        float progress = 0f;
        try {
            progress = Float.parseFloat(detail.progress);
        } catch (Exception e) {
        }

        return Math.round(progress);
    }

    public void setProgress(int progress) {
        if (!hasValidDetail()) {
            new Exception("check error");
        }
        // Stored back as text in the form getProgress parses: 42 becomes "42".
        detail.progress = String.valueOf(progress);
    }

    public int getDuration() {
        if (!hasValidDetail()) {
            new Exception("check error");
        }

        // Uses the detail's own currentIndex, not PlayerState's index, so the two can point at
        // different episodes.
        if (detail.currentIndex >= detail.vVideoDetailRspVos.size()) {
            return 0;
        }
        VVideoDetailRspVosInfo vo = detail.vVideoDetailRspVos.get(detail.currentIndex);
        if (vo == null) {
            return 0;
        }
        return vo.duration;
    }

    public boolean isLastEpisode() {
        if (!hasValidDetail()) {
            new Exception("check error");
        }

        int index = PlayerState.getInstance().getIndex();
        // A null list counts as the last episode. An empty list compares against -1, so index 0 is
        // not last.
        return (detail.vVideoDetailRspVos == null || index == detail.vVideoDetailRspVos.size() - 1);
    }

    public boolean isForbidden() {
        if (!hasValidDetail()) {
            return true;
        }

        // True when nothing is loaded or when status equals 3.
        return detail.status == 3;
    }

    /**
     * Clears only the static reference. Objects that callers already hold keep their detail.
     */
    public void release() {
        instance = null;
    }
}
