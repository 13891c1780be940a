/*
 * Gathers course actions for the playback screen: loading more-operation options, submitting
 * feedback and likes, sharing, opening the purchase page, and opening course quizzes or answer
 * reports. Each of the three presenter-backed calls creates its presenter on first use, attaches
 * one of the ResultView callbacks, sends the request and shows the shared loading HUD, which that
 * callback dismisses. The feedback and like calls store the passed views and flags in fields so
 * their callbacks can update those views later, and a newer call overwrites them. Quiz navigation
 * posts to one of two endpoints; the record path turns the response into a JSON list of AnswerBean
 * through handleData before routing onward with DoDoRouterProxyActivity.
 */
package com.torbetro.hpx.UI.play;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.PayClassCCActivity;
import com.torbetro.hpx.adapter.LiveMoreOperationAdapter;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.CourseFeedbackPresenter;
import com.torbetro.hpx.dataNet.presenter.CourseZanPresenter;
import com.torbetro.hpx.dataNet.presenter.MoreOperationPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.entity.LiveMoreOptionEntity;
import com.torbetro.hpx.entity.PlayDetailInfo;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.widgets.DrawableTextView;
import com.jimmy.common.util.ToastUtils;

import dodo.core.net.RestClient;
import dodo.core.net.callback.ISuccess;
import dodo.module.DoDoRouterProxyActivity;
import dodo.module.answer.bean.AnswerBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ComponentHelper {

    /**
     * Used for the presenters, toasts, sharing and starting the purchase activity for the whole
     * life of the helper.
     */
    private Context context;
    /**
     * One progress HUD shared by all three presenter requests; each show is matched by a dismiss
     * in both the success and error branches of the matching callback.
     */
    private SVProgressHUD loading;
    private MoreOperationPresenter moreOperationPresenter;
    private LiveMoreOperationAdapter adapter;
    private CourseFeedbackPresenter feedbackPresenter;// 课程反馈
    /**
     * Views from the latest feedback or zanCourse call; the callbacks read these fields rather
     * than the original arguments, so when requests overlap, only the most recently passed views
     * are updated.
     */
    private ImageView ivNoZan;
    private DrawableTextView tvZan;
    private View lineView;
    private boolean isZan = false;
    private boolean isNOZan = false;
    private CourseZanPresenter courseZanPresenter;// 课程点赞

    public ComponentHelper(Context context) {
        this.context = context;
        loading = new SVProgressHUD(context);
    }


    /**
     * The presenter is built, started and wired to resultMore only on the first call; later calls
     * reuse it and just request again. The adapter field is replaced on every call, so the result
     * fills the latest adapter.
     */
    public void getMoreOperation(LiveMoreOperationAdapter adapter) {
        this.adapter = adapter;
        if (moreOperationPresenter == null) {
            moreOperationPresenter = new MoreOperationPresenter(context);
            moreOperationPresenter.onCreate();
            moreOperationPresenter.attachView(resultMore);
        }
        moreOperationPresenter.moreOperation();
        loading.show();
    }

    /**
     * Views and flags are stored before the request so that resultViewFeedback can switch the
     * dislike icon once a code of 200 comes back.
     */
    public void feedback(Map<String, Object> params, ImageView ivNoZan, DrawableTextView tvZan
            , View lineView, boolean isZan, boolean isNOZan) {
        this.isZan = isZan;
        this.isNOZan = isNOZan;
        this.ivNoZan = ivNoZan;
        this.tvZan = tvZan;
        this.lineView = lineView;
        if (feedbackPresenter == null) {
            feedbackPresenter = new CourseFeedbackPresenter(context);
            feedbackPresenter.onCreate();
            feedbackPresenter.attachView(resultViewFeedback);
        }
        feedbackPresenter.courseFeedback(params);
        loading.show();
    }

    /**
     * Same pattern as feedback; on a 200 code resultViewZan sets the like drawable and writes the
     * returned data as the new label text.
     */
    public void zanCourse(Map<String, Object> params, ImageView ivNoZan, DrawableTextView tvZan
            , View lineView, boolean isZan, boolean isNOZan) {
        this.isZan = isZan;
        this.isNOZan = isNOZan;
        this.ivNoZan = ivNoZan;
        this.tvZan = tvZan;
        this.lineView = lineView;
        if (courseZanPresenter == null) {
            courseZanPresenter = new CourseZanPresenter(context);
            courseZanPresenter.onCreate();
            courseZanPresenter.attachView(resultViewZan);
        }
        courseZanPresenter.zanCourse(params);
        loading.show();
    }

    /**
     * A live id of zero is rejected with a toast. An isSet of "2" fetches the course's question
     * list; any other value goes to the record report, where position goes through
     * Integer.valueOf, so a null or non-numeric position throws NumberFormatException. Example:
     * liveId 57, isSet "0", position "3" calls requestDataFromRecord("0", recordId, "57", 3, …)
     * and the answer page opens at question 3.
     */
    public void goClassWork(int liveId, String recordId, String isSet, String position
            , String roomId, String videoId) {
        if (liveId == 0) {
            ToastUtil.showShort(context, "课程信息有误");
            return;
        }
        if ("2".equals(isSet)) {
            requestData("" + liveId, roomId, videoId);
        } else {
            requestDataFromRecord(isSet, recordId, "" + liveId, Integer.valueOf(position),
                    roomId, videoId);
        }
    }


    /**
     * Same routing as the int overload, but the course id is a string checked with
     * StringUtil.isNull instead of being compared with zero.
     */
    public void goClassWork(String courseId, String recordId, String isSet, String position
            , String roomId, String videoId) {
        if (StringUtil.isNull(courseId)) {
            ToastUtil.showShort(context, "课程信息有误");
            return;
        }
        if ("2".equals(isSet)) {
            requestData(courseId, roomId, videoId);
        } else {
            requestDataFromRecord(isSet, recordId, courseId, Integer.valueOf(position),
                    roomId, videoId);
        }
    }

    /**
     * Only showNo equal to "live" picks the live-room link, which carries roomId alone; any other
     * value, null included, picks the replay link carrying roomId and videoId.
     */
    public void shareRecommendCourse(String showNo, String courseName, String roomId, String videoId) {
        String shareUrl;
        if (!StringUtil.isNull(showNo) && "live".equals(showNo)) {
            shareUrl = "http://m.learnhub.example/app/app_live?roomid=" + roomId;
        } else {
            shareUrl = "http://m.learnhub.example/app/app_live_back?roomid=" + roomId + "&cc_videoid=" + videoId;
        }
        ShareInfo shareInfo = new ShareInfo().getDefaultInstance();
        shareInfo.setLinkurl(shareUrl);
        shareInfo.setShareinfo("我正在听示例课堂《" + courseName + "》的公开课，快来跟我一起学习吧！");
        shareInfo.setSharetitle("【示例课堂】我正在《" + courseName + "》学习");
        ShareHelper.showShare(context, shareInfo, null, "4");
    }

    /**
     * Shares a fixed app download link with fixed text; it needs no course data.
     */
    public void shareDownloadUrl() {
        ShareInfo shareInfo = new ShareInfo().getDefaultInstance();
        shareInfo.setLinkurl("https://a.app.qq.com/o/simple.jsp?pkgname=com.torbetro.hpx");
        shareInfo.setShareinfo("2020年度最受欢迎的医学类学习APP!海量题库全民共享,课程免费下载,在线答疑,无偿用。");
        shareInfo.setSharetitle("示例课堂");
        ShareHelper.showShare(context, shareInfo, null, "4");
    }

    /**
     * A null bean only shows a toast. A d_style of "1" sends the experience start time under
     * start_time, and any other value sends the deadline under time, so the receiver gets exactly
     * one of the two keys. is_course is true unless d_style is "2".
     */
    public void goBuyCourse(PlayDetailInfo.CustomListBean customListBean) {
        if (customListBean != null) {
            Intent intent = new Intent();
            intent.putExtra("sid", customListBean.getD_id());
            intent.putExtra("title", customListBean.getD_title());
            intent.putExtra("whereOpenMeTag", 2);
            intent.putExtra("is_collect", "");
            intent.putExtra("is_learn", "");
            intent.putExtra("url", customListBean.getThumb());
            if (!StringUtil.isNull(customListBean.getD_style()) && "1".equals(customListBean.getD_style())) {
                intent.putExtra("start_time", customListBean.getExp_start_time());
            } else {
                intent.putExtra("time", customListBean.getDeadline());
            }
            intent.putExtra("bk_count", customListBean.getBk_count());
            intent.putExtra("count", customListBean.getTotal_count());
            intent.putExtra("price", customListBean.getD_price());
            intent.putExtra("is_course", !customListBean.getD_style().equals("2"));
            intent.setClass(context, PayClassCCActivity.class);
            context.startActivity(intent);
        } else {
            ToastUtil.showShort(context, "课程信息有误");
        }
    }

    /**
     * Only a code of exactly "200" marks the dislike icon and shows the success toast; any other
     * code just dismisses the HUD without a message.
     */
    private ResultView resultViewFeedback = new ResultView() {
        @Override
        public void onSuccess(ResultInfo resultInfo) {

            if (resultInfo.getCode().equals("200")) {
                chooseNozan();
                ToastUtil.showShort(context, "提交成功");
            }
            loading.dismiss();
        }

        @Override
        public void onError(String error) {
            loading.dismiss();
            ToastUtils.showShortToast(context, error);
        }
    };

    /**
     * On "200" the data payload is cast to String for the label, so the server must send the new
     * like text as a string or the cast throws ClassCastException.
     */
    private ResultView resultViewZan = new ResultView() {
        @Override
        public void onSuccess(ResultInfo resultInfo) {

            if (resultInfo.getCode().equals("200")) {
                chooseZan();
                if (tvZan != null) {
                    tvZan.setText((String) resultInfo.getData());
                }
            }
            loading.dismiss();
        }

        @Override
        public void onError(String error) {
            loading.dismiss();
            ToastUtils.showShortToast(context, error);
        }
    };

    /**
     * The data payload is parsed as a JSON array of LiveMoreOptionEntity and handed to the adapter
     * only if getMoreOperation has set one.
     */
    private ResultView resultMore = new ResultView() {
        @Override
        public void onSuccess(ResultInfo resultInfo) {
            if (resultInfo.getCode().equals("200")) {
                List<LiveMoreOptionEntity> list = JSONObject.parseArray(resultInfo.getData().toString(), LiveMoreOptionEntity.class);
                if (adapter != null)
                    adapter.setData(list);
            }
            loading.dismiss();
        }

        @Override
        public void onError(String error) {
            loading.dismiss();
            ToastUtils.showShortToast(context, error);
        }
    };

    /**
     * isZan is set regardless, but the icon is swapped only when all three stored views are
     * non-null.
     */
    private void chooseZan() {
        isZan = true;
        if (ivNoZan != null && tvZan != null && lineView != null) {
            tvZan.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.zan_blue_bg, 0, 0, 0);
        }
    }

    /**
     * Sets the flag, then swaps the dislike icon only when the stored views are present.
     */
    private void chooseNozan() {
        isNOZan = true;
        if (ivNoZan != null && ivNoZan != null && lineView != null) {
            ivNoZan.setImageResource(R.mipmap.no_zan_blue_bg);
        }
    }

    /**
     * The parameters change names here: questionId receives the caller's recordId and chid
     * receives the course or live id. The record id is posted with type 3, and handleData converts
     * the response for both branches. "0" also reads use_time and opens the answer page at
     * position, while "1" opens the report with the raw response. Any other isSet still sends the
     * request but does nothing on success.
     */
    private void requestDataFromRecord(String isSet, String questionId, String chid
            , int position, String roomId, String ccid) {
        RestClient.builder()
                .url("https://v52.learnhub.example/yixue/report/dataReportDetail")
                .param("id", questionId)
                .param("type", 3)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        String jsonString = handleData(jsonObject);
                        if ("0".equals(isSet)) {
                            int seconds = getTime(jsonObject);
                            skipAnswer(jsonString, position, seconds, questionId, chid, roomId, ccid);
                        } else if ("1".equals(isSet)) {
                            skipReport(response, jsonString, questionId, chid, roomId, ccid);
                        }
                    }
                })
                .failure()
                .request()
                .build()
                .post();
    }

    /**
     * 跳转到报告
     */
    private void skipReport(String response, String jsonString, String id, String chid
            , String roomId, String ccid) {
        // Route 11 receives both the raw response and the converted list. args_chid carries the
        // record id and args_live_id the course id, the same key mapping skipAnswer uses.
        Bundle bundle = new Bundle();
        bundle.putString("args_response", response);
        bundle.putString("args_json", jsonString);
        bundle.putInt("args_from", 11);
        bundle.putInt("args_type", 0);
        bundle.putString("args_chid", id);
        bundle.putString("args_live_id", chid);
        bundle.putString("args_room_id", roomId);
        bundle.putString("args_video_id", ccid);
        DoDoRouterProxyActivity.create(11, bundle);
    }

    /**
     * 跳转到答题页
     *
     * @param jsonString json string
     * @param position   起始题目位置
     */
    private void skipAnswer(String jsonString, int position, int seconds, String id, String chid
            , String roomId, String ccid) {
        // Route 10 receives the converted list, the start position and the elapsed seconds read
        // from use_time, with the same id keys as skipReport.
        Bundle args = new Bundle();
        args.putString("args_json", jsonString);
        args.putInt("args_position", position);
        args.putInt("args_pager_type", 8);
        args.putInt("args_time", seconds);
        args.putInt("args_mode", 6304);
        args.putInt("args_referer", 10);
        args.putString("args_chid", id);
        args.putString("args_live_id", chid);
        args.putString("args_video_id", ccid);
        args.putString("args_room_id", roomId);
        DoDoRouterProxyActivity.create(10, args);
    }


    /**
     * An empty body, or a qinfo array that is missing or empty, shows a no-questions message.
     * Otherwise the qinfo array is re-serialised unchanged and opened on route 10 with pager type
     * 8, without the position, time or record id that the record path adds.
     */
    private void requestData(String courseId, String roomId, String ccid) {
        RestClient.builder()
                .url("https://v52.learnhub.example/course/course/getQuesInfo")
                .param("live_id", courseId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if (TextUtils.isEmpty(response)) {
                            ToastUtil.snakeBarToast(context, "暂无试题");
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("qinfo");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("args_json", JSONArray.toJSONString(jsonArray));
                            bundle.putInt("args_pager_type", 8);
                            bundle.putString("args_live_id", courseId);
                            bundle.putString("args_video_id", ccid);
                            bundle.putString("args_room_id", roomId);
                            DoDoRouterProxyActivity.create(10, bundle);
                        } else {
                            ToastUtil.snakeBarToast(context, "暂无试题");
                        }
                    }
                })
                .failure()
                .request()
                .build()
                .post();
    }

    /**
     * 处理 JSON 数据
     */
    private String handleData(JSONObject jsonObject) {
        // Builds one AnswerBean per element of condition, in order, and returns them as a JSON
        // array string. The options, answer, select and falseSelect arrays must be present,
        // because toJSONString is called on each of them directly; only rid is checked and
        // defaults to an empty list.
        List<AnswerBean> answerList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("condition");
        int jsonArraySize = jsonArray.size();
        for (int i = 0; i < jsonArraySize; i++) {
            JSONObject item = jsonArray.getJSONObject(i);
            // 题目id
            String qid = item.getString("qid");
            // 题目类型
            String qtype = item.getString("qtype");
            // 是否单选(0-单选，否则多选)
            boolean isSingleChoice = item.getIntValue("is_duo") == 0;
            // 题干
            String title = item.getString("qtitle");
            // 选项内容
            List<String> options = JSON.parseArray(item.getJSONArray("options").toJSONString(), String.class);
            // 正确答案的选项序号(如[0],[0,1,2])
            List<Integer> answerIndexs = JSON.parseArray(item.getJSONArray("answer").toJSONString(), Integer.class);
            // 我的答案的选项序号(如[0],[0,1,2])
            List<Integer> myAnswerIndexs = JSON.parseArray(item.getJSONArray("select").toJSONString(), Integer.class);
            // 解析
            String analysis = item.getString("analy");
            // 总测试人数(多少人做过该题)
            String allCount = item.getString("totalNum");
            // 正确率
            String rate = item.getString("rate");
            // 错误选项
            List<Integer> wrongOptionIndexs = JSON.parseArray(item.getJSONArray("falseSelect").toJSONString(), Integer.class);
            // 我的测试次数
            String myCount = item.getString("peopleTotalNum");
            // 我的错误次数
            String wrongCount = item.getString("peopleFalse");
            // 医学能力
            String ability = item.getString("chname");
            // 真题来源
            String source = item.getString("source");
            // Kept as the raw string and passed through without being interpreted here.
            String isShowCount = item.getString("is_show_data");
            // 视频解析
            String videoAnalysis = item.getString("video_analy");
            // 是否收藏
            boolean isFavorite = item.getIntValue("is_col") == 1;
            // 案例/分析id
            String mid = item.getString("mid");
            // 音频url
            String url = item.getString("sound_url");
            // cc视频id
            String ccid = item.getString("video_id");
            // cid
            String chid = item.getString("chid");
            String pid = item.getString("pid");

            List<String> rids = new ArrayList<>();
            if (item.getJSONArray("rid") != null) {
                rids = JSON.parseArray(item.getJSONArray("rid").toJSONString(), String.class);
            }

            AnswerBean answerBean = new AnswerBean();
            answerBean.setId(qid);
            answerBean.setType(qtype);
            answerBean.setSingleChoice(isSingleChoice);
            answerBean.setTitle(title);
            answerBean.setOptions(options);
            answerBean.setAnswerIndexs(answerIndexs);
            answerBean.setMyAnswerIndexs(myAnswerIndexs);
            answerBean.setAnalysis(analysis);
            answerBean.setAllCount(allCount);
            answerBean.setRate(rate);
            answerBean.setWrongOptionIndexs(wrongOptionIndexs);
            answerBean.setMyCount(myCount);
            answerBean.setWrongCount(wrongCount);
            answerBean.setAbility(ability);
            answerBean.setSource(source);
            answerBean.setIsShowCount(isShowCount);
            answerBean.setFavorite(isFavorite);
            answerBean.setVideo_analy(videoAnalysis);
            answerBean.setMid(mid);
            answerBean.setUrl(url);
            answerBean.setCcid(ccid);
            answerBean.setChid(chid);
            answerBean.setPid(pid);
            answerBean.setRids(rids);

            // Computed only after rids, mid, type and single choice are on the bean, because
            // getRealType reads them from it.
            answerBean.setRealType(getRealType(answerBean));

            // An empty select list means unanswered (status 0). Otherwise the question is marked
            // over, and status is 1 when compareAnswer matches or 2 when it does not. Example:
            // answer [0,2] with select [0,2] gives 1, while select [2,0] gives 2, because the
            // comparison goes by position.
            if (myAnswerIndexs.size() == 0) {
                answerBean.setStatus(0);
            } else {
                answerBean.setOver(true);
                boolean isRight = compareAnswer(answerBean);
                answerBean.setStatus(isRight ? 1 : 2);
            }
            answerList.add(answerBean);
        }
        return JSONArray.toJSONString(answerList);
    }

    // 特殊题型处理 - 具体题型类型参考 AnswerBean
    private int getRealType(AnswerBean answerBean) {
        if (TextUtils.isEmpty(answerBean.getType())) {
            return 4;
        } else {
            if (answerBean.getRids() != null && answerBean.getRids().size() > 0) {
                return 1;
            } else if (answerBean.getType().contains("综合分析") || !TextUtils.isEmpty(answerBean.getMid())) {
                return 2;
            } else {
                if (answerBean.getType().contains("多项") || !answerBean.isSingleChoice()) {
                    return 3;
                } else if (answerBean.getType().contains("最佳") || answerBean.isSingleChoice()) {
                    return 0;
                } else {
                    return 4;
                }
            }
        }
    }

    /**
     * Lists of different length never match; lists of equal length must agree element by element
     * in the same order, so the server has to list both index sets in a consistent order.
     */
    private boolean compareAnswer(AnswerBean answerBean) {
        List<Integer> answerIndexs = answerBean.getAnswerIndexs();
        List<Integer> myAnswerIndexs = answerBean.getMyAnswerIndexs();
        int left = answerIndexs.size(), right = myAnswerIndexs.size();
        if (left != right) return false;
        boolean isRight = true;
        for (int i = 0; i < left; i++) {
            if (answerIndexs.get(i) != myAnswerIndexs.get(i)) {
                isRight = false;
                break;
            }
        }
        return isRight;
    }

    /**
     * Seconds already used on the record; fastjson's getIntValue yields 0 when the key is absent,
     * so the answer page then starts from zero.
     */
    private int getTime(JSONObject jsonObject) {
        return jsonObject.getIntValue("use_time");
    }
}
