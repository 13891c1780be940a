/*
 * Lists a course's exam papers and, on tap, fetches a paper's questions and opens the answering
 * screen for them. Each row shows the paper title, a finished/total count, and either an action
 * button or a correct rate, depending on the paper's finish state. A tap checks the network, then
 * posts the course and paper ids with a shared progress HUD showing. The response's "questions"
 * array, a start position and a mode are packed into a Bundle for DoDoRouterProxyActivity.create.
 * Rows appear only after setData supplies the list.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.entity.ExamEntity;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;

import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.ISuccess;
import dodo.module.DoDoRouterProxyActivity;
import dodo.module.answer.bean.AnswerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One progress HUD is made in the constructor and reused for every request: shown before posting,
 * dismissed in both the success and failure callbacks.
 */
public class FaceQuestionAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    /**
     * Null until setData is called; getItemCount treats null as zero rows, so the adapter can be
     * attached before data arrives.
     */
    private List<ExamEntity> data;
    /**
     * Course id sent as course_id with every request and copied into the launch bundle; it is
     * fixed for the life of the adapter.
     */
    private String crouseId;
    private SVProgressHUD loading;
    public FaceQuestionAdapter(Context context,String crouseId){
        this.mContext = context;
        this.crouseId = crouseId;
        loading = new SVProgressHUD(context);
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, R.layout.item_face_question);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The entity is captured as final so this bind's click listener opens this row's paper;
        // rebinding a recycled holder replaces the listener.
        final ExamEntity entity = data.get(position);
        holder.setText(R.id.title, entity.getPtitle());
        // For example, finish_count 3 and question_count 10 render as "3/10道".
        holder.setText(R.id.count, entity.getFinish_count() + "/" + entity.getQuestion_count() + "道");
        // States 0 to 2 hide the rate and show the button with start, continue or done text; state
        // 3 does the reverse and shows the rate. Any other value changes neither view, so both
        // keep whatever visibility the recycled holder last had.
        switch (entity.getFinish()) {
            case 0:
                holder.getView(R.id.right_rate).setVisibility(View.GONE);
                holder.getView(R.id.button).setVisibility(View.VISIBLE);
                holder.setText(R.id.button, "开始答题");
                break;
            case 1:
                holder.getView(R.id.right_rate).setVisibility(View.GONE);
                holder.getView(R.id.button).setVisibility(View.VISIBLE);
                holder.setText(R.id.button, "继续答题");
                break;
            case 2:
                holder.getView(R.id.right_rate).setVisibility(View.GONE);
                holder.getView(R.id.button).setVisibility(View.VISIBLE);
                holder.setText(R.id.button, "已完成");
                break;
            case 3:
                holder.getView(R.id.right_rate).setVisibility(View.VISIBLE);
                holder.getView(R.id.button).setVisibility(View.GONE);
                holder.setText(R.id.right_rate, "正确率" + entity.getRight_rate() + "%");
                break;
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipPast(entity);
            }
        });

    }

    /**
     * When offline, only a toast appears: no HUD and no request. Otherwise the numeric paper id is
     * passed on as a string, together with the row's finish state.
     */
    private void skipPast(final ExamEntity entity) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        requestData("" + entity.getPid(),entity.getFinish());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Stores the given list reference as is and redraws every row.
     */
    public void setData(List<ExamEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * The response must be a JSON object with a "questions" array. An empty response, or a missing
     * or empty array, only produces a "no questions" snackbar and nothing is launched.
     */
    private void requestData(final String pid, final int finish){
        loading.show();
        RestClient.builder()
                .url("https://api.example/exam/OfflineCourseExam/courseQuestion")
                .param("course_id", crouseId)
                .param("paper_id", pid)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if(loading != null || loading.isShowing()) loading.dismiss();
                        if (TextUtils.isEmpty(response)) {
                            ToastUtil.snakeBarToast(mContext, "暂无试题");
                            return;
                        }
                        com.alibaba.fastjson.JSONArray array = com.alibaba.fastjson.JSON.parseObject(response).getJSONArray("questions");
                        if (array != null && array.size()>0) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("args_referer", 12);
                            bundle.putInt("args_pager_type", 3);
                            bundle.putString("args_course_id", crouseId);
                            bundle.putString("args_course_pid",pid+"");
                            // The start position stays 0 for state 0, for state 3 and for any
                            // unlisted state.
                            int pos = 0;
                            switch (finish) {
                                case 0:
                                    pos = 0;
                                    break;
                                case 1:
                                    // Resumes at the first question with no recorded selection.
                                    pos = getPos(array);
                                    bundle.putInt("args_mode" ,  6304); //答过几题继续答题
                                    break;
                                case 2:
                                    // Opens on the last question, e.g. index 9 for 10 questions.
                                    pos = array.size() - 1;
                                    bundle.putInt("args_mode" ,  6304); //已答完，查看最后一题
                                    break;
                                case 3:
                                    bundle.putInt("args_mode" ,  6302); //已完成
                                    break;
                            }
                            bundle.putInt("args_position", pos);
                            // For state 0 the raw question array is passed through unchanged. For
                            // the other states the response is parsed again, and the questions are
                            // rebuilt as AnswerBean objects carrying the earlier selections and
                            // their grading.
                            String strJson = "";
                            if (finish == 0) {
                                strJson = com.alibaba.fastjson.JSONArray.toJSONString(array);
                            } else {
                                com.alibaba.fastjson.JSONObject json = JSON.parseObject(response);
                                strJson = handleData(json);
                            }
                            bundle.putString("args_json", strJson);
                            // The bundle keys and their values are what the launched screen
                            // receives; the first argument is passed as given.
                            DoDoRouterProxyActivity.create(12, bundle);
                        } else {
                            ToastUtil.snakeBarToast(mContext, "暂无试题");
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String message) {
                        // A failed request only closes the HUD; the user gets no message.
                        if(loading != null || loading.isShowing()) loading.dismiss();
                    }
                }).request().build().post();
    }

    /**
     * Converts each question to an AnswerBean, mapping server keys to bean fields (qid to id,
     * analy to analysis, video_id to ccid, and so on), then serializes the list. Every question
     * needs options, answer and select arrays; rid may be absent.
     */
    private String handleData(com.alibaba.fastjson.JSONObject json){
        List<AnswerBean> datas = new ArrayList<>();
        com.alibaba.fastjson.JSONArray array = json.getJSONArray("questions");
        int size = array.size();
        for(int i=0;i<size;i++){
            com.alibaba.fastjson.JSONObject object = array.getJSONObject(i);
            String id = object.getString("qid");
            String type = object.getString("qtype");
            // fastjson's getIntValue yields 0 for a missing key, so a question without is_duo
            // counts as single choice.
            boolean isSingleChoice = object.getIntValue("is_duo") == 0 ? true : false;
            String title = object.getString("qtitle");
            List<String> options = com.alibaba.fastjson.JSON.parseArray(object.getJSONArray("options").toJSONString(), String.class);
            List<Integer> answerIndexs = com.alibaba.fastjson.JSON.parseArray(object.getJSONArray("answer").toJSONString(), Integer.class);
            List<Integer> myAnswerIndexs = com.alibaba.fastjson.JSON.parseArray(object.getJSONArray("select").toJSONString(), Integer.class);
            String analysis = object.getString("analy");
            String allCount = object.getString("totalNum");
            String rate = object.getString("rate");
            String myCount = object.getString("peopleTotalNum");
            String wrongCount = object.getString("peopleFalse");
            String ability = object.getString("chname");
            String source = object.getString("source");
            String isShowCount = object.getString("is_show_data");
            String video_analy = object.getString("video_analy");
            // Only an is_col of 1 marks a favorite; a missing or other value does not.
            boolean isFavorite = object.getIntValue("is_col")==1;
            String mid = object.getString("mid");
            String url = object.getString("sound_url");
            String ccid = object.getString("video_id");
            String chid = object.getString("chid");
            String pid = object.getString("pid");
            List<String> rids = new ArrayList<>();
            // Without a rid array, rids stays an empty list, not null, which getRealType relies on
            // when checking its size.
            if(object.getJSONArray("rid")!=null){
                rids = com.alibaba.fastjson.JSON.parseArray(object.getJSONArray("rid").toJSONString(), String.class);
            }
            AnswerBean bean = new AnswerBean();
            bean.setId(id);
            bean.setType(type);
            bean.setSingleChoice(isSingleChoice);
            bean.setTitle(title);
            bean.setOptions(options);
            bean.setAnswerIndexs(answerIndexs);
            bean.setMyAnswerIndexs(myAnswerIndexs);
            bean.setAnalysis(analysis);
            bean.setAllCount(allCount);
            bean.setRate(rate);
            bean.setMyCount(myCount);
            bean.setWrongCount(wrongCount);
            bean.setAbility(ability);
            bean.setSource(source);
            bean.setIsShowCount(isShowCount);
            bean.setFavorite(isFavorite);
            bean.setVideo_analy(video_analy);
            bean.setMid(mid);
            bean.setUrl(url);
            bean.setCcid(ccid);
            bean.setChid(chid);
            bean.setPid(pid);
            bean.setRids(rids);
            // Must run after every setter above, because getRealType reads type, rids, mid and the
            // single-choice flag from the bean.
            bean.setRealType(getRealType(bean));
            // An empty selection gives status 0 (unanswered). Otherwise the question is marked
            // over and gets status 1 when compareAnswer matches and 2 when it does not.
            if(myAnswerIndexs.size() == 0){
                bean.setStatus(0);
            }else{
                bean.setOver(true);
                bean.setStatus(compareAnswer(bean) ? 1 : 2);
            }
            datas.add(bean);
        }
        String strJson = com.alibaba.fastjson.JSONArray.toJSONString(datas);
        return strJson;
    }
    /**
     * Compares by position, so order matters: answer [0, 2] against selection [2, 0] fails, and
     * lists of different lengths fail before any element is read.
     */
    private boolean compareAnswer(AnswerBean bean) {
        List<Integer> answers = bean.getAnswerIndexs();
        List<Integer> myAnswers = bean.getMyAnswerIndexs();
        int len = answers.size();
        int myLen = myAnswers.size();
        if (len != myLen) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            if (answers.get(i) != myAnswers.get(i)) {
                return false;
            }
        }
        return true;
    }
    /**
     * Checks run in priority order, and the first hit wins. For example, type "多项选择" with a
     * non-empty mid returns 2, because the mid check comes before the multiple-choice check. An
     * empty type returns 4 before rids are looked at.
     */
    private int getRealType(AnswerBean bean){
        if(TextUtils.isEmpty(bean.getType())){
            return 4;
        }
        if(bean.getRids()!=null && bean.getRids().size() > 0){
            return 1;
        }
        if(bean.getType().contains("综合分析") || !TextUtils.isEmpty(bean.getMid())){
            return 2;
        }else if(bean.getType().contains("多项") || !bean.isSingleChoice()) {
            return 3;
        }else if(bean.getType().contains("最佳") || bean.isSingleChoice()){
            return 0;
        }
        return 4;
    }

    /**
     * Returns the index of the first question whose select array is empty, e.g. selections [1],
     * [], [] give 1. If every question has a selection, it falls back to 0. Each element must be a
     * JSONObject that has a select array.
     */
    private int getPos(com.alibaba.fastjson.JSONArray array){
        for(int i=0 ;i < array.size(); i++){
            com.alibaba.fastjson.JSONObject json = (com.alibaba.fastjson.JSONObject) array.get(i);
            if(json.getJSONArray("select").size() == 0){
                return i ;
            }
        }
        return 0;
    }
}
