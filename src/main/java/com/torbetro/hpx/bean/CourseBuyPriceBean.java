/*
 * Carries pricing for buying a course and turns the comma-separated subject_price and line_price
 * strings into lookups by course count. Each lookup builds its array on first use, caches it in a
 * private field, then returns entry count-1, falling back to class_price or "0" when count is out
 * of range.
 */
package com.torbetro.hpx.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CourseBuyPriceBean implements Serializable {
    public String classes_id;
    public String class_name;
    public String classes_name;
    public String line_price;
    public String class_price;
    public String subject_id;
    public String subject_price;
    public List<SubjectBean> subject;

    /**
     * Cache filled on first lookup and never rebuilt, so changing subject_price after that does
     * not change later results.
     */
    private String[] prices;
    private String[] oldPrices;

    /**
     * Splits on commas, so "100,180,250" gives three entries; a null or empty input leaves prices
     * as it was, which stays null.
     */
    private void getPriceArray(String subject_price) {
        if (!TextUtils.isEmpty(subject_price)) {
            if (subject_price.contains(",")) {
                prices = subject_price.split(",");
            } else {
                prices = new String[]{subject_price};
            }
        }
    }

    private void getoldPricesArray(String line_price) {
        if (!TextUtils.isEmpty(line_price)) {
            if (line_price.contains(",")) {
                oldPrices = line_price.split(",");
            } else {
                oldPrices = new String[]{line_price};
            }
        }
    }

    /**
     * @param count 课程数量
     * @return 单节课程价格
     */
    public String getPriceByIndex(int count) {
        // Starts from class_price so a missing subject_price or an out-of-range count still
        // returns something.
        String price = class_price;
        String[] prices = this.prices;
        if (prices == null || prices.length < 1) {
            getPriceArray(subject_price);
        }
        String[] prices1 = this.prices;
        // count is 1-based: with prices {"100","180","250"}, count 2 returns "180", while count 0
        // or 4 keeps class_price.
        if (prices1 != null && prices1.length >= count && count > 0) {
            price = prices1[count - 1];
        }
        return price;
    }

    /**
     * @param count 课程数量
     * @return 原价
     */
    public String getOldPriceByIndex(int count) {
        String[] oldPrices = this.oldPrices;
        if (oldPrices == null || oldPrices.length < 1) {
            getoldPricesArray(line_price);
        }
        // Unlike getPriceByIndex, a miss here returns "0" rather than a field value.
        String linePrice0 = "0";
        String[] oldPrices1 = this.oldPrices;
        if (oldPrices1 != null && oldPrices1.length >= count && count > 0) {
            linePrice0 = oldPrices1[count - 1];
        }
        return linePrice0;
    }


    public static class SubjectBean implements Serializable {
        public String subject_id;
        public String subject_name;
        public int is_buy;//1是2否
    }
}
