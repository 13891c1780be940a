// Stand-in for OnPhoneRollCallListener of the BaiJiaYun live SDK: hears a roll call; answering it tells the room server the user is here.
package com.baijiahulian.livecore.listener;

public interface OnPhoneRollCallListener {
    interface RollCall {
        void call();
    }

    void onRollCall(int timeout, RollCall rollCall);
}
