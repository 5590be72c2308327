/*
 * Fills the activity's two routed fields from its launch intent: isSearch keeps its current value
 * when the "is_search" extra is absent, while searchText becomes null when "search_text" is
 * missing.
 */
package com.brirobex.live.search;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class SearchDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SearchDetailActivity substitute = (SearchDetailActivity)target;
        substitute.isSearch = substitute.getIntent().getBooleanExtra("is_search", substitute.isSearch);
        substitute.searchText = substitute.getIntent().getStringExtra("search_text");
    }
}
