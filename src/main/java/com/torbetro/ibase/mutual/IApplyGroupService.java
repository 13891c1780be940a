package com.torbetro.ibase.mutual;

import java.util.Map;

/**
 * Extends the untyped callback contract with pass, which takes its parameters as a map.
 */
public interface IApplyGroupService extends BaseIService{
    /**
     * 同意加入群组
     */
    void pass(Map<String,Object> map);
}
