/*
 * Shows a fixed three-row profile list in a RecyclerView: an info row, a one-dp divider and a
 * signature row, where each position is also its view type. onCreateViewHolder builds the holder
 * for that type and caches the context and inflater. onBindViewHolder fills the info and signature
 * rows from UserPrefs at bind time, so a rebound row shows the currently stored values. The
 * birthday is turned into an age group plus a zodiac name before display.
 */
package com.brirobex.live.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.live.R;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.theme.Dimens;

public class AboutMeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Set from the parent in onCreateViewHolder and later read by bindSign; this works because
     * RecyclerView creates a holder before binding it.
     */
    private Context context;
    private LayoutInflater inflater;
    public AboutMeAdapter() {

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        inflater = LayoutInflater.from(context);


        View p;
        // viewType equals the position, so only 0, 1 and 2 arrive here. Any other value would
        // match no case and return currentHolder unchanged.
        switch (viewType) {
            case 0:
                p =inflater.inflate(R.layout.item_mine_about_info, parent, false);
                currentHolder = new InfoViewholder(p);
                break;
            case 1:
                p = new View(context);
                p.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.dp1));
                // light grey divider
                p.setBackgroundColor(-1118482);
                currentHolder = new DividerViewHolder(p);
                break;
            case 2:
                p = inflater.inflate(R.layout.item_mine_about_sign, parent, false);
                currentHolder = new SignTureViewHolder(p);
                break;
        }
        return currentHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
                infoHolder = (InfoViewholder) holder;
                bindInfo(infoHolder);
                break;
            case 2:
                signHolder = (SignTureViewHolder) holder;
                bindSign(signHolder);
                break;
        }
    }

    private void bindInfo(InfoViewholder viewholder) {

        String level = UserPrefs.getLevel();
        String sex = UserPrefs.getSex();
        String birthday = UserPrefs.getBirthday();
        String area = UserPrefs.getArea();
        viewholder.tvFragmentAboutLevel.setText("等级："+level);

        viewholder.tvFragmentAboutSex.setText("性别："+sex);
        viewholder.tvFragmentAboutAge.setText("生日："+formatBirthday(birthday));
        viewholder.tvFragmentAboutArea.setText("地区："+area);
    }

    /**
     * Expects a year-month-day string split on '-'. For example, "1996-08-15" gives year "1996",
     * month 8 and day 15, producing "95后" followed by the sign for August 15. Null or empty input
     * yields an empty string.
     */
    private String formatBirthday(String birthday) {
        String reString="";
        if(TextUtils.isEmpty(birthday))
            return reString;

        String[] split = birthday.split("-");
        int month = Integer.valueOf(split[1]);
        int  day = Integer.valueOf(split[2]);
        reString = formatAgeGroup(split[0]) + getZodiac(month,day);
        return reString;
    }

    /**
     * Reads the third and fourth characters of the year, and the fourth picks the half-decade. For
     * example, "1996" has 6 ≥ 5, giving '9' + "5后"; "2003" gives "00后".
     */
    private String formatAgeGroup(String s) {
        String re="";
        String sub2 = String.valueOf(s.charAt(3));
        int last = Integer.valueOf(sub2);
        if (last<5){
           re = s.charAt(2)+"0后";
        }else if(last>=5){
            re = s.charAt(2)+"5后";
        }

        return re;
    }

    /**
     * arr holds, per month, the day from which the next dict entry applies: earlier days keep
     * index month-1, later days take index month. For 8/15, arr[7] is 23, so dict[7] is used. For
     * 12/25, 25 ≥ arr[11]=22 selects dict[12], which is why the first sign repeats at the end.
     */
    private String getZodiac(int month, int day) {
        String[] dict = {"摩羯座","水瓶座","双鱼座","白羊座","金牛座","双子座","巨蟹座","狮子座","处女座","天秤座","天蝎座","射手座","摩羯座"};
        int[] arr = {20,19,21,21,21,22,23,23,23,23,22,22};
        int boundary = arr[month-1];
        int dictval = day < boundary ? month-1 : month;
        return dict[dictval];

    }

    private void bindSign(SignTureViewHolder holder) {

        String sign = UserPrefs.getSignature();
        // An empty or null signature shows the mine_no_sign string resource instead.
        String content = TextUtils.isEmpty(sign) ? context.getResources().getString(R.string.mine_no_sign): sign;
        holder.tvFragmentAboutSign.setText(content);

    }

    @Override
    public int getItemViewType(int position) {


        return position;
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    class InfoViewholder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_fragment_about_level)
        TextView tvFragmentAboutLevel;
        @BindView(R.id.tv_fragment_about_sex)
        TextView tvFragmentAboutSex;
        @BindView(R.id.tv_fragment_about_age)
        TextView tvFragmentAboutAge;
        @BindView(R.id.tv_fragment_about_area)
        TextView tvFragmentAboutArea;

        public InfoViewholder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }

    class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    class SignTureViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_fragment_about_sign)
        TextView tvFragmentAboutSign;

        public SignTureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Each holds only the holder most recently created or bound; it is overwritten on every call
     * and carries no per-row state.
     */
    private InfoViewholder infoHolder;
    private SignTureViewHolder signHolder;
    private RecyclerView.ViewHolder currentHolder;
}
