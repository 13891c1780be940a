/*
 * Converts exam question entities and search results into the QuestionEntity form. Both
 * examEntityConvert overloads copy the same core fields. The search overload fills score, user
 * selection, select type and complexity with fixed defaults. The list converters map each element
 * in input order.
 */
package com.torbetro.hpx.utils;

import android.text.TextUtils;

import com.torbetro.hpx.entity.ExamQuestionEntity;
import com.torbetro.hpx.entity.QuestionEntity;
import com.torbetro.hpx.response.SearchQAResponse;

import java.util.ArrayList;
import java.util.List;

public class QuestionConvertTool {

    public static List<QuestionEntity> ExamListConvert(List<ExamQuestionEntity>data){
        List<QuestionEntity> list = new ArrayList<>();
        // data must not be null. The output keeps the input order and has one entity per input
        // element.
        for (ExamQuestionEntity entity:data) {
            QuestionEntity e = examEntityConvert(entity);
            list.add(e);
        }
        return list;
    }

    public static QuestionEntity examEntityConvert(ExamQuestionEntity data){
        QuestionEntity entity = new QuestionEntity();
        entity.setQtype_id(data.getQtype());
        entity.setQid(data.getQid());
        entity.setQ_score(data.getQ_score());
        entity.setTitle_all(data.getQtitle());
        entity.setOptions(data.getOptions());
        entity.setAnaly(data.getAnaly());
        entity.setTrue_answer(data.getAnswer());
        entity.setQtype_name(data.getQtype_name());
        entity.setQtype_class(data.getClassX());
        // When mname is empty or null, rname becomes the material content. Otherwise mname alone
        // is wrapped in a one-element list.
        if(TextUtils.isEmpty(data.getMname())){
            entity.setMcontent(data.getRname());
        }else{
            List<String> list = new ArrayList<>();
            list.add(data.getMname());
            entity.setMcontent(list);
        }
        entity.setUser_select(data.getUser_select());
        entity.setSelect_type(data.getType());
        // Complexity is shifted up by one, so diffs 0 becomes 1 and diffs 2 becomes 3.
        entity.setComplexity(data.getDiffs()+1);

        return entity;
    }

    public static List<QuestionEntity> SearchListConvert(List<SearchQAResponse>data,int sectionType){
        List<QuestionEntity> list = new ArrayList<>();
        for (SearchQAResponse entity:data) {
            // Each search result goes through the SearchQAResponse overload of examEntityConvert.
            QuestionEntity e = examEntityConvert(entity);
            list.add(e);
        }
        return list;
    }

    public static QuestionEntity examEntityConvert(SearchQAResponse data){
        QuestionEntity entity = new QuestionEntity();
        entity.setQtype_id(data.getQtype_id());
        entity.setQid(data.getQid());
        // Search results carry no score or prior answer, so score 0, an empty selection, select
        // type 0 and complexity 1 are set.
        entity.setQ_score(0);
        entity.setTitle_all(data.getQtitle());
        entity.setOptions(data.getOptions());
        entity.setAnaly(data.getAnaly());
        entity.setTrue_answer(data.getAnswer());
        entity.setQtype_name(data.getQtype_name());
        entity.setQtype_class(data.getClassX());
        if(TextUtils.isEmpty(data.getMname())){
            entity.setMcontent(data.getRname());
        }else{
            List<String> list = new ArrayList<>();
            list.add(data.getMname());
            entity.setMcontent(list);
        }
        entity.setUser_select(new ArrayList<>());
        entity.setSelect_type(0);
        entity.setComplexity(1);

        return entity;
    }
}
