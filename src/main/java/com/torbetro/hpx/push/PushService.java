package com.torbetro.hpx.push;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送服务类
 */

public class PushService extends JCommonService {
}
