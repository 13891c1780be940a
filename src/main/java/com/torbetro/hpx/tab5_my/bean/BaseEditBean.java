/*
 * Holds the three flags an editable list row needs in edit mode: whether its check box is shown,
 * checked and locked. It also reports R.id.cb as the check box view id. Subclasses inherit this
 * state, and each flag starts false.
 */
package com.torbetro.hpx.tab5_my.bean;

import com.torbetro.hpx.R;
import com.torbetro.hpx.tab5_my.adapter.IEdit;

/**
 * Description: 可编辑列表项的基类，保存编辑模式下复选框的显示、选中和锁定状态
 */
public class BaseEditBean implements IEdit {
    private boolean isShow;
    private boolean isChecked;
    private boolean isLocked;

    @Override
    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    @Override
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public boolean isShow() {
        return isShow;
    }

    @Override
    public int getCheckBoxViewId() {
        return R.id.cb;
    }

    @Override
    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    @Override
    public boolean isLocked() {
        return isLocked;
    }
}
