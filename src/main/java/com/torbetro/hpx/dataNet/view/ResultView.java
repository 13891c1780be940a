/*
 * Callback contract for views that receive either a typed successful result or an error message.
 */
package com.torbetro.hpx.dataNet.view;

import com.torbetro.hpx.dataNet.model.ResultInfo;

public interface ResultView<T extends ResultInfo> extends View {
    void onSuccess(T result);

    void onError(String error);
}
