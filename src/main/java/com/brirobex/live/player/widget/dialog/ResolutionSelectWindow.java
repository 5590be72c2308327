/*
 * Builds a right-side popup, 200 dp wide and full height, that lists resolution names through
 * ResolutionSelectAdapter. Tapping a row posts the row's position on the default EventBus under
 * the tag "eb_switch_resolution" and then closes the popup. The list is set up in the constructor,
 * after binding, so mListView is assigned before it is used.
 */
package com.brirobex.live.player.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.basic.utils.DensityUtils;
import com.brirobex.live.R;
import com.brirobex.live.player.adapter.ResolutionSelectAdapter;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * desription :选择播放清晰度的对话框
 */
public class ResolutionSelectWindow extends PopupWindow {

  @BindView(R.id.lv_list)
  ListView mListView;
  private Context context;
  private List<String> resolutions;

  public ResolutionSelectWindow(Context context, List<String> resolutions) {
    this.context = context;
    this.resolutions = resolutions;

    final View contentView = LayoutInflater.from(context).inflate(R.layout.window_resolution_option,
        null, false);
    this.setContentView(contentView);
    // Must come before setupListView, which uses mListView.
    ButterKnife.bind(this, contentView);
    setOutsideTouchable(true);

    this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
    this.setWidth(DensityUtils.dp2px(context, 200));

    this.setAnimationStyle(R.style.AnimRight);
    setupListView();
  }

  private void setupListView() {
    ResolutionSelectAdapter adapter = new ResolutionSelectAdapter(context, resolutions);
    mListView.setAdapter(adapter);
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row index is boxed to an Integer and goes to subscribers registered for this tag.
        EventBus.getDefault().post(
            position,
            "eb_switch_resolution");
        dismiss();
      }
    });

  }
}
