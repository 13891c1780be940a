// Stand-in for LPResRoomLoginConflictModel of the BaiJiaYun live SDK: the notice that the account entered from another end.
package com.baijiahulian.livecore.models.roomresponse;

import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.models.imodels.ILoginConflictModel;

public class LPResRoomLoginConflictModel implements ILoginConflictModel {
    public LPConstants.LPEndType endType;

    @Override
    public LPConstants.LPEndType getConflictEndType() {
        return endType;
    }
}
