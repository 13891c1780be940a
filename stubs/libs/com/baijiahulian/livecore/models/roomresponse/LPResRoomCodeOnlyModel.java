// Stand-in for LPResRoomCodeOnlyModel of the BaiJiaYun live SDK: an answer that carries only a code.
package com.baijiahulian.livecore.models.roomresponse;

import com.baijiahulian.livecore.models.imodels.IFreeCallResultModel;

public class LPResRoomCodeOnlyModel implements IFreeCallResultModel {
    public int code;

    @Override
    public int getCode() {
        return code;
    }
}
