// Stand-in for ARouter (com.alibaba.android.arouter): the generated class that fills a target's @Autowired fields.
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
