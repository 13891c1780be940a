/*
 * Question-bank screen. It shows a grid of practice entries and the result of the user's last
 * answered paper, and it opens the practice and record screens. initView must run before initData,
 * because it creates the binding and the QuestionNetMaster that initData wires into the result
 * handler. initGridView reads the chosen class asynchronously and may drop the third entry, then
 * posts a message. The handler builds the grid adapter from the two index-aligned lists.
 * requestServerData fills the shared TestPaperResultModule in initData and again on every resume.
 * Public static fields carry the chosen entry type out of the fragment.
 */
package com.torbetro.hpx.fragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.ChapterPracticeActivityNewByCZ;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.TestPaperActivityByCZ;
import com.torbetro.hpx.base.BaseFragment;
import com.torbetro.hpx.bean.FragTestPagerAdapter;
import com.torbetro.hpx.bean.HomePageChoosedClassBean;
import com.torbetro.hpx.bean.PaperAnsweredResultBean;
import com.torbetro.hpx.bean.PaperDatabaseBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.personal.AdapterImageAndTitleBean;
import com.torbetro.hpx.common.request.QuestionNetMaster;
import com.torbetro.hpx.databinding.FragTestPaperBinding;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.tab3_study.TestPaperResultEventHandler;
import com.torbetro.hpx.tab3_study.TestPaperResultModule;
import com.torbetro.hpx.tab5_my.activity.MyStudyRecordActivityNewByCZ;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 题库页面
 */

public class SelfTestingFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout iiBack;
    private TextView tvTopTitle;
    private FragTestPaperBinding mBinding;
    /**
     * The image and name lists are index-aligned, so any removal has to hit the same index in
     * both.
     */
    private List<Integer> listOptionsImage;
    private List<String> listOptionsName;
    private QuestionNetMaster questionNetMaster;
    /**
     * -1 means no paper type has been chosen. initData resets it, and gotoNextPage sets it to 1 or
     * 2.
     */
    public static int positionMarkTestType = -1;
    public static String titleMarkTestType = "";
    private TestPaperResultModule testPaperResultModule;
    private TestPaperResultEventHandler testPaperResultEventHandler;
    /**
     * handleMessage pairs names with images by index. The loop is bounded by the name count, so
     * there must be at least as many images as names. For example, three names and three images
     * give three cells, and after the tid "3" removal there are two of each.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<AdapterImageAndTitleBean> list = new ArrayList<AdapterImageAndTitleBean>();
            for (int i = 0; i < listOptionsName.size(); i++) {
                AdapterImageAndTitleBean bean = new AdapterImageAndTitleBean(listOptionsImage.get(i), listOptionsName.get(i));
                list.add(bean);
            }
            // A new adapter replaces the old one on every message, so repeated messages rebuild
            // the grid instead of appending to it.
            mBinding.gridview.setAdapter(new FragTestPagerAdapter(list));
            mBinding.gridview.setOnItemClickListener(SelfTestingFragment.this);
        }
    };

    @Override
    public void initData() {

        // mBinding comes from initView, so this line would fail if initData ran first.
        View main_view = mBinding.getRoot();

        testPaperResultModule = new TestPaperResultModule();
        mBinding.setTestPaperResultModule(testPaperResultModule);
        // The event handler and the binding share one module instance, so values set in
        // requestServerData reach both.
        testPaperResultEventHandler = new TestPaperResultEventHandler(testPaperResultModule);
        testPaperResultEventHandler.init(getActivity());
        testPaperResultEventHandler.setQuestionNetMaster(questionNetMaster);
        mBinding.setEventHandler(testPaperResultEventHandler);

        iiBack = main_view.findViewById(R.id.llBack);
        iiBack.setOnClickListener(this);

        tvTopTitle = main_view.findViewById(R.id.tv_top_title);
        tvTopTitle.setVisibility(View.VISIBLE);
        tvTopTitle.setText("题库");

        View viewWraper = main_view.findViewById(R.id.tv_save_wrapper);
        TextView tvTopSave = main_view.findViewById(R.id.tv_top_save);
        tvTopSave.setVisibility(View.VISIBLE);
        tvTopSave.setText("答题记录");
        viewWraper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user gets a login prompt instead of the record screen.
                if (!User.hasLogin(context)) {
                    showTipLoginDialog("登录之后才能查看答题记录哦!");
                    return;
                }
                // The record screen opens with the extra "page" set to 2.
                skip("page", 2, MyStudyRecordActivityNewByCZ.class, false);
            }
        });

        positionMarkTestType = -1;

        initGridView();
        requestServerData();
    }

    private void showTipLoginDialog(String tipMessage) {
        // The positive button closes the dialog and opens login with "is_from_personal_page" set
        // to "false", while the negative button only closes it.
        new DialogFactory.TipDialogBuilder(context)
                .message(tipMessage)
                .negativeButton("取消", null)
                .positiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        skip("is_from_personal_page", "false", LoginActivity.class, false);
                    }
                })
                .create();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void requestServerData() {
        questionNetMaster.getLastAnswerPaper(new CacheManager.SingleBeanResultObserver<PaperAnsweredResultBean>() {
            @Override
            public void result(PaperAnsweredResultBean paperAnsweredResultBean) {
                testPaperResultModule.setShow_analysis(paperAnsweredResultBean.show_analysis);
                // The rank is shown as "mine/total". For example, my_pm 12 and total_pm 340 give
                // "12/340".
                testPaperResultModule.setRank(String.valueOf(paperAnsweredResultBean.my_pm).concat("/").concat(String.valueOf(paperAnsweredResultBean.total_pm)));
                // use_time is multiplied by 1000 before formatting, so 90 becomes 90000.
                testPaperResultModule.setUsed_time(DateUtil.calculatTime(paperAnsweredResultBean.use_time * 1000));
                // Multiplying by 100.0 forces floating division before rounding. For example, 7
                // right out of 9 gives 77.78, which rounds to 78.
                testPaperResultModule.setRight_percent((int) Math.round(paperAnsweredResultBean.true_count * 100.0 / paperAnsweredResultBean.total_count));
                testPaperResultModule.setTotal_count(paperAnsweredResultBean.total_count);
                testPaperResultModule.setError_count(paperAnsweredResultBean.error_count);
                testPaperResultModule.setNot_do_count(paperAnsweredResultBean.empty_count);

                testPaperResultModule.pid = paperAnsweredResultBean.paperid;
                testPaperResultModule.setFlag(1);
                testPaperResultModule.setP_title(paperAnsweredResultBean.p_title);
                testPaperResultModule.is_remind = paperAnsweredResultBean.is_remind;
                testPaperResultModule.pass_info = paperAnsweredResultBean.pass_info;
                testPaperResultModule.nopass_info = paperAnsweredResultBean.nopass_info;
                testPaperResultModule.good_info = paperAnsweredResultBean.good_info;

                // These parameters carry the title, id and time needed to start the same paper
                // again.
                testPaperResultModule.reAnswerPaperParams = new TestPaperResultModule.ReAnswerPaperParams(paperAnsweredResultBean.p_title, paperAnsweredResultBean.paperid, paperAnsweredResultBean.p_time);
            }
        });
    }

    private void initGridView() {
        // The names come from a string array resource, and their text must match the case labels
        // in onItemClick for a tap to do anything.
        listOptionsName = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.frag_test_paper_options_items)));
        // Only three images are listed, so the string array must not hold more than three items.
        listOptionsImage = new ArrayList<Integer>(Arrays.asList(R.drawable.tk01, R.drawable.tk02, R.drawable.tk03));

        ProfessionChooseHandlerOnHomePage professionChooseHandlerOnHomePage = new ProfessionChooseHandlerOnHomePage(getActivity());
        professionChooseHandlerOnHomePage.get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
            @Override
            public void result(HomePageChoosedClassBean homePageChoosedClassBean) {
                // With no chosen class the full list is shown unchanged.
                if (null == homePageChoosedClassBean) {
                    mHandler.sendEmptyMessage(0);
                    return;
                }

                String queryType = homePageChoosedClassBean.getTypeBean().getTid();
                // A tid of "3" removes the third entry from both lists at the same index.
                if (queryType.equals("3")) {
                    listOptionsName.remove(2);
                    listOptionsImage.remove(2);
                }

                // The grid is always built in handleMessage, whichever branch ran, so it is
                // created in one place.
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public View initView() {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.frag_test_paper, null, false);
        questionNetMaster = new QuestionNetMaster(context);
        return mBinding.getRoot();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entry is chosen by its displayed text rather than by position, so removing the third
        // entry does not change what the other cells open.
        String optionsStr = listOptionsName.get(position);
        switch (optionsStr) {
            case "历年真题":
                gotoNextPage(0);
                titleMarkTestType = "历年真题";
                break;
            case "模拟考试":
                gotoNextPage(1);
                titleMarkTestType = "模拟考试";
                break;
            case "章节练习":
                skip(ChapterPracticeActivityNewByCZ.class, false);
                titleMarkTestType = "章节练习";
                break;
        }
    }

    private void gotoNextPage(int index) {
        // Grid index 0 maps to 1 and index 1 maps to 2, which keeps -1 free to mean nothing
        // chosen.
        positionMarkTestType = index + 1;
        skip(TestPaperActivityByCZ.class, false);
        // The flag is cleared each time a paper screen is opened.
        allowSeeAnswerAfterSubmitScore = false;
    }

    public static boolean allowSeeAnswerAfterSubmitScore = false;

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume keeps the shown result in step with the latest answered paper.
        requestServerData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBack:            //返回
                // The back button closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        testPaperResultEventHandler.onDestroy();

        // Clearing pending messages keeps handleMessage from touching the binding after the
        // fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void notifyDataBinding(PaperDatabaseBean paperDatabaseBean) {

    }

}
