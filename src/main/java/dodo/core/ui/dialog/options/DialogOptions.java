package dodo.core.ui.dialog.options;

import android.content.Context;

/**
 * Settings handed to a dialog builder in one piece through options().
 */
public class DialogOptions {

    private Context context;

    public DialogOptions context(Context context) {
        this.context = context;
        return this;
    }

    public Context getContext() {
        return context;
    }
}
