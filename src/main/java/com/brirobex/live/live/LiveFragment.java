/*
 * Hosts the live tab. It inflates a layout with a search icon and a title, adds the live room list
 * fragment as a child once, and opens search when the icon is tapped. Each time the fragment
 * becomes visible again, it sets the activity's page name. Its request callbacks do nothing.
 */
package com.brirobex.live.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.base.BaseFragment;
import com.brirobex.live.helper.Router;
import com.brirobex.live.utils.ScreenUtils;

public class LiveFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_search)
    ImageView mSearchIv;

    @BindView(R.id.tv_action)
    TextView mActionTv;

    public static LiveFragment newInstance() {
        LiveFragment fragment = new LiveFragment();
        return fragment;
    }

    public LiveFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    public void initViews() {
        // The child list is added before the click listener is set; both need the views bound in
        // onCreateView.
        addActionFragment();
        mSearchIv.setOnClickListener(this);
    }

    @Override
    public void onTrigger() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((BaseActivity) getActivity()).setPageName("Live Telecast");
        }
    }

    @Override
    public void handleAuthorized(int requestType, int requestId, Object data) {
    }

    @Override
    public void onRequestFailed(int errorCode, int requestType, int requestId, String message) {
    }

    private void addActionFragment() {
        // The tag lookup stops a second list being added when a child with this tag is already in
        // the child fragment manager, for example after the parent is recreated.
        if (getChildFragmentManager().findFragmentByTag("LiveFragment1") == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_container, ActionLiveFragment.newInstance(), "LiveFragment1").commit();
        }
        // Sets the title's text size through ScreenUtils, with 32 as the size argument.
        ScreenUtils.setAdaptiveTextSize(mActionTv, 32.0F);
    }

    @Override
    public void onClick(View v) {
        // Only the search icon is handled; any other id falls through to default.
        switch (v.getId()) {
            case R.id.iv_search:
                Router.openSearchDetail(getActivity(), "", false);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
