/*
 * Contract for a version check: read the server and local versions, decide in startCheck whether
 * to update, and fetch with request().
 */
package com.torbetro.hpx.message;

public interface CheckVersionInterface {
    /**
     * 获取服务器版本
     */
    String getServerVersion();
    /**
     * 获取本地版本
     */
    String getLocalVersion();

    /**
     * 判断是否需要去更新资源文件
     */
    void startCheck(String serverVersion);

    /**
     * 请求服务器版本
     */
    void request();
}
