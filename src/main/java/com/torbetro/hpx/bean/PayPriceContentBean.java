/*
 * Serializable price and catalog data for one class. The catalog nests four levels:
 * CatalogDataBean holds CatalogBean1 entries, each of those holds CatalogBean2 entries, and each
 * CatalogBean2 names a type and lists CatalogChildBean leaves.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;
import java.util.List;

public class PayPriceContentBean implements Serializable{

    public String id;
    public String class_id;
    public String custom_id;
    public String custom_name;
    public String class_name;
    public String default_price;
    public String thumb;
    /**
     * Prices are strings both here and in default_price, so any arithmetic needs parsing first.
     */
    public List<PriceBean> price;
    public List<String> is_buy;
    public List<CatalogDataBean> catalog;



    public static class PriceBean implements Serializable{

        public String id;
        public String class_id;
        public String a_ids;
        public String price;
    }

    public static class CatalogChildBean implements Serializable{

        public String id;
        public String p_id;
        public String a_name;
        public String type;

        /**
         * Prints all four fields, each value wrapped in single quotes.
         */
        @Override
        public String toString() {
            return "CatalogChildBean{" +
                    "id='" + id + '\'' +
                    ", p_id='" + p_id + '\'' +
                    ", a_name='" + a_name + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }
    public static class CatalogBean2 implements Serializable{

        public String type_name;
        public List<CatalogChildBean> catalog;
    }

    public static class CatalogBean1 implements Serializable{
        public List<CatalogBean2> catalog;
    }

    public static class CatalogDataBean implements Serializable{

        public String id;
        public String a_name;
        public String p_id;
        public String type;
        public List<CatalogBean1> data;
    }
}
