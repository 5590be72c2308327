/*
 * Shows a user's paged list of actions in a RecyclerView with pull-to-refresh and load-more,
 * swapping in an empty layout when there is nothing to show. onCreateView reads the owner flag and
 * UserInfo from the arguments, registers with EventBus, builds the adapter and requests page 1
 * with size 5. Requests go through ActionRequest with resultCallback, and the answers come back
 * through the BaseFragment hooks. A type-4018 answer is parsed by hand from JSON into an
 * ActionInfo: the first page replaces the adapter's contents and later pages are appended. Delete
 * requests start from an EventBus event, and a successful type-4019 answer removes the adapter's
 * selected item.
 */
package com.brirobex.live.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brirobex.live.R;
import com.brirobex.live.base.BaseFragment;
import com.brirobex.live.mine.adapter.MyDynamicAdapter;
import com.brirobex.live.ui.widget.DXRefreshLayout;
import com.brirobex.live.webapi.api.ActionRequest;
import com.brirobex.live.webapi.bean.ActionInfo;
import com.brirobex.live.webapi.bean.UserInfo;
import com.brirobex.live.webapi.param.ActionParam;
import com.brirobex.live.webapi.param.DeleteActionParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MineDynamicFragment extends BaseFragment implements DXRefreshLayout.OnDXRefreshListener {

    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rv_dy_list)
    RecyclerView rvDyList;
    @BindView(R.id.dx_dy_refresh)
    DXRefreshLayout dxDyRefresh;
    Unbinder unbinder;

    private MyDynamicAdapter adapter;
    /**
     * Passed to the adapter and chosen by the caller through newInstance.
     */
    private boolean isOwner;
    /**
     * The page size reported by the server's last pager. It stays 0 until the first page arrives,
     * and load-more then reuses it.
     */
    private int pageSize;
    private boolean isLastPage = false;
    private UserInfo userInfo;

    public static MineDynamicFragment newInstance(Context context, boolean flag, UserInfo info) {
        MineDynamicFragment fragment = new MineDynamicFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_owner", flag);
        args.putSerializable("user_info", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View dyView = inflater.inflate(R.layout.fragment_mine_dy, container, false);
        unbinder = ButterKnife.bind(this, dyView);
        isOwner = getArguments().getBoolean("is_owner");
        userInfo = (UserInfo) getArguments().getSerializable("user_info");
        // Registration is paired with the unregister call in onDestroyView, so the bus subscribers
        // only receive events while the view exists.
        EventBus.getDefault().register(this);
        initEmptyText();
        initRecyclerView();
        initRefresh();
        // Loads the first page straight away, so the list starts filling without waiting for a
        // refresh gesture.
        onTrigger();
        return dyView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    public void initEmptyText() {
        tvEmpty.setText(getString(R.string.mine_no_dy));
    }

    public void initRecyclerView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        adapter = new MyDynamicAdapter(getContext(), userInfo, isOwner);
        rvDyList.setLayoutManager(linearLayoutManager);
        rvDyList.setAdapter(adapter);
    }

    public void initRefresh() {
        dxDyRefresh.setOnDXRefreshListener(this);
    }

    @Override
    public void onTrigger() {
        // Page numbers start at 1, and the first request asks for 5 items before any server page
        // size is known.
        loadActions(1, 5);
    }

    @Subscriber(tag = "EB_DELETE_ACTION")
    public void deleteAction(int id) {
        if (!adapter.hasSelectedAction()) {
            return; // the tap was on another page's list
        }
        requestDelete(id);
    }

    @Subscriber(tag = "EB_DELETE_LEAVE_COUNT")
    public void refreshList(int count) {
        if (count == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            dxDyRefresh.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            dxDyRefresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleAuthorized(int requestType, int requestId, Object data) {
        super.handleAuthorized(requestType, requestId, data);
        if (requestType == 4019) {
            // Only a result of exactly 1 counts as success. The cast assumes data is an Integer
            // and throws otherwise.
            if ((int) data == 1) {
                adapter.removeSelectedAction();
                Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onRequestFailed(int errorCode, int requestType, int requestId, String message) {
        super.onRequestFailed(errorCode, requestType, requestId, message);
        // On a failed page request, this stops the refresh indicator and leaves load-more enabled,
        // so the user can try again.
        if (requestType == 4018) {

            finishRefresh();
            dxDyRefresh.finishLoad(true);
        }
    }

    @Override
    public void onCacheReceived(int requestType, int requestId, Object data) {
        super.onCacheReceived(requestType, requestId, data);
        if (requestType == 4018) {
            // data is expected to be the raw JSON string of the page response.
            ActionInfo actionInfo = parseActionInfo((String) data);
            if (actionInfo == null) {

                return;
            }
            final ActionInfo.PagerBean pagerBean = actionInfo.getPager();
            if (pagerBean == null) {

                return;
            }
            // Stored before the list check, so even an empty page updates the size used by the
            // next onLoadMore.
            pageSize = pagerBean.getPageSize();
            //如果有动态数据，显示数据、隐藏空页面
            final List<ActionInfo.UserActionVosBean> userActionVosBeans = actionInfo.userActionVos;
            // When the list is null or empty, the adapter, the views and the refresh state are all
            // left as they were.
            if (userActionVosBeans != null && userActionVosBeans.size() != 0) {
                emptyLayout.setVisibility(View.GONE);
                dxDyRefresh.setVisibility(View.VISIBLE);
                //如果是刷新则清除第一页数据
                if (pagerBean.isFirstPage()) {
                    adapter.setActions(userActionVosBeans);
                } else {
                    adapter.addActions(userActionVosBeans);
                }
                finishRefresh();
                // Kept from the pager so that finishLoad receives false on the last page and true
                // otherwise.
                isLastPage = pagerBean.isLastPage();
                if (isLastPage) {
                    dxDyRefresh.finishLoad(false);
                } else {
                    dxDyRefresh.finishLoad(true);
                }

            }
            Log.v("test", "" + data);
        }
    }

    @Override
    public void onRefresh(int page) {
        dxDyRefresh.finishLoad(true);
    }

    private synchronized void finishRefresh() {
        hideLoading();
        dxDyRefresh.finishRefresh();
    }

    @Override
    public void onLoadMore(int page) {
        // Uses the server-reported page size, for example page 2 with a size of 5 once the first
        // pager has reported 5.
        loadActions(page, pageSize);
    }

    private void loadActions(int page, int pageSize) {
        final ActionParam actionParam = new ActionParam(getContext());
        actionParam.currentPage = page;
        actionParam.pageSize = pageSize;
        // userInfo must be non-null here, because its uid selects whose actions are fetched.
        actionParam.uid = userInfo.uid;
        ActionRequest.refreshTokenAndRetry().fetchActions(actionParam, resultCallback);
    }

    private void requestDelete(int UAId) {
        final DeleteActionParam deleteActionParam = new DeleteActionParam(getContext(), UAId);
        ActionRequest.refreshTokenAndRetry().deleteAction(deleteActionParam, resultCallback);
    }

    /**
     * Always returns a non-null ActionInfo. Any JSON error is caught and printed, and the object
     * keeps whatever was set before the failure, so the pager can be set while setUserActionVos is
     * never reached.
     */
    private ActionInfo parseActionInfo(String json) {
        ActionInfo actionInfo = new ActionInfo();
        try {
            JSONObject actionInfoObject = new JSONObject(json);
            // The value is discarded, but getString throws when "code" is absent, which makes the
            // whole parse fall into the catch.
            actionInfoObject.getString("code");

            JSONObject dataJSONObject = actionInfoObject.getJSONObject("data");
            JSONObject pagerJSONObject = dataJSONObject.getJSONObject("pager");
            ActionInfo.PagerBean pagerBean = new ActionInfo.PagerBean();
            pagerBean.setFirstPage(pagerJSONObject.getBoolean("firstPage"));
            pagerBean.setLastPage(pagerJSONObject.getBoolean("lastPage"));
            pagerBean.setPageNo(pagerJSONObject.getInt("pageNo"));
            pagerBean.setPageSize(pagerJSONObject.getInt("pageSize"));
            pagerBean.setRecords(pagerJSONObject.getInt("records"));
            actionInfo.setPager(pagerBean);
            JSONArray array = dataJSONObject.getJSONArray("userActionVos");
            // Only actions of type 1, 2 or 3 are added, and type 3 only with operateType 6 or 7;
            // any other action is dropped from the list.
            List<ActionInfo.UserActionVosBean> actionVosBeen = null;
            if (array != null) {
                actionVosBeen = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    ActionInfo.UserActionVosBean bean = new ActionInfo.UserActionVosBean();
                    JSONObject object = array.getJSONObject(i);
                    if (object != null) {
                        bean.setId(object.getInt("id"));
                        int actionType = object.getInt("actionType");
                        bean.setActionType(actionType);
                        int operateType = object.getInt("operateType");
                        bean.setOperateType(operateType);
                        bean.setGmtCreated(object.getString("gmtCreated"));
                        //解析评价类型数据
                        if (actionType == 3) {
                            if (operateType == 6 || operateType == 7) {
                                final JSONArray data = object.getJSONArray("data");
                                if (data != null) {
                                    // Joins the names with a quoted separator and none after the
                                    // last, so names A, B and C become A"、"B"、"C. Only the
                                    // DataBean created in the last iteration is kept, and it holds
                                    // the joined name.
                                    String dataName = "";
                                    ActionInfo.UserActionVosBean.DataBean dataBean = new ActionInfo.UserActionVosBean.DataBean();
                                    for (int j = 0; j < data.length(); j++) {
                                        dataBean = new ActionInfo.UserActionVosBean.DataBean();
                                        String name = data.getJSONObject(j).getString("name");
                                        if (j == data.length() - 1) {
                                            dataName = dataName + name + "";
                                        } else {
                                            dataName = dataName + name + "\"、\"";
                                        }

                                    }
                                    dataBean.setName(dataName);
                                    bean.setData(dataBean);
                                    actionVosBeen.add(bean);
                                }
                            }
                        }
                        if (actionType == 2) {
                            // For operateType values other than 4 and 5, only an optional nickName
                            // is read; the action is added even when the data has no nickName.
                            if (operateType != 4 && operateType != 5) {
                                ActionInfo.UserActionVosBean.DataBean dataBean = new ActionInfo.UserActionVosBean.DataBean();
                                final JSONObject data = object.getJSONObject("data");
                                if (data != null && data.has("nickName")) {
                                    dataBean.setNickName(data.getString("nickName"));
                                    bean.setData(dataBean);
                                }
                                actionVosBeen.add(bean);
                            } else {
                                // For operateType 4 or 5, the data must carry every field read
                                // below. A missing field or one of the wrong type throws and ends
                                // the parse.
                                final JSONObject data = object.getJSONObject("data");
                                if (data != null) {
                                    ActionInfo.UserActionVosBean.DataBean dataBean = new ActionInfo.UserActionVosBean.DataBean();
                                    dataBean.setId(data.getInt("uid"));
                                    dataBean.setVideoBaseId(data.getString("videoBaseId"));
                                    dataBean.setName(data.getString("name"));
                                    dataBean.setSubName(data.getString("subName"));
                                    dataBean.setForeignName(data.getString("foreignName"));
                                    dataBean.setPinyinName(data.getString("pinyinName"));
                                    dataBean.setPyName(data.getString("pyName"));
                                    dataBean.setSubName(data.getString("intro"));
                                    dataBean.setEpisodes(data.getInt("episodes"));
                                    dataBean.setReleaseAt(data.getInt("releaseAt"));
                                    dataBean.setCategories(data.getInt("categories"));
                                    dataBean.setBizType(data.getInt("bizType"));
                                    dataBean.setStatus(data.getInt("status"));
                                    dataBean.setGmtCreated(data.getInt("gmtCreated"));
                                    dataBean.setGmtModified(data.getInt("gmtModified"));
                                    dataBean.setActor(data.getString("actor"));
                                    final JSONObject extMap = data.getJSONObject("extMap");
                                    if (extMap != null) {
                                        ActionInfo.UserActionVosBean.DataBean.ExtMapBean extMapBean = new ActionInfo.UserActionVosBean.DataBean.ExtMapBean();
                                        extMapBean.setClarity(extMap.getString("clarity"));
                                        extMapBean.setSign(extMap.getString("sign"));
                                        extMapBean.setUpdateEpisode(extMap.getString("updateEpisode"));
                                        dataBean.setExtMap(extMapBean);
                                    }
                                    final JSONArray imageResourcesVoList = data.getJSONArray("imageResourcesVoList");
                                    List<ActionInfo.UserActionVosBean.DataBean.ImageResourcesVoListBean> imageResourcesVoListBeen = null;
                                    if (imageResourcesVoList != null) {
                                        imageResourcesVoListBeen = new ArrayList<>();
                                        for (int j = 0; j < imageResourcesVoList.length(); j++) {
                                            // Each image entry keeps its name, scale and url, in
                                            // the order of the JSON array.
                                            JSONObject jsonObject = imageResourcesVoList.getJSONObject(j);
                                            ActionInfo.UserActionVosBean.DataBean.ImageResourcesVoListBean imageResourcesVoListBean = new ActionInfo.UserActionVosBean.DataBean.ImageResourcesVoListBean();
                                            imageResourcesVoListBean.setName(jsonObject.getString("name"));
                                            imageResourcesVoListBean.setScale(jsonObject.getInt("scale"));
                                            imageResourcesVoListBean.setUrl(jsonObject.getString("url"));
                                            imageResourcesVoListBeen.add(imageResourcesVoListBean);
                                        }
                                    }
                                    dataBean.setImageResourcesVoList(imageResourcesVoListBeen);
                                    bean.setData(dataBean);
                                }
                                actionVosBeen.add(bean);
                            }
                        }
                        if (actionType == 1) {
                            // A JSON null in "data" comes back from getString as the text "null",
                            // so such actions are still added, just without a DataBean.
                            if (!object.getString("data").equals("null")) {
                                final JSONObject data = object.getJSONObject("data");
                                if (data != null) {
                                    ActionInfo.UserActionVosBean.DataBean dataBean = new ActionInfo.UserActionVosBean.DataBean();
                                    dataBean.setName(data.getString("name"));
                                    bean.setData(dataBean);
                                }
                            }
                            actionVosBeen.add(bean);
                        }

                    }

                }
            }
            // Reached only when every entry parsed without throwing, so one bad entry leaves the
            // whole page's list unset.
            actionInfo.setUserActionVos(actionVosBeen);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionInfo;
    }
}
