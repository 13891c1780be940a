/*
 * Handles taps on past-paper rows by loading questions and opening AnswerDelegate. onItemClick
 * resumes the top row directly through requestDataFromRecord. A regular row needs a logged-in
 * user, is stored in the bean field and is routed by itemClick on its lock flag and status. Locked
 * papers open a web page. Otherwise, either handleData rebuilds the record endpoint's answers with
 * getRealType and compareAnswer for skipAnswer to pass on, or requestData passes on the paper
 * endpoint's questions. Both requests post asynchronously and start the answer screen from their
 * success callback, forwarding FROM as the referer.
 */
package dodo.module.past.listener;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.PubilcWebViewActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.ISuccess;
import dodo.core.ui.recycler.MulEntity;
import dodo.core.ui.recycler.MulItemClickListener;
import dodo.module.answer.AnswerDelegate;
import dodo.module.answer.bean.AnswerBean;
import dodo.module.past.bean.PastBean;
import dodo.module.past.bean.PastTopBean;
import dodo.module.past.data.PastItemType;
import dodo.view.dialog.callback.IConfirm;
import dodo.view.dialog.login.DoDoLoginTipsDialog;

import java.util.ArrayList;
import java.util.List;

public class PastItemClickListener extends MulItemClickListener {
    /**
     * Holds the last tapped regular row; itemClick reads it, so it must be set just before that
     * call.
     */
    PastBean bean = null;
    private final int SHARED_SUCCESS = 0;//分享成功
    private final int SHARED_ERROR = 1;//分享失败
    private final int SHARED_CANCEL = 2;//取消分享
    /**
     * A caller-supplied origin value, forwarded unchanged as "args_referer" on both routes into
     * AnswerDelegate.
     */
    private final int FROM;

    protected PastItemClickListener(DoDoDelegate delegate, int from) {
        super(delegate);
        FROM = from;
    }

    public static PastItemClickListener create(DoDoDelegate delegate, int from) {
        return new PastItemClickListener(delegate, from);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position,
                            MulEntity mulEntity, int type) {
        switch (type) {
            case PastItemType.ITEM:
                // A logged-out tap only shows the login prompt; the row is not opened afterwards.
                if (!User.hasLogin(MApplication.getContext())) {
                    showLoginTipsDialog();
                    return;
                }
                bean = (PastBean) mulEntity.getBean();
                itemClick();
                break;
            case PastItemType.ITEM_TOP:
                PastTopBean pastTopBean = (PastTopBean) mulEntity.getBean();
                // The top row skips the login check and resumes from its record, using the id and
                // position parsed from "rec".
                requestDataFromRecord(pastTopBean.getId(), pastTopBean.getPosition());
                break;
            default:
                break;
        }
    }

    private void requestDataFromRecord(String id, final int position) {
        // The position is not sent; it is captured by the callback and passed on as
        // "args_position".
        RestClient.builder()
                .url("https://v52.questionbank.example/yixue/report/dataReportDetail")
                .param("id", id)
                .param("type", 2)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The response must be a JSON object with a "condition" array. use_time
                        // and page_type default to 0 when missing.
                        JSONObject jsonObject = JSON.parseObject(response);
                        String jsonData = handleData(jsonObject);
                        int time = getTime(jsonObject);
                        int pagerType = getPagerType(jsonObject);
                        skipAnswer(jsonData, position, pagerType, time);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String msg) {
                    }
                })
                .request()
                .build()
                .post();
    }

    private void requestData(String pid) {
        RestClient.builder()
                .url("https://v52.questionbank.example/yixue/paper/getPaperQuestionInfo")
                .param("pid", pid)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // An empty body and a missing or empty "qinfo" array both end in the same
                        // no-questions toast instead of opening the answer screen.
                        if (TextUtils.isEmpty(response)) {
                            ToastUtil.snakeBarToast(DELEGATE.getContext(), "暂无试题");
                            return;
                        }
                        JSONArray jsonArray = JSON.parseObject(response).getJSONArray("qinfo");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            Bundle bundle = new Bundle();
                            // Questions are forwarded as raw JSON text; unlike the record route,
                            // no position, time, mode or page type is added.
                            bundle.putString("args_json", JSONArray.toJSONString(jsonArray));
                            bundle.putInt("args_referer", FROM);
                            DELEGATE.start(AnswerDelegate.create(bundle));
                        } else {
                            ToastUtil.snakeBarToast(DELEGATE.getContext(), "暂无试题");
                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String msg) {
                    }
                })
                .request()
                .build()
                .post();
    }

    private void skipAnswer(String jsonData, int position, int pagerType, int time) {
        Bundle bundle = new Bundle();
        bundle.putString("args_json", jsonData);
        bundle.putInt("args_position", position);
        bundle.putInt("args_pager_type", pagerType);
        bundle.putInt("args_time", time);
        // The mode value is the same for every resumed paper.
        bundle.putInt("args_mode", 6304);
        bundle.putInt("args_referer", FROM);
        // Started through the support delegate with a second argument of 0, whereas requestData
        // calls DELEGATE.start.
        DELEGATE.getSupportDelegate().start(AnswerDelegate.create(bundle), 0);
    }

    private int getTime(JSONObject jsonObject) {
        //时间
        return jsonObject.getIntValue("use_time");
    }

    private int getPagerType(JSONObject jsonObject) {
        //paperType
        return jsonObject.getIntValue("page_type");
    }

    //处理json数据，转成list 统一传递
    private String handleData(JSONObject jsonObject) {
        // Builds one AnswerBean per entry of "condition" in order, then returns the list
        // serialized as JSON text so it fits in a Bundle string.
        List<AnswerBean> params = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("condition");
        int count = jsonArray.size();
        for (int i = 0; i < count; i++) {
            JSONObject jsonAnswer = jsonArray.getJSONObject(i);//每一道题
            String id = jsonAnswer.getString("qid");
            String type = jsonAnswer.getString("qtype");
            // Any "is_duo" value other than 0 marks the question as multiple-choice.
            boolean single = jsonAnswer.getIntValue("is_duo") == 0;
            String title = jsonAnswer.getString("qtitle");
            // Each entry must carry "options", "answer", "select" and "falseSelect" arrays, since
            // each is serialized and reparsed into a typed list.
            List<String> options = JSON.parseArray(jsonAnswer.getJSONArray("options").toJSONString(), String.class);
            List<Integer> answers = JSON.parseArray(jsonAnswer.getJSONArray("answer").toJSONString(), Integer.class);
            List<Integer> myAnswers = JSON.parseArray(jsonAnswer.getJSONArray("select").toJSONString(), Integer.class);
            String analysis = jsonAnswer.getString("analy");
            String allCount = jsonAnswer.getString("totalNum");
            String rate = jsonAnswer.getString("rate");
            List<Integer> wrongOptionIndexs = JSON.parseArray(jsonAnswer.getJSONArray("falseSelect").toJSONString(), Integer.class);
            String myCount = jsonAnswer.getString("peopleTotalNum");
            String wrongCount = jsonAnswer.getString("peopleFalse");
            String ability = jsonAnswer.getString("chname");
            String source = jsonAnswer.getString("source");
            String is_show_data = jsonAnswer.getString("is_show_data");
            int isFavorite = jsonAnswer.getIntValue("is_col");
            boolean isColl = isFavorite == 1;
            String mid = jsonAnswer.getString("mid");
            String url = jsonAnswer.getString("sound_url");
            String ccid = jsonAnswer.getString("video_id");
            String video_analy = jsonAnswer.getString("video_analy");
            String chid = jsonAnswer.getString("chid");
            String pidchild = jsonAnswer.getString("pid");
            // "rid" is optional. When it is absent the question keeps an empty list, which
            // getRealType treats as having no parallel options.
            List<String> rids = new ArrayList<>();
            if (jsonAnswer.getJSONArray("rid") != null) {
                rids = JSON.parseArray(jsonAnswer.getJSONArray("rid").toJSONString(), String.class);
            }

            final AnswerBean bean = new AnswerBean();
            bean.setId(id);
            bean.setType(type);
            bean.setSingleChoice(single);
            bean.setTitle(title);
            bean.setOptions(options);
            bean.setAnswerIndexs(answers);
            bean.setMyAnswerIndexs(myAnswers);
            bean.setAnalysis(analysis);
            bean.setAllCount(allCount);
            bean.setRate(rate);
            bean.setWrongOptionIndexs(wrongOptionIndexs);
            bean.setMyCount(myCount);
            bean.setWrongCount(wrongCount);
            bean.setAbility(ability);
            bean.setSource(source);
            bean.setIsShowCount(is_show_data);
            bean.setFavorite(isColl);
            bean.setVideo_analy(video_analy);
            bean.setMid(mid);
            bean.setUrl(url);
            bean.setCcid(ccid);
            bean.setChid(chid);
            bean.setPid(pidchild);
            bean.setRids(rids);


            // realType must be computed after the type, rids, mid and single-choice values are
            // set, because getRealType reads all of them.
            int realType = getRealType(bean);
            bean.setRealType(realType);
            // An empty selection marks the question as not yet answered; otherwise it is marked
            // over and graded.
            if (myAnswers.size() == 0) {
                bean.setStatus(0);//未做完
            } else {
                bean.setOver(true);
                boolean isRight = compareAnswer(bean);
                bean.setStatus(isRight ? 1 : 2);//1是对的2发错的
            }
            params.add(bean);
        }
        return JSONArray.toJSONString(params);
    }

    //判断题目的类型
    private int getRealType(AnswerBean bean) {
        // Checks run in a fixed order and the first match wins. No type text gives 4. Non-empty
        // rids give 1. A "综合分析" type or non-empty mid gives 2. "多项" or a multi-choice flag gives
        // 3. "最佳" or single choice gives 0. For example, a type of "多项选择" with is_duo 0 is
        // single-choice, yet it returns 3 because the multi check comes first.
        if (TextUtils.isEmpty(bean.getType())) {
            return 4;
        }
        if (bean.getRids() != null && bean.getRids().size() > 0) {
            //有rid说明是并列选项题
            return 1;
        }
        if (bean.getType().contains("综合分析") || !TextUtils.isEmpty(bean.getMid())) {
            return 2;
        } else if (bean.getType().contains("多项") || !bean.isSingleChoice()) {
            return 3;
        } else if (bean.getType().contains("最佳") || bean.isSingleChoice()) {
            return 0;
        }
        return 4;
    }

    private boolean compareAnswer(AnswerBean bean) {
        List<Integer> answers = bean.getAnswerIndexs();
        List<Integer> myAnswers = bean.getMyAnswerIndexs();
        int answerCount = answers.size();
        int myAnswerCount = myAnswers.size();
        // Differing counts fail at once; for example, answer [0,2] against selection [0] is wrong.
        if (answerCount != myAnswerCount)
            return false;

        // Entries are compared position by position, so order matters: [0,2] against [2,0] fails
        // at index 0.
        for (int i = 0; i < answerCount; i++) {
            if (answers.get(i) != myAnswers.get(i)) {
                return false;
            }

        }
        return true;
    }

    //跳转答题。pid:跳转测试卷答题界面,id:跳转模拟答题
    private void itemClick() {
        String pid = bean.getPid();
        // Only "1" counts as locked here. The web page opens the check URL and also receives the
        // share URL.
        if (bean.getIs_lock().equals("1")) {
            Intent intent = new Intent(DELEGATE.getActivity(), PubilcWebViewActivity.class);
            intent.putExtra("webUrl", bean.getCheck_share_url());
            intent.putExtra("shareUrl", bean.getShare_url());
            DELEGATE.startActivity(intent);
        } else {
            switch (bean.getStatus()) {
                // Status 0 resumes from the saved record by id and position, while 1 and 2 both
                // load the paper fresh by pid. Other status values do nothing.
                case 0:
                    requestDataFromRecord(bean.getId(), bean.getPosition());
                    break;
                case 1:
                    requestData(pid);
                    break;
                case 2:
                    requestData(pid);
                    break;
                default:
                    break;
            }
        }
    }

    private void showLoginTipsDialog() {
        // Confirming opens LoginActivity; the dialog is built on the delegate's context.
        DoDoLoginTipsDialog.builder()
                .confirm(new IConfirm() {
                    @Override
                    public void onConfirm() {
                        //确定登录
                        ActivityUtils.startActivity(LoginActivity.class);
                    }
                })
                .context(DELEGATE.getContext())
                .build()
                .show();
    }
}
