/*
 * Stores the given Context. Its only method, setHzSDKDeepLinks_Listener, has an empty body.
 */
package solnovan;

import android.content.Context;

public class HzSDKDeepLinksListenerModule {


    private Context context ;
    public HzSDKDeepLinksListenerModule(Context context) {
        this.context = context;
    }


    private static final String TAG = "HzSDKDeepLinksListenerModule";

    public void setHzSDKDeepLinks_Listener() {
    }
}
