/*
 * Activity where the user picks a profession (major) from the list built by SubjectBean.get and
 * shown by ProfeesionChooseAdapter. The "tag" intent extra chooses, in setOpenMeTag, a choose
 * handler and the local broadcast action used to announce the pick. Tapping an item caches the
 * choice under "TAB_HOMEPAGE" and broadcasts it. The page then either hands the choice back to
 * account management as a result, or sends it to the server and finishes after a delay. Whether a
 * profession is already cached decides whether the close button shows, where back and close lead,
 * and whether Back becomes a double-press app exit.
 */
package com.torbetro.hpx.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.HomeProfessionalChooseActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean.ProfessionBean;
import com.torbetro.hpx.adapter.ProfeesionChooseAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.AsynAfterLoginMaster;
import com.torbetro.hpx.common.request.ChooseMajorNetMaster;
import com.torbetro.hpx.professional_classification.cz_refactor.BaseProfessionChooseHandler;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnSelfTestPage;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnStudyPage;
import com.torbetro.hpx.tab5_my.activity.AccountManagementActivity;
import com.torbetro.hpx.util.ActivityCollector;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.socks.library.KLog;

/**
 * 选择专业
 */

public class ProfessionChooseNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each action is HomeProfessionalChooseActivity's class name plus a tab name plus a fixed
     * suffix, so every tab gets its own broadcast action; setOpenMeTag picks one of the three.
     */
    public static final String CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE = HomeProfessionalChooseActivity.class.getName().concat("TAB_HOMEPAGE").concat("CODE_CHOOSE_MAJOR_SUCCESS");
    public static final String CODE_CHOOSE_MAJOR_SUCCESS_ON_STUDY_PAGE = HomeProfessionalChooseActivity.class.getName().concat("TAB_STUDY").concat("CODE_CHOOSE_MAJOR_SUCCESS");
    public static final String CODE_CHOOSE_MAJOR_SUCCESS_ON_SELF_TESTING_PAGE = HomeProfessionalChooseActivity.class.getName().concat("TAB_SELFTESTING").concat("CODE_CHOOSE_MAJOR_SUCCESS");
    private LinearLayout llBack;
    private RelativeLayout rlClose;
    private TextView tv_top_title;
    private RecyclerView mRecyclerView;
    private ProfeesionChooseAdapter adapter;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Set in initView: true when nothing was cached under "TAB_HOMEPAGE" at the moment the page
     * opened.
     */
    private boolean isFirstChoose = false;//是否是首次选择专业
    /**
     * Value of the "tag" extra; it selects the handler and action in setOpenMeTag, the
     * result-or-finish branch in chooseProfesion, and routing in myfinish and myFinish.
     */
    private String openMeTag;//打开本页面 的tag
    /**
     * Stays null when the tag is null or matches none of the switch cases in setOpenMeTag.
     */
    private String classChooseCallBackAction;//选择专业回调intent action
    private BaseProfessionChooseHandler professionChooseHandler;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_profession_choose_new);
        openMeTag = getIntent().getStringExtra("tag");
        getIntent().getIntExtra("identity", 0);//身份
        llBack = (LinearLayout) findViewById(R.id.llBack);
        findViewById(R.id.lin_save1).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_top_save)).setVisibility(View.VISIBLE);
        rlClose = (RelativeLayout) findViewById(R.id.rlClose);
        rlClose.setVisibility(View.VISIBLE);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_top_title.setText("选择您的专业");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_profeesion);
        // A staggered grid with a single vertical span lays the professions out as one column.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
        adapter = new ProfeesionChooseAdapter(this, SubjectBean.get(this));
        // Runs before any item can be tapped, so classChooseCallBackAction is set before
        // chooseProfesion builds its broadcast intent from it.
        setOpenMeTag(openMeTag);
        mRecyclerView.setAdapter(adapter);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(User.mContext);
        ProfessionBean professionBean = CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE");
        // Marks the cached profession as selected; on a first run this passes null.
        adapter.setChoosedProfession(professionBean);
        // With no cached profession the close button is hidden, so the user has to choose before
        // leaving; onKeyDown treats Back specially in the same state.
        if (CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE") == null) {
            rlClose.setVisibility(View.GONE);
            isFirstChoose = true;
        } else {
            rlClose.setVisibility(View.VISIBLE);
            isFirstChoose = false;
        }
        // Runs after the views are set up, so a rationale toast can appear over the list.
        checkPermission();
    }

    /**
     * 选择专业
     *
     * @param bean
     */
    private void chooseProfesion(ProfessionBean bean) {
        // majorName holds bean.cid, so the broadcast "title" array is {tid, cid} and getMajorData
        // receives cid both as name and as id.
        String majorName = bean.cid;
        // The choice is saved before broadcasting and finishing, so receivers and later
        // getLastProfession calls already see it; the key is always "TAB_HOMEPAGE", whatever the
        // tag.
        CacheManager.getInstance(User.mContext).saveProfession(bean, "TAB_HOMEPAGE");
        Intent intent = new Intent(classChooseCallBackAction);
        intent.putExtra("title", new String[]{bean.tid, majorName});
        mLocalBroadcastManager.sendBroadcast(intent);

        if (!TextUtils.isEmpty(bean.tid) && bean.tid.equals("2")) {
        } else if (!TextUtils.isEmpty(bean.tid) && bean.tid.equals("11")) {
        } else if (!TextUtils.isEmpty(bean.tid) && bean.tid.equals("10")) {
        } else if (!TextUtils.isEmpty(bean.tid) && bean.tid.equals("3")) {
        } else if (!TextUtils.isEmpty(bean.tid) && bean.tid.equals("14")) {
        } else if (!TextUtils.isEmpty(bean.tid) && bean.tid.equals("12")) {
        }
        // 同步活动
        new AsynAfterLoginMaster(this).syncAxtivityPush();
        // When opened from account management, the bean is returned in the "major" extra with
        // RESULT_OK and the page closes at once, without the server request.
        if ("AccountManagementActivity".equals(openMeTag)) {
            Intent ak = new Intent();
            ak.putExtra("major", bean);
            setResult(Activity.RESULT_OK, ak);
            finish();
        } else {
            // The server is told only when the network is up and the user is logged in; the result
            // or error is only logged, and the local cache already holds the choice.
            if (NetWorkStatusUtil.isNetworkAvailable(this) && User.hasLogin(User.mContext)) {
                ChooseMajorNetMaster master = new ChooseMajorNetMaster(this);
                master.getMajorData(majorName, bean.tid, bean.cid, new CacheManager.SingleBeanResultObserver<Integer>() {
                    @Override
                    public void result(Integer integer) {
                        KLog.i("----", "--上次专业数据-result--" + integer);
                    }

                    @Override
                    public void error() {
                        super.error();
                        KLog.i("----", "--上次专业数据失败--");
                    }
                });
            }
            // finish() runs 500 ms later through MApplication.postDelay, whether or not the
            // request above was sent or has answered.
            MApplication.postDelay(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always takes the path for a page that was not opened from identity choice.
        myfinish(false);
    }

    /**
     * 专业选择完毕。判断走下一级或者上一级
     *
     * @param isFormIdentityChoose true 从身份选择页面跳进来的
     */
    private void myfinish(boolean isFormIdentityChoose) {
        // The page simply closes only when a profession is cached and the
        // "is_professional_chooosed" flag is true; otherwise IdentityChooseActivity opens with the
        // same tag. For example, a cached profession with the flag still false goes to identity
        // choice.
        if (CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE") != null&&SPUtil.getBoolean(this,"is_professional_chooosed",false)) {
            if (isFormIdentityChoose)
                skip("tag",openMeTag,IdentityChooseActivity.class,true);
            else {
                finish();
            }
        } else {
                skip("tag",openMeTag,IdentityChooseActivity.class,true);

        }
    }

    /**
     * 设置本页面tag
     *
     * @param tag
     */
    private void setOpenMeTag(String tag) {
        // A null tag leaves professionChooseHandler and classChooseCallBackAction unset.
        if (tag == null) {
            return;
        }
        switch (tag) {
            case "TAB_HOMEPAGE":
            // Account management shares the home-page handler and broadcast action.
            case "AccountManagementActivity":
                professionChooseHandler = new ProfessionChooseHandlerOnHomePage(User.mContext);
                classChooseCallBackAction = CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE;
                break;
            case "TAB_STUDY":
                professionChooseHandler = new ProfessionChooseHandlerOnStudyPage(User.mContext);
                classChooseCallBackAction = CODE_CHOOSE_MAJOR_SUCCESS_ON_STUDY_PAGE;
                break;
            case "TAB_SELFTESTING":
                professionChooseHandler = new ProfessionChooseHandlerOnSelfTestPage(User.mContext);
                classChooseCallBackAction = CODE_CHOOSE_MAJOR_SUCCESS_ON_SELF_TESTING_PAGE;
                break;
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        rlClose.setOnClickListener(this);
        // Routes taps on adapter items into chooseProfesion.
        adapter.setchooseProfeesionCallBack(new ProfeesionChooseAdapter.ChooseProfeesionCallBack() {
            @Override
            public void chooseProfession(ProfessionBean bean) {
                chooseProfesion(bean);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                // The back arrow and the close button both use myFinish, not the myfinish used by
                // the Back key.
                myFinish();
                break;
            case R.id.rlClose:
                myFinish();
                break;
        }
    }

    /**
     * 本页面关闭
     */
    private void myFinish() {
        // Does nothing while no profession is cached, so the page stays open. Once one is cached,
        // a page opened from account management opens AccountManagementActivity again instead of
        // just finishing.
        if (CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE") != null) {
            if (!TextUtils.isEmpty(openMeTag) && openMeTag.equals("AccountManagementActivity")) {
                skip(AccountManagementActivity.class, true);
            } else {
                finish();
            }
        }
    }

    /**
     * Time of the last Back press that showed the exit toast; 0 means no press yet.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only while no profession is cached: the first Back press shows a toast, and a second
        // within 2000 ms finishes every collected activity and ends the process. Presses at t=0
        // and t=1500 exit; at t=0 and t=2500 the second press only shows the toast again and
        // resets the timer.
        if (CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE") == null && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                ActivityCollector.finishAll();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Request code that tags the storage permission request.
     */
    private int REQUEST_WRITE_EXTERNAL_STORAGE = 0;

    /**
     * 判断权限
     */
    private void checkPermission() {
        // The rationale toast appears only when the system says it should; the permission is
        // requested in either case whenever it is not granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtil.showLong(this, "请开通相关权限，否则无法正常使用本应用！");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

}
