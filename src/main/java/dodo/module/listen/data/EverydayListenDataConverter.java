/*
 * Turns a JSON array string into recycler entities, one per array element, each carrying a
 * TestBankEverydayListenBean tagged with the ITEM view type. convert parses the text from
 * getJsonData, appends the entities to the inherited ENTITIES list and returns that same list.
 */
package dodo.module.listen.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import dodo.core.ui.recycler.DataConverter;
import dodo.core.ui.recycler.MulEntity;
import dodo.module.question.bean.TestBankEverydayListenBean;

import java.util.ArrayList;

public class EverydayListenDataConverter extends DataConverter {

    private JSONArray mDataList = null;

    @Override
    public ArrayList<MulEntity> convert() {
        mDataList = JSON.parseArray(getJsonData());
        //添加生成每日一听
        addEverydayListen();
        return ENTITIES;
    }

    private void addEverydayListen(){
        int size = mDataList.size();
        // An empty array leaves ENTITIES as it was.
        if(size<=0){
            return;
        }
        for(int i = 0;i<size;++i){
            final JSONObject data = mDataList.getJSONObject(i); //得到每一个对象
            // fastjson yields 0 for a missing id and null for any missing string field, so an
            // absent uid makes the row show as not liked.
            int id = data.getIntValue("id");    //id
            String tid = data.getString("sound_typeid");    //题型
            String cid = data.getString("sound_classid");    //分类
            String sound_title = data.getString("sound_title");
            String sound_length = data.getString("sound_length");
            String sound_url = data.getString("sound_url");
            String sound_num = data.getString("sound_num");
            String sound_zan_num = data.getString("zan_num");
            String uid = data.getString("uid");
            TestBankEverydayListenBean bean = new TestBankEverydayListenBean();
            bean.setId(id);
            bean.setTid(tid);
            bean.setCid(cid);
            bean.setTitle(sound_title);
            bean.setLength(sound_length);
            bean.setUrl(sound_url);
            bean.setPlayNum(sound_num);
            bean.setSupportNum(sound_zan_num);
            bean.setUid(uid);
            final MulEntity entity = MulEntity.builder()
                    .setItemType(EverydayListenItemType.ITEM)
                    .setBean(bean)
                    .build();
            // Appends in array order, so list position follows the JSON order.
            ENTITIES.add(entity);
        }

    }

}
