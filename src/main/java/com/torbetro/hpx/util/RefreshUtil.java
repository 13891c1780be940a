/*
 * Configures XRefreshView lists and ends their refresh and load-more states. initRefresh turns
 * automatic refresh and load-more on. initNotRefresh turns both off and adds a CustomerFooter with
 * a 300 ms scroll back. initNotLoadMore does the same and also starts in the load-complete state.
 * In each pair, the second overload takes a custom empty-view layout instead of include_no_data.
 * refreshResult decides after each page whether to reset, stop or mark loading complete, and the
 * delayed stop methods post through the caller's Handler.
 */
package com.torbetro.hpx.util;

import android.content.Context;
import android.os.Handler;

import com.andview.refreshview.XRefreshView;
import com.torbetro.hpx.R;
import com.torbetro.hpx.widgets.CustomerFooter;

import java.util.List;

public class RefreshUtil {
    /**
     * Pull-up loading and horizontal moves are enabled, with auto refresh and auto load-more both
     * on. The header stays pinned for 1000 ms, and lastRefreshTime goes straight to
     * restoreLastRefreshTime.
     */
    public   static void initRefresh(Context context, XRefreshView xRefreshView, long lastRefreshTime){
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setAutoRefresh(true);
        xRefreshView.restoreLastRefreshTime(lastRefreshTime);
        xRefreshView.setEmptyView(R.layout.include_no_data);
    }
    /**
     * Same settings as the three-argument form, except that res replaces include_no_data as the
     * empty view.
     */
    public   static void initRefresh(Context context, XRefreshView xRefreshView, long lastRefreshTime,int res){
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setAutoRefresh(true);
        xRefreshView.restoreLastRefreshTime(lastRefreshTime);
        xRefreshView.setEmptyView(res);
    }
/**
 * Unlike initRefresh, neither refresh nor load-more starts automatically, and the context is used
 * to build the CustomerFooter.
 */
public   static void initNotRefresh(Context context, XRefreshView xRefreshView, long lastRefreshTime){
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setAutoRefresh(false);
        xRefreshView.restoreLastRefreshTime(lastRefreshTime);
        xRefreshView.setEmptyView(R.layout.include_no_data);
        xRefreshView.setCustomFooterView(new CustomerFooter(context));
        xRefreshView.setScrollBackDuration(300);
    }

   public static void initNotRefresh(Context context, XRefreshView xRefreshView, long lastRefreshTime,int res){
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setAutoRefresh(false);
        xRefreshView.restoreLastRefreshTime(lastRefreshTime);
        xRefreshView.setEmptyView(res);
        xRefreshView.setCustomFooterView(new CustomerFooter(context));
        xRefreshView.setScrollBackDuration(300);
    }
   /**
    * setLoadComplete(true) is applied before any data arrives, so load-more stays finished until
    * refreshResult resets it on a page-0 result.
    */
   public static void initNotLoadMore(Context context, XRefreshView xRefreshView, long lastRefreshTime){
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setLoadComplete(true);
        xRefreshView.restoreLastRefreshTime(lastRefreshTime);
        xRefreshView.setEmptyView(R.layout.include_no_data);
        xRefreshView.setCustomFooterView(new CustomerFooter(context));
        xRefreshView.setScrollBackDuration(300);
    }
   public static void initNotLoadMore(Context context, XRefreshView xRefreshView, long lastRefreshTime,int res){
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setLoadComplete(true);
        xRefreshView.restoreLastRefreshTime(lastRefreshTime);
        xRefreshView.setEmptyView(res);
        xRefreshView.setCustomFooterView(new CustomerFooter(context));
        xRefreshView.setScrollBackDuration(300);
    }
    /**
     * The stop runs 1000 ms later on the handler's thread. The null check happens when it runs,
     * but the view reference is captured when this method is called.
     */
    public  static void stopLoadMore(Handler handler, final XRefreshView xRefreshView) {
        //处理加载成功
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (xRefreshView != null) {
                            xRefreshView.stopLoadMore();
                        }
                    }
                }, 1000);
    }
    /**
     * Waits 500 ms, half the load-more delay, before stopping the refresh.
     */
    public  static void stopRefresh(Handler handler, final XRefreshView xRefreshView) {
        //处理加载成功
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (xRefreshView != null) {
                            xRefreshView.stopRefresh();
                        }
                    }
                }, 500);
    }
    /**
     * Stops both states at once and ignores a null view.
     */
    public static void stopRefreshAndMore(XRefreshView xRefreshView) {
        if (xRefreshView != null) {
            xRefreshView.stopRefresh();
            xRefreshView.stopLoadMore();
        }
    }
    /**
     * Returns false only when the view is null, leaving mAllData untouched. On page 0 the
     * load-complete state is reset and mAllData is emptied, and beans is not read, so it may be
     * null then; beans is never added to mAllData here. On later pages, an empty beans list, for
     * example page 3 with 0 items, marks loading complete without calling stopRefreshAndMore.
     */
    public static boolean refreshResult(int pageIndex, XRefreshView xRefreshView, List<?> mAllData, List<?> beans) {
        if (xRefreshView != null) {
            if (pageIndex == 0) {
                if(xRefreshView.hasLoadCompleted()){
                    xRefreshView.setLoadComplete(false);
                }
                mAllData.clear();
                RefreshUtil.stopRefreshAndMore(xRefreshView);
            } else {
                if (beans.size() == 0) {
                    xRefreshView.setLoadComplete(true);
                } else {
                    RefreshUtil.stopRefreshAndMore(xRefreshView);
                }
            }
            return true;
        }
        return false;
    }
}
