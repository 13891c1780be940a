/*
 * Profession-choice handler for the self-testing tab, which saves under TAB_SELFTESTING. When
 * nothing is stored there yet, it falls back to the home page's choice, so the tab starts with the
 * same profession as the home page.
 */
package com.torbetro.hpx.professional_classification.cz_refactor;

import android.content.Context;

import com.torbetro.hpx.bean.HomePageChoosedClassBean;
import com.torbetro.hpx.util.CacheManager;

public class ProfessionChooseHandlerOnSelfTestPage extends BaseProfessionChooseHandler {
    public ProfessionChooseHandlerOnSelfTestPage(Context context) {
        super(context);
    }

    @Override
    public void get(final CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean> resultObserver) {
        // A null bean means no choice has been saved for this tab yet. A new home page handler
        // then reads TAB_HOMEPAGE and answers the caller's observer directly.
        cacheManager.getHomePageChooseClassInfo(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
            @Override
            public void result(HomePageChoosedClassBean bean) {
                //缓存为空则从默认读取
                if(bean == null){
                    ProfessionChooseHandlerOnHomePage handler = new ProfessionChooseHandlerOnHomePage(mContext);
                    handler.get(resultObserver);
                }else{
                    //有缓存则直接返回数据
                    resultObserver.result(bean);
                }
            }
        }, getSuffix());
    }

    @Override
    public String getSuffix() {
        return IHandleProfessionChoose.TAB_SELFTESTING;
    }
}
