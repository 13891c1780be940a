// Stand-in for LPIpAddress of the BaiJiaYun live SDK: a host and port.
package com.baijiahulian.livecore.models;

public class LPIpAddress {
    public String ipAddr;
    public int port;

    public LPIpAddress() {
    }

    public LPIpAddress(String ipAddr, int port) {
        this.ipAddr = ipAddr;
        this.port = port;
    }
}
