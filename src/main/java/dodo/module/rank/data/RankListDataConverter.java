/*
 * Turns a ranking JSON response into a flat list of recycler entities. convert parses the stored
 * JSON, then picks the practice-count layout when the URL given through setUrl equals the
 * today-practice-count endpoint, and the correct-rate layout otherwise. Either branch appends the
 * current user's own entry, then a spacer row, then one row per element of the "list" array, all
 * into the inherited ENTITIES list that convert returns. setUrl must be called before convert to
 * get the count layout.
 */
package dodo.module.rank.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import dodo.core.ui.recycler.DataConverter;
import dodo.core.ui.recycler.MulEntity;
import dodo.module.rank.bean.RankListCountBean;
import dodo.module.rank.bean.RankListRateBean;

import java.util.ArrayList;

public class RankListDataConverter extends DataConverter {

    private JSONObject mData;
    private String mUrl;

    @Override
    public ArrayList<MulEntity> convert() {
        mData = JSON.parseObject(getJsonData());
        // TextUtils.equals accepts null, so when setUrl was never called mUrl is null and the rate
        // branch is chosen.
        if (TextUtils.equals(mUrl, "https://api.exam-study.example/yixue/report/todayPracticeNum")) {
            addItemCount();
        } else {
            addItemRate();
        }
        return ENTITIES;
    }


    /**
     * The header entry carries the user's own rank from "num" as its data, while the ranking rows
     * below carry their 1-based position instead; both use ITEM_COUNT with a RankListCountBean.
     */
    private void addItemCount() {
        final int score = mData.getIntValue("num");

        RankListCountBean countBean = new RankListCountBean();
        countBean.setNickName(mData.getString("user_nicename"));
        countBean.setCover(mData.getString("user_icon"));
        countBean.setCount(mData.getString("practice_num"));

        final MulEntity item = MulEntity.builder()
                .setItemType(RankListItemType.ITEM_COUNT)
                .setBean(countBean)
                .setData(score)
                .build();
        ENTITIES.add(item);

        addSpace();

        // A missing or empty "list" clears ENTITIES entirely, discarding the header and spacer
        // just added, so the caller gets an empty list rather than a lone header.
        final JSONArray array = mData.getJSONArray("list");
        if (array == null) {
            ENTITIES.clear();
            return;
        }
        final int size = array.size();
        if (size <= 0) {
            ENTITIES.clear();
            return;
        } else {
            // Rank numbers come from array order, not from the JSON: the element at index 2
            // becomes row 3.
            for (int i = 0; i < size; i++) {
                final JSONObject rankObj = array.getJSONObject(i);
                final String nickName = rankObj.getString("user_nicename");
                final String avatarUrl = rankObj.getString("user_icon");
                final String count = rankObj.getString("practice_num");

                RankListCountBean rankBean = new RankListCountBean();
                rankBean.setNickName(nickName);
                rankBean.setCover(avatarUrl);
                rankBean.setCount(count);

                final MulEntity rankItem = MulEntity.builder()
                        .setItemType(RankListItemType.ITEM_COUNT)
                        .setBean(rankBean)
                        .setData(i + 1)
                        .build();
                ENTITIES.add(rankItem);
            }
        }
    }

    /**
     * Same steps as addItemCount for the correct-rate layout: the same keys for name and avatar,
     * "correct" in place of "practice_num", ITEM_RATE as the view type, and the same clearing rule
     * when "list" is absent or empty.
     */
    private void addItemRate() {
        final int score = mData.getIntValue("num");

        RankListRateBean rateBean = new RankListRateBean();
        rateBean.setNickName(mData.getString("user_nicename"));
        rateBean.setCover(mData.getString("user_icon"));
        rateBean.setRate(mData.getString("correct"));

        final MulEntity item = MulEntity.builder()
                .setItemType(RankListItemType.ITEM_RATE)
                .setBean(rateBean)
                .setData(score)
                .build();
        ENTITIES.add(item);

        addSpace();

        final JSONArray array = mData.getJSONArray("list");
        if (array == null) {
            ENTITIES.clear();
            return;
        }
        final int size = array.size();
        if (size <= 0) {
            ENTITIES.clear();
            return;
        } else {
            for (int i = 0; i < size; i++) {
                final JSONObject rankObj = array.getJSONObject(i);
                final String nickName = rankObj.getString("user_nicename");
                final String avatarUrl = rankObj.getString("user_icon");
                final String rate = rankObj.getString("correct");

                RankListRateBean rankBean = new RankListRateBean();
                rankBean.setNickName(nickName);
                rankBean.setCover(avatarUrl);
                rankBean.setRate(rate);

                final MulEntity rankItem = MulEntity.builder()
                        .setItemType(RankListItemType.ITEM_RATE)
                        .setBean(rankBean)
                        .setData(i + 1)
                        .build();
                ENTITIES.add(rankItem);
            }
        }
    }

    /**
     * Adds an entity with no bean and no data, whose SPACE type separates the user's own entry
     * from the ranking rows.
     */
    private void addSpace() {
        final MulEntity item = MulEntity.builder()
                .setItemType(RankListItemType.SPACE)
                .build();
        ENTITIES.add(item);
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
