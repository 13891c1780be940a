// Stand-in for LPWSResponseOnSubscribe of the BaiJiaYun live SDK: emits each message of one message_type that a LPWSServer receives, parsed into a model.
package com.baijiahulian.livecore.utils;

import com.baijiahulian.livecore.network.LPWSServer;
import com.google.gson.JsonObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class LPWSResponseOnSubscribe<T> implements Observable.OnSubscribe<T> {
    private final LPWSServer server;
    private final Class<T> clazz;
    private final String messageType;

    public LPWSResponseOnSubscribe(LPWSServer server, Class<T> clazz, String messageType) {
        this.server = server;
        this.clazz = clazz;
        this.messageType = messageType;
    }

    @Override
    public void call(Subscriber<? super T> subscriber) {
        server.getObservableOfResponse()
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject object) {
                        return object.has("message_type") && messageType.equals(object.get("message_type").getAsString());
                    }
                })
                .map(new Func1<JsonObject, T>() {
                    @Override
                    public T call(JsonObject object) {
                        return LPJsonUtils.parseJsonObject(object, clazz);
                    }
                })
                .unsafeSubscribe(subscriber);
    }
}
