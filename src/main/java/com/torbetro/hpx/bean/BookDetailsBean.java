/*
 * Holds a nested response for one item: a code and message at the top, and a data object that
 * pairs a goods_detail block with a specification block listing ValueBean choices. Every field is
 * private and exposed only through a getter, except ValueBean's select flag, which is the single
 * piece of state a caller can change after the object is built. No constructor or setter assigns
 * the other fields, so outside reflection they keep Java defaults: null for references, 0 for
 * countdown and parent_id, and false for select.
 */
package com.torbetro.hpx.bean;

import java.util.List;

public class BookDetailsBean {
    private String code;
    private String message;
    /**
     * Null until filled, so a missing data block makes a chain such as getData().getGoods_detail()
     * throw NullPointerException.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private GoodsDetailBean goods_detail;
        private SpecificationBean specification;

        public GoodsDetailBean getGoods_detail() {
            return goods_detail;
        }

        public SpecificationBean getSpecification() {
            return specification;
        }

        public static class GoodsDetailBean {
            /**
             * goods_imgs is a single String, not a list, and this class does no splitting or
             * parsing of it.
             */
            private String goods_imgs;
            private String name;
            /**
             * price, line_price, send_price and display_sell_num are Strings, so the caller must
             * parse them before any arithmetic or numeric comparison.
             */
            private String price;
            private String line_price;
            private String favorable;
            private String selling_point;
            private String service_commitment;
            private String title_tag_before;
            private String title_tag_after;
            private String send_price;
            private String display_sell_num;
            /**
             * countdown is the only int in this block and is 0 when absent.
             */
            private int countdown;
            private String goods_desc;

            public String getGoods_imgs() {
                return goods_imgs;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getLine_price() {
                return line_price;
            }

            public String getFavorable() {
                return favorable;
            }

            public String getSelling_point() {
                return selling_point;
            }

            public String getService_commitment() {
                return service_commitment;
            }

            public String getTitle_tag_before() {
                return title_tag_before;
            }

            public String getTitle_tag_after() {
                return title_tag_after;
            }

            public String getSend_price() {
                return send_price;
            }

            public String getDisplay_sell_num() {
                return display_sell_num;
            }

            public int getCountdown() {
                return countdown;
            }

            public String getGoods_desc() {
                return goods_desc;
            }
        }

        public static class SpecificationBean {
            private String name;
            /**
             * value may be null, so check it before iterating.
             */
            private List<ValueBean> value;

            public String getName() {
                return name;
            }

            public List<ValueBean> getValue() {
                return value;
            }

            public static class ValueBean {
                private int parent_id;
                private String specification_name;
                private String price;
                /**
                 * select is the only field with a setter, so callers can toggle it on an entry in
                 * place; the change lives only in this object.
                 */
                private boolean select;

                public int getParent_id() {
                    return parent_id;
                }

                public String getSpecification_name() {
                    return specification_name;
                }

                public String getPrice() {
                    return price;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }
            }
        }
    }
}
