/*
 * Assigns ResolutionSelectWindow.mListView from the layout on bind and clears it on unbind; a
 * second unbind throws IllegalStateException.
 */
package com.brirobex.live.player.widget.dialog;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirobex.live.R;

public class ResolutionSelectWindow_ViewBinding implements Unbinder {

  private ResolutionSelectWindow target;

  public ResolutionSelectWindow_ViewBinding(ResolutionSelectWindow target, View source) {
    this.target = target;

    // Fails with an error naming mListView if lv_list is missing or is not a ListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ResolutionSelectWindow target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;
    target.mListView = null;
  }
}
