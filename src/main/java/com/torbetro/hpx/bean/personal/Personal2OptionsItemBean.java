/*
 * Holds an image resource id and a title for one options item as bindable properties. Each setter
 * stores the new value and then notifies data binding so that bound views refresh.
 */
package com.torbetro.hpx.bean.personal;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class Personal2OptionsItemBean extends BaseObservable {
    //图片资源
    private int imgTopRes;
    //标题文字
    private String title;

    public Personal2OptionsItemBean(int imgTopRes, String title) {
        this.imgTopRes = imgTopRes;
        this.title = title;
    }

    @Bindable
    public int getImgTopRes() {
        return imgTopRes;
    }

    public void setImgTopRes(int imgTopRes) {
        this.imgTopRes = imgTopRes;
        // The notification must come after the assignment, or bound views would read the old
        // value.
        notifyPropertyChanged(25);
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(52);
    }
}
