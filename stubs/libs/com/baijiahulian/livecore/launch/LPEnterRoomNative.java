// Stand-in for LPEnterRoomNative model of the BaiJiaYun live SDK: the answer to an enter-room request.
package com.baijiahulian.livecore.launch;

import com.baijiahulian.livecore.models.LPExpressionModel;
import com.baijiahulian.livecore.models.LPIpAddress;
import com.baijiahulian.livecore.models.LPUserModel;
import com.google.gson.JsonObject;

import java.util.List;

public class LPEnterRoomNative {
    public String token;
    public String partnerId;
    public LPRoomInfo roomInfo;
    public LPUserModel userData;
    public JsonObject partnerConfig;
    public LPFeatureConfig featureConfig;

    public static class LPPartnerConfig {
        public List<LPExpressionModel> expressions;
        public LPMasterServerConfig ms;
        public String customerDefaultExceptionMessage;
    }

    public static class LPMasterServerConfig {
        public String ip;
        public int port;
        public List<LPIpAddress> proxy;
    }
}
