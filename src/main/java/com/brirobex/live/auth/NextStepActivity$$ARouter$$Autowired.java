/*
 * Copies launch extras into a NextStepActivity: the "mobile" string into mobile and the
 * "type_flag" int into typeFlag, keeping typeFlag's current value when that extra is absent. The
 * target is cast without a check.
 */
package com.brirobex.live.auth;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NextStepActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        NextStepActivity substitute = (NextStepActivity)target;
        substitute.mobile = substitute.getIntent().getStringExtra("mobile");
          substitute.typeFlag = substitute.getIntent().getIntExtra("type_flag", substitute.typeFlag);
    }
}
