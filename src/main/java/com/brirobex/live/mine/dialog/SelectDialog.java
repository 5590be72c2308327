/*
 * Offers three bottom-anchored picker popups, for sex, birthday, and province plus city, each
 * built from LoopView wheels and swapped into the same PopupWindow. Each show method dims the host
 * window, fills the wheels from string resources or computed lists, and displays the view. The sex
 * and city views are built once and reused, while the birthday view is rebuilt on every call. On
 * confirm, onClick turns the wheel positions into one string, stores it on the confirm view under
 * key_value and hands that view to the DownListener. Wheel listeners keep the day list in step
 * with month and year, and the city list in step with the province.
 */
package com.brirobex.live.mine.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.brirobex.live.R;
import com.brirobex.live.theme.Dimens;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectDialog extends PopupWindow implements View.OnClickListener {

    private View sexView;
    private View birthdayView;
    private View cityView;
    /**
     * These wheels and containers stay null until the matching show method runs, and onClick and
     * the wheel listeners read them.
     */
    LoopView sexLoopView;
    RelativeLayout sexCancelContainer;
    RelativeLayout sexDownContainer;

    LoopView yearLoopView;
    LoopView monthLoopView;
    LoopView dayLoopView;
    RelativeLayout birthdayCancelContainer;
    RelativeLayout birthdayDownContainer;

    LoopView provinceLoopView;
    LoopView cityLoopView;
    RelativeLayout cityCancelContainer;
    RelativeLayout cityDownContainer;


    private Context context;
    private int screenWidth;
    private List<String> sexItems;
    private List<String> yearItems;
    private List<String> monthItems;
    private List<String> dayItems;
    private List<String> provinceItems;
    /**
     * Holds one city list per province, in the same order as the province array, because the
     * selected province position indexes straight into it.
     */
    private List<List<String>> cityItems;
    /**
     * Set by buildYearItems. updateDayItems compares the chosen year with it, and it stays 0 until
     * the birthday dialog has been shown.
     */
    private int currentYear = 0;

    public SelectDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;

        // The size is fixed for all three pickers: full screen width and Dimens.dp226 tall.
        this.setWidth(screenWidth);
        this.setHeight(Dimens.dp226);
        this.setFocusable(true);
        // A background, together with focusable and outside-touchable, lets a tap outside or the
        // back key dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.popwin_anim_style);
        // Every way of closing passes through here to undim the window: confirm, cancel, an
        // outside tap or back.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    public SelectDialog(Context context) {
        this(context, null);
    }

    public SelectDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setBackgroundAlpha(float alpha) {
        // The context must be an Activity, or this cast throws.
        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public void showSexDialog() {
        setBackgroundAlpha(0.5f);
        // Built once. Later calls reuse the view, so the wheel keeps its last position.
        if (sexView == null) {
            sexView = LayoutInflater.from(context).inflate(R.layout.dialog_select_sex, null);
            sexCancelContainer = sexView.findViewById(R.id.rl_cancel_container);
            sexDownContainer = sexView.findViewById(R.id.rl_down_container);
            sexLoopView = sexView.findViewById(R.id.lv_sex);

            // Both containers use the same ids in all three layouts, so this tag is how onClick
            // tells which picker was confirmed.
            sexDownContainer.setTag(R.id.key_type, "sex");
            sexDownContainer.setOnClickListener(this);
            sexCancelContainer.setOnClickListener(this);

            setupLoopView(sexLoopView, buildSexItems());
        }

        setContentView(sexView);
        if (!isShowing()) {
            showAtLocation(sexView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void showCityDialog() {
        setBackgroundAlpha(0.5f);
        if (cityView == null) {
            cityView = LayoutInflater.from(context).inflate(R.layout.dialog_select_city, null);
            cityCancelContainer = cityView.findViewById(R.id.rl_cancel_container);
            cityDownContainer = cityView.findViewById(R.id.rl_down_container);
            provinceLoopView = cityView.findViewById(R.id.lv_province);
            cityLoopView = cityView.findViewById(R.id.lv_city);

            cityDownContainer.setTag(R.id.key_type, "city");
            cityDownContainer.setOnClickListener(this);
            cityCancelContainer.setOnClickListener(this);

            provinceLoopView.setListener(new ProvinceChangeListener());

            setupLoopView(provinceLoopView, buildProvinceItems());
            // Index 11 of the city table is the zhejiangCity array. The province wheel is put at
            // position 11 to match it, so changing one means changing the other.
            setupLoopView(cityLoopView, buildCityItems().get(11));

            provinceLoopView.setInitPosition(11);
            cityLoopView.setInitPosition(0);
        }

        setContentView(cityView);
        if (!isShowing()) {
            showAtLocation(cityView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void showBirthdayDialog() {
        setBackgroundAlpha(0.5f);
        // Inflated anew on each call, so the wheels start from their initial positions every time
        // and the list fields are rebuilt.
        birthdayView = LayoutInflater.from(context).inflate(R.layout.dialog_select_borthday, null);
        birthdayCancelContainer = birthdayView.findViewById(R.id.rl_cancel_container);
        birthdayDownContainer = birthdayView.findViewById(R.id.rl_down_container);
        yearLoopView = birthdayView.findViewById(R.id.lp_year);
        monthLoopView = birthdayView.findViewById(R.id.lp_month);
        dayLoopView = birthdayView.findViewById(R.id.lp_day);

        birthdayDownContainer.setTag(R.id.key_type, "birthday");
        birthdayCancelContainer.setOnClickListener(this);
        birthdayDownContainer.setOnClickListener(this);

        // One listener serves all three wheels. Any change rebuilds the day list for the chosen
        // month and year, and pulls the date back to today if it lies ahead.
        DayChangeListener changeListener = new DayChangeListener();
        yearLoopView.setListener(changeListener);
        monthLoopView.setListener(changeListener);
        dayLoopView.setListener(changeListener);

        setupLoopView(yearLoopView, buildYearItems());
        setupLoopView(monthLoopView, buildMonthItems(12));
        // An argument of 32 yields days 1 to 31, and updateDayItems shortens the list once a wheel
        // moves.
        setupLoopView(dayLoopView, buildDayItems(32));

        // Year index 100 is 1908 + 100 = 2008, month index 11 is December and day index 11 is the
        // 12th. The wheels therefore open on 2008-12-12.
        yearLoopView.setInitPosition(100);
        monthLoopView.setInitPosition(11);
        dayLoopView.setInitPosition(11);


        setContentView(birthdayView);
        if (!isShowing()) {
            showAtLocation(birthdayView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Every picker wheel stops at both ends instead of wrapping, and uses text size 16.
     */
    private void setupLoopView(LoopView view, List items) {
        view.setItems(items);
        view.setNotLoop();
        view.setTextSize(16);
    }

    /**
     * Also stores the list in sexItems, which onClick indexes with the wheel position.
     */
    private List buildSexItems() {
        String[] sex = context.getResources().getStringArray(R.array.mine_sex);
        sexItems = new ArrayList<>();
        for (int i = 0; i < sex.length; i++) {
            sexItems.add(sex[i]);
        }
        return sexItems;
    }

    /**
     * Years run from 1908 to the current year inclusive, so wheel index i is year 1908 + i.
     * onClick and updateDayItems both rely on that offset.
     */
    private List buildYearItems() {
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        yearItems = new ArrayList<>();
        for (int i = 1908; i < currentYear + 1; i++) {
            yearItems.add(i + "年");
        }
        return yearItems;
    }

    /**
     * Gives num entries, 1 to num, so index i is month i + 1.
     */
    private List buildMonthItems(int num) {
        monthItems = new ArrayList<>();
        for (int i = 1; i < num + 1; i++) {
            monthItems.add(i + "月");
        }
        return monthItems;
    }

    // yields the days 1 .. num - 1
    private List buildDayItems(int num) {
        dayItems = new ArrayList<>();
        for (int i = 1; i < num; i++) {
            dayItems.add(i + "日");
        }
        return dayItems;
    }

    /**
     * Stored in provinceItems so onClick can read the chosen province's name.
     */
    private List buildProvinceItems() {
        String[] province = context.getResources().getStringArray(R.array.province);
        provinceItems = new ArrayList<>();
        for (int i = 0; i < province.length; i++) {
            provinceItems.add(province[i]);
        }
        return provinceItems;
    }

    /**
     * Built on the first call and then cached, and the order of its entries must follow the
     * province array.
     */
    private List<List<String>> buildCityItems() {
        if (cityItems == null) {
            cityItems = new ArrayList<>();
            cityItems.add(toList(context.getResources().getStringArray(R.array.beijingCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.tianjinCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.shanghaiCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.chongqingCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.hebeiCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.shanxiACity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.neimengCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.liaoningCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.jilinCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.heilongjiangCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.jiangsuCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.zhejiangCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.anhuiCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.fujianCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.jiangxiCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.shandongCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.henanCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.hubeiCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.hunanCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.guangdongCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.guangxiCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.hainanCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.sichuanCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.guizhouCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.yunnanCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.xizangCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.shanxiBCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.gansuCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.qinghaiCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.nignxiaCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.xinjiangCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.xianggangCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.aomenCity)));
            cityItems.add(toList(context.getResources().getStringArray(R.array.taiwanCity)));
        }
        return cityItems;
    }

    /**
     * Copies the array into a new mutable list.
     */
    private List toList(String[] value) {
        List list = new ArrayList();
        for (int i = 0; i < value.length; i++) {
            list.add(value[i]);
        }
        return list;
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            // rl_cancel_container and rl_down_container appear in all three layouts, so one switch
            // serves every picker.
            switch (view.getId()) {
                case R.id.rl_cancel_container:
                    if (this.isShowing()) {
                        this.dismiss();
                    }
                    break;
                case R.id.rl_down_container:
                    // The popup closes before the value is built, and the wheel views still hold
                    // their selections.
                    if (this.isShowing()) {
                        this.dismiss();
                    }
                    String type = (String) view.getTag(R.id.key_type);
                    if (type.equals("sex")) {
                        // The wheel index points into the list that filled the wheel, so the
                        // stored value is the resource string itself.
                        view.setTag(R.id.key_value, sexItems.get(sexLoopView.getSelectedItem()));
                    }
                    if (type.equals("birthday")) {
                        // No zero padding is added: year index 100, month index 0 and day index 4
                        // give 2008-1-5.
                        view.setTag(R.id.key_value, (1908 + yearLoopView.getSelectedItem()) + "-" + (monthLoopView.getSelectedItem() + 1) + "-" + (dayLoopView.getSelectedItem() + 1));
                    }
                    if (type.equals("city")) {
                        // Joins the province name and the city name with no separator. The
                        // province position chooses both the name and which city list to read.
                        view.setTag(R.id.key_value, provinceItems.get(provinceLoopView.getSelectedItem()) + cityItems.get(provinceLoopView.getSelectedItem()).get(cityLoopView.getSelectedItem()));
                    }
                    // The listener receives the confirm view and reads the result from its
                    // key_value tag.
                    if (downListener != null) {
                        downListener.onDown(view);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the current selections before the day list is replaced, so day is the old index + 1.
     */
    private void updateDayItems() {
        int year = 1908 + yearLoopView.getSelectedItem();
        int month = monthLoopView.getSelectedItem() + 1;
        int day = dayLoopView.getSelectedItem() + 1;
        // 32 gives 31 days and 31 gives 30. February gets 29 days in a leap year and 28 otherwise:
        // 2000 % 400 == 0, so 2000 gets 29, while 2001 gets 28.
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            dayLoopView.setItems(buildDayItems(32));
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            dayLoopView.setItems(buildDayItems(31));
        } else {
            if ((year % 4 == 0 && year % 100 != 0) || (year % 400) == 0) {
                dayLoopView.setItems(buildDayItems(30));
            } else {
                dayLoopView.setItems(buildDayItems(29));
            }
        }
        // keep the selection from going past today
        if (year == currentYear) {
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the + 1, which matches the wheel's index + 1
            // months.
            int cmonth = calendar.get(Calendar.MONTH) + 1;
            int cday = calendar.get(Calendar.DATE);
            // Example with today as 5 March of the current year: picking July moves the month to
            // index 2 and the day to index 4. Picking March with day 20 moves only the day, to
            // index 4.
            if (month > cmonth) {
                monthLoopView.setCurrentPosition(cmonth - 1);
                dayLoopView.setCurrentPosition(cday - 1);
            } else if (month == cmonth) {
                if (day > cday) {
                    dayLoopView.setCurrentPosition(cday - 1);
                }
            }
        }

    }

    /**
     * Optional; onClick skips the callback when it is null.
     */
    private DownListener downListener;

    public void setOnDownListener(DownListener listener) {
        this.downListener = listener;
    }

    public interface DownListener {
        void onDown(View view);
    }

    /**
     * An inner class, so it can call updateDayItems on the enclosing dialog.
     */
    class DayChangeListener implements OnItemSelectedListener {

        @Override
        public void onItemSelected(int index) {
            updateDayItems();
        }
    }

    class ProvinceChangeListener implements OnItemSelectedListener {

        @Override
        public void onItemSelected(int index) {
            // index is the province position. The city wheel resets to its first entry so an old
            // position cannot point past the end of a shorter list.
            cityLoopView.setItems(cityItems.get(index));
            cityLoopView.setCurrentPosition(0);
        }
    }
}
