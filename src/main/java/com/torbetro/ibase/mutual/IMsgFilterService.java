package com.torbetro.ibase.mutual;

import java.util.List;

/**
 * Extends the untyped callback contract with getAdminIds, which takes a list of codes.
 */
public interface IMsgFilterService extends BaseIService{
    /**
     * 获取管理员id
     */
    void getAdminIds(List<String> codes);
}
