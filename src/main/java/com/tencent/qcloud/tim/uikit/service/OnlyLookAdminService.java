/*
 * Message-filter service that posts the admin id list it receives onto RxBus under the
 * JUST_LOOK_ADMIN key. Subscribers to that key can then use the list. init only delegates to the
 * base service.
 */
package com.tencent.qcloud.tim.uikit.service;

import android.content.Context;

import com.torbetro.ibase.mutual.BaseService;
import com.torbetro.ibase.mutual.IMsgFilterService;

import java.util.List;

public class OnlyLookAdminService extends BaseService implements IMsgFilterService {

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void getAdminIds(List<String> adminIds) {
        RxBus.getInstance().post(EventConstains.JUST_LOOK_ADMIN, adminIds);
    }
}
