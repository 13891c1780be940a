/*
 * Turns the JSON text held by the DataConverter base into list entities for the past-paper screen.
 * convert parses that text once into mData. addItemTop and addItem then read that shared object
 * and append to the inherited ENTITIES list, so the optional "rec" entry, when present, comes
 * ahead of the "list" rows. Each entity pairs an item type from PastItemType with a bean of the
 * matching class, which PastAdapter and PastItemClickListener later cast back.
 */
package dodo.module.past.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import dodo.core.ui.recycler.DataConverter;
import dodo.core.ui.recycler.MulEntity;
import dodo.module.past.bean.PastBean;
import dodo.module.past.bean.PastTopBean;

import java.util.ArrayList;

public class PastDataConverter extends DataConverter {
    /**
     * Set by convert before either add method runs; both add methods read it.
     */
    private JSONObject mData;

    @Override
    public ArrayList<MulEntity> convert() {
        mData = JSON.parseObject(getJsonData());
        // Text that parses to null returns ENTITIES with nothing appended.
        if (mData == null) return ENTITIES;
        addItemTop();
        addItem();
        return ENTITIES;
    }

    private void addItemTop() {
        JSONObject jsonRec = mData.getJSONObject("rec");
        // Without a "rec" object no top row is added, and the list rows still follow.
        if (jsonRec == null) return;
        String id = jsonRec.getString("id");
        String pid = jsonRec.getString("pid");
        String ptitle = jsonRec.getString("ptitle");
        // getIntValue yields 0 when "pos" is missing, so the position defaults to 0.
        int position = jsonRec.getIntValue("pos");

        final PastTopBean bean = new PastTopBean();
        bean.setId(id);
        bean.setPid(pid);
        bean.setTitle(ptitle);
        bean.setPosition(position);
        final MulEntity entity = MulEntity.builder()
                .setItemType(PastItemType.ITEM_TOP)
                .setBean(bean)
                .build();
        ENTITIES.add(entity);
    }

    private void addItem() {
        JSONArray jsonArray = mData.getJSONArray("list");
        if (jsonArray == null) return;
        int size = jsonArray.size();
        if (size <= 0) return;
        for (int i = 0; i < size; i++) {
            JSONObject jsonChild = jsonArray.getJSONObject(i);
            String id = jsonChild.getString("id");
            String pid = jsonChild.getString("pid");
            String diff = jsonChild.getString("diff");//难度
            String title = jsonChild.getString("ptitle");//测试卷标题
            String doCount = jsonChild.getString("old_da");//做过的次数
            String is_lock = jsonChild.getString("is_lock");//是否锁号
            String share_url = jsonChild.getString("share_url");
            String is_free = jsonChild.getString("is_free");
            String check_share_url = jsonChild.getString("check_share_url");
            String rate = jsonChild.getString("rate");//正确率
            // Only the value 1 marks a paper as VIP; 0, any other number or a missing key gives
            // false.
            int vip = jsonChild.getIntValue("is_vip");//是否vip 1是vip
            boolean isVip = false;
            if (vip == 1) {
                isVip = true;
            }
            // A missing "is_set" reads as 0, which the adapter and listener treat as the first
            // status case.
            int status = jsonChild.getIntValue("is_set");//测试卷的完成状态 未做完0，做过1，未做2

            int position = jsonChild.getIntValue("pos");

            final PastBean bean = new PastBean();
            bean.setId(id);
            bean.setPid(pid);
            bean.setDiff(diff);
            bean.setTitle(title);
            bean.setDoCount(doCount);
            bean.setRate(rate);
            bean.setVIP(isVip);
            bean.setStatus(status);
            bean.setPosition(position);
            bean.setIs_free(is_free);
            bean.setIs_lock(is_lock);
            bean.setCheck_share_url(check_share_url);
            bean.setShare_url(share_url);

            // Rows are appended in array order, so they follow the server's order after the
            // optional top row.
            final MulEntity entity = MulEntity.builder()
                    .setItemType(PastItemType.ITEM)
                    .setBean(bean)
                    .build();
            ENTITIES.add(entity);
        }
    }
}
