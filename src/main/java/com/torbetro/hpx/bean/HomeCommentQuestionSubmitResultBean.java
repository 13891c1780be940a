/*
 * Holds the reply to submitting a set of questions: an int result plus a Data block of counts,
 * messages, two question lists, timing values and related book and lesson lists. Both classes
 * implement Serializable, so the whole object can go into a Serializable extra or stream. That
 * works only if every element type stored in its lists is Serializable too.
 */
package com.torbetro.hpx.bean;

import com.torbetro.hpx.bean.home_profrssional.BookTestPaperBean;

import java.io.Serializable;
import java.util.List;

public class HomeCommentQuestionSubmitResultBean implements Serializable {
    /**
     * data : {"total_pm":" 154","my_pm":"52","bfb":"66.2","error_count":"5","not_do_count":"16","qustionItems":[{"id":"70","question_title":"<p>千年等一回，否则就是不流泪的现实。但，有些人事物转眼成空，却在人温热的心上，再难蒙灰。</p>","question_list":[{"question_title":"<p>3&nbsp;</p>","answersList":[{"answers":true,"question_id":"46","answers_name":"答案显示","answers_id":"198","is_right":"1","question_list_id":"138"}],"analysis":"测试答案解析","order":1,"id":"138","math_answer":"A","type":0,"is_math":"0"}],"add_time":1592039792,"answer_num":0,"analysis":"暖男的人真的很多","question_id":"46","answer_time":"1592039792","order":0,"tags":"0","type":0,"title_type":1},{"id":"71","question_title":"<p>问答题</p>","question_list":[{"question_title":"<p>问答题</p>","answersList":[],"analysis":"","order":1,"id":"139","math_answer":"","type":4,"is_math":"0"}],"add_time":1592403039,"answer_num":0,"analysis":"问答题解析","question_id":"48","answer_time":"1592403039","order":0,"tags":"1","type":0,"title_type":4}],"errorQuestionItems":[{"id":"70","question_title":"千年等一回，否则就是不流泪的现实。但，有些人事物转眼成空，却在人温热的心上，再难蒙灰。","question_list":[{"question_title":"3&nbsp;","answersList":[{"answers":false,"question_id":"46","answers_name":"B","answers_id":"42","is_right":"0","question_list_id":"11"},{"answers":false,"question_id":"46","answers_name":"C","answers_id":"37","is_right":"0","question_list_id":"11"},{"answers":true,"question_id":"46","answers_name":"A","answers_id":"41","is_right":"1","question_list_id":"11"}],"analysis":"","order":1,"id":"11","math_answer":"A","type":0,"is_math":"0"}],"add_time":0,"answer_num":0,"analysis":"","question_id":"","answer_time":"","order":0,"tags":"0","type":0,"title_type":1},{"id":"71","question_title":"问答题","question_list":[{"question_title":"问答题","answersList":[{"answers":false,"question_id":"48","answers_name":"","answers_id":"79","is_right":"0","question_list_id":"14"}],"analysis":"","order":1,"id":"14","math_answer":"","type":4,"is_math":"0"}],"add_time":0,"answer_num":0,"analysis":"","question_id":"","answer_time":"","order":0,"tags":"1","type":0,"title_type":4}],"good_info":"激励语哦","pass_info":"通过","nopass_info":"没有通过","is_remind":0}
     * result : 0
     */

    public Data data;
    /**
     * The sample reply above carries 0 here, and nothing in this class interprets the value.
     */
    public int result;

    /**
     * Must also be Serializable, because the outer class holds it in a field and Java
     * serialization walks into it.
     */
    public static class Data implements Serializable {
        /**
         * total_pm : 154
         * my_pm : 52
         * bfb : 66.2
         * error_count : 5
         * not_do_count : 16
         * qustionItems : [{"id":"70","question_title":"<p>千年等一回，否则就是不流泪的现实。但，有些人事物转眼成空，却在人温热的心上，再难蒙灰。</p>","question_list":[{"question_title":"<p>3&nbsp;</p>","answersList":[{"answers":true,"question_id":"46","answers_name":"答案显示","answers_id":"198","is_right":"1","question_list_id":"138"}],"analysis":"测试答案解析","order":1,"id":"138","math_answer":"A","type":0,"is_math":"0"}],"add_time":1592039792,"answer_num":0,"analysis":"暖男的人真的很多","question_id":"46","answer_time":"1592039792","order":0,"tags":"0","type":0,"title_type":1},{"id":"71","question_title":"<p>问答题</p>","question_list":[{"question_title":"<p>问答题</p>","answersList":[],"analysis":"","order":1,"id":"139","math_answer":"","type":4,"is_math":"0"}],"add_time":1592403039,"answer_num":0,"analysis":"问答题解析","question_id":"48","answer_time":"1592403039","order":0,"tags":"1","type":0,"title_type":4}]
         * errorQuestionItems : [{"id":"70","question_title":"千年等一回，否则就是不流泪的现实。但，有些人事物转眼成空，却在人温热的心上，再难蒙灰。","question_list":[{"question_title":"3&nbsp;","answersList":[{"answers":false,"question_id":"46","answers_name":"B","answers_id":"42","is_right":"0","question_list_id":"11"},{"answers":false,"question_id":"46","answers_name":"C","answers_id":"37","is_right":"0","question_list_id":"11"},{"answers":true,"question_id":"46","answers_name":"A","answers_id":"41","is_right":"1","question_list_id":"11"}],"analysis":"","order":1,"id":"11","math_answer":"A","type":0,"is_math":"0"}],"add_time":0,"answer_num":0,"analysis":"","question_id":"","answer_time":"","order":0,"tags":"0","type":0,"title_type":1},{"id":"71","question_title":"问答题","question_list":[{"question_title":"问答题","answersList":[{"answers":false,"question_id":"48","answers_name":"","answers_id":"79","is_right":"0","question_list_id":"14"}],"analysis":"","order":1,"id":"14","math_answer":"","type":4,"is_math":"0"}],"add_time":0,"answer_num":0,"analysis":"","question_id":"","answer_time":"","order":0,"tags":"1","type":0,"title_type":4}]
         * good_info : 激励语哦
         * pass_info : 通过
         * nopass_info : 没有通过
         * is_remind : 0
         */

        public int total_pm = 0;
        /**
         * The sample quotes these numbers as strings, such as "52", while the fields are ints, so
         * whatever fills them has to turn numeric text into numbers. The explicit 0 initialisers
         * equal Java's default value.
         */
        public int my_pm = 0;
        /**
         * A float, so a fractional value like the sample's 66.2 keeps its decimal part where an
         * int field would lose it.
         */
        public float bfb = 0;
        public int error_count;
        public int not_do_count;
        /**
         * Three message texts; the sample gives one text for each of the good, pass and not-pass
         * cases.
         */
        public String good_info;
        public String pass_info;
        public String nopass_info;
        public int is_remind;
        /**
         * The full question list and the wrong-answer list share one element type. The spelling
         * qustionItems matches the key in the sample reply, so renaming the field would stop it
         * lining up with that key under name-based mapping.
         */
        public List<QuestionBean> qustionItems;
        public List<QuestionBean> errorQuestionItems;
        /**
         * p_time, p_title and used_time do not appear in the sample reply, so they stay 0, null
         * and 0 when a reply lacks them.
         */
        public int p_time;
        public String p_title;
        public long used_time;
        /**
         * Null when nothing sets it; no accessor here replaces it with an empty list.
         */
        public List<String> uAnswerList;//所有题目按顺序的用户作答答案

        public int show_analysis;//展示解析开关
        public int is_remindAfterSubmit;//1 交卷后弹出 0
        public List<BookTestPaperBean> shop_book_ids;//图书
        public List<TeacherGoodLessonBean> custom_ids;//二级范围
        public String mes;//交卷成功提示语
        /**
         * Absent from the sample reply, so it stays 0 unless something sets it.
         */
        public int totalScore;
    }
}
