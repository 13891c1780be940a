// Stand-in for LPJsonUtils of the BaiJiaYun live SDK: Gson with snake_case keys, the form of the room's messages.
package com.baijiahulian.livecore.utils;

import com.baijiahulian.livecore.context.LPConstants;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class LPJsonUtils {
    public static final JsonParser jsonParser = new JsonParser();
    public static final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapterFactory(new IntTypeAdapterFactory())
            .create();

    /** Writes and reads the LPConstants enums as their int type. */
    private static class IntTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            final Class<? super T> raw = typeToken.getRawType();
            if (!raw.isEnum() || !LPConstants.LPIntType.class.isAssignableFrom(raw)) return null;
            return (TypeAdapter<T>) new TypeAdapter<LPConstants.LPIntType>() {
                @Override
                public void write(JsonWriter out, LPConstants.LPIntType value) throws IOException {
                    if (value == null) out.nullValue();
                    else out.value(value.getType());
                }

                @Override
                public LPConstants.LPIntType read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    int type = in.nextInt();
                    for (Object constant : raw.getEnumConstants()) {
                        if (((LPConstants.LPIntType) constant).getType() == type) return (LPConstants.LPIntType) constant;
                    }
                    return null;
                }
            };
        }
    }

    public static String toString(Object object) {
        return object instanceof JsonElement ? object.toString() : gson.toJson(object);
    }

    public static JsonObject toJsonObject(Object object) {
        return gson.toJsonTree(object).getAsJsonObject();
    }

    public static <T> T parseJsonObject(JsonObject object, Class<T> clazz) {
        return object == null ? null : gson.fromJson(object, clazz);
    }

    public static <T> T parseString(String json, Class<T> clazz) throws IOException {
        try {
            T result = gson.fromJson(json, clazz);
            if (result == null) throw new IOException("empty response");
            return result;
        } catch (JsonSyntaxException e) {
            throw new IOException(e);
        }
    }
}
