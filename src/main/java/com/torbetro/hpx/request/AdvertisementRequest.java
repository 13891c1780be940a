/*
 * Request entity whose @Action names the endpoint path and whose @CorrespondingResponseEntity
 * names AdvertBean as the paired response type.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.bean.AdvertBean;

/**
 * 开屏广告：按考试类型和专业，没有时按设备号
 */
@Action(action = "/other/Active/advertisement")
@CorrespondingResponseEntity(correspondingResponseClass = AdvertBean.class)
public class AdvertisementRequest extends BaseRequestEntity {
    /**
     * Each of the three fields stays null unless its setter runs.
     */
    private String tid;
    private String cid;
    private String device;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
