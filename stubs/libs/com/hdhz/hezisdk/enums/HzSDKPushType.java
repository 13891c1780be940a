// Stand-in for the HeZi marketing SDK (com.hdhz.hezisdk.enums): the push channel a registration id belongs to.
package com.hdhz.hezisdk.enums;

public enum HzSDKPushType {
    JPush("jpush");

    private final String type;

    HzSDKPushType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
