// Stand-in for ARouter (com.alibaba.android.arouter): the service that would turn objects passed as extras to and from JSON (none is registered).
package com.alibaba.android.arouter.facade.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SerializationService extends IProvider {
}
