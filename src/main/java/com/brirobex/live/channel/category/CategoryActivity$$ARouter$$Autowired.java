/*
 * Copies the launching intent's parcelable extra "search_category" into
 * CategoryActivity.searchArgs as a Bundle. Before that, inject looks up a SerializationService
 * through ARouter and keeps it in a field.
 */
package com.brirobex.live.channel.category;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class CategoryActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
        CategoryActivity substitute = (CategoryActivity) target;
        substitute.searchArgs = (Bundle)substitute.getIntent().getParcelableExtra("search_category");
    }
}
