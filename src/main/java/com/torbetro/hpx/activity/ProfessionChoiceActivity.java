/*
 * Lets the user pick a profession, either from a two-level list or by keyword search, and passes
 * the choice back to whichever page opened this screen. The "tag" intent extra, read in initView,
 * picks the broadcast action and the closing path. initData relies on the views and openMeTag that
 * initView sets. From the complaint page, a pick returns result code 10 with four fields.
 * Otherwise chooseProfesion caches it, broadcasts, may sync to the server and closes, and the
 * click handler also writes it to SharedPreferences. While no profession is cached, two back
 * presses within 2 seconds quit the app.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.HomeProfessionalChooseActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean.ProfessionBean;
import com.torbetro.hpx.adapter.ChooseProfessionChildAdapter;
import com.torbetro.hpx.adapter.ChooseProfessionGroupAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.ChooseMajorNetMaster;
import com.torbetro.hpx.config.Constants;
import com.torbetro.hpx.events.EventCenter;
import com.torbetro.hpx.professional_classification.cz_refactor.BaseProfessionChooseHandler;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnSelfTestPage;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnStudyPage;
import com.torbetro.hpx.tab5_my.activity.AccountManagementActivity;
import com.torbetro.hpx.util.ActivityCollector;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.util.MobCountUtils;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.SpacesItemDecoration;
import com.torbetro.hpx.util.StatusBarUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择专业
 */
public class ProfessionChoiceActivity extends BaseActivity implements View.OnClickListener {


    //TAB 选择专业回调广播
    public static final String CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE = HomeProfessionalChooseActivity.class.getName() + "TAB_HOMEPAGE" + "CODE_CHOOSE_MAJOR_SUCCESS";

    /**
     * Each tab listens for its own local broadcast action, so the three actions share a prefix and
     * differ only in the tab token; setOpenMeTag picks one of them.
     */
    public static final String CODE_CHOOSE_MAJOR_SUCCESS_ON_STUDY_PAGE = HomeProfessionalChooseActivity.class.getName() + "TAB_STUDY" + "CODE_CHOOSE_MAJOR_SUCCESS";

    public static final String CODE_CHOOSE_MAJOR_SUCCESS_ON_SELF_TESTING_PAGE = HomeProfessionalChooseActivity.class.getName() + "TAB_SELFTESTING" + "CODE_CHOOSE_MAJOR_SUCCESS";


    private ImageView ivBack;
    private RecyclerView mRecyclerViewGroup;
    private RecyclerView mRecyclerViewChild;
    /**
     * The group adapter shows the category names from SubjectBean.getTypes(); clicking one refills
     * the child adapter with that category's professions.
     */
    private ChooseProfessionGroupAdapter mGroupAdapter;
    private ChooseProfessionChildAdapter mChildAdapter;

    /**
     * Sends the tab-specific "choice made" broadcast in chooseProfesion; it is created from
     * User.mContext rather than this activity.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    private String mChooseTname;
    /**
     * The "tag" extra from the launching intent; it decides the broadcast action, whether a pick
     * is returned as a result, and how closing behaves.
     */
    private String openMeTag;
    private BaseProfessionChooseHandler professionChooseHandler;

    /***选择专业成功 回调的广播 根据openMeTag 变化*/
    private String classChooseCallBackAction;
    /**
     * The search result list; search() shows it in place of the two category lists, and an empty
     * query hides it again.
     */
    private RecyclerView searchRv;
    private ChooseProfessionChildAdapter mSearchAdapter;

    /**
     * Sets a white status bar with dark icons, inflates the layout, reads the opener tag and finds
     * the views that initData later fills.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
        StatusBarUtil.setColor(ProfessionChoiceActivity.this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_profession_choice);
        openMeTag = getIntent().getStringExtra("tag");
        // Must run before any pick is handled, because chooseProfesion builds its broadcast Intent
        // from the action chosen here.
        setOpenMeTag(openMeTag);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(User.mContext);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        mRecyclerViewGroup = (RecyclerView) findViewById(R.id.recyclerViewGroup);
        mRecyclerViewChild = (RecyclerView) findViewById(R.id.recyclerViewChild);
        searchRv = findViewById(R.id.searchRv);
    }

    @Override
    protected void initData() {
        super.initData();
        SubjectBean bean = SubjectBean.get(this);
        final List<String> types = bean.getTypes();

        //初始默认选中的  以及默认选中的子级ID
        ProfessionBean lastProfession = CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE");

        String chooseTname = null;
        String chooseId = null;
        boolean showBack = false;
        // With no cached profession, or with no "cid" in SharedPreferences (default "-1"), the
        // first category is preselected and the back arrow is hidden, so the user has to pick
        // before leaving.
        if (lastProfession == null || "-1".equals(SPUtil.getString(ProfessionChoiceActivity.this, "cid", "-1"))) {
            chooseTname = types.get(0);
            showBack = false;
        } else {
            showBack = true;
            // Older cached entries may lack tname, so it is looked up from tid; if both give
            // nothing, the code falls back to the first category and hides back again.
            if (TextUtils.isEmpty(lastProfession.tname)) {
                chooseTname = bean.getTname(lastProfession.tid);
            } else {
                chooseTname = lastProfession.tname;
            }
            if (null == chooseTname || chooseTname.isEmpty()) {
                chooseTname = types.get(0);
                showBack = false;
            }
            // The child adapters receive the cached cname as their selected key, so highlighting
            // matches by profession name.
            chooseId = lastProfession.cname;
        }
        ivBack.setVisibility(showBack ? View.VISIBLE : View.GONE);

        mRecyclerViewGroup.setLayoutManager(new LinearLayoutManager(this));
        mGroupAdapter = new ChooseProfessionGroupAdapter(types, chooseTname, this);
        mRecyclerViewGroup.setAdapter(mGroupAdapter);

        mRecyclerViewChild.setLayoutManager(new LinearLayoutManager(this));
        searchRv.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerViewChild.addItemDecoration(new SpacesItemDecoration(0, 0, 0, DensityUtil.dp2px(this, 20)));
        searchRv.addItemDecoration(new SpacesItemDecoration(0, 0, 0, DensityUtil.dp2px(this, 20)));

        List<ProfessionBean> professions = bean.getProfessions(chooseTname);
        // The profession beans are stamped with their category name here because the name is later
        // put in result extras, saved to SharedPreferences and logged.
        for (ProfessionBean bean1 : professions) {
            bean1.tname = chooseTname;
        }
        mChildAdapter = new ChooseProfessionChildAdapter(bean.getProfessions(chooseTname), chooseId, this);
        // The search adapter starts empty and is filled only by search().
        mSearchAdapter = new ChooseProfessionChildAdapter(new ArrayList<>(), chooseId, this);
        mRecyclerViewChild.setAdapter(mChildAdapter);
        searchRv.setAdapter(mSearchAdapter);

        mGroupAdapter.setCallClickBack(new ChooseProfessionGroupAdapter.CallClickBack() {
            @Override
            public void onItemClick(int positionGroup) {
                // The clicked position indexes the same types list the group adapter was built
                // from, so the name and the list stay in step.
                String tname = types.get(positionGroup);
                /**选择专业一级分类统计*/
                Map<String, Object> map = new HashMap<>();
                map.put("BTSJ-project-name", tname);
                MobCountUtils.mobCountObject(ProfessionChoiceActivity.this, "choose-project", map);
                mChooseTname = tname;

                List<ProfessionBean> professions = bean.getProfessions(mChooseTname);
                for (ProfessionBean bean1 : professions) {
                    bean1.tname = tname;
                }
                // The category name is stamped on every bean before the list is swapped in, so a
                // later child click carries the right tname.
                mChildAdapter.updataAll(professions);
            }
        });

        mChildAdapter.setCallClickBack(new ChooseProfessionChildAdapter.CallClickBack() {
            @Override
            public void onItemClick(int positionChild) {
                ProfessionBean professionBean = mChildAdapter.getItemByPos(positionChild);
                if (professionBean != null) {
                    // The complaint page only needs the picked values: it gets result code 10 with
                    // cname, cid, tname and tid, and nothing is cached or broadcast.
                    if (!TextUtils.isEmpty(openMeTag) && openMeTag.equals("TAB_COMPLAIN")) {
                        Intent intent = new Intent();
                        intent.putExtra("cname", professionBean.cname);
                        intent.putExtra("cid", professionBean.cid);
                        intent.putExtra("tname", professionBean.tname);
                        intent.putExtra("tid", professionBean.tid);
                        setResult(10, intent);
                        ProfessionChoiceActivity.this.finish();
                    } else {
                        // chooseProfesion may call finish(), but finish only schedules closing, so
                        // the SharedPreferences writes below still run. Saving "cid" here is what
                        // makes the "-1" check in initData pass next time.
                        chooseProfesion(professionBean);
                        SPUtil.saveString(ProfessionChoiceActivity.this, "tName", professionBean.tname);
                        SPUtil.saveString(ProfessionChoiceActivity.this, "tid", professionBean.tid);
                        SPUtil.saveString(ProfessionChoiceActivity.this, "cid", professionBean.cid);
                        SPUtil.saveString(ProfessionChoiceActivity.this, "cname", professionBean.cname);
                        SPUtil.saveString(ProfessionChoiceActivity.this, "answerType", Constants.AnswerType.TEST.name());
                    }
                } else {
                    ToastUtil.showToast(ProfessionChoiceActivity.this, "请重新选择", R.mipmap.cuo, 1000);
                }
            }
        });
        // Same flow as a child click, plus a category-level statistic. A search result has no
        // group click before it to log the category, so it is logged here.
        mSearchAdapter.setCallClickBack(new ChooseProfessionChildAdapter.CallClickBack() {
            @Override
            public void onItemClick(int position) {
                ProfessionBean professionBean = mSearchAdapter.getItemByPos(position);

                if (professionBean != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("BTSJ-project-name", professionBean.tname);
                    MobCountUtils.mobCountObject(ProfessionChoiceActivity.this, "choose-project", map);

                    if (!TextUtils.isEmpty(openMeTag) && openMeTag.equals("TAB_COMPLAIN")) {
                        Intent intent = new Intent();
                        intent.putExtra("cname", professionBean.cname);
                        intent.putExtra("cid", professionBean.cid);
                        intent.putExtra("tname", professionBean.tname);
                        intent.putExtra("tid", professionBean.tid);
                        setResult(10, intent);
                        ProfessionChoiceActivity.this.finish();
                    } else {
                        chooseProfesion(professionBean);
                        SPUtil.saveString(ProfessionChoiceActivity.this, "tName", professionBean.tname);
                        SPUtil.saveString(ProfessionChoiceActivity.this, "cname", professionBean.cname);
                        SPUtil.saveString(ProfessionChoiceActivity.this, "tid", professionBean.tid);
                        SPUtil.saveString(ProfessionChoiceActivity.this, "cid", professionBean.cid);
                        SPUtil.saveString(ProfessionChoiceActivity.this, "answerType", Constants.AnswerType.TEST.name());
                    }
                } else {
                    ToastUtil.showToast(ProfessionChoiceActivity.this, "请重新选择", R.mipmap.cuo, 1000);
                }
            }
        });

        EditText editText = findViewById(R.id.et_keys);
        // Searches when the keyboard's search action fires; returning true marks that action as
        // handled, while other actions fall through.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search button and the keyboard action both run the same search on the
                // current text.
                search(editText.getText().toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                myFinish();
                break;
            default:
                break;
        }
    }

    /**
     * super.onBackPressed runs before myFinish, so myFinish's extra handling, such as opening the
     * account page, happens after the default back action.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        myFinish();
    }

    /**
     * Time of the last back press that showed the exit hint; used for the two-second double-press
     * window.
     */
    private long exitTime = 0;

    //未选过专业时按两次返回键退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The exit logic applies only while nothing is cached under the home-page slot, which is
        // when the back arrow is hidden.
        ProfessionBean professionBean = CacheManager.getInstance(ProfessionChoiceActivity.this).getLastProfession("TAB_HOMEPAGE");
        if (professionBean == null) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if ((System.currentTimeMillis() - exitTime) > 2000) { // System.currentTimeMillis()无论何时调用，肯定大于2000
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    // Second press within 2000 ms: every collected activity is finished and the
                    // process exits. Example: presses at t and t+1500 ms quit the app, while
                    // presses at t and t+2500 ms only show the hint again.
                    ActivityCollector.finishAll();
                    System.exit(0);
                }
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    /***
     * 根据打开来源设置专业选择处理器及回调广播
     */
    private void setOpenMeTag(String openMeTag) {
        // The account page shares the home-page handler and broadcast action. Any other tag, such
        // as "TAB_COMPLAIN", leaves both fields unset.
        if ("TAB_HOMEPAGE".equals(openMeTag) || "AccountManagementActivity".equals(openMeTag)) {
            professionChooseHandler = new ProfessionChooseHandlerOnHomePage(User.mContext);
            classChooseCallBackAction = CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE;
        } else if ("TAB_STUDY".equals(openMeTag)) {
            professionChooseHandler = new ProfessionChooseHandlerOnStudyPage(User.mContext);
            classChooseCallBackAction = CODE_CHOOSE_MAJOR_SUCCESS_ON_STUDY_PAGE;
        } else if ("TAB_SELFTESTING".equals(openMeTag)) {
            professionChooseHandler = new ProfessionChooseHandlerOnSelfTestPage(User.mContext);
            classChooseCallBackAction = CODE_CHOOSE_MAJOR_SUCCESS_ON_SELF_TESTING_PAGE;
        }
    }

    /**
     * 选择专业
     */
    private void chooseProfesion(ProfessionBean professionBean) {
        // cid is passed twice to getMajorData below, once in the first argument and once as
        // professionBean.cid.
        String cid = professionBean.cid;
        /**选择专业二级分类统计*/
        Map<String, Object> map = new HashMap<>();
        map.put("BTSJ-professional-name", professionBean.cname);
        MobCountUtils.mobCountObject(this, "choose-professional", map);

        // The pick is cached under the home-page slot whatever the opener, which is the slot
        // initData, onKeyDown and myFinish read.
        CacheManager.getInstance(User.mContext).saveProfession(professionBean, "TAB_HOMEPAGE");
        Intent broadCastIntent = new Intent(classChooseCallBackAction);
        // Listeners receive the choice as a two-item array under "title": index 0 is tid and index
        // 1 is cid.
        broadCastIntent.putExtra("title", new String[]{professionBean.tid, cid});
        mLocalBroadcastManager.sendBroadcast(broadCastIntent); //分发choose major回调通知

        if (!TextUtils.isEmpty(openMeTag) && openMeTag.equals("AccountManagementActivity")) {
            Intent intent = new Intent();
            // The account page gets the whole bean under "major" with RESULT_OK and closes right
            // away; no server sync or home refresh happens.
            intent.putExtra("major", professionBean);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // The server is told only when a network is available and the user is logged in. Its
            // result or error is only logged, so a failed sync leaves the local choice in place.
            if (NetWorkStatusUtil.isNetworkAvailable(this) && User.hasLogin(User.mContext)) {
                new ChooseMajorNetMaster(ProfessionChoiceActivity.this).getMajorData(cid, professionBean.tid, professionBean.cid, new CacheManager.SingleBeanResultObserver<Integer>() {
                    @Override
                    public void error() {
                        super.error();
                        KLog.i("----", "--上次专业数据失败--");
                    }

                    @Override
                    public void result(Integer integer) {
                        KLog.i("----", "--上次专业数据-result--" + integer);
                    }
                });
            }

            // Closing and the home refresh event happen 500 ms later, on the main thread via
            // MApplication.postDelay, and do not wait for the server call to finish.
            MApplication.postDelay(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new EventCenter.RefreshHome());
                    ProfessionChoiceActivity.this.finish();
                }
            }, 500);
        }
    }

    /**
     * 选择专业页面关闭逻辑
     */
    private void myFinish() {
        //根据openMeTag判断从那个页面打开的选专业，并且判断是从投诉页面打开的 tag
        if (!TextUtils.isEmpty(openMeTag) && openMeTag.equals("TAB_COMPLAIN")) {
            // The complaint page can always be left, with no result set, so the caller gets no
            // pick.
            ProfessionChoiceActivity.this.finish();
        } else {
            // If nothing has been cached yet, this method does nothing: the user has to pick
            // first.
            ProfessionBean professionBean = CacheManager.getInstance(ProfessionChoiceActivity.this).getLastProfession("TAB_HOMEPAGE");
            if (professionBean != null) {
                if (!TextUtils.isEmpty(openMeTag) && openMeTag.equals("AccountManagementActivity")) {
                    // Coming from the account page, back opens AccountManagementActivity through
                    // skip rather than just closing.
                    skip(AccountManagementActivity.class, true);
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void finish() {
        // Every exit path goes through here, so each one plays the same slide-out animation.
        super.finish();
        overridePendingTransition(R.anim.bottom_out, R.anim.default_anim);
    }

    private void search(String keys) {
        // An empty query brings back the category and profession lists and hides the search
        // results.
        if (TextUtils.isEmpty(keys)) {
            mRecyclerViewGroup.setVisibility(View.VISIBLE);
            mRecyclerViewChild.setVisibility(View.VISIBLE);
            searchRv.setVisibility(View.GONE);
        } else {
            SubjectBean bean = SubjectBean.get(this);
            List<String> types = bean.getTypes();
            List<SubjectBean.ProfessionBean> beans = new ArrayList<>();
            for (String type : types) {
                List<SubjectBean.ProfessionBean> professions = bean.getProfessions(type);
                for (SubjectBean.ProfessionBean bean1 : professions) {
                    // Each profession is matched against its category name joined to its own name.
                    // Keys of up to 4 characters must appear as a substring, so type "Law" plus
                    // name "Basics" matches "wBa" across the join. Longer keys need each of their
                    // characters to appear somewhere in the joined text, in any order.
                    if (keys.length() > 4) {
                        // The shared-character count is of distinct characters, so it equals
                        // keys.length() only when every key character is distinct and present.
                        // Example: "abcde" against text containing all five letters gives 5 == 5,
                        // a match.
                        if (getStringIntersection(type + bean1.cname, keys) == keys.length()) {
                            // The category is stamped on each hit so the result carries tname when
                            // it is picked from the search list.
                            bean1.tname = type;
                            beans.add(bean1);
                        }
                    } else {
                        if ((type + bean1.cname).contains(keys)) {
                            bean1.tname = type;
                            beans.add(bean1);
                        }
                    }
                }
            }
            mRecyclerViewGroup.setVisibility(View.GONE);
            mRecyclerViewChild.setVisibility(View.GONE);
            searchRv.setVisibility(View.VISIBLE);
            mSearchAdapter.updataAll(beans);
        }
    }

    //计算两个字符串共有的不同字符个数
    public int getStringIntersection(String s1, String s2) {
        Set<Character> set1 = new HashSet<>();
        Set<Character> set2 = new HashSet<>();
        char[] Arr1 = s1.toCharArray();
        for (char c : Arr1) {
            set1.add(c);
        }
        char[] Arr2 = s2.toCharArray();
        for (char c : Arr2) {
            set2.add(c);
        }
        set1.retainAll(set2);
        return set1.size();
    }
}
