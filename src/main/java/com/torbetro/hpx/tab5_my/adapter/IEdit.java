/*
 * Edit-mode state that each list item exposes, so that EditableAdapter can show, check and lock
 * its checkbox.
 */
package com.torbetro.hpx.tab5_my.adapter;

/**
 * Description: 编辑模式的接口类
 */
public interface IEdit {
    void setShow(boolean isShow);

    void setChecked(boolean isChecked);

    boolean isChecked();

    boolean isShow();

    int getCheckBoxViewId();

    void setLocked(boolean isLocked);

    boolean isLocked();
}
