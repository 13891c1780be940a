/*
 * Study tab handler that inherits getSuffix from the home page handler, so it reads and writes the
 * same TAB_HOMEPAGE choice.
 */
package com.torbetro.hpx.professional_classification.cz_refactor;

import android.content.Context;

public class ProfessionChooseHandlerOnStudyPage extends ProfessionChooseHandlerOnHomePage {
    public ProfessionChooseHandlerOnStudyPage(Context context) {
        super(context);
    }
}
