/*
 * Holds the data for one practice question and its stored results: question text and options,
 * correct and chosen answer indexes, answer statistics, audio and video references, and course,
 * subject and chapter ids. Nearly every member is a plain getter or setter. AnswerDataConverter
 * and AnswerFoldDataConverter read several fields to decide which display rows to build. The
 * exceptions are getChid and getPid, which turn an empty id into "0", and setMyAnswerIndexs, which
 * copies into its own list. The bean can also carry child questions in its own list.
 */
package dodo.module.answer.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AnswerBean
 * @Description: 问题Bean
 */
public class AnswerBean {
    /**
     * These int codes sit beside a String type field; nothing in this class compares the two, so
     * any mapping between them happens in the callers.
     */
    public static final int TYPE_BEST = 0;//精选同步练习题
    public static final int TYPE_PEIWU = 1;//陪练同步练习题
    public static final int TYPE_ANALYSIS = 2;//陪练错题
    public static final int TYPE_MULTIPLE_CHOICE = 3;//多选题
    public static final int TYPE_OTHER = 4;//考前预测和马上考试
    // list
    private List<AnswerBean> list = new ArrayList<AnswerBean>();
    private String id;
    /**
     * Empty string, not null, is the default for knowledge, update_time and frequency.
     */
    private String knowledge = "";
    private String type;
    private String source;
    private String update_time = "";
    /**
     * Because the default is false, a bean whose flag is never set is rendered as multiple choice:
     * MULTIPLE_CHOICE option rows plus a LOOK_ANSWER row.
     */
    private boolean singleChoice;//是否是单选，默认false(多选)
    // 标题
    private String title;
    // 答案列表
    private List<String> options;
    // 正确答案
    private List<Integer> answerIndexs;
    private List<String> rids;
    // 我的答案(适用于多选)
    private List<Integer> myAnswerIndexs;
    // 问题id
    private String qid;
    // 选中答案(适用于单选)
    private int[] select;
    // 解析
    private String analysis;
    // 总数
    private String allCount;
    // 正确率
    private String rate;
    private String frequency = "";
    // 错误选项
    private List<Integer> wrongOptionIndexs;
    // 个人作答次数
    private String myCount;
    // 个人错误次数
    private String wrongCount;

    // 个人能力值
    private String ability;

    // 是否是最后一道
    private boolean isOver;

    // 是否已收藏
    private boolean isFavorite;

    // 课程id
    private String mid;

    // 科目id
    private String chid = "";

    // 章节id
    private String pid = "";

    // 音频地址
    private String url;

    // 视频解析
    private String video_analy;

    // 是否显示统计，"1"为显示
    private String isShowCount;

    // 测点还原视频CCid
    private String ccid;

    // 真实类型
    private int realType;
    /**
     * Referring to STATUS_NORMAL before its declaration compiles because it is a static final
     * constant, set before any instance exists.
     */
    private int status = STATUS_NORMAL;

    // 状态
    public static final int STATUS_NORMAL = 0;
    /**
     * setStatus does not check its argument, so status may hold values other than these three.
     */
    public static final int STATUS_RIGHT = 1;
    public static final int STATUS_WRONG = 2;

    /**
     * Unlike chid, this id has no "0" fallback in its getter and may come back null.
     */
    private String chid2;

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(String knowledge) {
        this.knowledge = knowledge;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public List<AnswerBean> getList() {
        return list;
    }

    public void setList(List<AnswerBean> list) {
        this.list = list;
    }

    public String getVideo_analy() {
        return video_analy;
    }

    public void setVideo_analy(String video_analy) {
        this.video_analy = video_analy;
    }

    /**
     * The converters add a STATISTICS row only when this value is exactly "1"; null, "0" or any
     * other text hides it.
     */
    public String getIsShowCount() {
        return isShowCount;
    }

    public void setIsShowCount(String isShowCount) {
        this.isShowCount = isShowCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSingleChoice() {
        return singleChoice;
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    /**
     * Returns the stored list itself, so changes made through the result alter the bean.
     */
    public List<Integer> getAnswerIndexs() {
        return answerIndexs;
    }

    public void setAnswerIndexs(List<Integer> answerIndexs) {
        this.answerIndexs = answerIndexs;
    }

    public List<Integer> getMyAnswerIndexs() {
        return myAnswerIndexs;
    }

    /**
     * Copies the elements into a list the bean creates on first use, so later changes to the
     * caller's list do not reach the bean. The argument must not be null, because addAll would
     * throw. Until the first call, getMyAnswerIndexs returns null.
     */
    public void setMyAnswerIndexs(List<Integer> list) {
        if (myAnswerIndexs == null) {
            myAnswerIndexs = new ArrayList<>();
        }
        myAnswerIndexs.clear();
        myAnswerIndexs.addAll(list);
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    /**
     * The array is kept by reference, not copied.
     */
    public int[] getSelect() {
        return select;
    }

    public void setSelect(int[] select) {
        this.select = select;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public List<Integer> getWrongOptionIndexs() {
        return wrongOptionIndexs;
    }

    public void setWrongOptionIndexs(List<Integer> wrongOptionIndexs) {
        this.wrongOptionIndexs = wrongOptionIndexs;
    }


    public String getMyCount() {
        return myCount;
    }

    public void setMyCount(String myCount) {
        this.myCount = myCount;
    }

    public String getWrongCount() {
        return wrongCount;
    }

    public void setWrongCount(String wrongCount) {
        this.wrongCount = wrongCount;
    }

    /**
     * A non-empty ability is what makes the converters add a KNOWLEDGE_POINT row.
     */
    public String getAbility() {
        return ability;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    /**
     * addSource in the converters emits a SOURCE row only when this is non-empty.
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isOver() {
        return isOver;
    }

    public void setOver(boolean over) {
        isOver = over;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * The converters skip the AUDIO row when this is null, empty or "0".
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * As with url, a null, empty or "0" value suppresses the VIDEO row.
     */
    public String getCcid() {
        return ccid;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    /**
     * Null and empty both map to "0". The default "" gives "0", setChid(null) gives "0", and "12"
     * stays "12".
     */
    public String getChid() {
        if (TextUtils.isEmpty(chid)){
            return "0";
        }
        return chid;
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    /**
     * Same fallback as getChid: an empty or null pid is reported as "0".
     */
    public String getPid() {
        if (TextUtils.isEmpty(pid)){
            return "0";
        }
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * The converters add an IMAGE row only when this is 1 or 2. The default 0 shows none.
     */
    public int getRealType() {
        return realType;
    }

    public void setRealType(int realType) {
        this.realType = realType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getRids() {
        return rids;
    }

    public void setRids(List<String> rids) {
        this.rids = rids;
    }

    public String getChid2() {
        return chid2;
    }

    public void setChid2(String chid2) {
        this.chid2 = chid2;
    }
}
