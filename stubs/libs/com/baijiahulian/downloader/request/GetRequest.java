// Stand-in for GetRequest of the BaiJiaYun video downloader: the address a task's file is read from.
package com.baijiahulian.downloader.request;

public class GetRequest {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
