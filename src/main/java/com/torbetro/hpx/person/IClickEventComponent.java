package com.torbetro.hpx.person;

import android.view.View;

/**
 *
 * 装饰器模式中的组件接口 Component
 */
public interface IClickEventComponent extends View.OnClickListener {
}
