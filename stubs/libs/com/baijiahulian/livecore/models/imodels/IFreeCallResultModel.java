// Stand-in for IFreeCallResultModel of the BaiJiaYun live SDK: the answer to a free-call request.
package com.baijiahulian.livecore.models.imodels;

public interface IFreeCallResultModel {
    int getCode();
}
