/*
 * Holds a parsed e-book list response: a numeric code, a message, and entries that each carry a
 * url, ebook_id and title. Only getters are declared, and data is null when the payload lacks it.
 */
package com.torbetro.hpx.activity.pdf;

import java.util.List;

public class PdfListBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String url;
        private String ebook_id;
        private String title;

        public String getUrl() {
            return url;
        }

        public String getEbook_id() {
            return ebook_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
