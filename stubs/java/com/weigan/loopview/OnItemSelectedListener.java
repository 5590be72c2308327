// Stand-in for weigan LoopView 0.1.x com.weigan.loopview.OnItemSelectedListener (not served by Maven Central).
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
