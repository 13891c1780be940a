package com.torbetro.hpx.utils.guide;

/**
 * description: 隐藏回调
 */

public interface DismissCallBack {

   void onDismiss();
}
