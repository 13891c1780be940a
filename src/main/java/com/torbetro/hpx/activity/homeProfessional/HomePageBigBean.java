/*
 * Collects the home page response in one object: exam time, banners, three article lists, test
 * papers, live info, free courses, custom items and ginfo ids, each with a getter. The nested
 * classes hold the item fields. Any list that was never written stays null, so callers check each
 * one before use.
 */
package com.torbetro.hpx.activity.homeProfessional;

import com.torbetro.hpx.bean.TestPaperBean;
import com.torbetro.hpx.fragment.video.bean.LiveOpenBean;

import java.io.Serializable;
import java.util.List;

public class HomePageBigBean {
    private String examtime;
    private List<BannerItem> bannerlist;
    private List<ArticleH> article_hy;
    private List<ArticleH> article_gg;
    private List<ArticleH> article_zn;
    private List<TestPaperBean> paperlist;
    private List<LiveOpenBean> binfo;
    private List<FreeSubItem> freeSub;
    private List<CustomItem> custom_list;
    private List<GinfoItem> ginfo;

    public String getExamtime() {
        return examtime;
    }

    public List<BannerItem> getBannerlist() {
        return bannerlist;
    }

    public List<ArticleH> getArticle_hy() {
        return article_hy;
    }

    public List<ArticleH> getArticle_gg() {
        return article_gg;
    }

    public List<ArticleH> getArticle_zn() {
        return article_zn;
    }

    public List<TestPaperBean> getPaperlist() {
        return paperlist;
    }

    public List<LiveOpenBean> getBinfo() {
        return binfo;
    }

    public List<FreeSubItem> getFreeSub() {
        return freeSub;
    }

    public List<CustomItem> getCustom_list() {
        return custom_list;
    }

    public List<GinfoItem> getGinfo() {
        return ginfo;
    }

    public static class BannerItem {
        private String slide_url;
        private String slide_pic;

        public String getSlide_url() {
            return slide_url;
        }

        public String getSlide_pic() {
            return slide_pic;
        }
    }

    /**
     * The only Serializable class here, so an article can go into an Intent or a Bundle as it is.
     */
    public static class ArticleH implements Serializable {
        private String atype;
        private String picture;
        private String title;
        private String description;

        public String getAtype() {
            return atype;
        }

        public String getPicture() {
            return picture;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * counts and playcount are text, so they can be shown directly but must be parsed for
     * arithmetic. is_cc is a String flag that is compared as text.
     */
    public static class FreeSubItem {
        private String sid;
        private String stitle;
        private String avatar;
        private String counts;
        private String tname;
        private String playcount;
        private String is_cc;

        public String getSid() {
            return sid;
        }

        public String getStitle() {
            return stitle;
        }

        /**
         * The only setter in this class, so the title can be changed after loading.
         */
        public void setStitle(String stitle) {
            this.stitle = stitle;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCounts() {
            return counts;
        }

        public String getTname() {
            return tname;
        }

        public String getPlaycount() {
            return playcount;
        }

        public String getIs_cc() {
            return is_cc;
        }
    }

    /**
     * Unlike the other items, its fields are public and have no getters, so they are read and
     * written directly.
     */
    public static class CustomItem {
        public String d_id;
        public String thumb;
        public String d_title;
        public String d_date;
    }

    public static class GinfoItem {
        private String id;

        public String getId() {
            return id;
        }
    }
}
