/*
 * Shows one user's profile in five bound text views: level, sex, birthday (as a decade label plus
 * a zodiac sign), area and signature. The UserInfo is stored in the fragment's arguments under
 * "user_info", read back in onCreateView and written to the views by refreshInfo on each onResume,
 * so the views are always bound before they are filled. Empty fields show "--", and an empty
 * signature falls back to the mine_no_sign string resource.
 */
package com.brirobex.live.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brirobex.live.R;
import com.brirobex.live.base.BaseFragment;
import com.brirobex.live.utils.CharSequenceUtils;
import com.brirobex.live.webapi.bean.UserInfo;

public class MineAboutMeFragment extends BaseFragment {

    private UserInfo userInfo;
    private Unbinder unbinder;
    @BindView(R.id.tv_fragment_about_me_level)
    TextView tvFragmentAboutLevel;
    @BindView(R.id.tv_fragment_about_me_sex)
    TextView tvFragmentAboutSex;
    @BindView(R.id.tv_fragment_about_me_age)
    TextView tvFragmentAboutAge;
    @BindView(R.id.tv_fragment_about_me_area)
    TextView tvFragmentAboutArea;
    @BindView(R.id.tv_fragment_about_me_sign)
    TextView tvFragmentAboutSign;


    /**
     * Puts the profile into the arguments Bundle as a Serializable under the same "user_info" key
     * that onCreateView reads, so the fragment gets it back when the system recreates it.
     */
    public static MineAboutMeFragment  newInstance(Context context, UserInfo info) {
        MineAboutMeFragment fragment = new MineAboutMeFragment();
        Bundle args = new Bundle();
        args.putSerializable("user_info", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View aboutMeView = inflater.inflate(R.layout.about_me_fragment, container, false);
        unbinder = ButterKnife.bind(this, aboutMeView);
        // If the argument is missing, userInfo stays null and refreshInfo then leaves every view
        // unchanged.
        userInfo = (UserInfo) getArguments().getSerializable("user_info");

        return aboutMeView;
    }

    /**
     * Only called from onResume, which runs after onCreateView has bound the views, so the bound
     * TextViews are non-null here.
     */
    private void refreshInfo() {
        if (userInfo != null) {

            if (!CharSequenceUtils.isEmpty(userInfo.level)) {
                tvFragmentAboutLevel.setText("等级：" + userInfo.level);
            } else {
                tvFragmentAboutLevel.setText("等级：--");
            }
            if (!CharSequenceUtils.isEmpty(userInfo.sex)) {
                // Only "0" (female) and "1" (male) are mapped; any other non-empty value leaves
                // the sex view with its previous text.
                if (userInfo.sex.equals("0")) {
                    tvFragmentAboutSex.setText("性别：女");
                } else if (userInfo.sex.equals("1")) {
                    tvFragmentAboutSex.setText("性别：男");
                }
            } else {
                tvFragmentAboutSex.setText("性别：--");
            }
            if (!CharSequenceUtils.isEmpty(userInfo.birthday)) {
                String result = formatBirthday(userInfo.birthday);
                tvFragmentAboutAge.setText("生日：" + result);
            } else {
                tvFragmentAboutAge.setText("生日：--");
            }
            if (!CharSequenceUtils.isEmpty(userInfo.area)) {
                tvFragmentAboutArea.setText("地区：" + userInfo.area);
            } else {
                tvFragmentAboutArea.setText("地区：--");
            }
            String individualitySignature = userInfo.individualitySignature;
            String s = individualitySignature;
            if (TextUtils.isEmpty(individualitySignature)) {
                s = getActivity().getResources().getString(R.string.mine_no_sign);
            }
            tvFragmentAboutSign.setText(s);

        }
    }


    @Override
    public void onTrigger() {

    }

    /**
     * Expects "year-month-day" separated by hyphens with a four-digit year, for example
     * "1987-07-25" gives formatDecade("1987") = "85后" plus getConstellation(7, 25) = "狮子座", so the
     * result is "85后狮子座"; fewer than three parts or non-numeric parts throw.
     */
    private String formatBirthday(String date) {
        String result = "";
        if (TextUtils.isEmpty(date)) {
            return result;
        }
        String[] dateStr = date.split("-");
        int month = Integer.valueOf(dateStr[1]);
        int days = Integer.valueOf(dateStr[2]);
        result = formatDecade(dateStr[0]) + getConstellation(month, days);
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshInfo();
    }

    /**
     * Uses the third and fourth characters of the year: "1992" has '2' < 5, giving "90后", and
     * "1987" has '7' >= 5, giving "85后"; the fourth character must be a digit or Integer.valueOf
     * throws.
     */
    private String formatDecade(String decade) {
        int val = Integer.valueOf(String.valueOf(decade.charAt(3)));
        if (val < 5) {
            return decade.charAt(2) + "0后";
        } else if (val >= 5) {
            return decade.charAt(2) + "5后";
        }
        return "";
    }

    /**
     * 根据月日获取星座
     */
    private String getConstellation(int month, int day) {
        final String[] constellationArray = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座",
                "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        final int[] constellationEdgeDay = {20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};
        // month must be 1 to 12. A day before that month's edge day takes the sign at index month
        // - 1; otherwise it takes index month. The 13th entry repeats 摩羯座 so that late December
        // wraps correctly: (12, 25) gives 25 >= 22, so index 12, which is 摩羯座, and (1, 15) gives
        // 15 < 20, so index 0, also 摩羯座.
        return constellationArray[day < constellationEdgeDay[month - 1] ? month - 1 : month];
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, so the view fields must not be
        // used after this point.
        unbinder.unbind();
    }

}
