/*
 * Runs a paged quiz screen: one question per horizontal page, with the question set chosen by the
 * "title" extra. That title selects the wrong-question book file, the bookmarked-questions file, a
 * daily-practice paper passed in the intent, or a stored paper file named by "paper_name".
 * initView loads the paper, restores earlier selections and the start page, and wires the adapter,
 * whose callbacks fill answerMap, answerRecordMap and answerSelectMap. Those maps feed the result
 * pop-up and saveDataInfo. On exit, saveDataInfo writes statistics, progress, the wrong-question
 * collection and practice history, and reports the session through the network helpers. Bookmark
 * results come back on other callbacks and are passed to the UI thread through the Handler.
 */
package com.torbetro.hpx.tab1_home;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.adapter.PaperResultAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.AnswerBean;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.bean.PaperTypeBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.AnswerQuestionMaster;
import com.torbetro.hpx.common.request.QuestionNetMaster;
import com.torbetro.hpx.tab3_study.PaperItemQuestionFeedbackActivity;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.PopWindowLoader;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.Utils;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.recyclerviewpager.RecyclerViewPager;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Implements the adapter's Callback so each page reports answers and feedback requests back here;
 * the adapter gets this instance through setCallback in initView.
 */
public class AnswerQuestionsActivity extends BaseActivity implements
										AnswerQuestionsAdapter.Callback{
	/**
	 * 新增收藏
	 */
	private static final int ADDBOOK=0;
	/**取消收藏
	 *
	 */
	private static final int CANCEL_BOOK=1;
	@ViewInject(R.id.ll_bottom)
	private LinearLayout mBottomll;         //底部布局
	@ViewInject(R.id.tv_add_bookmark)
	private TextView mBookmarkTv;        //添加书签
	@ViewInject(R.id.tv_top_save_img)
	private ImageView tv_top_save_img;
	@ViewInject(R.id.tv_error_correction)
	private TextView tv_error_correction;        //纠错
	@ViewInject(R.id.tv_index)
	private TextView mIndexTv;        //显示序号
	@ViewInject(R.id.tv_top_title)
	private TextView mTitleTv;        //标题
	@ViewInject(R.id.recyclerview)
	private RecyclerViewPager mRecyclerView;        //recyclerview
	private LinearLayoutManager mLinearLayoutManager;        //线性布局
	private  QuestionNetMaster questionNetMaster;//答题提交

	private String mTitle;        //试卷进入
	private String mExid;        //错题本进入
	private String mTurnType;//任务计划通过此方法进入做题
	private AnswerQuestionMaster answerQuestionMaster;           //后台操作封装类
	private AnswerQuestionsAdapter mAdapter;        //adapter
	private List<Integer> bookMarkList;        //书签list
	@ViewInject(R.id.rl_content)
	private RelativeLayout rl_content;        //内容规格
	@ViewInject(R.id.rl_empty)
	private  RelativeLayout rl_empty;      //空界面
	/**
	 * Question index to whether it was answered correctly, covering answers restored from the
	 * adapter as well as ones given now; its size drives every completion check and the
	 * right/wrong counts.
	 */
	private Map<Integer, Boolean> answerMap;
	/**
	 * Read from the intent except for the bookmarked-questions list; a non-empty value, like a
	 * non-empty mTurnType, makes back ask for confirmation and makes saveDataInfo save progress
	 * and history.
	 */
	private String c_id;
	/**
	 * Set at the end of initView; saveDataInfo reports (end - start) / 1000 as whole seconds
	 * spent.
	 */
	private long mStartTime;
	private int position = 0;        //用于记录当前答题位置（针对做了几道题然后退出的）
	/**
	 * Highest question index answered so far; saved as "index" in the progress file and sent as
	 * the last position with the history.
	 */
	private int mLastPosition = 0;
	/**
	 * Index of the first visible page, updated only by the scroll listener, so it stays null until
	 * the first scroll callback; bookmarking, correction and the result pop-up all read it.
	 */
	private Integer index;        //用于记录当前观察位置
	private PaperBean mPaperBean;
	private PaperBean.Question mQuestion;        //当前题目
	private CustomDialogUtil mCustomDialogUtil;
	/**
	 * Holds only answers given in this session, so the cumulative statistics in saveDataInfo count
	 * restored answers once, not again on every visit.
	 */
	private Map<Integer, Boolean> answerRecordMap;//答题记录
	/**
	 * Keys are question indices as strings, values the selected option ids; restored from the
	 * progress file or the "exid" extra and written back on exit.
	 */
	private Map<String, List<Integer>> answerSelectMap;

	/**
	 * When true, an unfinished exit writes the progress file "paper" + p_id that initView restores
	 * from next time.
	 */
	private boolean mIsSaveAnswerRecord = true;//标记是否保存答题记录

	// 判断当前答案是否有解析展开（true不上滚）
	private boolean mIsAllAnalyze = false;

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates the activity; the bookmark observers post results here so the views are touched on
	 * that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case ADDBOOK:
					mCustomDialogUtil.dismissDialog();
					// Result codes: 0 is success and -1 a reported failure; anything else,
					// including the -2 sent by the error callbacks, shows the generic service
					// error.
					int result = (int) msg.obj;
					if (result == 0) {
						// Records the page that is visible when the reply arrives, so the scroll
						// listener shows it as bookmarked from then on.
						bookMarkList.add(index);
						Drawable drawable = getResources().getDrawable(
								R.mipmap.check_favor);
						mBookmarkTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
						mBookmarkTv.setCompoundDrawablePadding(3);
						mBookmarkTv.setText("已收藏");
						ToastUtil.showToast(AnswerQuestionsActivity.this, "收藏成功", R.mipmap.dui, 1000);
					} else if (result == -1) {
						ToastUtil.showToast(AnswerQuestionsActivity.this, "收藏失败", R.mipmap.cuo, 1000);
					} else {
						ToastUtil.showToast(AnswerQuestionsActivity.this,
								getResources().getString(R.string.service_request_exception), R.mipmap.cuo,
								1000);
					}
					// Cleared after every reply, whatever the outcome, so a stale question is
					// never reused by a later request.
					mQuestion = null;
					break;

				case CANCEL_BOOK:
					mCustomDialogUtil.dismissDialog();
					result = (int) msg.obj;
					if (result  == 0) {
						Drawable drawable = getResources().getDrawable(
								R.mipmap.favor);
						mBookmarkTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
						mBookmarkTv.setCompoundDrawablePadding(3);
						mBookmarkTv.setText("收藏");
						ToastUtil.showToast(AnswerQuestionsActivity.this, "取消收藏成功", R.mipmap.dui, 1000);
						if (bookMarkList != null) {
							// index is an Integer, so this resolves to List.remove(Object) and
							// removes the matching value rather than the element at that position.
							bookMarkList.remove(index);
						}
					} else if (result == -1) {
						ToastUtil.showToast(AnswerQuestionsActivity.this, "取消收藏失败", R.mipmap.cuo, 1000);
					} else {
						ToastUtil.showToast(AnswerQuestionsActivity.this,
								getResources().getString(R.string.service_request_exception), R.mipmap.cuo,
								1000);
					}
					mQuestion = null;
					break;
			}
		}
	};

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setContentView(R.layout.activity_answer_questions);
		ViewUtils.inject(this);
		mCustomDialogUtil = new CustomDialogUtil();
		questionNetMaster= new QuestionNetMaster(context);


		// Three intent extras decide where questions come from and how exit is handled; "title"
		// picks the source in the chain below.
		mTitle = getIntent().getStringExtra("title");
		mExid = getIntent().getStringExtra("exid");
		mTurnType = getIntent().getStringExtra("turn_type");
		if (!TextUtils.isEmpty(mTitle) && mTitle.equals("错题本")) {//错题本
			List<PaperBean.Question> dataList = new ArrayList<>();
			try {
				// A parse exception leaves dataList as the empty list created above, so the screen
				// falls back to its empty view.
				dataList = JSON.parseArray(
						JsonUtil.getHistoryJsonFromSD("collect_error_question", true),
						PaperBean.Question.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mPaperBean = new PaperBean();
			mPaperBean.p_title = "错题本";
			mPaperBean.p_sum_questions = dataList.size() + "";
			mPaperBean.questions = dataList;
		} else if (!TextUtils.isEmpty(mTitle) && mTitle.equals("考题收藏")) {//考题收藏
			List<PaperBean.Question> dataList = new ArrayList<>();
			try {
				dataList = JSON.parseArray(
						JsonUtil.getHistoryJsonFromSD("collect_question", true),
						PaperBean.Question.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mPaperBean = new PaperBean();
			mPaperBean.p_title = "考题收藏";
			mPaperBean.p_sum_questions = dataList.size() + "";
			mPaperBean.questions = dataList;
		} else if (!TextUtils.isEmpty(mTitle) && mTitle.equals("每日一练")) {//每日一练
			// The daily paper arrives serialized; copying id into p_id makes the progress-file
			// name and the reported paper id use it.
			mPaperBean = (PaperBean) getIntent().getSerializableExtra("paper");
			if (mPaperBean != null) {
				if (TextUtils.isEmpty(mPaperBean.p_title)) {
					mPaperBean.p_title = "每日一练";
				}
				mPaperBean.p_id = mPaperBean.id;
			}
		} else {
			// Any other title loads the paper from the file named by "paper_name"; a blank file or
			// a parse error leaves mPaperBean null, which later selects the empty layout.
			String paperName = (String) getIntent().getSerializableExtra("paper_name");
			String paper = JsonUtil.getHistoryJsonFromSD(paperName, false);
			if (!TextUtils.isEmpty(paper)) {
				try {
					mPaperBean = JSON.parseObject(paper, PaperBean.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// Only the bookmarked-questions list opens at a caller-given position; every other source
		// reads c_id instead, so c_id stays null for bookmarks.
		if (mPaperBean != null && !TextUtils.isEmpty(mPaperBean.p_title)
				&& mPaperBean.p_title.equals("考题收藏")) {//考题收藏
			position = getIntent().getIntExtra("position", 0);
		} else {
			c_id = getIntent().getStringExtra("c_id");
		}

		if (mPaperBean != null) {
			mTitleTv.setText(mPaperBean.p_title);
		}

		//纠错
		tv_error_correction.setVisibility(View.VISIBLE);
		tv_error_correction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Guards against a missing paper and against index being null before any scroll,
				// or outside the question list.
				if(mPaperBean!=null&&mPaperBean.questions!=null&&index!=null&&mPaperBean.questions.size()>index&&index>=0){
					String[] keys ={"eid","p_id"};
					int p_id= mPaperBean.p_id;
					// A p_id of 0 means the paper has no id of its own, as for the lists assembled
					// above, so the question's own p_id is sent instead.
					if (p_id==0){
						p_id= mPaperBean.questions.get(index).p_id;
					}
					Serializable[] values = new Serializable[]{
							mPaperBean.questions.get(index).q_id,
							p_id
					};
					skip(keys,values,PaperItemQuestionFeedbackActivity.class, false);
				}
			}
		});

		mLinearLayoutManager = new LinearLayoutManager(this);
		mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		if (mPaperBean != null && mPaperBean.questions != null) {
			// Indices compared against index by the scroll listener and the bookmark toggle; an
			// empty list is used when there are no questions.
			bookMarkList = JsonUtil.getBookMark(mPaperBean.questions);
		} else {
			bookMarkList = new ArrayList<Integer>();
		}
		answerMap = new HashMap<Integer, Boolean>();
		answerRecordMap = new HashMap<Integer, Boolean>();
		// 如果存在此试卷历史答题记录
		if (mPaperBean != null && JsonUtil.jsonFileIsExit("paper" + mPaperBean.p_id)) {
			String jsonStr = JsonUtil.getJsonFromSD("paper" + mPaperBean.p_id);
			try {
				JSONObject object = new JSONObject(jsonStr);
				// This saved index is only a starting value; it is replaced below whenever
				// "paper_select" is present.
				position = object.getInt("index");
				Map<String, Boolean> map = (Map<String, Boolean>) JSON.parse(object
						.getString("paper_answer"));
				if (map != null && map.size() > 0) {
					Set<String> keySet = map.keySet();
					for (String key : keySet) {
						answerMap.put(Utils.string2Int(key), map.get(key));
					}
				}
				// The start page becomes the page after the highest answered index; for example,
				// keys "0", "3" and "5" in ten questions give mLastPosition 5 and position 6.
				answerSelectMap = (Map<String, List<Integer>>) JSON.parse(object
						.optString("paper_select"));
				if (answerSelectMap != null) {
					int maxQuestionNum = 0;
					position = 0;
					Set<String> keySet = answerSelectMap.keySet();
					for (String key : keySet) {
						int qIndex = Utils.parseInteger(key);
						// Keys at or beyond the question count are skipped, so a shorter paper
						// does not throw when restored.
						if (mPaperBean.questions.size() > qIndex) {
							mPaperBean.questions.get(qIndex).q_select = answerSelectMap.get(key);
							if (qIndex > maxQuestionNum) {
								position = maxQuestionNum = qIndex;
							}
						}
					}
					mLastPosition = position;
					// No step forward when the highest answer is index 0 or the last question;
					// with ten questions, a highest key of "9" keeps position at 9.
					if (position != 0 && position < mPaperBean.questions.size() - 1) {
						position += 1;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// An "exid" extra carries a JSON map of selections that replaces any map read from the
		// file; the literal string "null" counts as absent.
		if (!TextUtils.isEmpty(mExid) && !mExid.equals("null")) {
			KLog.i("----", "--mExid---" + mExid);
			try {
				answerSelectMap = JsonUtil.getJsonToMap(mExid);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Applies whichever selection map is now present and recomputes position and mLastPosition
		// the same way as above, so the exid map wins when both exist.
		if (answerSelectMap != null && mPaperBean != null && mPaperBean.questions != null) {
			int maxQuestionNum = 0;
			position = 0;

			try {
				Set<String> keySet = answerSelectMap.keySet();
				for (String key : keySet) {
					int qIndex = Utils.parseInteger(key);
					if (mPaperBean.questions.size() > qIndex) {
						mPaperBean.questions.get(qIndex).q_select = answerSelectMap.get(key);
						if (qIndex > maxQuestionNum) {
							position = maxQuestionNum = qIndex;
						}
					}
				}
				mLastPosition = position;
				if (position != 0 && position < mPaperBean.questions.size() - 1) {
					position += 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			answerSelectMap = new HashMap<String, List<Integer>>();
		}
		if (answerSelectMap == null) {
			answerSelectMap = new HashMap<String, List<Integer>>();
		}
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Reports RecyclerView.NO_POSITION (-1) when nothing is visible, which is why
				// onAddBookmark checks for -1.
				index = mLinearLayoutManager.findFirstVisibleItemPosition();
				int questionSum = mPaperBean != null && mPaperBean.questions != null ?
						mPaperBean.questions.size() : 0;
				// Shows a 1-based counter, for example page index 4 of 20 questions gives "5/20".
				mIndexTv.setText((index + 1) + "/" + questionSum);
				if (bookMarkList.contains(index)) { //判断当前questionNum是否在收藏list中
					KLog.i("------", "---已收藏----" + String.valueOf(index));
					Drawable drawable = getResources().getDrawable(
							R.mipmap.check_favor);
					mBookmarkTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
					mBookmarkTv.setCompoundDrawablePadding(3);
					mBookmarkTv.setText("已收藏");
				} else {
					Drawable drawable = getResources().getDrawable(R.mipmap.favor);
					mBookmarkTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
					mBookmarkTv.setCompoundDrawablePadding(3);
					mBookmarkTv.setText("  收藏  ");
				}
			}
		});
		mAdapter = new AnswerQuestionsAdapter(this);
		mAdapter.setPaper(mPaperBean);
		mRecyclerView.setAdapter(mAdapter);
		// The adapter may already hold finished answers; each finished one is copied into
		// answerMap by index, overwriting any restored entry for that index.
		UserAnswerBean[] userAnswers = mAdapter.getUserAnswers();
		if (userAnswers != null) {
			for (int i = 0; i < userAnswers.length; i++) {
				UserAnswerBean bean = userAnswers[i];
				if (bean != null && bean.mFinished) {
					answerMap.put(i, bean.isCorrect());
				}
			}
		}
		mAdapter.setCallback(this);
		answerQuestionMaster = new AnswerQuestionMaster(this);
		// Jumps to the restored page before the first-time wrong-book tip is shown.
		mRecyclerView.scrollToPosition(position);
		isFiestError();

		// The content layout and the correction button show only when at least one question
		// exists; otherwise the empty layout replaces them.
		if (mPaperBean!= null&&mPaperBean.questions!=null&&mPaperBean.questions.size()>=1){
			rl_content.setVisibility(View.VISIBLE);
			rl_empty.setVisibility(View.GONE);
			tv_error_correction.setVisibility(View.VISIBLE);
		}else {
			rl_empty.setVisibility(View.VISIBLE);
			rl_content.setVisibility(View.GONE);
			tv_error_correction.setVisibility(View.GONE);
		}
		mStartTime = System.currentTimeMillis();
	}

	@Override
	public void onQuestionAnswered(int questionIndex, boolean isCorrect) {
		if (isCorrect) {
			if (mPaperBean.questions.size() > questionIndex + 1) {
				mRecyclerView.smoothScrollToPosition(questionIndex + 1);
			}
		}
		answerMap.put(questionIndex, isCorrect);
		answerRecordMap.put(questionIndex, isCorrect);
		if (mPaperBean.p_total_question == answerMap.size()) {
			onShowAnswer();
		}else if (mPaperBean.questions != null && mPaperBean.questions.size() == answerMap
				.size()) {
			onShowAnswer();
		} else if(mPaperBean.questions.size() == questionIndex + 1
				&& !TextUtils.isEmpty(c_id)) {
			clickBack();
		}
	}

	@Override
	public void onQuestionAnswered(int questionIndex, boolean isCorrect, List<Integer> selectIds) {
		if (mLastPosition < questionIndex) {
			mLastPosition = questionIndex;
		}
		if (!mIsAllAnalyze && isCorrect) {
			if (mPaperBean.questions.size() > questionIndex + 1) {
				mRecyclerView.smoothScrollToPosition(questionIndex + 1);
			}
		}
		answerMap.put(questionIndex, isCorrect);
		answerRecordMap.put(questionIndex, isCorrect);
		answerSelectMap.put(questionIndex + "", selectIds);
		if (mPaperBean.p_total_question == answerMap.size()) {
			onShowAnswer();
		}else if (mPaperBean.questions != null && mPaperBean.questions.size() == answerMap
				.size()) {
			onShowAnswer();
		} else if(null != mPaperBean.questions && mPaperBean.questions.size() == questionIndex + 1
				&& !TextUtils.isEmpty(c_id)) {
			clickBack();
		}
	}

	@Override
	public void onFeedback(int questionIndex) {
		String[] keys ={"eid","p_id"};
		Serializable[] values = new Serializable[]{
				mPaperBean.questions.get(questionIndex).q_id,
				mPaperBean.p_id
		};
		skip(keys,values,PaperItemQuestionFeedbackActivity.class, false);
	}

	@OnClick({R.id.tv_index, R.id.tv_add_bookmark, R.id.llBack})
	public void buttonClick(View view) {
		switch (view.getId()) {
			case R.id.llBack:
				clickBack();
				break;
			case R.id.tv_index: //显示已答答案
				onShowAnswer();
				break;
			case R.id.tv_add_bookmark: //加入书签
				onAddBookmark();
				break;
		}
	}

	/**
	 * 点击返回按钮，退出考试，提示框
	 */
	private void clickBack() {
		// Exits at once when there is neither c_id nor mTurnType, or when answerMap's size reaches
		// p_total_question; otherwise the user must confirm, and both exits save through
		// saveDataInfo before finish.
		if ((TextUtils.isEmpty(c_id) && TextUtils.isEmpty(mTurnType)) ||
				answerMap.size() == mPaperBean.p_total_question) {
			saveDataInfo();
			finish();
		} else {
			DialogFactory.TipDialogBuilder tipDialogBuilder = new DialogFactory.TipDialogBuilder(this);
			tipDialogBuilder.message("答题尚未完成，是否退出测试？")
					.message2("退出后自动为您保存做题记录")
					.showCloseIcon(true)
					.negativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					}).positiveButton("确认", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
					saveDataInfo();
					finish();
				}
			}).build().create();
		}
	}

	/**
	 * 是否是第一次做错题,弹窗提醒
	 */
	private void isFiestError() {
		// Goes on only for the wrong-question book, or when the paper is null or its title is
		// empty; the user flag then limits the tip to one showing.
		if (mPaperBean != null && !TextUtils.isEmpty(mPaperBean.p_title)
				&& !mPaperBean.p_title.equals("错题本")) {
			return;
		}
		if (User.getIsFirstErrorQuestion(context)) {
			return;
		}
		User.setIsFirstErrorQuestion(true);
		DialogFactory.TipDialogBuilder tipDialogBuilder = new DialogFactory.TipDialogBuilder(this);
		tipDialogBuilder.message("答对后自动清除错题")
				.showCloseIcon(true)
				.negativeButton("知道了", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				}).negativeButtonTxtColor(R.color.font_color_blue).build().create();
	}

	/**
	 * Blocks the calling thread for 500 ms before building the result panel.
	 */
	private void onShowAnswer() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (mPaperBean.questions == null) {
			return;
		}
		if (!TextUtils.isEmpty(mPaperBean.p_title) && mPaperBean.p_title.equals("错题本")) {
		} else if (!TextUtils.isEmpty(mPaperBean.p_title) && mPaperBean.p_title
				.equals("考题收藏")) {
		}
		//题目类型处理
		Map<String, List<AnswerBean>> answerFragmentData = new HashMap<>();
		int right_num=0,wrong_num=0;
		for (int i = 0; i < mPaperBean.questions.size(); i++) {
			AnswerBean a = new AnswerBean();
			a.question_index=i;
			if (answerMap.containsKey(i)) {
				boolean isCorrect = answerMap.get(i);
				// Answered questions get "0" for correct and "1" for wrong; unanswered ones keep
				// no answer value and count toward neither total.
				a.answer = isCorrect ? "0" : "1";
				if (isCorrect){
					right_num++;
				}else {
					wrong_num++;
				}
			}
			String q_type = mPaperBean.questions.get(i).q_codeid;
			// A blank type code is derived: more than one entry in q_result gives "1", otherwise
			// "11"; for example, a q_result of size 2 gives "1".
			if (TextUtils.isEmpty(q_type)){
				if (mPaperBean.questions.get(i).q_result!=null&&mPaperBean.questions.get(i).q_result.size()>1){
					q_type ="1";
				}else {
					q_type ="11";
				}
			}
			PaperTypeBean paperTypeBean = PaperTypeBean.get(User.mContext);
			String paperLabel =  paperTypeBean.getTypeData(q_type);
			// Groups answer entries by the label PaperTypeBean returns for the type, one list per
			// label, in question order within each list.
			if (answerFragmentData.keySet().contains(paperLabel)){
				List<AnswerBean> questions=answerFragmentData.get(paperLabel);
				questions.add(a);
				answerFragmentData.put(paperLabel,questions);
			}else {
				List<AnswerBean> questions=new ArrayList<>();
				questions.add(a);
				answerFragmentData.put(paperLabel,questions);
			}

		}
		//显示结算界面
		//答题面板显示
		final PopWindowLoader popWindowSelect = new PopWindowLoader(this,R.layout.layout_test_question_result_pop);
		// Panel height is the visible window height minus 44dp; for example, 1800px visible at
		// density 3 gives 1800 - 132 = 1668px.
		int height =getAreaView()-MApplication.dp2Px(this,44);
		popWindowSelect.initOut(this, ViewGroup.LayoutParams.MATCH_PARENT, height);
		LinearLayout ll_bottom = (LinearLayout) popWindowSelect.findViewById(R.id.ll_bottom);
		ll_bottom.setVisibility(View.VISIBLE);
		popWindowSelect.findViewById(R.id.ll_answer_title).setVisibility(View.VISIBLE);

		//标题信息
		TextView tv_message = (TextView) popWindowSelect.findViewById(R.id.tv_message);
		TextView tv_index = (TextView) popWindowSelect.findViewById(R.id.tv_index);
		TextView tv_title = (TextView) popWindowSelect.findViewById(R.id.tv_title);
		tv_message.setText("正确  "+right_num+"  错误  "+wrong_num);
		tv_title.setText(mPaperBean.p_title);
		tv_index.setText((index + 1) + "/" + mPaperBean.questions.size());
		ListView listView = (ListView) popWindowSelect.findViewById(R.id.listView);
		PaperResultAdapter adapter = new PaperResultAdapter(this,R.layout.layout_paper_result_item);
		adapter.setDate(answerFragmentData);
		adapter.setListener(new PaperResultAdapter.ClickItemListener() {
			@Override
			public void itemClick(View v, int item) {
				//跳转到所点题目
				popWindowSelect.dismiss();
				mRecyclerView.scrollToPosition(item);
			}
		});
		listView.setAdapter(adapter);
		popWindowSelect.bindClickListenerForView(R.id.view_close, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindowSelect.dismiss();
			}

		});
		popWindowSelect.bindClickListenerForView(tv_index
				, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindowSelect.dismiss();
			}
		});
		// Copies are needed because right_num and wrong_num were changed in the loop, and the
		// anonymous listener may only capture effectively final locals.
		int finalWrong_num = wrong_num;
		int finalRight_num = right_num;
		popWindowSelect.bindClickListenerForView(R.id.img_clear
				, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearAnswerRecord(finalWrong_num + finalRight_num, finalWrong_num, finalRight_num, popWindowSelect);
			}
		});
		// Turns all-analysis mode off in both the activity and the adapter, which also re-enables
		// auto-advance after a correct answer.
		popWindowSelect.bindClickListenerForView(R.id.tv_error_analyze
				, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIsAllAnalyze = false;
				if (null != mAdapter) {
					mAdapter.setIsAllAnalyze(mIsAllAnalyze);
				}
				popWindowSelect.dismiss();
			}
		});
		// Turns all-analysis mode on; onQuestionAnswered then no longer scrolls forward after a
		// correct answer.
		popWindowSelect.bindClickListenerForView(R.id.tv_all_analyze
				, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIsAllAnalyze = true;
				if (null != mAdapter) {
					mAdapter.setIsAllAnalyze(mIsAllAnalyze);
				}
				popWindowSelect.dismiss();
			}
		});
		popWindowSelect.showAtLocation(AnswerQuestionsActivity.this, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 添加书签
	 */
	private void onAddBookmark() {
		// The loading dialog goes up first and is taken down by the Handler when a reply arrives;
		// a page already bookmarked is toggled off instead.
		mCustomDialogUtil.showDialog(this);
		if (bookMarkList != null && bookMarkList.contains(index)) {
			cancelBookmark();
			return;
		}
		if(!TextUtils.isEmpty(mPaperBean.p_title)&&mPaperBean.p_title.equals("错题本")){
		}else if(!TextUtils.isEmpty(mPaperBean.p_title)&&mPaperBean.p_title.equals("考题收藏")) {
		}
		if (mPaperBean != null && mPaperBean.questions != null
				&& index != -1 && index < mPaperBean.questions.size()) {
			mQuestion = mPaperBean.questions.get(index);
			int p_id = mPaperBean.p_id;
			if (p_id == 0) {
				p_id = mQuestion.p_id;
			}
			// Both callbacks post to the Handler rather than touching views; the error path sends
			// -2 so it shows as a service error.
			answerQuestionMaster.onAddBookmark(mQuestion, p_id, new CacheManager.SingleBeanResultObserver<Integer>() {
				@Override
				public void result(Integer resultBean) {
					Message msg = handler.obtainMessage(ADDBOOK);
					msg.obj = resultBean;
					handler.sendMessage(msg);
				}

				@Override
				public void error() {
					super.error();
					Message msg = handler.obtainMessage(ADDBOOK);
					msg.obj = -2;
					handler.sendMessage(msg);
				}
			});
		}
	}

	/**
	 * 取消收藏（本地删除）
	 */
	private void cancelBookmark() {
		if(!TextUtils.isEmpty(mPaperBean.p_title)&&mPaperBean.p_title.equals("错题本")) {
		} else if(!TextUtils.isEmpty(mPaperBean.p_title)&&mPaperBean.p_title.equals("考题收藏")) {
		}
		// Cancels through the same master with a one-element list holding the current question.
		mQuestion = mPaperBean.questions.get(index);
		List<PaperBean.Question> list = new ArrayList<>();
		list.add(mQuestion);
		answerQuestionMaster.cancelBookmark(list,new CacheManager.SingleBeanResultObserver<Integer>() {
					@Override
					public void result(Integer resultBean) {
						Message msg = handler.obtainMessage(CANCEL_BOOK);
						msg.obj = resultBean;
						handler.sendMessage(msg);
					}

					@Override
					public void error() {
						super.error();
						Message msg = handler.obtainMessage(CANCEL_BOOK);
						msg.obj = -2;
						handler.sendMessage(msg);
					}
				}

		);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * 询问提示
	 */
	private void questionPop(){
		final PopWindowLoader popWindow = new PopWindowLoader(this,R.layout.layout_question_prompt_pop);
		popWindow.init(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popWindow.bindClickListenerForView(R.id.rl_pop_dismiss, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});
		popWindow.showAtLocation(AnswerQuestionsActivity.this, Gravity.CENTER, 0, 0);
	}

	@Override
	protected void onDestroy() {
		// Drops pending bookmark replies so the Handler does not update views after the activity
		// is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Called just before finish. In order, it updates the cumulative statistics, saves or clears
	 * progress and reports history, syncs the wrong-question collection, and finally stores a
	 * trimmed paper in the practice history.
	 */
	private void saveDataInfo() {
		int question_total = 0, exam_total = 0, pass_total = 0, mean_score = 0;
		String infoJson = JsonUtil.getJsonFromSD("user_exam_info");
		if (!TextUtils.isEmpty(infoJson)) {
			try {
				JSONObject jsonObject = new JSONObject(infoJson);
				question_total = jsonObject.optInt("question_total");
				exam_total = jsonObject.optInt("exam_total");
				pass_total = jsonObject.optInt("pass_total");
				mean_score = jsonObject.optInt("mean_score");
			} catch (org.json.JSONException e) {
				e.printStackTrace();
			}
		}

		if (answerRecordMap != null && answerRecordMap.size() > 0) {
			// right counts true entries and correct counts false ones; for example, stored 10/7/3
			// plus a session of three right and one wrong becomes 14/10/4.
			int total = 0, right = 0, correct = 0;
			String json = JsonUtil.getJsonFromSD("record_question");
			if (!TextUtils.isEmpty(json)) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					total = jsonObject.optInt("total");
					right = jsonObject.optInt("right");
					correct = jsonObject.optInt("correct");

				} catch (org.json.JSONException e) {
					e.printStackTrace();
				}
			}
			total += answerRecordMap.size();
			question_total += answerRecordMap.size();
			Set<Integer> keySet = answerRecordMap.keySet();
			for (Integer index : keySet) {
				if (answerRecordMap.get(index)) {
					right++;
				} else {
					correct++;
				}
			}
			Map<String, Integer> map = new HashMap<>();
			map.put("total", total);
			map.put("right", right);
			map.put("correct", correct);
			json = JSON.toJSONString(map);
			JsonUtil.saveJson("record_question", json);
		}

		Map<String, String> map = new HashMap<>();
		map.put("question_total", question_total + "");
		// exam_total, pass_total and mean_score are written back as read; only question_total
		// grows here.
		map.put("exam_total", exam_total + "");
		map.put("pass_total", pass_total + "");
		map.put("mean_score", mean_score + "");
		JsonUtil.saveJson("user_exam_info", new JSONObject(map).toString());
		long endTime = System.currentTimeMillis();
		// && binds tighter than ||, so this branch covers entries with neither c_id nor turn type,
		// and any paper whose answer count matches p_total_question. With neither set it saves
		// nothing and reports nothing.
		if (TextUtils.isEmpty(c_id) && TextUtils.isEmpty(mTurnType) ||
				answerMap.size() == mPaperBean.p_total_question) {
			// A finished task or plan paper deletes its progress file and reports final counts
			// without selections.
			if (!TextUtils.isEmpty(c_id) || !TextUtils.isEmpty(mTurnType)) {
				if (answerMap.size() == mPaperBean.p_total_question) {
					JsonUtil.jsonDelete("paper" + mPaperBean.p_id);
					int wrong_num = 0,right_num = 0;
					Set<Integer> keySet = answerMap.keySet();
					for (Integer index : keySet) {
						if (answerMap.get(index)) {
							right_num++;
						}else {
							wrong_num++;
						}
					}
					if (!TextUtils.isEmpty(mTitle) && mTitle.equals("每日一练")) {
						// Daily practice passes the paper id in the seventh argument, other papers
						// in the first.
						questionNetMaster.setPaperHistory(null, null, mLastPosition, answerMap.size(), wrong_num, right_num,"" + mPaperBean.p_id, (endTime - mStartTime) / 1000);
					} else {
						questionNetMaster.setPaperHistory("" + mPaperBean.p_id, null, mLastPosition, answerMap.size(), wrong_num, right_num,null, (endTime - mStartTime) / 1000);
					}
					questionNetMaster.addMyRecord((endTime - mStartTime) / 1000);
				}
			}
		} else {
			// An unfinished task or plan paper lands here: progress is saved and the partial
			// session reported, counting only this session's answers as completed.
			Map<String, Object> pidMap = new HashMap<>();
			int wrong_num = 0,right_num = 0;
			Set<Integer> keys = answerMap.keySet();
			for (Integer index : keys) {
				pidMap.put(index + "", answerMap.get(index));
				if (answerMap.get(index)) {
					right_num++;
				}else {
					wrong_num++;
				}
			}
			if (mIsSaveAnswerRecord) {
				JSONObject object = new JSONObject(pidMap);
				String answer = object.toString();
				JSONObject paperSeclet = new JSONObject(answerSelectMap);
				String select = paperSeclet.toString();
				// pidMap is reused: its answer entries have already been serialized into answer,
				// so it is cleared and refilled with the file's four keys.
				pidMap.clear();
				pidMap.put("paper_answer", answer);
				pidMap.put("index", mLastPosition);
				pidMap.put("p_id", mPaperBean.p_id);
				pidMap.put("paper_select", select);
				JSONObject json = new JSONObject(pidMap);
				JsonUtil.saveJson("paper" + mPaperBean.p_id, json.toString());
			}

			int paperComplete = answerRecordMap != null ? answerRecordMap.size() : 0;
			if (!TextUtils.isEmpty(mTitle) && mTitle.equals("每日一练")) {
				questionNetMaster.setPaperHistory(null, answerSelectMap, mLastPosition,
						paperComplete, wrong_num, right_num,"" + mPaperBean.p_id,
						(endTime - mStartTime) / 1000);
			} else {
				questionNetMaster.setPaperHistory("" + mPaperBean.p_id, answerSelectMap,
						mLastPosition, paperComplete, wrong_num, right_num, null,
						(endTime - mStartTime) / 1000);
			}
			questionNetMaster.addMyRecord((endTime - mStartTime) / 1000);
		}
		boolean isAdd = false;
		List<Integer> errorIds = new ArrayList<>();
		List<Integer> rightIds = new ArrayList<>();
		// Each answered question is copied into a new Question. A correct one is removed from the
		// local wrong-question collection, a wrong one is added with this paper's p_id if absent,
		// and contains and remove match through Question.equals.
		if (answerMap != null
				&& answerMap.size() > 0
				&& mPaperBean.questions != null
				&& mPaperBean.questions.size() > 0) {
			List<PaperBean.Question> collectEorrList;
			String collectJson = JsonUtil.getHistoryJsonFromSD("collect_error_question", true);
			try {
				collectEorrList = JSON.parseArray(collectJson, PaperBean.Question.class);
				if (null == collectEorrList) {
					collectEorrList = new ArrayList<>();
				}
			} catch (com.alibaba.fastjson.JSONException e) {
				e.printStackTrace();
				collectEorrList = new ArrayList<>();
			}
			for (int i = 0; i < mPaperBean.questions.size(); i++) {
				if (!answerMap.containsKey(i)) {
					continue;
				}
				PaperBean.Question e = new PaperBean.Question();

				PaperBean.Question questions = mPaperBean.questions.get(i);
				e.q_analyze = questions.q_analyze;
				e.q_anwsers = questions.q_anwsers;
				e.q_id = questions.q_id;
				e.q_title = questions.q_title;
				e.q_codeid = questions.q_codeid;
				e.q_result = questions.q_result;
				if (answerMap.get(i)) {
					if (collectEorrList.contains(e)) {
						collectEorrList.remove(e);
					}
					rightIds.add(e.q_id);
					continue;
				}
				if (!collectEorrList.contains(e)) {
					e.p_id = mPaperBean.p_id;
					collectEorrList.add(e);
				}
				errorIds.add(e.q_id);
			}
			String errorJosnStr = JSONUtils.getJSONArrayByList(collectEorrList);
			// The string returned by JSONUtils is saved without its last character.
			JsonUtil.saveJson("collect_error_question", errorJosnStr.substring(0, errorJosnStr
					.length() - 1));
			// Wrong ids go to the first endpoint and right ids to the second, and each call runs
			// only for a non-empty list.
			if (errorIds.size() > 0) {
				answerQuestionMaster.updataErrorQuestion(errorIds,
						"https://api.exam-service.example/exam/Collect/collectErrorQuestion");
			}
			if (rightIds.size() > 0) {
				answerQuestionMaster.updataErrorQuestion(rightIds,
						"https://api.exam-service.example/exam/Collect/noCollectErrorQuestion");
			}
		}
		// Only task or plan entries are kept in the practice history, and only after at least one
		// answer.
		if (!TextUtils.isEmpty(c_id) || !TextUtils.isEmpty(mTurnType)) {
			List<PaperBean> historyList;
			String historyJson = JsonUtil.getHistoryJsonFromSD("history_practice", false);
			try {
				historyList = JSON.parseArray(historyJson, PaperBean.class);
				if (null == historyList) {
					historyList = new ArrayList<>();
				}
			} catch (com.alibaba.fastjson.JSONException e) {
				e.printStackTrace();
				historyList = new ArrayList<>();
			}
			// questions is set to null just below, so this must run last and the activity must not
			// use the question list afterwards; both callers finish right after.
			mPaperBean.p_sum_questions = mPaperBean.questions == null ? 0 + "" : mPaperBean
					.questions.size() + "";
			mPaperBean.p_result_num = answerMap == null ? 0 : answerMap.size();
			mPaperBean.c_id = c_id;
			mPaperBean.questions = null;
			if (0 < answerMap.size()) {
				isAdd = false;
				List<PaperBean> tempList = new ArrayList<>();
				// Replaces the entry with the same p_id in place, or appends the paper when none
				// matches.
				for (PaperBean b : historyList) {
					if (b.p_id == mPaperBean.p_id) {
						tempList.add(mPaperBean);
						isAdd = true;
					} else {
						tempList.add(b);
					}

				}
				if (!isAdd) {
					tempList.add(mPaperBean);
				}
				String newHistoryJsonStr = JSONUtils.getJSONArrayByList(tempList);
				JsonUtil.saveHistoryJson("history_practice", newHistoryJsonStr, false);
			}
		}
	}

	/**
	 * App Indexing 页面浏览动作
	 */
	public Action getIndexApiAction() {
		Thing object = new Thing.Builder()
				.setName("AnswerQuestions Page") // TODO: Define a title for the content shown.
				// TODO: Make sure this auto-generated URL is correct.
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
				.build();
		return new Action.Builder(Action.TYPE_VIEW)
				.setObject(object)
				.setActionStatus(Action.STATUS_TYPE_COMPLETED)
				.build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The client must exist before onStart connects it.
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	private GoogleApiClient client;

	@Override
	public void onStart() {
		// Connect comes before start, and onStop ends the action before disconnecting, so each
		// start is paired with an end.
		super.onStart();
		client.connect();
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}

	@Override
	public void onStop() {
		super.onStop();
		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mPaperBean != null && !TextUtils.isEmpty(mPaperBean.p_title)
				&& !mPaperBean.p_title.equals("错题本")) {//错题本
			if (mPaperBean.p_title.equals("考题收藏")) {

			} else {

			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mPaperBean != null && !TextUtils.isEmpty(mPaperBean.p_title)
				&& !mPaperBean.p_title.equals("错题本")) {//错题本
			if (mPaperBean.p_title.equals("考题收藏")) {

			} else {

			}

		}
	}

	@Override
	public void onBackPressed() {
		// System back goes through the same confirmation and save path as the on-screen back
		// button.
		clickBack();
	}

	/**
	 * Returns the height of the window area left visible by system decorations; r.top is only
	 * logged.
	 */
	protected int getAreaView(){
		Rect r = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		int width = r.top;
		int height = r.height();  //虚拟键盘以上的高度
		KLog.i("--------","AreaView: " + "width=" + width + " height=" + height);
		return height;
	}

	/**
	 * 清空答题记录
	 * @param total  总数
	 * @param rightNum 错误数
	 * @param wrongNum 正确数
	 */
	private void clearAnswerRecord(int total,int rightNum,int wrongNum,PopWindowLoader popWindowSelect){

		DialogFactory.TipDialogBuilder tipDialogBuilder = new DialogFactory.TipDialogBuilder(this);
		// Callers pass the wrong count second and the right count third; the message shows the
		// third as answered correctly and the second as answered wrongly.
		tipDialogBuilder.message("您一共做了"+total+"道题,做对"+wrongNum+"道，做错"+rightNum+"道，您确定清空该试卷所有做题试卷吗?")
				.showCloseIcon(false)
				.negativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				})
				.positiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
						popWindowSelect.dismiss();
						// Resets the adapter, all three answer maps and both positions, then
						// returns to the first page; files on disk change only on the next
						// saveDataInfo.
						mLastPosition = 0;
						position = 0;
						mAdapter.resetUserAnswers();
						answerMap.clear();
						answerRecordMap.clear();
						answerSelectMap.clear();
						mRecyclerView.scrollToPosition(0);

					}
				})
				.build().create();
	}

}
