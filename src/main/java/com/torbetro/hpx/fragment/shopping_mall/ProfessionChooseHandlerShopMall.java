/*
 * Finds the profession class chosen for the shopping-mall tab. get first asks the cache for an
 * entry stored under this handler's suffix. When the cache returns null, it hands the same
 * observer to a ProfessionChooseHandlerOnHomePage, so the answer then comes from that handler.
 * When the cache returns an entry, it is passed straight to the caller.
 */
package com.torbetro.hpx.fragment.shopping_mall;

import android.content.Context;

import com.torbetro.hpx.bean.HomePageChoosedClassBean;
import com.torbetro.hpx.professional_classification.cz_refactor.BaseProfessionChooseHandler;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.util.CacheManager;

public class ProfessionChooseHandlerShopMall extends BaseProfessionChooseHandler {
    public ProfessionChooseHandlerShopMall(Context context) {
        super(context);
    }


    @Override
    public void get(final CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean> resultObserver) {
        super.get(resultObserver);
        cacheManager.getHomePageChooseClassInfo(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
            @Override
            public void result(HomePageChoosedClassBean o) {
                if(o == null){
                    // Fallback: the caller's observer is handed over unchanged, so the home-page
                    // handler answers it directly.
                    new ProfessionChooseHandlerOnHomePage(mContext).get(resultObserver);
                }else{
                    resultObserver.result(o);
                }
            }
        },getSuffix());

    }




    @Override
    public String getSuffix() {
        // Key suffix that keeps this tab's cached choice separate from the choices of other
        // handlers.
        return "TAB_ShopMall";
    }
}
