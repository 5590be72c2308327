/*
 * Binds search rows in two modes fixed at construction. Mode 0 shows a SearchInfo suggestion whose
 * name has the current keyword in bold and color. Any other mode shows a VideoInfo result card:
 * year, actor, intro, source icon, a marked cover and an episode area. The episode area is rebuilt
 * on every bind, as a grid of numbered cells for teleplays and as up to three titled rows plus a
 * "look all" row for other non-single videos. Clicks go to an optional VideoActionListener, and
 * every generated clickable view stores its list position in its tag, which ItemClickListener
 * reads back.
 */
package com.brirobex.live.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirobex.basic.adapter.BaseListAdapter;
import com.brirobex.basic.adapter.ViewHolder;
import com.brirobex.basic.utils.DensityUtils;
import com.brirobex.live.R;
import com.brirobex.live.entity.VideoCategories;
import com.brirobex.live.entity.VideoType;
import com.brirobex.live.theme.Dimens;
import com.brirobex.live.ui.widget.videocard.SingleVideoCardView;
import com.brirobex.live.utils.SourceIconUtils;
import com.brirobex.live.webapi.bean.SearchInfo;
import com.brirobex.live.webapi.bean.VideoImage;
import com.brirobex.live.webapi.bean.VideoInfo;

import java.util.List;

public class SearchVideoAdapter extends BaseListAdapter {

    /**
     * 0 selects the suggestion layout, where items must be SearchInfo; any other value selects
     * result cards, where items must be VideoInfo.
     */
    private int mode;
    /**
     * Mode 0 rows need this to be non-null before they bind, since String.indexOf rejects a null
     * argument.
     */
    private String keyword;
    private VideoActionListener actionListener;
    private static final int highlightColor = Color.parseColor("#FABE00");

    private int screenWidth;

    public SearchVideoAdapter(Context context, int layoutId, List items, int mode) {
        super(context, layoutId, items);
        this.mode = mode;
        screenWidth = DensityUtils.getScreenWidth(this.context);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return this.keyword;
    }

    /**
     * Alias of setKeyword. It does not append to the keyword but replaces it.
     */
    public void addInputText(String text) {
        setKeyword(text);
    }

    public String getCurrentQuery() {
        return getKeyword();
    }

    public void setActionListener(VideoActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * onVideoClick opens a whole video. onEpisodeClick opens an episode by its zero-based index in
     * the video's episodes list.
     */
    public interface VideoActionListener {

        void onVideoClick(VideoInfo videoInfo, int pos);

        void onEpisodeClick(VideoInfo videoInfo, int index, int pos);

    }

    @Override
    public void bindView(ViewHolder holder, Object object, final int postion) {
        if (mode == 0) {
            TextView textView = (TextView) holder.findView(R.id.tv_search_item);
            SearchInfo info = (SearchInfo) object;
            String videoName = info.videoName;
            // Only the first occurrence is highlighted. For the name "Star Wars" and the keyword
            // "War", index is 5 and the span covers characters 5 to 8.
            int index = videoName.indexOf(keyword);
            if (index > -1) {
                // 需要使用SpannableString
                SpannableString spannableString = new SpannableString(videoName);
                // 添加Span
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, (index + keyword.length()),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(highlightColor), index, (index + keyword.length()),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                textView.setText(spannableString);
            } else {
                // 普通显示
                textView.setText(info.videoName);
            }
        } else {
            final VideoInfo info = (VideoInfo) object;
            holder.setText(R.id.tv_search_item_name, info.name);

            String strYear;
            // Each of the three text lines falls back to a shared placeholder string when its
            // field is null or empty, so the prefix label always shows.
            if (!TextUtils.isEmpty(info.yearLabelName)) {
                strYear = info.yearLabelName;
            } else {
                strYear = context.getResources().getString(R.string.search_item_empty);
            }
            holder.setText(R.id.tv_search_item_year, context.getResources().getString(R.string.prefix_year, strYear));

            String strActor;
            if (!TextUtils.isEmpty(info.actor)) {
                strActor = info.actor;
            } else {
                strActor = context.getResources().getString(R.string.search_item_empty);
            }
            holder.setText(R.id.tv_search_item_actor, context.getResources().getString(R.string.prefix_actor, strActor));

            String strIntro;
            if (!TextUtils.isEmpty(info.intro)) {
                strIntro = info.intro;
            } else {
                strIntro = context.getResources().getString(R.string.search_item_empty);
            }
            holder.setText(R.id.tv_search_item_intro, context.getResources().getString(R.string.prefix_desc, strIntro));

            // Source 0's icon is the default. It stays in use when the platform list is null or
            // empty, or when it contains 0 anywhere; otherwise the first platform's icon is used.
            int drawableResId = SourceIconUtils.getSourceIcon(0);

            if (info.platforms != null && info.platforms.size() > 0) {
                if (!info.platforms.contains(0)) {
                    drawableResId = SourceIconUtils.getSourceIcon(info.platforms.get(0));
                }
            }

            TextView textViewSource = (TextView) holder.findView(R.id.tv_search_item_source);
            textViewSource.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId, 0);

            LinearLayout teleplayEpisodeLayout = (LinearLayout) holder.findView(R.id.ll_search_item_teleplay);
            LinearLayout varietyLayout = (LinearLayout) holder.findView(R.id.ll_search_item_variety);

            // Both episode containers are cleared as well as hidden, because a recycled row could
            // still hold episode views from the item it showed before.
            if (info.type == VideoType.Single) {
                teleplayEpisodeLayout.setVisibility(View.GONE);
                teleplayEpisodeLayout.removeAllViews();

                varietyLayout.setVisibility(View.GONE);
                varietyLayout.removeAllViews();
            } else {
                if (info.subType == VideoCategories.Teleplay) {
                    teleplayEpisodeLayout.setVisibility(View.VISIBLE);
                    addTeleplayEpisodes(info, teleplayEpisodeLayout, postion);

                    varietyLayout.setVisibility(View.GONE);
                    varietyLayout.removeAllViews();
                } else {

                    teleplayEpisodeLayout.setVisibility(View.GONE);
                    teleplayEpisodeLayout.removeAllViews();

                    varietyLayout.setVisibility(View.VISIBLE);
                    addVarietyEpisodes(info, varietyLayout, postion);
                }
            }

            // The last image with scale 3 is chosen. If none has that scale, or its URL is empty,
            // the first image is used.
            String imageUrl = null;
            if (info.images != null && info.images.size() > 0) {
                for (VideoImage image : info.images) {
                    if (image.scale == 3) {
                        imageUrl = image.url;
                    }
                }

                if (TextUtils.isEmpty(imageUrl)) {
                    imageUrl = info.images.get(0).url;
                }
            }

            SingleVideoCardView iconIv = (SingleVideoCardView) holder.findView(R.id.iv_search_item_icon);
            // With no images the card gets an empty URL rather than null.
            String imgUrlStr = info.images == null || info.images.isEmpty() ? "" : imageUrl;
            String rank = null, sign = null, update = null;
            if (info.mark != null) {
                rank = info.mark.clarity;
                sign = info.mark.sign;
                update = info.mark.updateEpisode;
            }
            iconIv.bindMarks(imgUrlStr, rank, sign, update);

            // The play button always asks for the episode at index 0, whatever the video type.
            holder.findView(R.id.iv_search_item_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onEpisodeClick(info, 0, postion);
                    }
                }
            });
        }
    }

    /**
     * Lays out episode cells in rows of six. Up to 12 episodes are all shown, for example 8
     * episodes give the rows 1–6 and 7–8. Above 12 the first row shows episodes 1–5 and then
     * "...", and the second row shows the last six episodes. With 20 episodes the sixth cell
     * becomes "...", i jumps to 14, and the loop increment brings it to 15, which equals
     * episodeCount - 5 and so starts the row 15–20.
     */
    private void addTeleplayEpisodes(VideoInfo videoInfo, LinearLayout teleplayEpisodeLayout, int pos) {
        teleplayEpisodeLayout.removeAllViews();

        int episodeCount = 0;
        if (videoInfo.episodes != null) {
            episodeCount = videoInfo.episodes.size();
        }

        LinearLayout horizontalLayout = null;

        // 一排显示6个，如果超过12，后6个显示为（尾编-5, 尾编）
        for (int i = 1; i <= episodeCount; i++) {
            // 增加集数
            LinearLayout layoutEpisode = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParamsEpisode = new LinearLayout.LayoutParams(Dimens.dp51, Dimens.dp51);

            // This decides where a new row starts: at the first cell, at episodeCount - 5 when the
            // list is collapsed, or at cell 7 when it is not. The first cell of a row gets no left
            // gap.
            if ((i == 1) || ((episodeCount > 12) && (i == episodeCount - 5))
                    || ((episodeCount <= 12) && (i == 7))) {

                horizontalLayout = new LinearLayout(context);
                horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParamsHorizontal = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                horizontalLayout.setLayoutParams(layoutParamsHorizontal);

                teleplayEpisodeLayout.addView(horizontalLayout);

                layoutParamsEpisode.leftMargin = 0;
            } else {

                layoutParamsEpisode.leftMargin = Dimens.dp5;
            }

            // Cells after the sixth are in the second row, so the top margin separates the rows.
            if (i <= 6) {
                layoutParamsEpisode.topMargin = 0;
            } else {
                layoutParamsEpisode.topMargin = Dimens.dp7;
            }

            TextView textViewEpisode = new TextView(context);
            // Cell 6 gets episode 6's label here even in a collapsed list; the "..." text set
            // further down overwrites it.
            textViewEpisode.setText(videoInfo.episodes.get(i - 1).episodeDisplay);
            textViewEpisode.setTextColor(Color.parseColor("#272727"));
            textViewEpisode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            // In a collapsed list the "..." cell carries index -1, so a tap on it opens the whole
            // video instead of an episode.
            int episodeIndex = -1;
            if (i != 6 || episodeCount <= 12) {
                episodeIndex = i - 1;
            }
            layoutEpisode.setOnClickListener(new ItemClickListener(videoInfo, episodeIndex));

            layoutEpisode.addView(textViewEpisode);

            layoutEpisode.setBackgroundResource(R.drawable.bg_search_teleplay_item_selector);
            layoutEpisode.setPadding(Dimens.dp2Point5, Dimens.dp2Point5, Dimens.dp2Point5, Dimens.dp2Point5);

            // ItemClickListener casts this tag to int, so every clickable cell must have its
            // position set.
            layoutEpisode.setTag(pos);

            layoutEpisode.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

            // horizontalLayout is never null here, because i starts at 1 and the first cell always
            // creates a row.
            horizontalLayout.addView(layoutEpisode, layoutParamsEpisode);

            if ((i == 6) && (episodeCount > 12)) {
                // 第6个显示为省略号，超过12集时跳到倒数第6集继续
                // (尾编-5, 尾编)
                textViewEpisode.setText("...");
                // The loop increment that follows makes i equal episodeCount - 5, which is the
                // first of the last six episodes.
                i = episodeCount - 6;
            }
        }
    }

    /**
     * Shows at most the first three episodes as rows of the form "display title", each of which
     * opens its own episode. When more than three exist it adds a "look all" row that opens the
     * whole video.
     */
    private void addVarietyEpisodes(VideoInfo videoInfo, LinearLayout layout, int postion) {
        layout.removeAllViews();

        int episodeCount = 0;
        if (videoInfo.episodes != null) {
            episodeCount = videoInfo.episodes.size();
        }

        // The loop stops at the list size when there are fewer than three episodes, and at 3
        // otherwise.
        for (int i = 1; i <= episodeCount && i <= 3; i++) {
            // 增加集数

            LinearLayout.LayoutParams layoutParamsEpisodeName = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.dp43);

            TextView textViewEpisodeName = new TextView(context);
            textViewEpisodeName.setText(videoInfo.episodes.get(i - 1).episodeDisplay + " " + videoInfo.episodes.get(i - 1).title);
            textViewEpisodeName.setMaxLines(2);
            textViewEpisodeName.setEllipsize(TextUtils.TruncateAt.END);
            textViewEpisodeName.setTextColor(Color.parseColor("#272727"));
            textViewEpisodeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSp14);
            textViewEpisodeName.setGravity(Gravity.CENTER_VERTICAL);

            textViewEpisodeName.setBackgroundResource(R.drawable.bg_search_teleplay_item_selector);

            textViewEpisodeName.setTag(postion);

            textViewEpisodeName.setOnClickListener(new ItemClickListener(videoInfo, i - 1));

            textViewEpisodeName.setPadding(Dimens.dp10, 0, 0, 0);

            if (i == 1) {
                layoutParamsEpisodeName.topMargin = 0;
            } else {
                layoutParamsEpisodeName.topMargin = Dimens.dp6;
            }

            textViewEpisodeName.setLayoutParams(layoutParamsEpisodeName);

            layout.addView(textViewEpisodeName);
        }

        if (episodeCount > 3) {
            LinearLayout layoutLookAll = new LinearLayout(context);
            layoutLookAll.setGravity(Gravity.CENTER);
            layoutLookAll.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams layoutParamsLayoutLookAll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.dp43);
            layoutLookAll.setLayoutParams(layoutParamsLayoutLookAll);
            // The margin is set on the same params object that setLayoutParams just received, so
            // the change still takes effect when the row is laid out.
            layoutParamsLayoutLookAll.topMargin = Dimens.dp6;

            layoutLookAll.setBackgroundResource(R.drawable.bg_search_teleplay_item_selector);

            TextView textViewLookAll = new TextView(context);
            textViewLookAll.setText(context.getString(R.string.search_look_all));
            textViewLookAll.setTextColor(Color.parseColor("#FABE00"));
            textViewLookAll.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSp13);
            layoutLookAll.addView(textViewLookAll);

            ImageView imageViewRightArrow = new ImageView(context);
            imageViewRightArrow.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams layoutParamsImageViewRightArrow = new LinearLayout.LayoutParams(Dimens.dp15, Dimens.dp15);
            layoutParamsImageViewRightArrow.leftMargin = Dimens.dp3;
            imageViewRightArrow.setLayoutParams(layoutParamsImageViewRightArrow);
            imageViewRightArrow.setImageResource(R.mipmap.ic_yellow_right_arrow);

            layoutLookAll.addView(imageViewRightArrow);

            layout.addView(layoutLookAll);

            layoutLookAll.setTag(postion);
            // Index -1 makes ItemClickListener call onVideoClick instead of onEpisodeClick.
            layoutLookAll.setOnClickListener(new ItemClickListener(videoInfo, -1));
        }
    }

    /**
     * Holds the video and an episode index per view. Index -1 means the whole video. The list
     * position is not stored here but read from the clicked view's tag.
     */
    class ItemClickListener implements View.OnClickListener {

        VideoInfo info;
        int episodeIndex;

        public ItemClickListener(VideoInfo videoInfo, int index) {
            info = videoInfo;
            episodeIndex = index;
        }

        @Override
        public void onClick(View v) {
            // Without a listener the click does nothing, and the tag is not even read.
            if (actionListener == null) {
                return;
            }
            int pos = (int) v.getTag();
            if (episodeIndex == -1) {
                actionListener.onVideoClick(info, pos);
            } else {
                actionListener.onEpisodeClick(info, episodeIndex, pos);
            }
        }
    }
}
