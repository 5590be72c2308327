// Stand-in for hongyangAndroid AutoLayout 1.4.x com.zhy.autolayout.AutoLayoutActivity (not served by Maven
// Central): a plain AppCompatActivity; layouts keep their own sizes instead of being scaled to a design width.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
