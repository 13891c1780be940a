/*
 * Lets the user pick a major from an expandable list of subjects and professions, and remembers
 * the last choice. initView sets up the views and the adapter, expands the groups, and fills the
 * adapter from SubjectBean. It then restores the profession cached under "TAB_HOMEPAGE", but only
 * when the "is_professional_chooosed" preference flag is also set. Leaving by the hardware back
 * key or the close button goes through myfinish. There, a returning user goes back to
 * IdentityChooseActivity or simply finishes, while a first-time user gets a dialog to choose again
 * or exit the app. openMeTag is handed to the adapter and forwarded on the way back, and the
 * adapter is released in onDestroy.
 */
package com.torbetro.hpx.activity.homeProfessional;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.IdentityChooseActivity;
import com.torbetro.hpx.adapter.ExpandableListViewAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.util.ActivityCollector;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ViewUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.socks.library.KLog;

public class HomeProfessionalChooseActivity extends BaseActivity {
    /**
     * Runtime simple class name; the child-click listener uses it as a log prefix.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * The class name is joined with a tab marker, so the three keys for the home, study and
     * self-testing tabs are distinct strings; nothing in this class reads them.
     */
    public static final String CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE = HomeProfessionalChooseActivity.class.getName().concat("TAB_HOMEPAGE").concat("CODE_CHOOSE_MAJOR_SUCCESS");

    public static final String CODE_CHOOSE_MAJOR_SUCCESS_ON_STUDY_PAGE = HomeProfessionalChooseActivity.class.getName().concat("TAB_STUDY").concat("CODE_CHOOSE_MAJOR_SUCCESS");

    public static final String CODE_CHOOSE_MAJOR_SUCCESS_ON_SELF_TESTING_PAGE = HomeProfessionalChooseActivity.class.getName().concat("TAB_SELFTESTING").concat("CODE_CHOOSE_MAJOR_SUCCESS");
    private LinearLayout llBack;
    private TextView tv_top_title;
    private String openMeTag;
    private ExpandableListView expandableListView;
    private ExpandableListViewAdapter expandableListViewAdapter;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_professional_choose);
        // The "tag" extra may be null when the caller omits it; it is passed on unchanged to the
        // adapter and to IdentityChooseActivity.
        openMeTag = getIntent().getStringExtra("tag");
        getIntent().getIntExtra("identity", 0);
        llBack = findViewById(R.id.llBack);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The top-bar back arrow goes straight to IdentityChooseActivity with the same
                // tag, without the chosen-before check that the hardware back key gets through
                // myfinish.
                skip("tag", openMeTag, IdentityChooseActivity.class, true);
            }
        });
        // The top-right save area is reused as a "close" button; myfinish(false) lets a returning
        // user simply finish, while a first-time user sees the exit dialog.
        LinearLayout ll = findViewById(R.id.lin_save1);
        ll.setVisibility(View.VISIBLE);
        TextView tv = findViewById(R.id.tv_top_save);
        tv.setVisibility(View.VISIBLE);
        tv.setText("关闭");
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myfinish(false);
            }
        });
        tv_top_title = findViewById(R.id.tv_top_title);
        ViewUtil.marquessTextView(tv_top_title);
        expandableListView = findViewById(R.id.expandableListView);
        expandableListViewAdapter = new ExpandableListViewAdapter(expandableListView, this);
        expandableListViewAdapter.setOpenMeTag(openMeTag);
        expandableListView.setAdapter(expandableListViewAdapter);
        // Expands each group the adapter reports at this point; together with the group-click
        // listener below, the groups stay open.
        for (int i = 0; i < expandableListViewAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
        //拦截分组点击，分组保持展开
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true consumes the group click, so the list never runs its default
                // collapse.
                return true;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // Positions are concatenated with no separator, so group 1, child 2 logs TAG
                // followed by "12"; returning false leaves the click unhandled here.
                KLog.json(TAG + i + i1);
                return false;
            }
        });

        // The adapter is filled before the cached profession is handed to it in updateTitle.
        updateData();
        //记忆回填
        SubjectBean.ProfessionBean professionBean = CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE");
        // Both the cached profession and the preference flag are required; if either is missing
        // the user counts as new and only the title marquee is applied.
        if (professionBean != null && SPUtil.getBoolean(this, "is_professional_chooosed", false)) {
            updateTitle(professionBean);
        } else {
            ViewUtil.marquessTextView(tv_top_title);
        }
    }

    /**
     * Sets the fixed title text and passes the profession to the adapter to mark as the current
     * choice.
     */
    private void updateTitle(SubjectBean.ProfessionBean professionBean) {
        tv_top_title.setText("选择您的专业");
        expandableListViewAdapter.setChoosedProfession(professionBean);
    }

    private void updateData() {
        SubjectBean subjectBean = SubjectBean.get(this);
        expandableListViewAdapter.fillData(subjectBean);
    }

    /**
     * Uses the same two checks as initView: a cached profession plus the preference flag marks a
     * returning user.
     */
    private void myfinish(boolean forBackKey) {
        SubjectBean.ProfessionBean professionBean = CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE");
        boolean is_professional_chooosed = SPUtil.getBoolean(this, "is_professional_chooosed", false);
        if (professionBean != null && is_professional_chooosed)//说明用户是选择过的
            if (forBackKey) {//如果是返回键，跳回身份选择页面
                skip("tag", openMeTag, IdentityChooseActivity.class, true);
            } else {
                finish();
            }
        else//说明新用户第一次使用
            new DialogFactory.TipDialogBuilder(context).message("为了系统精确给您匹配学习资料，请选择专业哟!")
                    .negativeButton("重新选择", null).positiveButton("退出应用", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    ActivityCollector.finishAllAndExit();
                }
            }).create();
    }

    @Override
    public void onBackPressed() {
        // Routes the hardware back key through myfinish(true), so a returning user lands on the
        // identity page instead of the default finish.
        myfinish(true);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("选择您的专业");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter gets its own cleanup call after the activity's.
        expandableListViewAdapter.onDestroy();
    }
}
