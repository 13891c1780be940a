/*
 * Contract for storing and reading a profession choice for each tab; getSuffix selects which tab's
 * stored choice is used.
 */
package com.torbetro.hpx.professional_classification.cz_refactor;

import com.torbetro.hpx.bean.HomePageChoosedClassBean;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.util.CacheManager;

public interface IHandleProfessionChoose {
    /**
     * Suffix values for getSuffix. Of these, the handlers here return TAB_HOMEPAGE and
     * TAB_SELFTESTING.
     */
    String TAB_HOMEPAGE = "TAB_HOMEPAGE";
    String TAB_SHOPMALL = "TAB_ShopMall";
    String TAB_SELFTESTING = "TAB_SELFTESTING";
    String TAB_STUDY = "TAB_STUDY";

    String getSuffix();

    void save(int groupPosition, int childPosition, ParseListener<Boolean> parseListener);
    void get(CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean> resultObserver);
}
