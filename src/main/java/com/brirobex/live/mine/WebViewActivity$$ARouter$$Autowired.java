/*
 * Fills WebViewActivity's url, pageTitle and isNeedWebTitle from the launching intent's extras;
 * isNeedWebTitle keeps its current value when its extra is missing, while missing strings become
 * null.
 */
package com.brirobex.live.mine;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebViewActivity substitute = (WebViewActivity)target;
    substitute.isNeedWebTitle = substitute.getIntent().getBooleanExtra("is_need_web_title", substitute.isNeedWebTitle);
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.pageTitle = substitute.getIntent().getStringExtra("title");
  }
}
