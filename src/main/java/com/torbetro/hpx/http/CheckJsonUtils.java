/*
 * Checks JSON text and blanks null-like values in a parsed tree. isJsonObject parses the first
 * value, while getJSONType only looks at the first character, so the two can disagree on malformed
 * text. filterNull edits the object in place and returns that same object.
 */
package com.torbetro.hpx.http;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CheckJsonUtils {
    
    public static boolean isJsonObject(String string) {
        if( TextUtils.isEmpty(string) ){
            return false;
        }

        try {
            // nextValue reads only the first value, so "{}" followed by stray characters still
            // counts as an object.
            Object json = new JSONTokener(string).nextValue();
            if(json instanceof JSONObject){
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    public static JSONObject filterNull(JSONObject json){
        Iterator<String> keys = json.keys();

        while (keys.hasNext()){
            String key = keys.next();
            try {
                Object value = json.get(key);
                if (value instanceof JSONObject){
                     filterNull((JSONObject) value);
                }

                if (value instanceof JSONArray){
                    // Nested objects and array elements are cleaned first. getJSONObject throws on
                    // an element that is not an object; the catch prints the error and the loop
                    // moves on to the next key.
                    for (int i = 0; i < ((JSONArray) value).length(); i++) {
                        filterNull(((JSONArray) value).getJSONObject(i));
                    }
                }

                if (value == null){
                    json.put(key, "");
                }


                // equals(null) is true for JSONObject.NULL, which is how a JSON null arrives. That
                // value and the text "null" both become the empty string.
                if (value.equals(null)){
                    json.put(key, "");
                }


                if (value.equals("null")){
                    json.put(key, "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return json;
    }

    public enum JSON_TYPE{
        JSON_TYPE_OBJECT,
        JSON_TYPE_ARRAY,
        JSON_TYPE_ERROR
    }

    public static JSON_TYPE getJSONType(String str){
        if(TextUtils.isEmpty(str)) {
            return JSON_TYPE.JSON_TYPE_ERROR;
        }

        // Only the first character decides. " {}" with a leading space gives JSON_TYPE_ERROR, and
        // "[oops" gives JSON_TYPE_ARRAY without any parsing.
        final char[] strChar = str.substring(0, 1).toCharArray();
        final char firstChar = strChar[0];

        if(firstChar == '{') {
            return JSON_TYPE.JSON_TYPE_OBJECT;
        } else if(firstChar == '[') {
            return JSON_TYPE.JSON_TYPE_ARRAY;
        } else {
            return JSON_TYPE.JSON_TYPE_ERROR;
        }
    }

    
    
}
