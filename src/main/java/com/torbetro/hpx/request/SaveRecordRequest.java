/*
 * Request body for saving a question-practice record, answered with a plain BaseResponseEntity.
 * Every field, including the ids and the time, is a String. Callers fill it through the setters,
 * and nothing here checks or defaults a value, so any field left unset stays null.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;

//记录用户做题情况
@Action(action = "/newyixue/question/setRecord")
@CorrespondingResponseEntity(correspondingResponseClass = BaseResponseEntity.class)
public class SaveRecordRequest extends BaseRequestEntity {

    private String pid;
    private String use_time;
    private String is_set;
    private String type;
    private String chid;
    /**
     * The field and its accessors getOndition and setOndition share this spelling, so renaming one
     * without the others breaks the pairing.
     */
    private String ondition;

    public String getOndition() {
        return ondition;
    }

    public void setOndition(String ondition) {
        this.ondition = ondition;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getIs_set() {
        return is_set;
    }

    public void setIs_set(String is_set) {
        this.is_set = is_set;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChid() {
        return chid;
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
