/*
 * Persistent cache in one private SharedPreferences file. Most entries are stored as Gson JSON
 * under fixed keys, some with a caller-supplied suffix; sensitive words are kept as raw JSON and
 * parsed with fastjson. Reads deliver results through observer callbacks on the calling thread.
 * Absent or unparseable data gives a null result or an error call, depending on the getter.
 */
package com.torbetro.hpx.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.bean.HomeCommentFirstResultBean;
import com.torbetro.hpx.bean.HomeCommentQuestionSubmitResultBean;
import com.torbetro.hpx.bean.HomePageChoosedClassBean;
import com.torbetro.hpx.bean.StudyCircleListItemBean;
import com.torbetro.hpx.bean.TeacherVeidoBean;
import com.torbetro.hpx.professional_classification.FinalClassInfoNode;
import com.torbetro.hpx.share.ParseListener;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 本地缓存：已选专业、首页分类、敏感词、列表首屏数据、测评结果等，以 JSON 存于 SharedPreferences
 */
public class CacheManager {

    private static final String FILE_NAME = "cache_manager";
    private static final String KEY_PROFESSION = "profession_";
    private static final String KEY_CHOOSE_CLASS = "home_page_choose_class_";
    private static final String KEY_CLASS_NODE_INFO = "class_node_info";
    private static final String KEY_SENSITIVE_WORDS = "sensitive_words";
    private static final String KEY_VIDEO_FILTER = "video_filter";
    private static final String KEY_STUDY_CIRCLE = "study_circle";
    private static final String KEY_HOME_COMMENT_RESULT = "home_comment_result";
    private static final String KEY_HOME_COMMENT_SUBMIT_RESULT = "home_comment_question_submit_result";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile CacheManager instance;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    /**
     * The constructor is public, so separate instances can exist; they all share the same
     * preferences file.
     */
    public CacheManager(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) instance = new CacheManager(context);
            }
        }
        return instance;
    }

    private void put(String key, Object value) {
        // Storing null writes a null string, which SharedPreferences treats as removing the key.
        // apply writes to disk asynchronously.
        sp.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    private <T> T get(String key, Type type) {
        String json = sp.getString(key, null);
        // Returns null when the key is absent.
        if (json == null) return null;
        try {
            // A parse failure is only logged and read as absent.
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void remove(String key) {
        sp.edit().remove(key).apply();
    }

    /**
     * 保存所选专业，key 如 "TAB_HOMEPAGE"
     */
    public void saveProfession(SubjectBean.ProfessionBean bean, String key) {
        // The stored key is the prefix plus the caller's key, e.g. "profession_TAB_HOMEPAGE".
        put(KEY_PROFESSION + key, bean);
    }

    /**
     * 最近保存的专业，未选择过时为 null
     */
    public SubjectBean.ProfessionBean getLastProfession(String key) {
        return get(KEY_PROFESSION + key, SubjectBean.ProfessionBean.class);
    }

    public void putHomePageChooseClassInfo(HomePageChoosedClassBean bean, String suffix, ParseListener<Boolean> parseListener) {
        put(KEY_CHOOSE_CLASS + suffix, bean);
        // The callback runs right after apply, when the in-memory value is already updated but the
        // disk write may still be pending.
        if (parseListener != null) parseListener.onSuccess(true);
    }

    /**
     * 未缓存时回调 null
     */
    public void getHomePageChooseClassInfo(SingleBeanResultObserver<HomePageChoosedClassBean> observer, String suffix) {
        HomePageChoosedClassBean bean = get(KEY_CHOOSE_CLASS + suffix, HomePageChoosedClassBean.class);
        if (observer != null) observer.result(bean);
    }

    public void getClassNodeInfoMap(SingleBeanResultObserver<Map<String, FinalClassInfoNode>> observer) {
        Map<String, FinalClassInfoNode> map = get(KEY_CLASS_NODE_INFO,
                new TypeToken<Map<String, FinalClassInfoNode>>() {
                }.getType());
        if (observer != null) observer.result(map);
    }

    /**
     * 敏感词，data 为服务端返回的 JSON 数组
     */
    public void putSensitiveWords(String data) {
        // Stored unchanged, not through Gson; getSensitiveWords parses it with fastjson.
        sp.edit().putString(KEY_SENSITIVE_WORDS, data).apply();
    }

    public void getSensitiveWords(ResultObserver<String> observer) {
        if (observer == null) return;
        String data = sp.getString(KEY_SENSITIVE_WORDS, null);
        List<String> words = null;
        try {
            if (data != null) words = JSON.parseArray(data, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An absent entry and a parse failure both end in error, never in result(null).
        if (words == null) {
            observer.error();
        } else {
            observer.result(words);
        }
    }

    public void putVideoFilter(List<TeacherVeidoBean> data) {
        put(KEY_VIDEO_FILTER, data);
    }

    public void getVideoFilter(ResultObserver<TeacherVeidoBean> observer) {
        deliverList(KEY_VIDEO_FILTER, new TypeToken<List<TeacherVeidoBean>>() {
        }.getType(), observer);
    }

    public void putStudyCircle(List<StudyCircleListItemBean> data) {
        put(KEY_STUDY_CIRCLE, data);
    }

    public void getStudyCircle(ResultObserver<StudyCircleListItemBean> observer) {
        deliverList(KEY_STUDY_CIRCLE, new TypeToken<List<StudyCircleListItemBean>>() {
        }.getType(), observer);
    }

    /**
     * An absent or unreadable entry calls error. A stored empty list is delivered to result as an
     * empty list.
     */
    private <T> void deliverList(String key, Type type, ResultObserver<T> observer) {
        if (observer == null) return;
        List<T> list = get(key, type);
        if (list == null) {
            observer.error();
        } else {
            observer.result(list);
        }
    }

    public void putHomeCommentResult(HomeCommentFirstResultBean bean) {
        put(KEY_HOME_COMMENT_RESULT, bean);
    }

    public void getHomeCommentResult(SingleBeanResultObserver<HomeCommentFirstResultBean> observer) {
        // Passes null to result when nothing is cached.
        if (observer != null) observer.result(get(KEY_HOME_COMMENT_RESULT, HomeCommentFirstResultBean.class));
    }

    public void removeHomeCommentResult() {
        remove(KEY_HOME_COMMENT_RESULT);
    }

    public void putHomeCommentQuestionSubmitResult(HomeCommentQuestionSubmitResultBean bean) {
        put(KEY_HOME_COMMENT_SUBMIT_RESULT, bean);
    }

    public void getHomeCommentQuestionSubmitResult(SingleBeanResultObserver<HomeCommentQuestionSubmitResultBean> observer) {
        if (observer != null) observer.result(get(KEY_HOME_COMMENT_SUBMIT_RESULT, HomeCommentQuestionSubmitResultBean.class));
    }

    public void removeHomeCommentQuestionSubmitResult() {
        remove(KEY_HOME_COMMENT_SUBMIT_RESULT);
    }

    /**
     * 单个对象结果回调
     */
    public static abstract class SingleBeanResultObserver<T> {
        public abstract void result(T t);

        /**
         * The error callbacks do nothing by default, so subclasses override only the cases they
         * handle.
         */
        public void error() {
        }

        public void error(String msg) {
        }

        /**
         * 无网络
         */
        public void errorNotNet() {
        }
    }

    /**
     * 列表结果回调
     */
    public static abstract class ResultObserver<T> {
        public abstract void result(List<T> data);

        /**
         * 数据交给界面后通知 dataFilledObserver
         */
        public void result(List<T> data, DataFilledObserver dataFilledObserver) {
            // The data is handed over first, then onDataFilled runs if an observer is given.
            result(data);
            if (dataFilledObserver != null) dataFilledObserver.onDataFilled();
        }

        public void error() {
        }

        public void error(String msg) {
        }
    }

    /**
     * 数据已填充到界面
     */
    public interface DataFilledObserver {
        void onDataFilled();
    }
}
