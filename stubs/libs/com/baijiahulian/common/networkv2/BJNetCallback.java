// Stand-in for BJNetCallback of the BaiJiaYun network library: hears a request's answer or failure.
package com.baijiahulian.common.networkv2;

public interface BJNetCallback {
    void onResponse(BJResponse response);

    void onFailure(HttpException e);
}
