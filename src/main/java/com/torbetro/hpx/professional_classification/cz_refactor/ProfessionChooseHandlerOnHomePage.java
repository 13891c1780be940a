/*
 * Profession-choice handler for the home page tab; it keeps the base save and get and stores the
 * choice under TAB_HOMEPAGE.
 */
package com.torbetro.hpx.professional_classification.cz_refactor;

import android.content.Context;

public class ProfessionChooseHandlerOnHomePage extends BaseProfessionChooseHandler {
    public ProfessionChooseHandlerOnHomePage(Context context) {
        super(context);
    }

    @Override
    public String getSuffix() {
        return IHandleProfessionChoose.TAB_HOMEPAGE;
    }
}
