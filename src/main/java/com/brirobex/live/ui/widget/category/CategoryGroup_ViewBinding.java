/*
 * Looks up CategoryGroup's four bound child views by id and assigns them to its fields, then
 * clears them again in unbind. CategoryGroup calls ButterKnife.bind after inflating its layout,
 * which sets up this binding.
 */
package com.brirobex.live.ui.widget.category;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class CategoryGroup_ViewBinding implements Unbinder {
  private CategoryGroup target;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
   * name appears in that error.
   */
  public CategoryGroup_ViewBinding(CategoryGroup target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_category_title, "field 'tv_title'", TextView.class);
    target.rg_items = Utils.findRequiredViewAsType(source, R.id.rg_category_items, "field 'rg_items'", RadioGroup.class);
    target.view_shadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'view_shadow'");
    target.hsv_items = Utils.findRequiredViewAsType(source, R.id.hsv_items, "field 'hsv_items'", ListenerHorizontalScrollView.class);
  }

  /**
   * Clearing target first makes a second unbind call throw instead of nulling the fields again.
   */
  @Override
  public void unbind() {
    CategoryGroup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rg_items = null;
    target.view_shadow = null;
    target.hsv_items = null;
  }
}
