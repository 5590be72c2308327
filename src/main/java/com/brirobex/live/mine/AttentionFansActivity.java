/*
 * Shows a paged list of users and loads PAGE_SIZE rows per request from either the fans endpoint
 * or the focus endpoint. onTrigger sends a request for the current pageNo, and a scroll listener
 * increments pageNo once the list can scroll no further down. The loading flag blocks a second
 * request from the moment onTrigger sends one until a reply comes back. onSuccess replaces the
 * rows on page 1 and appends them on later pages, and it records whether the pager reports the
 * last page; onFailure steps pageNo back. onAuthSuccess resends the same page.
 */
package com.brirobex.live.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.mine.adapter.FocusAdapter;
import com.brirobex.live.webapi.api.UserApi;
import com.brirobex.live.webapi.bean.FocusBean;
import com.brirobex.live.webapi.param.FocusParam;

/**
 * The users a user follows (activity_type 0) or the user's fans (activity_type 1).
 * Extras: activity_type, uid (empty: the logged-in user).
 */
@Route(path = "/activitys/atten_fans")
public class AttentionFansActivity extends BaseActivity {

    public static final int TYPE_FOCUS = 0;
    public static final int TYPE_FANS = 1;
    private static final int PAGE_SIZE = 10;

    private FocusAdapter adapter;
    private TextView tvEmpty;
    private int type;
    private String uid;
    /**
     * One-based page number; the first request asks for page 1.
     */
    private int pageNo = 1;
    /**
     * Stops scroll-driven loading once set. A reply without a pager also counts as the last page.
     */
    private boolean lastPage;
    /**
     * True from the moment a request is sent until its failure or its 4009 reply arrives; while it
     * is true, scrolling sends nothing.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atten_fans);
        // Any type other than TYPE_FANS is loaded from the focus list, and a missing extra gives
        // TYPE_FOCUS.
        type = getIntent().getIntExtra("activity_type", TYPE_FOCUS);
        uid = getIntent().getStringExtra("uid");

        ((TextView) findViewById(R.id.actionbar_title)).setText(type == TYPE_FANS ? "粉丝" : "关注");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEmpty = (TextView) findViewById(R.id.tv_focus_empty);
        tvEmpty.setText(type == TYPE_FANS ? "还没有粉丝" : "还没有关注任何人");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_focus);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FocusAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // canScrollVertically(1) is false at the bottom of the list. Requiring at least one
            // row means an empty list, which also cannot scroll, never asks for the next page.
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // the last row is on screen: the next page
                if (!loading && !lastPage && adapter.getItemCount() > 0 && !view.canScrollVertically(1)) {
                    // pageNo is incremented before the request goes out, which is why onFailure
                    // has to step it back.
                    pageNo++;
                    onTrigger();
                }
            }
        });
        onTrigger();
    }

    @Override
    public void onTrigger() {
        FocusParam param = new FocusParam(this);
        // The uid field of the param is overwritten only by a non-empty extra; otherwise the value
        // from FocusParam's constructor is used.
        if (!TextUtils.isEmpty(uid)) {
            param.uid = uid;
        }
        param.pageNo = pageNo;
        param.pageSize = PAGE_SIZE;
        // Set before sending, so scroll events that arrive before the reply cannot start a second
        // request.
        loading = true;
        if (type == TYPE_FANS) {
            // type picks the endpoint; paging and reply handling are the same for both.
            UserApi.refreshTokenAndRetry().getFansList(this, param, listener);
        } else {
            UserApi.refreshTokenAndRetry().getFocusList(this, param, listener);
        }
    }

    @Override
    protected void onAuthSuccess(int requestType) {
        // Resends with the current pageNo, so the page that failed authorization is requested
        // again.
        onTrigger();
    }

    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message) {
        super.onFailure(errorCode, requestType, requestId, message);
        loading = false;
        // Undoes the scroll's increment so that the next scroll asks for the same page again. Page
        // 1 is never lowered below 1.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {
        super.onSuccess(requestType, requestId, data);
        // Only 4009 replies carrying a FocusBean change the list or clear loading.
        if (requestType == 4009 && data instanceof FocusBean) {
            FocusBean bean = (FocusBean) data;
            loading = false;
            lastPage = bean.getPager() == null || bean.getPager().isLastPage();
            // Page 1 replaces the rows instead of adding to them, so loading the first page again
            // does not duplicate users.
            if (pageNo == 1) {
                adapter.clear();
            }
            if (bean.getUsers() != null) {
                adapter.addUsers(bean.getUsers());
            }
            adapter.notifyDataSetChanged();
            // The empty text shows only when no rows remain after this reply, for example when the
            // first page is empty.
            tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
