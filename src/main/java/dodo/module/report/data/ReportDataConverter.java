/*
 * Builds the report screen's list entities from a JSON response. convert parses the JSON into
 * mData and settles the page type, then calls the section builders, which append to the inherited
 * ENTITIES list. The page type comes from setPagerType, then from the "page_type" key, then from
 * the mFrom source code. mRvType decides which section an instance produces: 1 gives a summary
 * header, 2 gives the knowledge-point tree and 3 gives the answer card. One converter per list
 * type can therefore share one JSON string, with each setter called before convert.
 */
package dodo.module.report.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import dodo.core.ui.recycler.DataConverter;
import dodo.core.ui.recycler.MulEntity;
import dodo.module.card.data.AnswerCardDataConverter;
import dodo.module.report.bean.ReportHeaderBean;
import dodo.module.report.bean.ReportProblemBean;

import java.util.ArrayList;

public class ReportDataConverter extends DataConverter {

    /**
     * Zero means not yet known. convert keeps the resolved value, so getPagerType afterwards
     * returns it, and a later convert on the same instance skips the lookup.
     */
    private int mPagerType = 0;
    /**
     * Only 1, 2 and 3 make the builders act. With any other value convert adds no entities of its
     * own.
     */
    private int mRvType = 0;
    /**
     * Separate JSON that addCard passes to AnswerCardDataConverter; it is not read from the report
     * response.
     */
    private String mAnswerJson;
    /**
     * Set at the start of each convert and read by all the add methods, so they only work after
     * the parse.
     */
    private JSONObject mData;
    /**
     * Read only when neither the setter nor "page_type" gave a non-zero page type.
     */
    private int mFrom;

    @Override
    public ArrayList<MulEntity> convert() {
        mData = JSON.parseObject(getJsonData());
        //解析类型
        if (mPagerType == 0) {
            // getIntValue returns 0 for a missing key, which sends control on to the mFrom
            // fallback.
            mPagerType = mData.getIntValue("page_type");
        }
        // 未给出页面类型时按来源推断
        if (mPagerType == 0) {
            // Example: from 2 resolves to page type 3, so a paper header and the problem tree are
            // built. From 4 also ends at 3 because the second assignment wins. Unlisted sources
            // leave the type at 0.
            switch (mFrom) {
                case 1:
                    mPagerType = 1;
                    break;
                case 2:
                    mPagerType = 3;
                    break;
                case 3:
                    mPagerType = 2;
                    break;
                case 4:
                    mPagerType = 5;
                    mPagerType = 3;
                    break;
                case 9:
                case 10:
                case 11:
                    mPagerType = 4;
                    break;
                case 12:
                    mPagerType = 3;
                    break;
                default:
                    break;
            }
        }
        // Types 3 and 5 give a paper header and the knowledge tree, while 4 and 8 give only a
        // section header. Types 1 and 2, which the fallback can produce, add nothing here.
        switch (mPagerType) {
            case 3:
                addHeaderTop(ReportItemType.HEADER_TOP_PAPER);
                addProblem();
                break;
            case 4:
                addHeaderTop(ReportItemType.HEADER_TOP_SECTION);
                break;
            case 5:
                addHeaderTop(ReportItemType.HEADER_TOP_PAPER);
                addProblem();
                break;
            case 8:
                addHeaderTop(ReportItemType.HEADER_TOP_SECTION);
                break;
            default:
                break;
        }
        // Runs for every page type; only mRvType 3 makes it add entities.
        addCard();
        return ENTITIES;
    }

    /**
     * The parameter is the item type stamped on the entity, either HEADER_TOP_PAPER or
     * HEADER_TOP_SECTION. It adds exactly one entity.
     */
    private void addHeaderTop(int document) {
        if (mRvType != 1) return;
        // getString yields null for a missing key, so absent figures become null bean fields
        // rather than errors.
        String trueNum = mData.getString("trueNum");
        String total = mData.getString("total");
        String rate = mData.getString("rate");
        String use_time = mData.getString("use_time");
        String max_score = mData.getString("max_score");
        String avg_score = mData.getString("avg_score");
        String jb = mData.getString("jb");

        ReportHeaderBean headerTopBean = new ReportHeaderBean();
        headerTopBean.setTrueCount(trueNum);
        headerTopBean.setTotalCount(total);
        headerTopBean.setRate(rate);
        headerTopBean.setTime(use_time);
        headerTopBean.setTopScore(max_score);
        headerTopBean.setAverageScore(avg_score);
        headerTopBean.setBeat(jb);

        MulEntity headerTopEntity = MulEntity.builder().setItemType(document).setBean(headerTopBean).build();
        ENTITIES.add(headerTopEntity);

    }

    /**
     * Walks pointInfo.yiji[].erji[].sanji[], mapping each node's chid, chname, qcount, "true" and
     * rate into a ReportProblemBean. Level-one entities go straight into ENTITIES, and deeper ones
     * are nested as sub-items at levels 0, 1 and 2.
     */
    private void addProblem() {
        if (mRvType != 2) {
            return;
        }
        //知识点掌握情况
        JSONObject pointInfo = mData.getJSONObject("pointInfo");
        // If pointInfo, its yiji array or every yiji entry is missing or empty, the tree section
        // adds nothing.
        if (pointInfo == null) {
            return;
        }
        JSONArray yijiArray = pointInfo.getJSONArray("yiji");
        if (yijiArray == null) {
            return;
        }
        int yiji = yijiArray.size();
        if (yiji <= 0) {
            return;
        }

        for (int i = 0; i < yiji; i++) {
            //一级
            JSONObject json1 = yijiArray.getJSONObject(i);
            String chid = json1.getString("chid");
            String chname = json1.getString("chname");
            String qcount = json1.getString("qcount");
            // The "true" value is stored as the done count.
            String super1 = json1.getString("true");
            String rate = json1.getString("rate");

            ReportProblemBean bean1 = new ReportProblemBean();
            bean1.setId(chid);
            bean1.setName(chname);
            bean1.setTotalCount(qcount);
            bean1.setDoCount(super1);
            bean1.setRate(rate);
            MulEntity entity1 = MulEntity.builder()
                    .setItemType(ReportItemType.PROBLEM_1)
                    .setLevel(0)
                    .setBean(bean1)
                    .build();

            // A level-one node without children is still added, as a leaf.
            JSONArray erjiArray = json1.getJSONArray("erji");
            if (erjiArray == null) {
                ENTITIES.add(entity1);
                continue;
            }
            int erji = erjiArray.size();
            if (erji <= 0) {
                ENTITIES.add(entity1);
                continue;
            }

            // Example: one yiji with two erji, the first having three sanji, gives one ENTITIES
            // entry with two sub-items, the first of which has three sub-items.
            for (int j = 0; j < erji; j++) {
                //二级
                JSONObject json2 = erjiArray.getJSONObject(j);
                String chid2 = json2.getString("chid");
                String chname2 = json2.getString("chname");
                String qcount2 = json2.getString("qcount");
                String super2 = json2.getString("true");
                String rate2 = json2.getString("rate");

                ReportProblemBean bean2 = new ReportProblemBean();
                bean2.setId(chid2);
                bean2.setName(chname2);
                bean2.setTotalCount(qcount2);
                bean2.setDoCount(super2);
                bean2.setRate(rate2);
                MulEntity entity2 = MulEntity.builder()
                        .setItemType(ReportItemType.PROBLEM_2)
                        .setLevel(1)
                        .setBean(bean2)
                        .build();

                // A level-two node without sanji is still attached to its parent, as a leaf.
                JSONArray sanjiArray = json2.getJSONArray("sanji");
                if (sanjiArray == null) {
                    entity1.addSubItem(entity2);
                    continue;
                }

                int sanji = sanjiArray.size();
                if (sanji <= 0) {
                    entity1.addSubItem(entity2);
                    continue;
                }

                for (int k = 0; k < sanji; k++) {
                    //三级
                    JSONObject json3 = sanjiArray.getJSONObject(k);
                    String chid3 = json3.getString("chid");
                    String chname3 = json3.getString("chname");
                    String qcount3 = json3.getString("qcount");
                    String super3 = json3.getString("true");
                    String rate3 = json3.getString("rate");

                    ReportProblemBean bean3 = new ReportProblemBean();
                    bean3.setId(chid3);
                    bean3.setName(chname3);
                    bean3.setTotalCount(qcount3);
                    bean3.setDoCount(super3);
                    bean3.setRate(rate3);

                    MulEntity entity3 = MulEntity.builder()
                            .setItemType(ReportItemType.PROBLEM_3)
                            .setLevel(2)
                            .setBean(bean3)
                            .build();
                    entity2.addSubItem(entity3);
                }
                // Attached only after its own children, so each parent is complete before it joins
                // the tree.
                entity1.addSubItem(entity2);
            }
            // Added after all its sub-items, so the list receives the whole subtree at once.
            ENTITIES.add(entity1);
        }

    }

    /**
     * Adds a HEADER_CARD entity with no bean, then appends every entity the answer-card converter
     * builds from mAnswerJson, in order.
     */
    private void addCard() {
        if (mRvType != 3) {
            return;
        }
        MulEntity headerCard = MulEntity.builder()
                .setItemType(ReportItemType.HEADER_CARD)
                .build();
        ENTITIES.add(headerCard);

        ArrayList<MulEntity> answerCardEntities = new AnswerCardDataConverter()
                .setJsonData(mAnswerJson)
                .convert();

        ENTITIES.addAll(answerCardEntities);

    }

    /**
     * Returns this for chaining, unlike the void setters below.
     */
    public ReportDataConverter setAnswerJson(String answerJson) {
        mAnswerJson = answerJson;
        return this;
    }

    public void setPagerType(int pagerType) {
        mPagerType = pagerType;
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    public int getPagerType() {
        return mPagerType;
    }

    public int getRvType() {
        return mRvType;
    }

    public void setRvType(int rvType) {
        mRvType = rvType;
    }
}
