/*
 * Shows the result of a submitted home-comment test from values passed as intent extras. These
 * include rank, time used, question counts, pass messages, wrong questions and recommended courses
 * and books. initView clears any previously cached result and wires a TestPaperResultModule to the
 * layout through TestPaperResultEventHandler. initData then fills that module and a parallel
 * HomeCommentQuestionSubmitResultBean. On every finish, including the back key and the back
 * button, the bean is written to CacheManager so the result can be read after this screen closes.
 */
package com.torbetro.hpx.tab3_study.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.adapter.CourseChooseCenterAdapter;
import com.torbetro.hpx.adapter.ExamBooksAdapter;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.HomeCommentQuestionSubmitResultBean;
import com.torbetro.hpx.bean.QuestionBean;
import com.torbetro.hpx.bean.TeacherGoodLessonBean;
import com.torbetro.hpx.bean.home_profrssional.BookTestPaperBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.databinding.HomeCommentActivityScoreByCzBinding;
import com.torbetro.hpx.tab3_study.TestPaperResultEventHandler;
import com.torbetro.hpx.tab3_study.TestPaperResultModule;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.MyStringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HomeCommentScoreActivityByCZ extends BaseActivity implements View.OnClickListener {
	private HomeCommentActivityScoreByCzBinding mBinding;
	private View rootView;
	private TextView tv_top_title;
	private TestPaperResultModule testPaperResultModule;
	private TestPaperResultEventHandler testPaperResultEventHandler;
	private CacheManager cacheManager;
	/**
	 * Built in initView and filled in resolveIntentData; finish caches it, so it must be populated
	 * before finishing.
	 */
	private HomeCommentQuestionSubmitResultBean homeCommentQuestionSubmitResultBean;
	private String p_title;

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		mBinding = DataBindingUtil.setContentView(this, R.layout.home_comment_activity_score_by_cz);
		cacheManager = new CacheManager(this);
		homeCommentQuestionSubmitResultBean = new HomeCommentQuestionSubmitResultBean();
		rootView = mBinding.getRoot();
		tv_top_title = (TextView) rootView.findViewById(R.id.tv_top_title);

		testPaperResultModule = new TestPaperResultModule();
		mBinding.setTestPaperResultModule(testPaperResultModule);
		// The handler receives the same module instance that the layout binds, so its actions see
		// the values set in resolveIntentData.
		testPaperResultEventHandler = new TestPaperResultEventHandler(testPaperResultModule, true);
		testPaperResultEventHandler.init(this);
		testPaperResultEventHandler.isFromHomeComment = true;
		mBinding.setEventHandler(testPaperResultEventHandler);

		// Drops any result cached by an earlier run before a new one is saved in finish.
		cacheManager.removeHomeCommentResult();

	}

	@Override
	protected void initData() {
		super.initData();
		tv_top_title.setText("测试结果");
		resolveIntentData();
	}

	private void resolveIntentData() {
		Intent intent = getIntent();
		HomeCommentQuestionSubmitResultBean.Data data = new HomeCommentQuestionSubmitResultBean.Data();
		//自定义课程
		List<TeacherGoodLessonBean> custom_ids;
		//图书
		List<BookTestPaperBean> shop_book_ids;

		// Note that the local total_pm holds the "my_pm" extra and my_pm holds the "total_pm"
		// extra; later uses keep this pairing.
		int total_pm = intent.getIntExtra("my_pm", 0);
		//总人数
		int my_pm = intent.getIntExtra("total_pm", 0);
		
		long used_time = intent.getLongExtra("used_time", 0);
		//总分
		int totalScore = intent.getIntExtra("totalScore", 0);
		//做错个数
		int zuowrong= intent.getIntExtra("error_count", 0);
		//未做数量
		int weizuo= intent.getIntExtra("not_do_count", 0);
		//是否已定制
		int is_remind = intent.getIntExtra("is_remind", 0);
		String pass_info = intent.getStringExtra("pass_info");
		String nopass_info = intent.getStringExtra("nopass_info");
		String good_info = intent.getStringExtra("good_info");
		String mes = intent.getStringExtra("mes");
		custom_ids = (List) intent.getSerializableExtra("custom");
		shop_book_ids = (List) intent.getSerializableExtra("shop_book");

		// Correct count is the total minus wrong minus unanswered, and the ratio is taken in
		// float. For example, 20 total, 3 wrong and 2 unanswered give 15 and 0.75. A total of 0
		// gives NaN, which Math.round turns into 0.
		int right_count= totalScore - zuowrong-weizuo;
		float bfb = right_count/(totalScore*1.0f);

		p_title = intent.getStringExtra("p_title");
		String paperid = intent.getStringExtra("paperid");

		int p_time = intent.getIntExtra("p_time", 0);
		List<QuestionBean> errorQuestionItems = (List<QuestionBean>) intent.getSerializableExtra("errorQuestionItems");
		List<QuestionBean> qustionItems = (List<QuestionBean>) intent.getSerializableExtra("qustionItems");

		ArrayList<String >  uAnswerList = intent.getStringArrayListExtra("uAnswerList");
		//去除答对的和未作答的
		int tempCount = 0;
		// Walks the answers in step with qustionItems by index, so qustionItems must have at least
		// as many entries as uAnswerList. After the loop, uAnswerList keeps only the answers that
		// are non-empty and differ from e_result. Whitespace is ignored and the comparison uses
		// MyStringUtil.isEqualIgnoreOrder.
		if (uAnswerList != null) {
			for (Iterator iterator = uAnswerList.iterator(); iterator.hasNext(); ) {
				String userAnswer = (String)iterator.next();
				QuestionBean questionBean = qustionItems.get(tempCount);

				String e_result = questionBean.e_result;
				String userAnswerStrip = StringUtils.deleteWhitespace(userAnswer);
				String e_resultStrip = StringUtils.deleteWhitespace(e_result);
				if(MyStringUtil.isEqualIgnoreOrder(e_resultStrip, userAnswerStrip) || userAnswerStrip.isEmpty()){
					iterator.remove();
				}
				tempCount++;
			}
		}
		int show_analysis = intent.getIntExtra("show_analysis", 2);
		testPaperResultModule.setShow_analysis(show_analysis);
		// With no wrong answered questions left, show_analysis is forced to 2 whatever the extra
		// said.
		if(uAnswerList == null || uAnswerList.size() == 0){
			testPaperResultModule.setShow_analysis(2);
		}
		int percent = Math.round(bfb*100);

		// Rank text is the "my_pm" extra, a slash, then the "total_pm" extra; for example, 3 and
		// 50 give "3/50".
		testPaperResultModule.setRank(String.valueOf(total_pm).concat("/").concat(String.valueOf(my_pm)));
		testPaperResultModule.setUsed_time(DateUtil.calculatTime(used_time));
		testPaperResultModule.setRight_percent(percent);
		testPaperResultModule.setTotal_count(totalScore);
		testPaperResultModule.setError_count(zuowrong);
		testPaperResultModule.setNot_do_count(weizuo);
		testPaperResultModule.setFlag(1);
		testPaperResultModule.setP_title(p_title);
		// Keeps the title, paper id and time limit so the handler can restart the same paper.
		testPaperResultModule.reAnswerPaperParams = new TestPaperResultModule.ReAnswerPaperParams(p_title, paperid, p_time);
		testPaperResultModule.errorQuestionItems = errorQuestionItems;
		testPaperResultModule.uAnswerList = uAnswerList;

		testPaperResultModule.is_remind = is_remind;
		testPaperResultModule.pass_info = pass_info;
		testPaperResultModule.nopass_info = nopass_info;
		testPaperResultModule.good_info = good_info;

		testPaperResultModule.setHome_comment_paper_result_comment(mes);

		CourseChooseCenterAdapter testPaperCourseAdapter = new CourseChooseCenterAdapter(this, custom_ids);
		mBinding.lvCustom.setAdapter(testPaperCourseAdapter);
		ExamBooksAdapter testPaperBookAdapter = new ExamBooksAdapter(this, shop_book_ids);
		mBinding.lvShopBook.setAdapter(testPaperBookAdapter);

		// The course hint is shown when either list extra is present, even if that list is empty.
		boolean visible = custom_ids != null || shop_book_ids != null;
		mBinding.tvTipCourse.setVisibility(visible ? View.VISIBLE : View.GONE);

		// The bean takes the locals crosswise, so data.total_pm gets the "total_pm" extra and
		// data.my_pm gets the "my_pm" extra.
		data.total_pm = my_pm;
		data.my_pm = total_pm;
		data.bfb = bfb;
		data.show_analysis = show_analysis;
		data.p_title = p_title;
		data.p_time = p_time;
		data.mes = mes;
		data.custom_ids = custom_ids;
		data.shop_book_ids = shop_book_ids;
		data.used_time = used_time;
		data.totalScore = totalScore;
		data.error_count = zuowrong;
		data.not_do_count = weizuo;
		data.is_remindAfterSubmit = is_remind;
		data.pass_info = pass_info;
		data.nopass_info = nopass_info;
		data.good_info = good_info;
		data.errorQuestionItems = errorQuestionItems;
		data.qustionItems = qustionItems;
		data.uAnswerList = uAnswerList;
		homeCommentQuestionSubmitResultBean.data = data;
	}

	/**
	 * Returns true when the user is not logged in, after opening LoginActivity, and false
	 * otherwise.
	 */
	private boolean mIsLogin() {
		if (!User.hasLogin(context)) {
			skip(LoginActivity.class, false);
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		rootView.findViewById(R.id.llBack).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llBack:
				finish();
				break;
		}
	}

	@Override
	public void finish() {
		// Every exit path ends here, so the filled result is cached before the activity closes.
		if(homeCommentQuestionSubmitResultBean != null){
			Log.d(TAG, "finish: save2");
			cacheManager.putHomeCommentQuestionSubmitResult(homeCommentQuestionSubmitResultBean);
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoadingDialog.dismissProgressDialog();
		testPaperResultEventHandler.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through the overridden finish so the result is cached.
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
