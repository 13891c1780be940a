// Stand-in for Tencent IMSDK 4.x (com.tencent.imsdk.ext.group): one group of a getGroupInfo answer, with its result code (0 found).
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfoResult extends TIMGroupDetailInfo {
    private final int resultCode;
    private final String resultInfo;

    public TIMGroupDetailInfoResult(int resultCode, String resultInfo, TIMGroupDetailInfo info) {
        super(info);
        this.resultCode = resultCode;
        this.resultInfo = resultInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
