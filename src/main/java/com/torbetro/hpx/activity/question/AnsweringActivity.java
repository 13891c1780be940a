/*
 * Shows one AnsweringFragment page per question in the shared QuestionDatabase list, opening at
 * the "index" extra, and keeps a 1-based counter and a question-type label in step with the
 * ViewPager. In exam mode, unless reciting, a Handler adds one to ptime each second while the
 * screen is resumed and copies it into the launching Intent. Progress is saved with a
 * SetRecordRequest whose is_set is "0" on each pause and after every five distinct answered
 * questions. The card icon and the title's right button both reuse the same Intent to open
 * QuestionCardActivity, so its extras travel between the two screens.
 */
package com.torbetro.hpx.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.question.fragment.AnsweringFragment;
import com.torbetro.hpx.adapter.FragmentAdapter;
import com.torbetro.hpx.alertDialog.AppDialog;
import com.torbetro.hpx.config.Constants;
import com.torbetro.hpx.entity.QuestionEntity;
import com.torbetro.hpx.request.SetRecordRequest;
import com.torbetro.hpx.util.AppUtils;
import com.torbetro.hpx.utils.QuestionDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AnsweringActivity extends BaseFragmentActivity implements View.OnClickListener {

	private TextView currentIndex;//当前页
	private TextView total;//总共多少页
	private ViewPager viewPager;//存放答题内容

	private Constants.QuestionType questionType;//题目类型
	private Constants.AnswerType answerType;//答题类型
	private List<QuestionEntity> data;//题目数据
	private List<AnsweringFragment> fragments = new ArrayList<>();
	private TextView questionTypeView;//题目位置（单选题等）
	private ImageView viewCard;
	private TextView timeView;
	private int index = 0;//题目开始位置
	/**
	 * Elapsed seconds; starts from the "ptime" extra so time already spent carries over.
	 */
	private int ptime;//答题时间
	private Handler handler;//用于计时
	/**
	 * Distinct question ids answered since the last automatic save; a set, so answering the same
	 * question again adds nothing.
	 */
	private Set<Integer> answerSet = new HashSet<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answering);
		questionType= (Constants.QuestionType) getIntent().getSerializableExtra("questionType");
		String chapterTitle=getIntent().getStringExtra("title");
		answerType= (Constants.AnswerType) getIntent().getSerializableExtra("AnswerType");
		data= QuestionDatabase.getInstance().getData();
		if(questionType== Constants.QuestionType.chapter){//章节练习
			answerType= (Constants.AnswerType) getIntent().getSerializableExtra("AnswerType");
		}else if(questionType== Constants.QuestionType.exam&&answerType== Constants.AnswerType.EXAM){//模拟考试
			getIntent().putExtra("AnswerType",answerType);
			ptime=getIntent().getIntExtra("ptime",0);
		}
		index=getIntent().getIntExtra("index",0);
		title.setText(chapterTitle);
		// initView must run before setData, because setData writes to views that initView looks
		// up.
		initView();
		setData();

	}


	/**
	 * Each tick posts the next one only while timeView is shown, so the chain stops by itself once
	 * the view is hidden. handler is created only in exam mode, and onResume calls this under the
	 * same condition.
	 */
	private void startTimer(){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ptime++;
				// The Intent is reused when moving to the card screen, so the latest time travels
				// with it.
				getIntent().putExtra("ptime",ptime);
				if(timeView!=null&&timeView.isShown()){
					timeView.setText(AppUtils.getExamTime(ptime));
					startTimer();
				}
			}
		},1000);
	}



	private void setData(){
		if(data!=null) {
			// Counter is 1-based: index 0 shows "1".
			currentIndex.setText((index + 1) + "");
			total.setText(data.size() + "");
			if (data.get(0) != null) {
				questionTypeView.setText((data.get(0)).getQtype_name());
			}
		}else {
			currentIndex.setText(0+"");
			total.setText(0+"");
		}
	}

	private void initView(){
		questionTypeView=findViewById(R.id.question_type);
		viewCard=findViewById(R.id.view_card);
		currentIndex=findViewById(R.id.current_index);
		total=findViewById(R.id.total);
		timeView=findViewById(R.id.time);
		viewPager=findViewById(R.id.viewPager);
		// Each page gets the activity's extras plus its own position as "currentIndex".
		for(int i=0;i<data.size();i++){
			AnsweringFragment answeringFragment=new AnsweringFragment();
			Bundle b= getIntent().getExtras() ;
			b.putInt("currentIndex",i);
			answeringFragment.setArguments(b);
			fragments.add(answeringFragment);
		}
		FragmentAdapter adapter=new FragmentAdapter(getSupportFragmentManager());
		adapter.setFragments(fragments);
		viewPager.setAdapter(adapter);
		// The page listener is added after this call, so the first labels come from setData rather
		// than from onPageSelected.
		viewPager.setCurrentItem(index);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				questionTypeView.setText((data.get(position)).getQtype_name());
				currentIndex.setText((position+1)+"");
				total.setText(data.size()+"");

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		viewCard.setOnClickListener(this);
		title.getRightView().setTextColor(0xff208ff8);
		// The label depends on the mode, but the click always goes to checkQuestion.
		if(answerType== Constants.AnswerType.TEST){
			title.setRightButtonText("统计");
		}else if(answerType== Constants.AnswerType.EXAM){
			title.setRightButtonText("交卷");
		}
		title.setRightBtnOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkQuestion();
			}
		});
		// This condition must match the one in onResume, which calls startTimer and needs handler
		// to be non-null.
		if(questionType== Constants.QuestionType.exam&&answerType!= Constants.AnswerType.RECITE){//模拟考试
			timeView.setVisibility(View.VISIBLE);
			timeView.setText(AppUtils.getExamTime(ptime));
			handler=new Handler();
		}
	}

	/**
	 * Counts questions with a null or empty selection; for example, 3 of 20 blank shows
	 * "您还有3道题没做". Both messages confirm through showResultDialog, and the "取消" button has no
	 * listener.
	 */
	private void checkQuestion() {//提交答题内容
		int count=0;
		for(QuestionEntity questionEntity:data){
			if(questionEntity.getUser_select()==null||questionEntity.getUser_select().size()==0){
				count++;
			}
		}
		if(count==0){
			new AppDialog(this).builder().setMsg("确定要提交吗？").setPositiveButton("取消").setNegativeButton("确定", new
					View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showResultDialog();
						}
					}).show();
		}else{
			new AppDialog(this).builder().setMsg("您还有"+count+"道题没做，确定要提交吗？").setPositiveButton("取消").setNegativeButton("确定", new
					View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showResultDialog();
						}
					}).show();
		}
	}

	/**
	 * Opens the card screen in the halfway state, where its button sends the final record. Leaving
	 * this screen also runs onPause, which saves progress once more.
	 */
	private void showResultDialog() {
		Intent i=getIntent();
		i.setClass(AnsweringActivity.this,QuestionCardActivity.class);
		i.putExtra("cardStatus", Constants.AnswerCardStatus.halfway);
		startActivity(i);
		finish();
	}

	/**
	 * Chapter mode sends ptype "1" with the "pid" extra as chid, exam mode sends ptype "5" with it
	 * as pid, and other types send neither.
	 */
	private void submit(String isSet, boolean showDialog) {
		SetRecordRequest setRecordRequest=new SetRecordRequest();
		if(questionType== Constants.QuestionType.chapter){
			setRecordRequest.setPtype("1");
			setRecordRequest.setChid(getIntent().getIntExtra("pid",0));
		}else if(questionType== Constants.QuestionType.exam){
			setRecordRequest.setPtype("5");
			setRecordRequest.setPid(getIntent().getIntExtra("pid",0));
		}
		setRecordRequest.setUse_time(ptime);
		setRecordRequest.setCondition(AppUtils.getUserSelected(data));
		setRecordRequest.setIs_set(isSet);
		makeRequest(setRecordRequest,showDialog);
	}

	/**
	 * onPause removes pending ticks, so each resume starts only one timer chain.
	 */
	@Override protected void onResume() {
		super.onResume();
		if(questionType== Constants.QuestionType.exam&&answerType!= Constants.AnswerType.RECITE) {
			startTimer();
		}
	}

	@Override protected void onPause() {
		super.onPause();
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
		}
		// Progress is saved on every pause, including when the screen moves to the card page.
		submit("0",false);
		getIntent().putExtra("ptime",ptime);
	}

	@Override
	public void onClick(View v) {
		// The card screen opens without finish, so Back returns here; cardStatus is not set, so it
		// keeps whatever the Intent already holds.
		if(v.getId()==R.id.view_card){
			Intent i=getIntent();
			i.setClass(AnsweringActivity.this,QuestionCardActivity.class);
			startActivity(i);
		}
	}

	public void skipNextPage() {
		// Moves forward one page unless already on the last; with 10 pages, item 9 stays put.
		if(viewPager.getAdapter().getCount()-1!=viewPager.getCurrentItem()){
			viewPager.setCurrentItem(viewPager.getCurrentItem()+1,true);
		}
	}

	public void notifyAnswerSet(int questionId) {
		answerSet.add(questionId);
		// For example, ids 3, 7, 7, 9, 12, 15 save at 15, the fifth distinct id, and then the set
		// starts empty again.
		if(answerSet.size()>=5){
			submit("0",false);
			answerSet.clear();
		}
	}

	/**
	 * Save responses need no follow-up here.
	 */
	@Override public void handleSuccessResponse(String url, BaseResponseEntity mResponse) {

	}
}
