/*
 * Forwards each click to a wrapped click component that can be swapped at any time; while none is
 * set, clicks are ignored.
 */
package com.torbetro.hpx.person;

import android.view.View;

/**
 *
 *  装饰器类
 */
public class ClickEventComponentDecorator implements IClickEventComponent {

    private IClickEventComponent component;

    public void setComponent(IClickEventComponent component) {
        this.component = component;
    }

    @Override
    public void onClick(View v) {
        if (component != null) {
            component.onClick(v);
        }
    }

}
