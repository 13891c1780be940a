// Stand-in for ILoginConflictModel of the BaiJiaYun live SDK: the notice that the account entered from another end.
package com.baijiahulian.livecore.models.imodels;

import com.baijiahulian.livecore.context.LPConstants;

public interface ILoginConflictModel {
    LPConstants.LPEndType getConflictEndType();
}
