/*
 * Builds a video card entirely in code. The card has a cover image with a text badge at top-left,
 * an icon badge at top-right and a shadow strip holding text at bottom-right, with a title and an
 * optional subtitle below the cover. The constructor creates every child view, but it sizes them
 * through setCardType only when XML attributes are present. Cards made with create have no
 * attributes, so setCardType must be called before bind, or the cover and titles keep zero width.
 * create sets alignment and setCardType reads it; bind reads cardType to decide whether the
 * subtitle gets text.
 */
package com.brirobex.live.ui.widget.videocard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirobex.basic.image.ImageLoaderFactory;
import com.brirobex.live.R;
import com.brirobex.live.theme.Dimens;
import com.brirobex.live.utils.ShareHelper;
import com.brirobex.live.webapi.bean.VideoCardInfo;

public class SingleVideoCardView extends RelativeLayout {
    /**
     * Layouts chosen by setCardType. All four size the cover the same way and differ only in how
     * the title and subtitle lines are set up.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CORNER = 1;
    public static final int TYPE_BOTTOM = 2;
    public static final int TYPE_TITLE_AND_CORNER = 3;

    /**
     * Horizontal placement: create uses it to position the card in its parent, and setCardType
     * uses it to align the cover and title rules.
     */
    public static final int ALIGNMENT_LEFT = 0;
    public static final int ALIGNMENT_CENTER = 1;
    public static final int ALIGNMENT_RIGHT = 2;

    /**
     * Shared top padding for the title and the subtitle, separating each from the view above it.
     */
    private int namePaddingTop = Dimens.dp6;

    private int cardType;
    private int alignment;
    private ImageView coverView;
    // 右上角标
    private ImageView cornerRtMarkView;
    // 左上角标
    private TextView cornerLtMarkView;
    /**
     * Right-bottom text mark. It is shown only when bindMarks gets non-empty text, and
     * bottomMarkContainer, drawn behind it, follows the same visibility.
     */
    private TextView rbMarkView;
    private View bottomMarkContainer;
    private TextView nameView;
    private TextView subNameView;

    public SingleVideoCardView(Context context) {
        this(context, null);
    }

    public SingleVideoCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleVideoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * Makes a card with no XML attributes, so nothing is sized until setCardType runs. channelEdge
     * goes on the outer side or sides given by alignment, and Dimens.dp6 always goes below.
     * Example: ALIGNMENT_RIGHT with channelEdge 12 pads the right by 12 and anchors the card to
     * the parent's right. Left alignment pads only the left and adds no rule, so RelativeLayout's
     * default top-left placement applies.
     */
    public static SingleVideoCardView create(Context context, int width, int alignment, int channelEdge, View.OnClickListener clickListener) {
        SingleVideoCardView cardView = new SingleVideoCardView(context);
        LayoutParams lp = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        cardView.alignment = alignment;
        if (ALIGNMENT_RIGHT == alignment) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cardView.setPadding(0, 0, channelEdge, Dimens.dp6);
        } else if (ALIGNMENT_CENTER == alignment) {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            cardView.setPadding(channelEdge, 0, channelEdge, Dimens.dp6);
        } else {
            cardView.setPadding(channelEdge, 0, 0, Dimens.dp6);
        }
        cardView.setLayoutParams(lp);
        cardView.setOnClickListener(clickListener);
        return cardView;
    }

    /**
     * Sets up the title lines for the type and sizes the cover: vw wide and vw*ratioY/ratioX tall,
     * rounded to the nearest pixel. Example: vw 333 with ratio 16:9 gives 187.31 + 0.5, which
     * truncates to 187. ratioX must be non-zero. An unknown type is still stored in cardType, but
     * the method returns before any layout change. The child views must already exist, which the
     * constructor guarantees.
     */
    public void setCardType(int cardType, int ratioX, int ratioY, float vw) {
        this.cardType = cardType;
        int vh = 0;
        switch (cardType) {
            case TYPE_CORNER:
                nameView.setSingleLine();
                nameView.setMaxLines(1);
                vh = (int) (vw * ratioY / ratioX + 0.5f);
                break;
            case TYPE_BOTTOM:
                nameView.setMaxLines(2);
                vh = (int) (vw * ratioY / ratioX + 0.5f);
                break;
            case TYPE_TITLE:
                nameView.setSingleLine();
                nameView.setMaxLines(1);
                // Only the title type makes the subtitle visible here, and only this type gives it
                // a width further down.
                subNameView.setVisibility(View.VISIBLE);
                subNameView.setSingleLine();
                subNameView.setMaxLines(1);
                vh = (int) (vw * ratioY / ratioX + 0.5f);
                break;
            case TYPE_TITLE_AND_CORNER:
                // This type hides the title line, so only the cover and its marks are shown.
                nameView.setVisibility(GONE);
                vh = (int) (vw * ratioY / ratioX + 0.5f);
                break;
            default:
                return;
        }

        // Converts alignment into the matching RelativeLayout rule, so the cover and the text line
        // up with where the card itself sits.
        int alignRating = RelativeLayout.ALIGN_PARENT_LEFT;
        if (ALIGNMENT_CENTER == alignment) {
            alignRating = RelativeLayout.CENTER_HORIZONTAL;
        } else if (ALIGNMENT_RIGHT == alignment) {
            alignRating = RelativeLayout.ALIGN_PARENT_RIGHT;
        }

        LayoutParams coverParams = (LayoutParams) coverView.getLayoutParams();
        coverParams.width = (int) vw;
        coverParams.height = vh;
        coverParams.addRule(alignRating);
        coverView.setLayoutParams(coverParams);

        // The strip takes the cover's width; its height and its anchoring to the cover's
        // bottom-left are set in initCoverAndMarks.
        LayoutParams bottomMarkParams = (LayoutParams) bottomMarkContainer.getLayoutParams();
        bottomMarkParams.width = (int) vw;
        LayoutParams nameParams = (LayoutParams) nameView.getLayoutParams();
        nameParams.width = (int) vw;
        nameParams.addRule(alignRating);
        // The subtitle gets a width only for TYPE_TITLE, the one type that shows it.
        if (cardType == SingleVideoCardView.TYPE_TITLE) {
            LayoutParams subNameParams = (LayoutParams) subNameView.getLayoutParams();
            subNameParams.width = (int) vw;
            subNameParams.addRule(alignRating);
        }
    }

    /**
     * Stores listPos, itemPos, the video key and its type as tags on this card, for whatever
     * handles its click. A non-empty url takes precedence over videoId and sets the type tag to
     * "jcgroup:". With neither value, both tags are empty strings. The subtitle is passed only for
     * TYPE_TITLE cards. bean must not be null.
     */
    public void bind(VideoCardInfo.VideosBean bean, int listPos, int itemPos) {
        String tagVideo = "";
        String tagVideoType = "";
        if (!TextUtils.isEmpty(bean.url)) {
            tagVideoType = "jcgroup:";
            tagVideo = bean.url;
        } else if (!TextUtils.isEmpty(bean.videoId)) {
            tagVideo = bean.videoId;
        }
        setTag(R.id.key_position, listPos);
        setTag(R.id.key_item_index, itemPos);
        setTag(R.id.key_video_id, tagVideo);
        setTag(R.id.key_video_type, tagVideoType);

        String desc = null;
        if (cardType == SingleVideoCardView.TYPE_TITLE) {
            desc = bean.subName;
        }
        setVideoDescription(bean.name, desc);
        String ltText = null;
        String rtMark = null;
        String rbText = null;
        // When extMap is null, all three marks stay null, so bindMarks hides them.
        if (bean.extMap != null) {
            ltText = bean.extMap.clarity;
            rtMark = bean.extMap.sign;
            rbText = bean.extMap.updateEpisode;
        }
        bindMarks(bean.imageUrl, ltText, rtMark, rbText);
    }

    /**
     * Loads the cover, then sets every mark. Each mark is hidden when its input is null or empty,
     * so a reused card never keeps the previous item's marks. rtMark must exactly equal one of the
     * fixed sign strings below; anything else, including null, hides the right-top icon.
     */
    public void bindMarks(String imageUrl, String ltText, String rtMark, String rbText) {
        loadCover(imageUrl);

        int rtIconRID = -1;
        if ("自制".equals(rtMark)) {
            rtIconRID = R.mipmap.ic_corner_mark_zizhi;
        } else if ("独播".equals(rtMark)) {
            rtIconRID = R.mipmap.ic_corner_mark_dubo;
        } else if ("HOT".equals(rtMark)) {
            rtIconRID = R.mipmap.ic_corner_mark_hot;
        } else if ("首播".equals(rtMark)) {
            rtIconRID = R.mipmap.ic_corner_mark_shoubo;
        } else if ("活动".equals(rtMark)) {
            rtIconRID = R.mipmap.ic_corner_mark_huodong;
        } else if ("专题".equals(rtMark)) {
            rtIconRID = R.mipmap.ic_corner_mark_zhuanti;
        } else if ("预告".equals(rtMark)) {
            rtIconRID = R.mipmap.ic_corner_mark_yugao;
        } else if ("花絮".equals(rtMark)) {
            rtIconRID = R.mipmap.ic_corner_mark_huaxu;
        } else if ("推广".equals(rtMark)) {
            rtIconRID = R.mipmap.ic_corner_mark_tuiguang;
        } else if ("直播".equals(rtMark)) {
            rtIconRID = R.mipmap.ic_corner_mark_zhibo;
        } else if ("回放".equals(rtMark)) {
            rtIconRID = R.mipmap.ic_corner_mark_huifang;
        }
        // -1 means no known sign matched.
        if (rtIconRID != -1) {
            cornerRtMarkView.setImageResource(rtIconRID);
            cornerRtMarkView.setVisibility(VISIBLE);
        } else {
            cornerRtMarkView.setVisibility(GONE);
        }

        cornerLtMarkView.setText(ltText);
        cornerLtMarkView.setVisibility(TextUtils.isEmpty(ltText) ? GONE : VISIBLE);

        rbMarkView.setText(rbText);
        boolean isRbEmpty = TextUtils.isEmpty(rbText);
        rbMarkView.setVisibility(isRbEmpty ? GONE : VISIBLE);

        // The shadow strip serves only as backing for the right-bottom text, so it follows that
        // text's visibility.
        bottomMarkContainer.setVisibility(isRbEmpty ? GONE : VISIBLE);
    }

    /**
     * An empty name hides both lines, even when subName has text. Otherwise the title shows, and
     * the subtitle shows only if subName is non-empty.
     */
    public void setVideoDescription(String name, String subName) {
        nameView.setText(name);
        if(TextUtils.isEmpty(name)){
            nameView.setVisibility(View.GONE);
            subNameView.setVisibility(View.GONE);
        }else {
            nameView.setVisibility(View.VISIBLE);
            subNameView.setText(subName);
            subNameView.setVisibility(TextUtils.isEmpty(subName) ? GONE : VISIBLE);
        }
    }

    /**
     * Missing attributes default to vw 0 and a 2:3 ratio. viewType 1 maps to TYPE_CORNER, 2 to
     * TYPE_BOTTOM, and any other value to TYPE_TITLE_AND_CORNER. TYPE_TITLE is therefore reachable
     * only through a later setCardType call. Without attrs, nothing is sized.
     */
    private void readAttributes(AttributeSet attrs) {
        int ratioX = 0;
        int ratioY = 0;
        float vw = 0;
        boolean findType = false;
        if (null != attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SingleVideoCardView);
            vw = a.getDimensionPixelSize(R.styleable.SingleVideoCardView_vw, 0);
            ratioX = a.getInt(R.styleable.SingleVideoCardView_ratio_x, 2);
            ratioY = a.getInt(R.styleable.SingleVideoCardView_ratio_y, 3);
            int viewType = a.getInt(R.styleable.SingleVideoCardView_viewType, 0);
            a.recycle();
            cardType = TYPE_TITLE_AND_CORNER;
            if (viewType == 1) {
                cardType = TYPE_CORNER;
            } else if (viewType == 2) {
                cardType = TYPE_BOTTOM;
            }
            findType = true;
        }
        // The children must exist before setCardType uses them. The cover comes first because the
        // marks and the title anchor to its id. The title comes before the subtitle, which is
        // placed BELOW the title's id.
        initCoverAndMarks();
        initName();
        initSubName();
        if (findType) {
            setCardType(cardType, ratioX, ratioY, vw);
        }
    }

    /**
     * The cover starts at 0x0 and gets its size only in setCardType. Each mark aligns to the
     * cover's edges by id, so the cover's id must be set before these rules are added. Views added
     * without params receive addView's default params, which the code then changes in place.
     */
    private void initCoverAndMarks() {
        coverView = new ImageView(getContext());
        coverView.setId(R.id.iv_video_card_view_cover);
        LayoutParams coverParams = new LayoutParams(0, 0);
        coverView.setLayoutParams(coverParams);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView);

        cornerLtMarkView = new TextView(getContext());
        cornerLtMarkView.setId(R.id.tv_corner_lt_mark);
        cornerLtMarkView.setVisibility(GONE);
        addView(cornerLtMarkView);
        LayoutParams cornerFromParams = (LayoutParams) cornerLtMarkView.getLayoutParams();
        cornerFromParams.width = LayoutParams.WRAP_CONTENT;
        cornerFromParams.height = LayoutParams.WRAP_CONTENT;
        cornerFromParams.addRule(RelativeLayout.ALIGN_TOP, coverView.getId());
        cornerFromParams.addRule(RelativeLayout.ALIGN_LEFT, coverView.getId());
        cornerFromParams.topMargin = Dimens.dp5;
        cornerFromParams.leftMargin = Dimens.dp5;
        cornerLtMarkView.setPadding(Dimens.dp5, Dimens.dp2, Dimens.dp5, Dimens.dp2);
        cornerLtMarkView.setBackgroundResource(R.drawable.bg_resolution);
        cornerLtMarkView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.dp11);
        cornerLtMarkView.setTextColor(Color.parseColor("#CCFFFFFF"));

        cornerRtMarkView = new ImageView(getContext());
        cornerRtMarkView.setId(R.id.iv_corner_rt_mark);
        cornerRtMarkView.setVisibility(GONE);
        addView(cornerRtMarkView);
        LayoutParams cornerToParam = (LayoutParams) cornerRtMarkView.getLayoutParams();
        cornerToParam.width = Dimens.dp36;
        cornerToParam.height = Dimens.dp36;
        cornerToParam.addRule(RelativeLayout.ALIGN_TOP, coverView.getId());
        cornerToParam.addRule(RelativeLayout.ALIGN_RIGHT, coverView.getId());
        cornerRtMarkView.setLayoutParams(cornerToParam);
        cornerRtMarkView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The width of this shadow strip is set to the cover width in setCardType.
        bottomMarkContainer = new View(getContext());
        bottomMarkContainer.setId(R.id.bottom_mark_container);
        bottomMarkContainer.setVisibility(GONE);
        addView(bottomMarkContainer);
        LayoutParams shadowParams = (LayoutParams) bottomMarkContainer.getLayoutParams();
        shadowParams.height = Dimens.dp38;
        shadowParams.addRule(RelativeLayout.ALIGN_BOTTOM, coverView.getId());
        shadowParams.addRule(RelativeLayout.ALIGN_LEFT, coverView.getId());
        bottomMarkContainer.setBackgroundResource(R.drawable.bg_shadow);

        rbMarkView = new TextView(getContext());
        rbMarkView.setId(R.id.corner_rb_mark_tv);
        addView(rbMarkView);
        LayoutParams rbParams = (LayoutParams) rbMarkView.getLayoutParams();
        rbParams.height = LayoutParams.WRAP_CONTENT;
        rbParams.width = LayoutParams.WRAP_CONTENT;
        rbParams.addRule(RelativeLayout.ALIGN_BOTTOM, coverView.getId());
        rbParams.addRule(RelativeLayout.ALIGN_RIGHT, coverView.getId());
        rbMarkView.setLayoutParams(rbParams);
        rbMarkView.setTextColor(Color.parseColor("#FFFFFF"));
        rbMarkView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSp11);
        // Together with the bottom padding, this keeps the text just above the cover's
        // bottom-right corner.
        rbMarkView.setGravity(Gravity.BOTTOM);
        rbMarkView.setPadding(0, 0, Dimens.dp6, Dimens.dp5);
    }

    private void initName() {
        nameView = new TextView(getContext());
        nameView.setId(R.id.tv_video_card_view_name);
        // The width stays 0 until setCardType sets it to the cover width.
        LayoutParams nameParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.BELOW, coverView.getId());
        nameView.setLayoutParams(nameParams);
        nameView.setPadding(0, namePaddingTop, 0, 0);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextColor(Color.parseColor("#4A4A4A"));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSp14);
        nameView.setLineSpacing(0, 1);
        nameView.setIncludeFontPadding(false);
        addView(nameView);
    }

    private void initSubName() {
        subNameView = new TextView(getContext());
        subNameView.setId(R.id.tv_video_card_view_subname);
        subNameView.setVisibility(GONE);
        LayoutParams subNameParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        subNameParams.addRule(RelativeLayout.BELOW, nameView.getId());
        subNameView.setLayoutParams(subNameParams);
        subNameView.setPadding(0, namePaddingTop, 0, 0);
        subNameView.setEllipsize(TextUtils.TruncateAt.END);
        subNameView.setTextColor(Color.parseColor("#888888"));
        subNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSp13);
        subNameView.setIncludeFontPadding(false);
        addView(subNameView);
    }

    /**
     * The requested url is recorded in the cover's key_path tag, or an empty string when there is
     * none. An empty url shows the default cover centred, without scaling, and loads nothing.
     */
    private void loadCover(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            coverView.setTag(R.id.key_path, "");
            coverView.setScaleType(ImageView.ScaleType.CENTER);
            coverView.setImageResource(R.mipmap.img_default_cover);
        } else {
            coverView.setTag(R.id.key_path, imageUrl);
            // Clears the current drawable so a reused card shows no earlier image while the new
            // one is fetched; the default cover serves as the loader's placeholder.
            coverView.setImageDrawable(null);
            ImageLoaderFactory.getInstance().displayImage(getContext(), coverView, ShareHelper.toImageUrl((Object) imageUrl), R.mipmap.img_default_cover, ImageView.ScaleType.CENTER_CROP);
        }
    }
}
