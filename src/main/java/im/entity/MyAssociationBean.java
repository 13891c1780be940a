package im.entity;

import java.util.List;

/**
 * 我加入的社团（IM 群）
 */
public class MyAssociationBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One joined group; its fields have getters only, so they are filled by deserialisation, not
     * by setters.
     */
    public static class DataBean {
        private String im_group_id;
        private String name;
        private String icon;
        private String tag;

        public String getIm_group_id() {
            return im_group_id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getTag() {
            return tag;
        }
    }
}
