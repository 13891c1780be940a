/*
 * One exam entry with a paper name, an id and an is_set flag. is_set is an int here, while both
 * record requests send is_set as a String, so a value moving between them needs converting.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

public class ExamListResponse extends BaseResponseEntity {

    private String paper_name;
    private int pid;
    private int is_set;

    public String getPaper_name() {
        return paper_name;
    }

    public void setPaper_name(String paper_name) {
        this.paper_name = paper_name;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getIs_set() {
        return is_set;
    }

    public void setIs_set(int is_set) {
        this.is_set = is_set;
    }
}
