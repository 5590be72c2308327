/*
 * Shows a fixed about screen, reached through the router path, with a back control and a list
 * whose first row is clickable. onCreate binds the views with ButterKnife, sets the action bar
 * title, installs an AboutAdapter on the ListView, and only then registers this activity as the
 * item click listener. Tapping the first row opens a contact web page in the in-app web view. The
 * network callbacks required by BaseActivity are left empty.
 */
package com.brirobex.live.mine;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirobex.live.R;
import com.brirobex.live.base.BaseActivity;
import com.brirobex.live.helper.Router;
import com.brirobex.live.mine.adapter.AboutAdapter;

@Route(path = "/activitys/about")
public class AboutActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.lv_about)
    ListView lvAbout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    private AboutAdapter aboutAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must come before initTitle and onTrigger, because both dereference bound fields
        // that are null until bind runs.
        ButterKnife.bind(this);

        initTitle();
        onTrigger();
        initListener();
    }

    public void initTitle() {
        actionbarTitle.setText("关于我们");
    }

    public void initListener() {
        lvAbout.setOnItemClickListener(this);
    }

    @Override
    public void onTrigger() {
        aboutAdapter = new AboutAdapter();
        lvAbout.setAdapter(aboutAdapter);
    }

    /**
     * The generated binding attaches a debounced listener to rl_back and calls this method from
     * it.
     */
    @OnClick({R.id.rl_back})
    public void onClick() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only position 0 has an action; taps on any other row fall through the switch and do
        // nothing.
        switch (position) {
            case 0:
                Router.openWebView(this, false, "联系方式", "https://m.app.example/pages/concat.html");
                break;
        }
    }

    @Override
    public void onSuccess(int requestType, int requestId, Object data) {

    }

    @Override
    public void onFailure(int errorCode, int requestType, int requestId, String message) {

    }
}
