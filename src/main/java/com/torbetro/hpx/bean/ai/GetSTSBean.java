/*
 * Wraps a DataBean holding an endpoint, region, access key id and secret, and a security token as
 * strings. There are no setters, so values arrive only through deserialization or reflection.
 */
package com.torbetro.hpx.bean.ai;

/**
 * 上传文件用的临时凭证
 */
public class GetSTSBean {
    /**
     * data is null until filled, so callers must check it before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String endpoint;
        private String region;
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;

        public String getEndpoint() {
            return endpoint;
        }

        public String getRegion() {
            return region;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }
    }
}
