/*
 * Shows the sign-in screen: it sets the title, requests sign-in info through SignApi, and when the
 * reply arrives fills MyQdTopView with the continuous-day count, tomorrow's points and a weekday
 * index for the per-day points.
 */
package com.brirobex.live.mine;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.live.DXApplication;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.event.EventFactory;
import com.brirobex.live.mine.wigdet.MyQdTopView;
import com.brirobex.live.webapi.api.SignApi;
import com.brirobex.live.webapi.bean.QuerySignInfo;
import com.brirobex.live.webapi.param.QuerySignParam;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Route(path = "/activitys/qd")
public class QdActivity extends BaseActivity {

    @BindView(R.id.actionbar_title) TextView actionbarTitle;
    @BindView(R.id.rl_back) RelativeLayout rlBack;
    @BindView(R.id.tp_qd_view) MyQdTopView tpQdView;
    private SimpleDateFormat dateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qd);
        ButterKnife.bind(this);
        //用户行为数据采集
        addEventInfo(EventFactory.trackZy02(DXApplication.getContext()));
        //设置标题
        setupTitle();
        //初始化数据
        initExtra();
        //初始化监听事件
        initEvents();
        // The sign-in query is sent last, after the views are bound, because its reply writes into
        // tpQdView.
        onTrigger();
    }

    public void setupTitle(){
        actionbarTitle.setText(getString(R.string.mine_qd));
    }

    public void initExtra() {

    }

    public void initEvents() {

    }

    @Override
    public void onTrigger() {
        //签到功能
        requestSignInfo();
    }

    /**
     * 查询签到信息
     */
    private void requestSignInfo() {
        QuerySignParam qp = new QuerySignParam(this);
        // The reply goes to the inherited listener and reaches onSuccess.
        SignApi.refreshTokenAndRetry().querySign(qp,listener);
    }

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {
        super.onSuccess(requestType, requestId, data);
        // Only request type 4014 is handled, and its data is cast to QuerySignInfo.
        if (requestType == 4014) {
            QuerySignInfo info = (QuerySignInfo) data;
            tpQdView.setContent(info.getContinuousCheckDays(), info.getTomorrowSignPoints());
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            // The "E" pattern with Locale.CHINA gives a short weekday name. Each line below
            // changes week only on a match, so the seven names map to 1 through 7 and any other
            // text leaves 0; for example, "周三" ends as 3.
            dateFormat = new SimpleDateFormat("E", Locale.CHINA);
            String str = dateFormat.format(curDate);
            int week = str.equals("周一") ? 1 : 0;
            week = str.equals("周二") ? 2 : week;
            week = str.equals("周三") ? 3 : week;
            week = str.equals("周四") ? 4 : week;
            week = str.equals("周五") ? 5 : week;
            week = str.equals("周六") ? 6 : week;
            week = str.equals("周日") ? 7 : week;
            // The weekday index and the increment points go to the top view together.
            tpQdView.setDatePoints(week, info.getIncrementPoints());
        }
    }

    @OnClick(R.id.rl_back)
    public void finishAct(){
        finish();
    }
}
