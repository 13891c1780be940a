/*
 * Turns the JSON text from getJsonData() into a flat list of MulEntity rows for a multi-type list,
 * parsing it with fastjson. convert() parses the root object into mData and then appends rows in a
 * fixed order: today's answering stats, the daily-listen block when sounds are present, the
 * practice grid, a spacer, and then either one row per chapter or a single not-found row. Each add
 * step reads its own keys from mData, so they can only run after convert() has set it. While
 * chapters are added, one purchase row is placed just before the first chapter marked as not
 * bought.
 */
package dodo.module.question.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import dodo.core.ui.recycler.DataConverter;
import dodo.core.ui.recycler.MulEntity;
import dodo.module.question.bean.TestBankEverydayListenBean;
import dodo.module.question.bean.TestBankProblemBean;
import dodo.module.question.bean.TestBankTodayDataBean;

import java.util.ArrayList;
import java.util.List;

public class TestBankDataConverter extends DataConverter {

    /**
     * Parsed root object shared by every add step; it stays null until convert() runs, and the add
     * steps read it without checking for null.
     */
    private JSONObject mData = null;
    private List<MulEntity> mProblemList = new ArrayList<>();
    private int mProblemStartIndex;

    @Override
    public ArrayList<MulEntity> convert() {
        // If the text parses to null, the method returns before any add step runs, so this call
        // adds no rows.
        mData = JSON.parseObject(getJsonData());
        if (mData == null){
            return ENTITIES;
        }
        // The call order is the on-screen order of the rows, because each step only appends to
        // ENTITIES.
        addTodayData();
        addEverydayListen();
        addItemGrid();
        addSpace();
        addProblem();

        return ENTITIES;
    }

    /**
     *添加今日作答信息
     */
    private void addTodayData(){
        // Read without a null check; the three values stay strings and are stored exactly as sent.
        JSONObject todayData = mData.getJSONObject("userQuestionInfo");
        String time = todayData.getString("time");
        String total = todayData.getString("total");
        String rate = todayData.getString("rate");
        TestBankTodayDataBean bean = new TestBankTodayDataBean();
        bean.setTime(time);
        bean.setTotal(total);
        bean.setRate(rate);
        MulEntity entity = MulEntity.builder()
                .setItemType(TestBankItemType.TODAY_DATA)
                .setBean(bean)
                .build();
        ENTITIES.add(entity);
    }

    /**
     * 添加每日一听
     */
    private void addEverydayListen(){

        // When soundList is missing or empty, no row is added at all, so the listen block is left
        // out instead of being shown empty.
        JSONArray array = mData.getJSONArray("soundList");
        if (array == null){
            return;
        }
        int size = array.size();
        if (size <= 0){
            return;
        }
        ArrayList<TestBankEverydayListenBean> list = new ArrayList<>();
        // Every sound goes into one list, attached to a single EVERYDAY_LISTEN entity through
        // setData; the click listener later searches that list by id.
        for (int i = 0;i < size;i++){
            //获取子集数据
            JSONObject data = array.getJSONObject(i);
            // fastjson's getIntValue gives 0 when "id" is absent, so such sounds all get id 0.
            int id = data.getIntValue("id");
            String tid = data.getString("sound_typeid");
            String cid = data.getString("sound_classid");
            String title = data.getString("sound_title");
            String length = data.getString("sound_length");
            String url = data.getString("sound_url");
            String playNum = data.getString("sound_num");
            String supportNum = data.getString("zan_num");
            String uid = data.getString("uid");

            TestBankEverydayListenBean bean = new TestBankEverydayListenBean();
            bean.setId(id);
            bean.setTid(tid);
            bean.setCid(cid);
            bean.setTitle(title);
            bean.setLength(length);
            bean.setUrl(url);
            bean.setPlayNum(playNum);
            bean.setSupportNum(supportNum);
            bean.setUid(uid);

            list.add(bean);
        }

        MulEntity entity = MulEntity.builder()
                .setItemType(TestBankItemType.EVERYDAY_LISTEN)
                .setData(list)
                .build();
        ENTITIES.add(entity);
    }

    /**
     * 添加练考T型布局
     */
    private void addItemGrid(){
        // The grid and spacer rows carry no bean or data; the item type alone picks the layout.
        MulEntity entity = MulEntity.builder()
                .setItemType(TestBankItemType.ITEM_GRID)
                .build();
        ENTITIES.add(entity);
    }

    /**
     * 添加一段间隙
     */
    private void addSpace(){
        MulEntity entity = MulEntity.builder()
                .setItemType(TestBankItemType.SPACE)
                .build();
        ENTITIES.add(entity);
    }

    /**
     * 添加章节练习信息
     */
    private void addProblem(){
        JSONArray infoArray = mData.getJSONArray("info");
        // These top-level values (price, free count, outer purchase flag) apply to every chapter
        // and are copied into each chapter bean.
        String price = mData.getString("price");
        String freeNum = mData.getString("free_num");
        String isBuy = mData.getString("is_buy");
        //添加是否购买课程
        JSONObject course = mData.getJSONObject("course");
        // Course fields default to empty strings, so beans get "" rather than null when no
        // "course" object is sent.
        String courseId = "";
        String courseTitle = "";
        String coursePrice = "";
        if (course != null){
            courseId = course.getString("d_id");
            courseTitle = course.getString("d_title");
            coursePrice = course.getString("d_price");
        }
        // A missing or empty "info" array yields one PROBLEM_NOT_FOUND row and no chapter rows.
        if (infoArray == null){
            addProblemNotFound();
            return;
        }
        int size = infoArray.size();
        if (size <= 0){
            addProblemNotFound();
            return;
        }

        // Set once the first chapter with is_buy "0" is met, so the purchase check runs for that
        // chapter only.
        boolean flag = false;
        for (int i = 0;i < size;i++){
            //获取子集数据
            JSONObject node = infoArray.getJSONObject(i);
            String id = node.getString("chid");
            String name = node.getString("chname");
            String is_buy = node.getString("is_buy");
            String totalCount = node.getString("count");
            String doCount = node.getString("yida_count");
            String rate = node.getString("rate");
            String is_dati = node.getString("is_dati");
            String shareUrl = node.getString("share_url");
            String sid = node.getString("sid");
            TestBankProblemBean bean = new TestBankProblemBean();
            bean.setId(id);
            bean.setName(name);
            bean.setIs_buy(is_buy);
            bean.setTotalCount(totalCount);
            bean.setDoCount(doCount);
            bean.setRate(rate);
            bean.setIs_dati(is_dati);
            bean.setSid(sid);
            bean.setShare_url(shareUrl);
            bean.setPrice(price);
            bean.setCourseId(courseId);
            bean.setCoursePrice(coursePrice);
            bean.setCourseTitle(courseTitle);
            // Position of the chapter in the "info" array, starting at 0.
            bean.setIndex(i);
            // An empty or missing free_num becomes -1; otherwise the text is parsed, e.g. "3"
            // gives 3.
            bean.setFreeNum(TextUtils.isEmpty(freeNum) ? -1 : Integer.parseInt(freeNum));
            // Written as "1".equals(...) so a missing is_buy gives false instead of failing.
            bean.setOutIsBuy("1".equals(isBuy));
            MulEntity entity = MulEntity.builder()
                    .setItemType(TestBankItemType.PROBLEM_1)
                    .setLevel(0)
                    .setBean(bean)
                    .setTag(false)
                    .build();
            if (!flag){
                if (is_buy.equals("0")){
                    //只判断一次
                    flag = true;
                    //查看是否有集合

                    boolean boo = false;
                    // Scans the rows already in ENTITIES for a BUY row, so at most one BUY row is
                    // added to the list.
                    for (int i2 = 0;i2 < ENTITIES.size();i2++){
                        int type = ENTITIES.get(i2).getItemType();
                        if (type == TestBankItemType.BUY){
                            boo = true;
                            break;
                        }
                    }
                    //无集合
                    if (!boo){
                        // The BUY row reuses the first unbought chapter's bean, so it carries that
                        // chapter's price and course fields.
                        MulEntity buyEntity = MulEntity.builder()
                                .setBean(bean)
                                .setTag(false)
                                .setItemType(TestBankItemType.BUY)
                                .build();
                        ENTITIES.add(buyEntity);
                    }
                }
            }
            // Appended after any BUY row, so BUY sits right above the first unbought chapter; e.g.
            // is_buy values "1","1","0","0" give rows P0, P1, BUY, P2, P3.
            ENTITIES.add(entity);
        }
    }

    /**
     * 添加无数据布局
     */
    private void addProblemNotFound(){
        // Empty-state row with no bean, used when there are no chapters to list.
        MulEntity entity = MulEntity.builder()
                .setItemType(TestBankItemType.PROBLEM_NOT_FOUND)
                .build();
        ENTITIES.add(entity);
    }

    private void test(){

    }

}
