/*
 * Loads the class-category map for a spinner, first from the CacheManager local cache and, when
 * that returns nothing, through getData. getData checks connectivity and shows a toast and returns
 * when offline. Otherwise it only obtains the CacheManager instance, so neither listener callback
 * is invoked from it.
 */
package com.torbetro.hpx.util;

import android.content.Context;
import android.widget.Toast;

import com.torbetro.hpx.R;
import com.torbetro.hpx.professional_classification.FinalClassInfoNode;
import com.torbetro.hpx.share.ParseListener;

import java.util.Map;

public class NiceSpinnerDataUtil{
    private static final String TAG = "NiceSpinnerDataUtil";
    private static CacheManager cacheManager;
    public static void getData(final Context context, final ParseListener<Map<String, FinalClassInfoNode>> listener){
        if(!NetWorkStatusUtil.isNetworkAvailable(context)){
            Toast.makeText(context, R.string.no_net_tip,Toast.LENGTH_SHORT).show();
            return;
        }
        CacheManager.getInstance(context);
    }
    /**
     * 获取缓存中的ClassNodeInfo数据Map
     * @param parseListener
     */
    private static void getCacheData(CacheManager manager,
                                     final ParseListener<Map<String, FinalClassInfoNode>> parseListener) {
        // Maps a null cached map to onError and any other result to onSuccess.
        manager.getClassNodeInfoMap(new CacheManager.SingleBeanResultObserver<Map<String, FinalClassInfoNode>>() {
            @Override
            public void result(Map<String, FinalClassInfoNode> bean) {
                if(bean!=null){
                    parseListener.onSuccess(bean);
                }else{
                    parseListener.onError();
                }
            }
        });
    }

    /**
     * 优先从本地缓存获取  得到数据为null 则调用getData
     * @param context
     * @param listener
     */
    public static void getDataFromLocal(final Context context, final ParseListener<Map<String, FinalClassInfoNode>> listener){
        // A non-null cached map goes straight to onSuccess; null falls back to getData with the
        // same context and listener.
        CacheManager.getInstance(context).getClassNodeInfoMap(new CacheManager.SingleBeanResultObserver<Map<String, FinalClassInfoNode>>() {
            @Override
            public void result(Map<String, FinalClassInfoNode> bean) {
                if(bean!=null){
                    listener.onSuccess(bean);
                }else{
                    getData(context,listener);
                }
            }
        });

    }
}
