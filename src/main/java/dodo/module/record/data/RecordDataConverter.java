/*
 * Turns the JSON text held by the base DataConverter into list entities for RecordAdapter and
 * appends them to the inherited ENTITIES list. convert picks one of three shapes: a flat record
 * array when mFrom is 7, otherwise a chapter tree when mType is 1, and otherwise a paper array
 * whose papers carry question rows. Nested rows are attached to their parent with addSubItem, and
 * only top-level entities go into ENTITIES. setFrom and setType must be called before convert,
 * because they choose the branch.
 */
package dodo.module.record.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import dodo.core.ui.recycler.DataConverter;
import dodo.core.ui.recycler.MulEntity;
import dodo.module.record.bean.RecordBean;
import dodo.module.record.bean.RecordPaperBean;
import dodo.module.record.bean.RecordSectionBean;

import java.util.ArrayList;
import java.util.List;

public class RecordDataConverter extends DataConverter {
    private int mFrom;
    private int mType;

    @Override
    public ArrayList<MulEntity> convert() {

        // mFrom takes precedence: when it is 7, mType only becomes each record's tag.
        if (mFrom == 7) {
            this.addItemRecord();
        } else {
            if (mType == 1) {
                this.addItemProblemSection();
            } else {
                this.addItemProblemPaper();
            }
        }
        // Returns the inherited list itself, holding only top-level rows.
        return ENTITIES;
    }

    /**
     * Expects an object with a yiji array. Each entry has chid, chname, qcount, qids and an
     * optional erji array, whose entries may hold a sanji array of the same shape. Depths 0, 1 and
     * 2 map to the three section item types.
     */
    private void addItemProblemSection() {
        JSONObject object = JSON.parseObject(this.getJsonData());
        if (object == null) {
            return;
        }
        JSONArray jsonArray1 = object.getJSONArray("yiji");
        if (jsonArray1 == null) {
            return;
        }
        int size1 = jsonArray1.size();
        if (size1 <= 0) {
            return;
        }
        for (int i1 = 0; i1 < size1; i1++) {
            JSONObject object1 = jsonArray1.getJSONObject(i1);
            String id1 = object1.getString("chid");
            String name1 = object1.getString("chname");
            String count1 = object1.getString("qcount");
            List<Integer> qids1 = JSON.parseArray(object1.getJSONArray("qids").toJSONString(), Integer.class);

            RecordSectionBean bean1 = new RecordSectionBean();
            bean1.setId(id1);
            bean1.setName(name1);
            bean1.setTotalCount(count1);
            bean1.setQids(qids1);
            MulEntity entity1 = MulEntity.builder()
                    .setItemType(RecordItemType.ITEM_PROBLEM_SECTION_1)
                    .setLevel(0)
                    .setBean(bean1)
                    .build();
            // A chapter with a missing or empty sub-chapter list is still added, as a row without
            // children.
            JSONArray jsonArray2 = object1.getJSONArray("erji");
            if (jsonArray2 == null) {
                ENTITIES.add(entity1);
                continue;
            }
            int size2 = jsonArray2.size();
            if (size2 <= 0) {
                ENTITIES.add(entity1);
                continue;
            }
            for (int i2 = 0; i2 < size2; i2++) {
                JSONObject object2 = jsonArray2.getJSONObject(i2);
                String id2 = object2.getString("chid");
                String name2 = object2.getString("chname");
                String count2 = object2.getString("qcount");
                List<Integer> qids2 = JSON.parseArray(object2.getJSONArray("qids").toJSONString(), Integer.class);

                RecordSectionBean bean2 = new RecordSectionBean();
                bean2.setId(id2);
                bean2.setName(name2);
                bean2.setTotalCount(count2);
                bean2.setQids(qids2);
                MulEntity entity2 = MulEntity.builder()
                        .setItemType(RecordItemType.ITEM_PROBLEM_SECTION_2)
                        .setLevel(1)
                        .setBean(bean2)
                        .build();
                // A level-1 entry without a sanji list is attached as a leaf; continue skips the
                // rest of the loop body, so each entity2 is attached exactly once on either path.
                JSONArray jsonArray3 = object2.getJSONArray("sanji");
                if (jsonArray3 == null) {
                    entity1.addSubItem(entity2);
                    continue;
                }
                int size3 = jsonArray3.size();
                if (size3 <= 0) {
                    entity1.addSubItem(entity2);
                    continue;
                }
                for (int i3 = 0; i3 < size3; i3++) {
                    JSONObject object3 = jsonArray3.getJSONObject(i3);
                    String id3 = object3.getString("chid");
                    String name3 = object3.getString("chname");
                    String count3 = object3.getString("qcount");
                    List<Integer> qids3 = JSON.parseArray(object3.getJSONArray("qids").toJSONString(), Integer.class);

                    RecordSectionBean bean3 = new RecordSectionBean();
                    bean3.setId(id3);
                    bean3.setName(name3);
                    bean3.setTotalCount(count3);
                    bean3.setQids(qids3);
                    MulEntity entity3 = MulEntity.builder()
                            .setItemType(RecordItemType.ITEM_PROBLEM_SECTION_3)
                            .setLevel(2)
                            .setBean(bean3)
                            .build();
                    entity2.addSubItem(entity3);
                }
                entity1.addSubItem(entity2);
            }
            // The parent is added only after its whole subtree is built, so ENTITIES gets one
            // entity per top-level chapter.
            ENTITIES.add(entity1);
        }
    }

    /**
     * Expects an array of papers with pid, ptitle, qids and an optional questions array whose
     * entries have qid and qtitle.
     */
    private void addItemProblemPaper() {
        JSONArray jsonArray = JSON.parseArray(this.getJsonData());
        if (jsonArray == null) {
            return;
        }
        int size = jsonArray.size();
        if (size <= 0) {
            return;
        }

        for (int i = 0; i < size; i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            // The bean id and pid are both read from the pid key, so for papers they hold the same
            // value.
            String id = object.getString("pid");
            String title = object.getString("ptitle");
            List<Integer> qids = JSON.parseArray(object.getJSONArray("qids").toJSONString(), Integer.class);
            String pid = object.getString("pid");

            RecordPaperBean bean = new RecordPaperBean();
            bean.setId(id);
            bean.setTitle(title);
            bean.setQids(qids);
            bean.setPid(pid);
            MulEntity entity = MulEntity.builder()
                    .setItemType(RecordItemType.ITEM_PROBLEM_PAPER_1)
                    .setLevel(0)
                    .setBean(bean)
                    .build();
            JSONArray jsonArray2 = object.getJSONArray("questions");
            if (jsonArray2 == null) {
                ENTITIES.add(entity);
                continue;
            }
            int size2 = jsonArray2.size();
            if (size2 <= 0) {
                ENTITIES.add(entity);
                continue;
            }

            // Question rows reuse the paper's qids and pid and store their index j as position.
            // For example, the third question gets position 2, which the adapter sends as
            // args_position.
            for (int j = 0; j < size2; j++) {
                JSONObject object2 = jsonArray2.getJSONObject(j);
                String id2 = object2.getString("qid");
                String title2 = object2.getString("qtitle");

                RecordPaperBean bean2 = new RecordPaperBean();
                bean2.setId(id2);
                bean2.setTitle(title2);
                bean2.setQids(qids);
                bean2.setPosition(j);
                bean2.setPid(pid);
                MulEntity entity2 = MulEntity.builder()
                        .setItemType(RecordItemType.ITEM_PROBLEM_PAPER_2)
                        .setLevel(1)
                        .setBean(bean2)
                        .build();
                entity.addSubItem(entity2);
            }
            ENTITIES.add(entity);
        }
    }

    /**
     * Expects a flat array of records; these rows get no level and carry mType as their tag.
     */
    private void addItemRecord() {
        JSONArray jsonArray = JSON.parseArray(this.getJsonData());
        if (jsonArray == null) {
            return;
        }
        int size = jsonArray.size();
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            String id = object.getString("id");
            String chid = object.getString("chid");
            String pid = object.getString("pid");
            String totalCount = object.getString("total_count");
            String trueCount = object.getString("true_count");
            // fastjson's getIntValue gives 0 for a missing key, so a record without is_set reads
            // as not done.
            int position = object.getIntValue("pos");
            int isDone = object.getIntValue("is_set");
            int type = object.getIntValue("type");
            String addTime = object.getString("add_time");
            String name = object.getString("name");
            String correct = object.getString("correct");

            RecordBean bean = new RecordBean();
            bean.setId(id);
            bean.setChid(chid);
            bean.setPid(pid);
            bean.setTotalCount(totalCount);
            bean.setRightCount(trueCount);
            bean.setPosition(position);
            // Only exactly 1 counts as done; any other value marks the record unfinished.
            bean.setDone(isDone == 1);
            bean.setType(type);
            bean.setTime(addTime);
            bean.setName(name);
            bean.setRate(correct);
            MulEntity entity = MulEntity.builder()
                    .setItemType(RecordItemType.ITEM_RECORD)
                    .setBean(bean)
                    .setTag(mType)
                    .build();
            ENTITIES.add(entity);
        }
    }

    /**
     * Must be set before convert; the value 7 selects record rows.
     */
    public void setFrom(int from) {
        this.mFrom = from;
    }

    /**
     * Must be set before convert; 1 selects chapter rows and other values select paper rows,
     * unless mFrom is 7.
     */
    public void setType(int type) {
        this.mType = type;
    }
}
