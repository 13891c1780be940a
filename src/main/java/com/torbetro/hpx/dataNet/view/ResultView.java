package com.torbetro.hpx.dataNet.view;

import com.torbetro.hpx.dataNet.model.ResultInfo;

/**
 * Callback pair for one request: the result on success, a message on error.
 */
public interface ResultView extends View {
    void onSuccess(ResultInfo result);

    void onError(String error);
}
