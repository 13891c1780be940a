// Stand-in for BJNetworkClient of the BaiJiaYun network library: an OkHttp client.
package com.baijiahulian.common.networkv2;

import okhttp3.OkHttpClient;

public class BJNetworkClient {
    private final OkHttpClient client;

    private BJNetworkClient(OkHttpClient client) {
        this.client = client;
    }

    OkHttpClient getClient() {
        return client;
    }

    public static class Builder {
        public Builder setEnableLog(boolean enableLog) {
            return this;
        }

        /** Certificates are always checked here. */
        public Builder setUnCheckCertificate(boolean unCheckCertificate) {
            return this;
        }

        public BJNetworkClient build() {
            return new BJNetworkClient(new OkHttpClient());
        }
    }
}
