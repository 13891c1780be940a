/*
 * Holds a report's chosen reason numbers and an extra note; the class has setters only, no
 * getters.
 */
package dodo.module.answer.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报内容：所选理由编号与补充说明
 */
public class JuBanBean {
    private ArrayList<Integer> tag;
    private String other;

    public void setTag(ArrayList<Integer> tag) {
        this.tag = tag;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
