package com.torbetro.hpx.bean;

import java.io.Serializable;

/**
 * Of the fields in the sample above, only mname and mid are mapped.
 */
public class FreeClassTypeBean implements Serializable {

    /**
     * mname : 语文
     * mid : 1
     * fid : 0
     * status : 1
     */

    public String mname;
    public int mid;
}
