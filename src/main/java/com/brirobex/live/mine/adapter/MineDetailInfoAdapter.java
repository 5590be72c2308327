/*
 * Lists six profile rows, each pairing a title from a typed-array resource with a value read from
 * UserPrefs at bind time. getView reuses convertView when one is given, keeping its DetailHolder
 * in the view tag. bindItem then rebuilds the row's value area: a circular avatar image for row 0
 * and a single line of text for rows 1 to 5.
 */
package com.brirobex.live.mine.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brirobex.basic.image.glide.CircleCropTransformation;
import com.brirobex.live.R;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.theme.Dimens;

public class MineDetailInfoAdapter extends BaseAdapter{

    private Context context;

    private LayoutInflater inflater;

    /**
     * Holder of the row currently being bound; getView assigns it before bindItem reads it.
     */
    private DetailHolder detailHolder;

    /**
     * Row titles, indexed directly by position.
     */
    private final TypedArray itemNames ;

    public MineDetailInfoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        itemNames = this.context.getResources().obtainTypedArray(R.array.mine_detail_info_list);
    }

    @Override
    public int getCount() {
        // Fixed at six: the avatar row plus the five text fields bindItem reads.
        return 6;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On first use the row is inflated and tagged with its holder; a recycled view yields its
        // holder from the tag, so findViewById runs once per view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mien_detail_info, parent, false);
            detailHolder = new DetailHolder(convertView);
            convertView.setTag(detailHolder);
        }else{
            detailHolder = (DetailHolder) convertView.getTag();
        }
        bindItem(position);
        return convertView;
    }

    class DetailHolder{
        RelativeLayout contentLayout;
        TextView title;
        RelativeLayout valueContainer;
        public DetailHolder(View view){
            contentLayout = (RelativeLayout)view.findViewById(R.id.rl_adapter_item);
            title = (TextView)view.findViewById(R.id.tv_item_title);
            // The container is looked up by the avatar id and holds whichever value view bindItem
            // adds.
            valueContainer = (RelativeLayout) view.findViewById(R.id.iv_avatar);
        }
    }


    // Row 0 shows the avatar image, the other rows show a text value from the user profile
    private void bindItem(int position){
        detailHolder.title.setText(itemNames.getResourceId(position,-1));
        if(position == 0){
            ImageView imageView  = new ImageView(context);
            // The avatar is a 38dp square view, built in code on every bind.
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(Dimens.dp38,Dimens.dp38));
            // Clearing first matters because a recycled row may still hold the image or text added
            // for a different position.
            detailHolder.valueContainer.removeAllViews();
            detailHolder.valueContainer.addView(imageView);
            String url = UserPrefs.getAvatarUrl();
            // An empty URL shows the login icon directly; otherwise Glide crops the loaded image
            // to a circle and falls back to that icon on error.
            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(R.mipmap.icon_login);
            } else {
                Glide.with(context).load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CircleCropTransformation(context))
                        .error(R.mipmap.icon_login).into(imageView);
            }
        }else{
            TextView textView = new TextView(context);
            textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            textView.setTextSize(15);
            textView.setSingleLine();
            textView.setTextColor(context.getResources().getColor(R.color.text_deal_copyright));
            detailHolder.valueContainer.removeAllViews();
            detailHolder.valueContainer.addView(textView);
            // Positions 1 to 5 map to nickname, sex, birthday, area and signature; a null or empty
            // value shows as empty text.
            String content = "";
            if(position == 1){
                content = UserPrefs.getNickName();
            }else if(position == 2){
                content = UserPrefs.getSex();
            }else if(position == 3){
                content = UserPrefs.getBirthday();
            }else if(position == 4){
                content = UserPrefs.getArea();
            }else if(position == 5){
                content =  UserPrefs.getSignature();
            }
            textView.setText(TextUtils.isEmpty(content) ? "" : content);
        }
    }
}
