/*
 * Converts between the JSON payload carried in custom IM message elements and flat entities that
 * hold a sender key, type, target and nick. Incoming text is parsed by the String overload of
 * converObject, which hands off to the JSONObject overload. That overload reads either the
 * top-level object or, for payloads marked as coming from "pc", the nested "content" object.
 * converJSON builds the single-entry shape that converObject reads back. handlerWebMessage appends
 * a text element and a custom element to a single-element custom message marked "pc".
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.text.TextUtils;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomMessageEntity {
    /**
     * Fields start as empty strings, so an entity built without setters still serializes with ""
     * values rather than nulls.
     */
    String fromId="";
    String type="";
    String target="";
    String nick="";


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * Each top-level key whose value is an object becomes one entity, with the key as fromId. When "from" is "pc", entries
     * are read from the nested "content" object instead. If "content" is missing or is not an
     * object, jsonObject stays empty and the result is an empty list.
     */
    public static List<CustomMessageEntity> converObject(JSONObject object){

        List<CustomMessageEntity> customMessageEntityList=new ArrayList<>();
        JSONObject jsonObject = new JSONObject();

        if ((object.has("from")) && object.optString("from").equals("pc")){
            try {
                jsonObject=object.getJSONObject("content");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            jsonObject=object;
        }


        for (Iterator iterator=jsonObject.keys();iterator.hasNext();){
            CustomMessageEntity customMessageEntity=new CustomMessageEntity();
            String fromId= (String) iterator.next();
            // In the top-level case the "from" key itself holds a string, so optJSONObject returns
            // null for it and it is skipped here instead of becoming an entity.
            JSONObject entry=jsonObject.optJSONObject(fromId);
            if (entry==null){
                continue;
            }
            // optString yields "" for a missing field, so a partial entry still produces an
            // entity, with empty values where fields were absent.
            String type=entry.optString("type");
            String target=entry.optString("target");
            String nick=entry.optString("nick");
            customMessageEntity.setFromId(fromId);
            customMessageEntity.setNick(nick);
            customMessageEntity.setType(type);
            customMessageEntity.setTarget(target);
            customMessageEntityList.add(customMessageEntity);
        }

        return customMessageEntityList;
    }

    public static List<CustomMessageEntity> converObject(String content){

        List<CustomMessageEntity> customMessageEntityList=new ArrayList<>();
        JSONObject object= null;
        try {
            object = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();

            // Malformed JSON gives an empty list, never null.
            return customMessageEntityList;
        }
        customMessageEntityList=converObject(object);

        return customMessageEntityList;
    }

    /**
     * Produces the inverse shape of converObject: fromId "u1", type "t" and empty target and nick
     * give {"u1":{"type":"t","target":"","nick":""}}, which converObject turns back into one
     * entity. On a JSONException the partly filled object is returned.
     */
    public JSONObject converJSON(){
        JSONObject customMessageEntity=new JSONObject();

        JSONObject contentEntity=new JSONObject();

        try {
            contentEntity.put("type",type);
            contentEntity.put("target",target);
            contentEntity.put("nick",nick);

            customMessageEntity.put(fromId,contentEntity);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return customMessageEntity;
    }

    public static TIMMessage handlerWebMessage(TIMMessage message){
        String content;

        // Messages that already hold several elements are returned untouched; after one rewrite
        // the message holds three elements, so a second call does not append them again.
        if (message.getElementCount()>1){
            return message;
        }

        if (! (message.getElement(0) instanceof TIMCustomElem)) {
            return message;
        }

        // Decodes the custom payload bytes with the platform default charset.
        content=new String(((TIMCustomElem)message.getElement(0)).getData());

        try {
            if (!TextUtils.isEmpty(content)){
                JSONObject object=new JSONObject(content);

                // Only payloads marked "pc" that carry a non-empty "content" are rewritten; every
                // other payload leaves the message unchanged.
                if ((object.has("from")) && object.optString("from").equals("pc")&&object.has("content")&&!TextUtils.isEmpty(object.optString("content"))){
                    TIMTextElem text=new TIMTextElem();
                    // getString throws when "text" is missing, which skips both addElement calls
                    // below, so the message never ends up with only the text element.
                    text.setText(object.getString("text"));
                    TIMCustomElem custom=new TIMCustomElem();
                    custom.setData(object.getString("content").getBytes());

                    // The original custom element stays first; the new text element and a custom
                    // element holding the "content" string as bytes are appended after it.
                    message.addElement(text);
                    message.addElement(custom);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return message;
    }
}
