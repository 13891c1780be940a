package com.torbetro.common.wrapper.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request: its path comes from @Action, the class of its reply from
 * @CorrespondingResponseEntity, and the subclass's fields are the parameters sent.
 */
public class BaseRequestEntity {

    @JSONField(serialize = false)
    public String getAction() {
        Action action = getClass().getAnnotation(Action.class);
        return action == null ? "" : action.action();
    }

    @JSONField(serialize = false)
    public Class<?> getResponseClass() {
        CorrespondingResponseEntity entity = getClass().getAnnotation(CorrespondingResponseEntity.class);
        return entity == null ? BaseResponseEntity.class : entity.correspondingResponseClass();
    }

    /**
     * Fields left null are not sent; values that are not plain text or numbers go as JSON text.
     */
    @JSONField(serialize = false)
    public Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<>();
        JSONObject json = (JSONObject) JSON.toJSON(this);
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                params.put(entry.getKey(), String.valueOf(value));
            } else {
                params.put(entry.getKey(), JSON.toJSONString(value));
            }
        }
        return params;
    }
}
