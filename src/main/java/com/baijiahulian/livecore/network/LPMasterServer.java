/*
 * Asks the master server for server information over the inherited WebSocket connection. login
 * packs the class, teacher, user type, class type, link capability and a fixed Android end type
 * into a server_info_req message, and sends it with sendLoginRequest. The matching server_info_res
 * reply is parsed into LPLoginModel and delivered through a cached Observable on the Android main
 * thread.
 */
package com.baijiahulian.livecore.network;

import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.models.LPIpAddress;
import com.baijiahulian.livecore.models.LPLoginModel;
import com.baijiahulian.livecore.utils.LPJsonUtils;
import com.baijiahulian.livecore.utils.LPWSResponseOnSubscribe;
import com.google.gson.JsonObject;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class LPMasterServer extends LPWSServer {
    private static final String LP_MASTER_SERVER_INFO_REQ = "server_info_req";
    private static final String LP_MASTER_SERVER_INFO_RES = "server_info_res";

    private Observable<LPLoginModel> observableOfLogin;

    /**
     * Only an IP is taken. After the superclass constructor, setAddress repeats that IP with port
     * 0, and the client name is set to this class's simple name.
     */
    public LPMasterServer(String ipAddr, List<LPIpAddress> backupIpAddrs) {
        super(ipAddr, backupIpAddrs);
        setAddress(ipAddr, 0);
        setClientName(LPMasterServer.class.getSimpleName());
    }

    public void login(String classId,
                      String teacherNumber,
                      LPConstants.LPUserType userType,
                      int classType, int linkCapability) {
        JsonObject reqObject = new JsonObject();
        reqObject.addProperty("message_type", LP_MASTER_SERVER_INFO_REQ);
        reqObject.addProperty("class_id", classId);
        reqObject.addProperty("teacher_number", teacherNumber);
        reqObject.addProperty("user_type", userType.getType());
        reqObject.addProperty("class_type", classType);
        reqObject.addProperty("end_type", LPConstants.LPEndType.Android.getType());
        reqObject.addProperty("link_capability", linkCapability);

        String loginReq = LPJsonUtils.toString(reqObject);
        sendLoginRequest(loginReq);
    }

    public Observable<LPLoginModel> getObservableOfLogin() {
        // Created once, so repeated calls return the same stream.
        if (null == observableOfLogin)
            observableOfLogin = Observable.create(new LPWSResponseOnSubscribe<LPLoginModel>(this, LPLoginModel.class, LP_MASTER_SERVER_INFO_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfLogin;
    }

    @Override
    public void onFailure(BJWebSocketClient client, Throwable throwable) {

    }
}
