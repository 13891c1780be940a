// Stand-in for LPLoginModel of the BaiJiaYun live SDK: the master server's login answer with the addresses of the other servers.
package com.baijiahulian.livecore.models;

import java.util.List;

public class LPLoginModel {
    public long userId;
    public LPNetworkConfig config;
    public LPIpAddress roomServer;
    public LPIpAddress chatServer;
    public List<LPIpAddress> roomServerProxyList;
    public List<LPIpAddress> chatServerProxyList;
    public List<String> cdnDomains;
    public List<LPIpAddress> downlinkServerList;
    public List<LPIpAddress> uplinkServerList;

    public static class LPNetworkConfig {
        public int downlinkType;
        public int uplinkType;
    }
}
