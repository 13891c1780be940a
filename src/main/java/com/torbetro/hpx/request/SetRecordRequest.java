/*
 * Request body for uploading an exam answer record, answered with a plain BaseResponseEntity.
 * Unlike the question record request, pid, use_time and chid are ints, so when unset they read as
 * 0 rather than null. is_set, ptype and condition stay Strings and read as null until set.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;

//上传用户答题参数
@Action(action = "/newyixue/Exam/setRecord")
@CorrespondingResponseEntity(correspondingResponseClass = BaseResponseEntity.class)
public class SetRecordRequest extends BaseRequestEntity {

    private int pid;
    private int use_time;//作答时间
    private String is_set;//是否已交卷
    private String ptype;//记录类型
    private int chid;//章节id
    private String condition;//用户做题信息

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * Stored as an int, so a timer value held as text must be parsed before it is passed to
     * setUse_time.
     */
    public int getUse_time() {
        return use_time;
    }

    public void setUse_time(int use_time) {
        this.use_time = use_time;
    }

    public String getIs_set() {
        return is_set;
    }

    public void setIs_set(String is_set) {
        this.is_set = is_set;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public int getChid() {
        return chid;
    }

    public void setChid(int chid) {
        this.chid = chid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
