package com.torbetro.ibase.mutual;

import java.util.Map;

/**
 * Extends the untyped callback contract with uploadMsg, which takes its parameters as a map.
 */
public interface IUploadMsgService extends BaseIService{
    /**
     * 上传新消息
     */
    void uploadMsg(Map<String,Object> map);
}
