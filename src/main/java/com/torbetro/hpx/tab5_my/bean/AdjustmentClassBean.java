/*
 * Holds two lists of class records, one under class_from and one under class_to. Each record keeps
 * every field as a plain string behind a getter and setter. The class has no logic: values are
 * stored and returned as given, so parsing times or ids is left to callers.
 */
package com.torbetro.hpx.tab5_my.bean;

import java.util.List;

public class AdjustmentClassBean {

    /**
     * List of Class_from records; it is null until set.
     */
    private List<Class_from> class_from;
    /**
     * List of Class_to records; it is null until set.
     */
    private List<Class_to> class_to;

    /**
     * Stores the caller's list reference itself, so later changes to that list show through the
     * getter.
     */
    public void setClass_from(List<Class_from> class_from) {
        this.class_from = class_from;
    }

    /**
     * Returns the stored reference, which may be null.
     */
    public List<Class_from> getClass_from() {
        return class_from;
    }

    public void setClass_to(List<Class_to> class_to) {
        this.class_to = class_to;
    }

    public List<Class_to> getClass_to() {
        return class_to;
    }

    /**
     * Class_from is an inner, non-static class, so each instance is tied to an enclosing
     * AdjustmentClassBean and needs one to be created.
     */
    public class Class_from {
        private String class_id;
        private String class_product;
        private String crm_aknsea;
        private String customer_id;
        private String education_people;
        private String education_way;
        private String nameClass;
        /**
         * time_from and time_long are kept as strings with no format enforced.
         */
        private String time_from;
        private String time_long;

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_product(String class_product) {
            this.class_product = class_product;
        }

        public String getClass_product() {
            return class_product;
        }

        public void setCrm_aknsea(String crm_aknsea) {
            this.crm_aknsea = crm_aknsea;
        }

        public String getCrm_aknsea() {
            return crm_aknsea;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public void setEducation_people(String education_people) {
            this.education_people = education_people;
        }

        public String getEducation_people() {
            return education_people;
        }

        public void setEducation_way(String education_way) {
            this.education_way = education_way;
        }

        public String getEducation_way() {
            return education_way;
        }

        public void setNameClass(String nameClass) {
            this.nameClass = nameClass;
        }

        public String getNameClass() {
            return nameClass;
        }

        public void setTime_from(String time_from) {
            this.time_from = time_from;
        }

        public String getTime_from() {
            return time_from;
        }

        public void setTime_long(String time_long) {
            this.time_long = time_long;
        }

        public String getTime_long() {
            return time_long;
        }

    }

    /**
     * Class_to mirrors Class_from but drops crm_aknsea and customer_id and adds professionId and
     * profession_id.
     */
    public class Class_to {
        private String class_id;
        private String class_product;
        private String education_people;
        private String education_way;
        private String nameClass;
        /**
         * professionId and profession_id are separate fields with separate accessors, so setting
         * one leaves the other unchanged.
         */
        private String professionId;
        private String profession_id;
        private String time_from;
        private String time_long;

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_product(String class_product) {
            this.class_product = class_product;
        }

        public String getClass_product() {
            return class_product;
        }

        public void setEducation_people(String education_people) {
            this.education_people = education_people;
        }

        public String getEducation_people() {
            return education_people;
        }

        public void setEducation_way(String education_way) {
            this.education_way = education_way;
        }

        public String getEducation_way() {
            return education_way;
        }

        public void setNameClass(String nameClass) {
            this.nameClass = nameClass;
        }

        public String getNameClass() {
            return nameClass;
        }

        public void setProfessionId(String professionId) {
            this.professionId = professionId;
        }

        public String getProfessionId() {
            return professionId;
        }

        public void setProfession_id(String profession_id) {
            this.profession_id = profession_id;
        }

        public String getProfession_id() {
            return profession_id;
        }

        public void setTime_from(String time_from) {
            this.time_from = time_from;
        }

        public String getTime_from() {
            return time_from;
        }

        public void setTime_long(String time_long) {
            this.time_long = time_long;
        }

        public String getTime_long() {
            return time_long;
        }

    }


}
