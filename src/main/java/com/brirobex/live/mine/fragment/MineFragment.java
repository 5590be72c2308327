/*
 * onTrigger refreshes the tab whenever it becomes visible: on resume while not hidden, on being
 * shown again, and on the eb_login_success event. It clears a sign-in flag left from an earlier
 * day, then either requests up to four history items and four collection items or, when logged
 * out, empties both previews, and redraws. Replies reach handleAuthorized and update the adapter
 * according to the request type. The eb_sign_click event sends a sign-in request; its success
 * marks today as signed, stores the streak, adds the points and shows MineQdDIalog. The sign-in
 * state is kept in UserPrefs as a flag plus the time it was set, compared by local day.
 */
package com.brirobex.live.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brirobex.live.R;
import com.brirobex.live.base.BaseFragment;
import com.brirobex.live.helper.UserPrefs;
import com.brirobex.live.mine.adapter.MineAdapter;
import com.brirobex.live.mine.dialog.MineQdDIalog;
import com.brirobex.live.utils.ToastUtils;
import com.brirobex.live.webapi.api.CollectionRequest;
import com.brirobex.live.webapi.api.HistoryRequest;
import com.brirobex.live.webapi.api.SignApi;
import com.brirobex.live.webapi.bean.AddSignInfo;
import com.brirobex.live.webapi.bean.CollectionListInfo;
import com.brirobex.live.webapi.bean.HistoryListInfo;
import com.brirobex.live.webapi.param.AddSignParam;
import com.brirobex.live.webapi.param.CollectionListParam;
import com.brirobex.live.webapi.param.HistoryListParam;

import java.util.ArrayList;
import java.util.TimeZone;

import org.simple.eventbus.Subscriber;

/**
 * The Mine tab: the account header and the menu rows of MineAdapter, with previews of the
 * watch history and the collection when logged in.
 */
public class MineFragment extends BaseFragment {

    private ListView listView;
    private MineAdapter adapter;
    /**
     * Created on the first successful sign-in and reused afterwards.
     */
    private MineQdDIalog qdDialog;

    public MineFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        listView = (ListView) view.findViewById(R.id.lv_mine);
        adapter = new MineAdapter(getActivity());
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh while the fragment is hidden; onHiddenChanged refreshes it once it is
        // shown.
        if (!isHidden()) {
            onTrigger();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onTrigger();
        }
    }

    /**
     * Redraws the header for the current login state and reloads the previews.
     */
    @Override
    public void onTrigger() {
        // Calls that arrive before onCreateView has made the adapter, such as an early login
        // event, do nothing.
        if (adapter == null) {
            return;
        }
        // Compares local day numbers. A flag set at 23:50 yesterday gives a different day from
        // now, so it is cleared before the header is drawn.
        if (UserPrefs.isSign() && day(UserPrefs.getLastCheckDate()) != day(System.currentTimeMillis())) {
            UserPrefs.setSign(false); // the sign-in flag holds for the day it was set
        }
        if (UserPrefs.isLogin()) {
            HistoryListParam historyParam = new HistoryListParam(getContext());
            // Only the first four entries are requested for the preview.
            historyParam.offset = 0;
            historyParam.limit = 4;
            HistoryRequest.refreshTokenAndRetry().fetchHistory(historyParam, resultCallback);
            CollectionListParam collectionParam = new CollectionListParam(getContext());
            collectionParam.offset = 0;
            collectionParam.limit = 4;
            CollectionRequest.refreshTokenAndRetry().fetchCollections(collectionParam, resultCallback);
        } else {
            // When logged out, empty lists replace both previews without any request.
            adapter.updateWatchHistories(new ArrayList<HistoryListInfo.WatchHistoriesBean>());
            adapter.updateVideoCollections(new ArrayList<CollectionListInfo.VideoCollectionsBean>());
        }
        adapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "eb_sign_click")
    public void onSignClick(String unused) {
        // Sign-in clicks are ignored while logged out; no request is sent.
        if (!UserPrefs.isLogin()) {
            return;
        }
        SignApi.refreshTokenAndRetry().addSign(new AddSignParam(getContext()), resultCallback);
    }

    @Subscriber(tag = "eb_login_success")
    public void onLoginChanged(String unused) {
        onTrigger();
    }

    @Override
    public void handleAuthorized(int requestType, int requestId, Object data) {
        super.handleAuthorized(requestType, requestId, data);
        // Replies can arrive after the fragment has been detached or before its view exists; those
        // replies are dropped.
        if (!isAdded() || adapter == null) {
            return;
        }
        if (requestType == 4017 && data instanceof AddSignInfo) {
            AddSignInfo info = (AddSignInfo) data;
            // The flag and the date are stored before the dialog is shown, so the next onTrigger
            // keeps the flag for the rest of the day.
            signedToday();
            UserPrefs.setAlwaysOnline(info.continuousCheckDays);
            // The earned points are added to the stored total locally instead of being fetched
            // again.
            UserPrefs.setPoints(UserPrefs.getPoints() + info.points);
            adapter.notifyDataSetChanged();
            if (qdDialog == null) {
                qdDialog = new MineQdDIalog();
            }
            // A dialog that is already open is not shown twice, and there is no dialog without a
            // view to anchor it.
            if (!qdDialog.isShowing() && getView() != null) {
                qdDialog.show(getView(), info.continuousCheckDays, info.points);
            }
        } else if (requestType == 4004 && data instanceof HistoryListInfo) {
            HistoryListInfo info = (HistoryListInfo) data;
            if (info.getWatchHistories() != null) {
                adapter.updateWatchHistories(info.getWatchHistories());
            }
        } else if (requestType == 4006 && data instanceof CollectionListInfo) {
            CollectionListInfo info = (CollectionListInfo) data;
            if (info.getvideoCollections() != null) {
                adapter.updateVideoCollections(info.getvideoCollections());
            }
        }
    }

    @Override
    public void onRequestFailed(int errorCode, int requestType, int requestId, String message) {
        super.onRequestFailed(errorCode, requestType, requestId, message);
        // Error 40017 on a sign-in still sets today's flag locally, just like a success.
        if (requestType == 4017 && errorCode == 40017 && isAdded()) { // already signed in today
            signedToday();
            adapter.notifyDataSetChanged();
        }
        // Every sign-in failure that has a message is shown as a toast, including 40017.
        if (requestType == 4017 && isAdded() && !TextUtils.isEmpty(message)) {
            ToastUtils.showToast(getContext(), message);
        }
    }

    /**
     * The flag and its timestamp are always set together, because onTrigger clears the flag once
     * the timestamp's local day has passed.
     */
    private static void signedToday() {
        UserPrefs.setSign(true);
        UserPrefs.setLastCheckDate(System.currentTimeMillis());
    }

    /** the local day of a time */
    private static long day(long millis) {
        // Adds the time zone's offset at that instant before dividing by the milliseconds in a
        // day, so the day number changes at local midnight. In UTC+8, 15:00 UTC and 17:00 UTC on
        // the same UTC date become 23:00 and 01:00 locally, which are different days.
        return (millis + TimeZone.getDefault().getOffset(millis)) / 86400000L;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed together with the view, so the dialog does not outlive the view it was shown
        // on.
        if (qdDialog != null && qdDialog.isShowing()) {
            qdDialog.dismiss();
        }
    }
}
