/*
 * Request entity that Action binds to the addProtocol endpoint, with AddProtocolResponse as its
 * reply type. Its four fields carry the course id, the info map, an image and the protocol id
 * being edited.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.AddProtocolResponse;

import java.util.Map;

@Action(action = "/other/Protocol/addProtocol")
@CorrespondingResponseEntity(correspondingResponseClass = AddProtocolResponse.class)
public class AddProtocolRequest extends BaseRequestEntity {
    /**
     * info is a raw Map, so its keys and values have no type checks at compile time.
     */
    private Map info;//	变长数组	选填	具体字段由前端人员配置，结构由后台配置
    private String classes_id;//	字符串(必填)	课程id
    private String img;// 跟图片
    /**
     * As a primitive int, protocol_id stays 0 when never set. Its note marks it required only when
     * editing.
     */
    private int protocol_id;//协议id，修改的时候必填

    public Map getInfo() {
        return info;
    }

    public void setInfo(Map info) {
        this.info = info;
    }

    public String getClasses_id() {
        return classes_id;
    }

    public void setClasses_id(String classes_id) {
        this.classes_id = classes_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getProtocol_id() {
        return protocol_id;
    }

    public void setProtocol_id(int protocol_id) {
        this.protocol_id = protocol_id;
    }
}
