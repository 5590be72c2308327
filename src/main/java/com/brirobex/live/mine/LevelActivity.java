package com.brirobex.live.mine;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * /activitys/level (Router.openLevel) shows the same level screen as /activitys/my_level;
 * ARouter takes one path per class, hence this subclass.
 */
@Route(path = "/activitys/level")
public class LevelActivity extends MyLevelActivity {
}
