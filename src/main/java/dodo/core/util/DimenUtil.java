/*
 * Converts between dp, sp and pixels, and reports screen, status bar and navigation bar sizes,
 * reading display data through the application context held by MApplication. The conversion
 * methods share that context's DisplayMetrics. The nav bar checks combine a window's visible frame
 * with getStatusBarHeight and getRealScreenHeight, so their answer depends on all three.
 */
package dodo.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.util.ActivityCollector;

/**
 * 获取屏幕尺寸与密度等信息的工具类
 */
public final class DimenUtil {

    //dp2px
    public static int dp2px(float dpValue) {
        // The cast truncates rather than rounds: 10dp at density 2.75 gives 27.5, returned as 27.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, MApplication.getContext().getResources().getDisplayMetrics()));
    }

    //sp2px
    public static int sp2px(float spValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, MApplication.getContext().getResources().getDisplayMetrics()));
    }

    //px2dp
    public static int px2dp(float pxValue) {
        final float scale = MApplication.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 100px at density 3 gives 33.33 + 0.5,
        // returned as 33.
        return (int) (pxValue / scale + 0.5f);
    }

    //px2sp
    public static int px2sp(float pxValue) {
        // Uses scaledDensity, which includes the user's font scale, so the result is in sp rather
        // than dp.
        final float scale = MApplication.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    public static boolean isShowNavBar(){
        //判断当前activity是否有底部导航栏
        Rect rect = new Rect();
        int navHeight;
        try {
            // Measures the visible frame of the activity from ActivityCollector.GetTopActivity;
            // only a ClassCastException is caught, and then no nav bar is reported.
            ActivityCollector.GetTopActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            navHeight = rect.height();
        } catch (ClassCastException e) {
            e.printStackTrace();
            return false;
        }
        // A nav bar is reported whenever the visible height differs from real height minus status
        // bar: with 2340 real, 80 status and 2130 visible, 2130 differs from 2260, so the result
        // is true.
        int statusBarHeight = getStatusBarHeight();
        //获取真实高度
        int realHeight = getRealScreenHeight();
        //这里没有考虑地刘海屏
        return navHeight != (realHeight - statusBarHeight);
    }

    public static boolean isShowNavBar(Activity activity){
        //判断当前activity是否有底部导航栏
        Rect rect = new Rect();
        int navHeight;
        try {
            // Same check as the no-argument overload, but on the given activity's window instead
            // of the top one.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            navHeight = rect.height();
        } catch (ClassCastException e) {
            e.printStackTrace();
            return false;
        }
        // When the status_bar_height resource is absent this is -1, so the expected height becomes
        // real height plus one.
        int statusBarHeight = getStatusBarHeight();
        //获取真实高度
        int realHeight = getRealScreenHeight();
        //这里没有考虑地刘海屏
        return navHeight != (realHeight - statusBarHeight);
    }

    //获取屏幕的真实高度
    public static int getRealScreenHeight() {
        WindowManager windowManager = (WindowManager) MApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getRealSize counts the whole display, including areas under the system bars.
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    //获取屏幕的宽度
    public static int getScreenWidth() {
        final Resources resources = MApplication.getContext().getResources();
        final DisplayMetrics dm = resources.getDisplayMetrics();
        // Read from the resource display metrics, not from the Display as the getReal methods do.
        return dm.widthPixels;
    }

    //获取屏幕的高度
    public static int getScreenHeight() {
        final Resources resources = MApplication.getContext().getResources();
        final DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.heightPixels;
    }

    //获取包含虚拟按键在内的屏幕真实宽度
    public static int getRealWidth() {

        Display display = ((WindowManager) MApplication.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm;
        int x = 0;
        // API 17 and up reads real metrics directly; API 14 to 16 calls getRawWidth by reflection
        // and falls back to getMetrics if that throws; older versions return 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dm = new DisplayMetrics();
            display.getRealMetrics(dm);
            x = dm.widthPixels;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                x = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
            } catch (Exception e) {
                dm = new DisplayMetrics();
                display.getMetrics(dm);
                x = dm.widthPixels;
            }
        }

        return x;
    }

    //获取包含虚拟按键在内的屏幕真实高度
    public static int getRealHeight() {
        Display display = ((WindowManager) MApplication.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm;
        int y = 0;
        // Same version ladder as getRealWidth, using heightPixels and getRawHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dm = new DisplayMetrics();
            display.getRealMetrics(dm);
            y = dm.heightPixels;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception e) {
                dm = new DisplayMetrics();
                display.getMetrics(dm);
                y = dm.heightPixels;
            }
        }
        return y;
    }

    public static int getStatusBarHeight() {
        int result = -1;
        Resources resources = MApplication.getContext().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimen is not found, so the result stays -1.
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
