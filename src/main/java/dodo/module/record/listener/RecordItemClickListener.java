/*
 * Handles taps on record list items by fetching the record's detail and then opening either an
 * answer screen or a report screen. onItemClick reacts only to code 500 and passes the tapped
 * RecordBean and the entity's TAG field to requestData, which posts the id and type. On success,
 * handleData turns the response's condition array into a JSON list of AnswerBean objects. An
 * unfinished record then goes to AnswerDelegate with the stored use_time, and a finished one goes
 * to ReportDelegate with the raw response. The FROM value given at creation is passed to both
 * screens.
 */
package dodo.module.record.listener;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.net.RestClient;
import dodo.core.net.callback.ISuccess;
import dodo.core.ui.recycler.MulEntity;
import dodo.core.ui.recycler.MulFields;
import dodo.core.ui.recycler.MulItemClickListener;
import dodo.module.answer.AnswerDelegate;
import dodo.module.answer.bean.AnswerBean;
import dodo.module.record.bean.RecordBean;
import dodo.module.report.ReportDelegate;

import java.util.ArrayList;
import java.util.List;

public class RecordItemClickListener extends MulItemClickListener {
    /**
     * Origin code fixed per instance and forwarded to both destinations, as args_referer in the
     * answer bundle and as an argument to ReportDelegate.create.
     */
    private final int FROM;

    protected RecordItemClickListener(DoDoDelegate delegate,
                                      int from) {
        super(delegate);
        FROM = from;
    }

    public static RecordItemClickListener create(DoDoDelegate delegate,
                                                 int from) {
        return new RecordItemClickListener(delegate, from);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position, MulEntity entity, int code) {
        // Any other code is ignored; for 500 the entity's TAG field supplies the type sent to the
        // server and the bean supplies the id.
        switch (code) {
            case 500:
                RecordBean bean = entity.getBean();
                int type = entity.getField(MulFields.TAG);
                requestData(bean.getId(), type, bean);
                break;
        }
    }

    private void requestData(String id, int type, RecordBean bean) {
        RestClient.builder()
                .url("https://api.example/yixue/report/dataReportDetail")
                .param("id", id)
                .param("type", type)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("免费专业课程请求的数据---222", response.toString()+"...........");
                        JSONObject object = JSON.parseObject(response);
                        String answers =handleData(object);
                        // Only unfinished records read use_time, so the answer screen can start
                        // from the recorded time; finished records pass the unparsed response
                        // string to the report screen along with the rebuilt answers.
                        if(!bean.isDone()){
                            int time = getTime(object);
                            skipAnswer(answers, bean.getPosition(), bean.getType(), time,bean.getChid());
                        }else {
                            skipReport(response, answers,bean.getChid());
                        }
                    }
                })
                .failure()
                .request()
                .build()
                .post();
    }

    private void skipReport(String report, String answers,String chid) {
        DELEGATE.start(ReportDelegate.create(report, answers, FROM,0,chid,"","",""));
    }

    private void skipAnswer(String answers, int currentPosition, int pagerType, int time,String chid) {
        Bundle bundle = new Bundle();
        bundle.putString("args_json", answers);
        bundle.putInt("args_position", currentPosition);
        bundle.putInt("args_pager_type", pagerType);
        bundle.putInt("args_time", time);
        // The mode is fixed at 6304 on this path, and FROM goes in as the referer, so
        // AnswerDelegate receives everything it needs from these arguments alone.
        bundle.putInt("args_mode", 6304);
        bundle.putInt("args_referer", FROM);
        bundle.putString("args_chid", chid);
        DELEGATE.getSupportDelegate().start(AnswerDelegate.create(bundle), 0);
    }

    /**
     * fastjson's getIntValue gives 0 when use_time is absent, so a missing value starts the answer
     * screen at zero time.
     */
    private int getTime(JSONObject object) {
        return object.getIntValue("use_time");
    }

    /**
     * Converts each element of the condition array, in order, into an AnswerBean and returns the
     * list serialized back to a JSON string, the form both destination screens take. The options,
     * answer, select and falseSelect arrays are read without a null check, so each element must
     * carry them; only rid falls back to an empty list when absent.
     */
    private String handleData(JSONObject object) {
        List<AnswerBean> list = new ArrayList<>();
        JSONArray condition = object.getJSONArray("condition");
        int size = condition.size();
        for (int i = 0; i < size; i++) {
            JSONObject childObject = condition.getJSONObject(i);
            String id = childObject.getString("qid");
            String type = childObject.getString("qtype");
            //单选
            boolean isSingleChoice = childObject.getIntValue("is_duo") == 0;
            String title = childObject.getString("qtitle");
            List<String> options = JSON.parseArray(childObject.getJSONArray("options").toJSONString(), String.class);

            List<Integer> answerIndexs = JSON.parseArray(childObject.getJSONArray("answer").toJSONString(), Integer.class);
            List<Integer> myAnswerIndexs = JSON.parseArray(childObject.getJSONArray("select").toJSONString(), Integer.class);

            String analysis = childObject.getString("analy");
            String allCount = childObject.getString("totalNum");
            String rate = childObject.getString("rate");

            List<Integer> wrongOptionIndexs = JSON.parseArray(childObject.getJSONArray("falseSelect").toJSONString(),
                    Integer.class);

            String myCount = childObject.getString("peopleTotalNum");
            String wrongCount = childObject.getString("peopleFalse");

            //能力考点
            String ability = childObject.getString("chname");

            String source = childObject.getString("source");
            String isShowCount = childObject.getString("is_show_data");
            String video_analy = childObject.getString("video_analy");
            // Only is_col equal to 1 counts as a favorite; a missing key reads as 0 and is not
            // one.
            boolean isFavorite = childObject.getIntValue("is_col") == 1;

            //综合分析辅助字段
            String mid = childObject.getString("mid");
            String url = childObject.getString("sound_url");
            String ccid = childObject.getString("video_id");
            String bean_chid = childObject.getString("chid");
            String pid = childObject.getString("pid");
            List<String> rids = new ArrayList<>();
            if (childObject.getJSONArray("rid") != null) {
                rids = JSON.parseArray(childObject.getJSONArray("rid").toJSONString(), String.class);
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
            bean.setWrongOptionIndexs(wrongOptionIndexs);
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
            bean.setChid(bean_chid);
            bean.setPid(pid);
            bean.setRids(rids);
            // The real type is computed only after type, mid and rids are set on the bean, because
            // getRealType reads them from there.
            bean.setRealType(getRealType(bean));
            //!!!注意这里标记完成状态，绝对不能缺少
            if (myAnswerIndexs.size() == 0) {
                bean.setStatus(0);
            } else {
                bean.setOver(true);
                boolean isCorrect = compareAnswer(bean);
                bean.setStatus(isCorrect ? 1 : 2);
            }
            list.add(bean);
        }
        return JSONArray.toJSONString(list);
    }

    //设置真实题型
    private int getRealType(AnswerBean bean) {
        // Checks run in priority order: an empty type gives 4, a non-empty rid list gives 1, a
        // type containing 综合分析 or a non-empty mid gives 2, and a type containing 多项 or a
        // multiple-choice question gives 3. Remaining single-choice questions give 0; for example,
        // type 单选题 with is_duo 0, no rid and no mid ends at 0.
        String type = bean.getType();
        if (TextUtils.isEmpty(type)) {
            return 4;
        }
        if (bean.getRids() != null && (bean.getRids().size() > 0)) {
            return 1;
        } else if (bean.getType().contains("综合分析") || !TextUtils.isEmpty(bean.getMid())) {
            return 2;
        } else {
            if (bean.getType().contains("多项") || !bean.isSingleChoice()) {
                return 3;
            } else {
                if (!bean.getType().contains("最佳") && !bean.isSingleChoice()) {
                    return 4;
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * Requires equal sizes and compares the two index lists position by position, so order
     * matters: answer [0,2] against select [2,0] fails at the first index, and [0] against [0,2]
     * fails on size.
     */
    private boolean compareAnswer(AnswerBean bean) {
        List<Integer> answer = bean.getAnswerIndexs();
        List<Integer> selectAnswer = bean.getMyAnswerIndexs();
        boolean isEqual = false;
        int answerSize = answer.size();
        int selectSize = selectAnswer.size();
        if (answerSize == selectSize) {
            for (int i = 0; i < answerSize; i++) {
                if (answer.get(i) != selectAnswer.get(i)) {
                    return false;
                }
            }
            isEqual = true;
        }
        return isEqual;
    }
}
