/*
 * Groups a package-private View and Presenter interface for a view–presenter contract. View
 * declares finishing, optionally with a result, and starting classes directly or for a result with
 * an optional Bundle, plus presenter binding and toast messages; Presenter declares nothing.
 */
package com.torbetro.hpx.base;

import android.content.Intent;
import android.os.Bundle;

public class CCBaseContract {

    interface View {

        public abstract void finishSelf();

        public abstract void finishWithData(int resultCode, Intent data);

        public abstract void go(Class<?> cls);

        public abstract void go(Class<?> cls, Bundle bundle);

        public abstract void goForResult(Class<?> cls, int requestCode);

        public abstract void goForResult(Class<?> cls, int requestCode, Bundle bundle);
        
        public abstract void onBindPresenter();

        public abstract void toastOnUiThread(String msg);
    }

    interface Presenter {
    }
}
