// Stand-in for LPCloudRecordModel of the BaiJiaYun live SDK: the cloud-record switch message.
package com.baijiahulian.livecore.models;

public class LPCloudRecordModel {
    public LPRecordOptionModel options;
    public LPRecordValueModel value;

    public static class LPRecordOptionModel {
        public boolean all;
        public boolean cache;
    }

    public static class LPRecordValueModel {
        public boolean is_sdk;
        public int status;
    }
}
