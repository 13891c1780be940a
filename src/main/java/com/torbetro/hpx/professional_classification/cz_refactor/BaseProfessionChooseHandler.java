/*
 * Saves and loads the chosen profession through CacheManager, keyed by the suffix each subclass
 * returns from getSuffix. save loads the local profession tree, turns a group and child position
 * into a HomePageChoosedClassBean and stores it. get reads the stored bean back under the same
 * suffix.
 */
package com.torbetro.hpx.professional_classification.cz_refactor;

import android.content.Context;
import android.util.Pair;

import com.torbetro.hpx.bean.HomePageChoosedClassBean;
import com.torbetro.hpx.professional_classification.FinalClassInfoNode;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.NiceSpinnerDataUtil;
import com.torbetro.hpx.util.TransferUtil;

import java.util.Map;

public abstract class BaseProfessionChooseHandler implements IHandleProfessionChoose {
    protected Context mContext;
    protected final CacheManager cacheManager;

    public BaseProfessionChooseHandler(Context context) {
        mContext = context;
        cacheManager = CacheManager.getInstance(mContext);
    }

    @Override
    public void save(final int groupPosition, final int childPosition, final ParseListener<Boolean> parseListener) {
        // The tree is loaded asynchronously. groupPosition and childPosition are resolved against
        // the loaded map only inside onSuccess, and parseListener is handed to CacheManager to
        // report the result of the store.
        NiceSpinnerDataUtil.getDataFromLocal(mContext,
                new ParseListener<Map<String, FinalClassInfoNode>>() {
                    @Override
                    public void onSuccess(Map<String, FinalClassInfoNode> result) {

                        HomePageChoosedClassBean homePageChoosedClassBean =
                                TransferUtil.convertPostionToHomePageChoosedClassBean(new Pair<>(groupPosition, childPosition), result);

                        cacheManager.putHomePageChooseClassInfo(homePageChoosedClassBean, getSuffix(), parseListener);
                    }

                    @Override
                    public void onError() {

                    }
                }
        );
    }

    @Override
    public void get(CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean> resultObserver) {
        cacheManager.getHomePageChooseClassInfo(resultObserver, getSuffix());
    }
}
