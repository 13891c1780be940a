/*
 * Shows one question page as two stacked lists, each bound to its own AnswerAdapter and fed by a
 * separate AnswerFoldDataConverter built from the same parsed AnswerBean. The page's values come
 * from the arguments written by create() on first build, or from the saved-state bundle on
 * recreation, and onSaveInstanceState writes them back. Lifecycle calls are forwarded to both
 * adapters. Between onStart and onStop the page is registered with EventBus for favorite,
 * day/night and show-QA events. A network request decides whether the AI button shows, and the
 * fold button toggles the container height.
 */
package dodo.module.answer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.torbetro.hpx.IUtils.AppHelper;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.AIActivity;
import com.torbetro.hpx.activity.SubmitQAActivity;

import dodo.config.DoDoConfig;
import dodo.core.delegate.DoDoDelegate;
import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.ISuccess;
import dodo.core.util.DimenUtil;
import dodo.module.answer.adapter.AnswerAdapter;
import dodo.module.answer.bean.AnswerBean;
import dodo.module.answer.data.AnswerDataConverter;
import dodo.module.answer.data.AnswerFoldDataConverter;
import dodo.module.answer.event.AnswerFavoriteEvent;
import dodo.module.answer.event.DayNightEvent;
import dodo.module.answer.event.ShowQAEvent;
import dodo.module.answer.listener.AnswerItemChildClickListener;
import dodo.module.answer.listener.AnswerItemClickListener;
import dodo.view.dialog.correct.DoDoCorrectErrorDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerFoldDelegate extends DoDoDelegate implements View.OnClickListener {

    /**
     * Packs the five values under the ARGS_ keys. onBindView reads these same keys back from the
     * arguments, and onSaveInstanceState writes them again so a recreated page can read identical
     * keys from savedInstanceState.
     */
    public static AnswerFoldDelegate create(String json, int position, int dataSize, boolean autoShowAnswer, int mPagerType) {
        final Bundle args = new Bundle();
        args.putString(ARGS_JSON, json);
        args.putInt(ARGS_PAGE_INDEX, position);
        args.putInt(ARGS_DATA_SIZE, dataSize);
        args.putBoolean(ARGS_AUTO_SHOW_ANSWER, autoShowAnswer);
        args.putInt(ARGS_PAGER_TYPE, mPagerType);
        AnswerFoldDelegate delegate = new AnswerFoldDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    private RecyclerView mRecyclerView1;
    private RecyclerView mRecyclerView2;
    private AnswerAdapter mAdapter1;
    private AnswerAdapter mAdapter2;
    /**
     * Reassigned in initAdapter, so after binding it refers only to the converter behind the
     * second list.
     */
    private AnswerFoldDataConverter mDataConverter;
    private GridLayoutManager mLayoutManager;
    /**
     * Compared against AnswerFavoriteEvent positions so that only the matching page updates its
     * beans.
     */
    private int mPageIndex;
    private boolean mIsNightMode;
    private int mSizeMode;
    private int mDataSize;
    private boolean mAutoShowAnswer;
    private int mPagerType;
    private ImageView ivCorrect;
    private ImageView mIvFold;
    private RelativeLayout mFoldContainer;
    private TextView add_qa;
    private TextView ai_question;

    /**
     * Shared by the arguments bundle and the saved-state bundle, so both paths in onBindView read
     * with the same names.
     */
    private static final String ARGS_JSON = "args_json";
    private static final String ARGS_PAGE_INDEX = "args_page_index";
    private static final String ARGS_DATA_SIZE = "args_data_size";
    private static final String ARGS_AUTO_SHOW_ANSWER = "args_auto_show_answer";
    private static final String ARGS_PAGER_TYPE = "args_pager_type";
    private static final String TAG = "AnswerFoldDelegate";

    @Override
    public Object setLayout() {
        return R.layout.delegate_answer_fold;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

        String json;
        // A null bundle means first creation, so values come from create()'s arguments. Otherwise
        // they come from onSaveInstanceState, whose JSON was serialised from the second adapter's
        // bean, so changes made to that bean after creation carry over.
        if (savedInstanceState == null) {

            LogUtils.d(TAG, "首次创建");

            json = getArguments().getString(ARGS_JSON);
            mPageIndex = getArguments().getInt(ARGS_PAGE_INDEX);
            mDataSize = getArguments().getInt(ARGS_DATA_SIZE);
            mAutoShowAnswer = getArguments().getBoolean(ARGS_AUTO_SHOW_ANSWER);
            mPagerType = getArguments().getInt(ARGS_PAGER_TYPE);
        } else {

            LogUtils.d(TAG, "恢复状态");

            json = savedInstanceState.getString(ARGS_JSON);
            mPageIndex = savedInstanceState.getInt(ARGS_PAGE_INDEX);
            mDataSize = savedInstanceState.getInt(ARGS_DATA_SIZE);
            mAutoShowAnswer = savedInstanceState.getBoolean(ARGS_AUTO_SHOW_ANSWER);
            mPagerType = savedInstanceState.getInt(ARGS_PAGER_TYPE);
        }

        // Night and size modes are read from global config on every bind rather than saved with
        // the page.
        mIsNightMode = DoDoConfig.isNightMode();
        mSizeMode = DoDoConfig.getSizeMode();

        // Views are looked up first because the event setup, the AI request callbacks and the
        // adapters all use them.
        initViews();
        initEvents();
        initRecyclerView();
        initAdapter(json);

        // Only the night colour is set here. The day background stays as the layout defines it,
        // whereas onChangeDayNightEvent sets both colours.
        if (mIsNightMode) {
            mRecyclerView1.setBackgroundColor(Color.BLACK);
            mRecyclerView2.setBackgroundColor(Color.BLACK);
        }
    }

    private void initViews() {

        mRecyclerView1 = $(R.id.rv_1);
        mRecyclerView2 = $(R.id.rv_2);
        ivCorrect = $(R.id.iv_correct);
        mIvFold = $(R.id.iv_fold);
        mFoldContainer = $(R.id.fold_container);
        add_qa = $(R.id.add_qa);
        ai_question = $(R.id.ai_question);
         /* 是否显示AI
         *
         * */
        requestAiSwitch();
    }

    private void initEvents() {

        // Both clicks are routed to this class's onClick switch.
        mIvFold.setOnClickListener(this);
        ai_question.setOnClickListener(this);
    }
    private void requestAiSwitch() {

        // Posts to the switch endpoint and parses the response as a JSON object. A missing
        // "switch" field, a value of 0 or a failed request hides the AI button; any other value
        // shows it. For example, {"switch":1} makes it visible.
        RestClient.builder()
                .url("https://api.example/index/index/aiSwitch")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsData = JSON.parseObject(response);
                        if(jsData.get("switch") != null){
                            if ((int)jsData.get("switch") == 0) {
                                ai_question.setVisibility(View.GONE);
                            } else {
                                ai_question.setVisibility(View.VISIBLE);
                            }
                        }else{
                            ai_question.setVisibility(View.GONE);
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String message) {
                        ai_question.setVisibility(View.GONE);
                    }
                })
                .request()
                .build()
                .post();
    }

    private void initRecyclerView() {

        // Each list gets its own single-column GridLayoutManager, because a RecyclerView refuses a
        // layout manager that is already attached to another one.
        mLayoutManager = new GridLayoutManager(getContext(), 1);

        mRecyclerView1.setLayoutManager(mLayoutManager);
        mRecyclerView1.setHasFixedSize(true);
        // Casts assume the default item animator. Turning off change animations stops rows from
        // cross-fading when notifyDataSetChanged redraws them after a mode switch.
        final DefaultItemAnimator animator1 = (DefaultItemAnimator) mRecyclerView1.getItemAnimator();
        animator1.setSupportsChangeAnimations(false);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);

        mRecyclerView2.setLayoutManager(gridLayoutManager);
        mRecyclerView2.setHasFixedSize(true);
        final DefaultItemAnimator animator2 = (DefaultItemAnimator) mRecyclerView2.getItemAnimator();
        animator2.setSupportsChangeAnimations(false);
    }

    private void initAdapter(String json) {

        // Parsed once, and the same bean is given to both converters and both adapters.
        final AnswerBean bean = JSON.parseObject(json, AnswerBean.class);

        // The cast requires this page to be hosted inside an AnswerDelegate.
        final AnswerDelegate parentDelegate = (AnswerDelegate) getParentDelegate();

        mDataConverter = new AnswerFoldDataConverter();
        mDataConverter.setBean(bean);
        // Row type 1 drives the first, upper list.
        mDataConverter.setRvType(1);

        mAdapter1 = AnswerAdapter.create(mDataConverter, parentDelegate, bean, getChildFragmentManager());
        mAdapter1.setPageIndex(mPageIndex);
        mAdapter1.setDataSize(mDataSize);
        mAdapter1.setNightMode(mIsNightMode);
        mAdapter1.setSizeMode(mSizeMode);
        mAdapter1.setAutoShowAnswer(mAutoShowAnswer);

        mAdapter1.bindToRecyclerView(mRecyclerView1);
        mAdapter1.setOnItemClickListener(AnswerItemClickListener.create(parentDelegate));
        mAdapter1.setOnItemChildClickListener(AnswerItemChildClickListener.create(parentDelegate,mPagerType));

        mDataConverter = new AnswerFoldDataConverter();
        mDataConverter.setBean(bean);
        // The second list uses row type 2 when the bean's list is empty and row type 3 otherwise.
        // For example, a bean with an empty list gives type 2.
        mDataConverter.setRvType(bean.getList().isEmpty() ? 2 : 3);

        mAdapter2 = AnswerAdapter.create(mDataConverter, parentDelegate, bean, getChildFragmentManager());
        mAdapter2.setPageIndex(mPageIndex);
        mAdapter2.setDataSize(mDataSize);
        mAdapter2.setNightMode(mIsNightMode);
        mAdapter2.setSizeMode(mSizeMode);
        mAdapter2.setAutoShowAnswer(mAutoShowAnswer);
        mAdapter2.bindToRecyclerView(mRecyclerView2);
        mAdapter2.setOnItemClickListener(AnswerItemClickListener.create(parentDelegate));
        mAdapter2.setOnItemChildClickListener(AnswerItemChildClickListener.create(parentDelegate,mPagerType));

        // Opens a correction dialog with five fixed categories, tied to this question's id.
        ivCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int pageType = mPagerType;
                DoDoCorrectErrorDialog.builder()
                        .context(getActivity())
                        .widthScale(0.85f)
                        .radius(6)
                        .addItem("错别字")
                        .addItem("题干不全")
                        .addItem("答案错误")
                        .addItem("解析错误")
                        .addItem("其他")
                        .id(bean.getId())
                        .canceledOnTouchOutside(false)
                        .build()
                        .show();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The JSON is taken from the second adapter's bean, so fields changed on it, such as the
        // favorite flag set in onAnswerFavoriteEvent, survive recreation.
        outState.putString(ARGS_JSON, JSON.toJSONString(mAdapter2.getBean()));
        outState.putInt(ARGS_PAGE_INDEX, mPageIndex);
        outState.putInt(ARGS_DATA_SIZE, mDataSize);
        outState.putBoolean(ARGS_AUTO_SHOW_ANSWER, mAutoShowAnswer);
        outState.putInt(ARGS_PAGER_TYPE, mPagerType);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both adapters get every pause, resume, stop and destroy call, in the same order as the
        // page.
        mAdapter1.onPause();
        mAdapter2.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter1.onResume();
        mAdapter2.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register call in onStart, so events posted while the page is stopped are
        // not received.
        EventBus.getDefault().unregister(this);

        mAdapter1.onStop();
        mAdapter2.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The adapter method is spelled onDestory and is called as named.
        mAdapter1.onDestory();
        mAdapter2.onDestory();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswerFavoriteEvent(AnswerFavoriteEvent event) {

        // Every page receives the event, but only the one whose index equals the event's position
        // applies it.
        if (event.getPosition() != mPageIndex) {
            return;
        }

        // Sets the flag on the bean of each adapter so both lists show the same favorite state.
        mAdapter1.getBean().setFavorite(event.isFavorite());
        mAdapter2.getBean().setFavorite(event.isFavorite());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeDayNightEvent(DayNightEvent event) {

        final boolean isNightMode = event.isNightMode();
        final int sizeMode = event.getSizeMode();

        // Both colours are set here so that switching back to day mode also restores the white
        // background.
        if (isNightMode) {
            mRecyclerView1.setBackgroundColor(Color.BLACK);
            mRecyclerView2.setBackgroundColor(Color.BLACK);
        } else {
            mRecyclerView1.setBackgroundColor(Color.WHITE);
            mRecyclerView2.setBackgroundColor(Color.WHITE);
        }

        mAdapter1.setNightMode(isNightMode);
        mAdapter1.setSizeMode(sizeMode);
        // A full rebind redraws every row with the new night and size modes.
        mAdapter1.notifyDataSetChanged();

        mAdapter2.setNightMode(isNightMode);
        mAdapter2.setSizeMode(sizeMode);
        mAdapter2.notifyDataSetChanged();

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_fold:
                // The cast requires the container's parent to be a LinearLayout. Any height other
                // than 400dp becomes 400dp, and 400dp becomes 150dp. For example, a first tap
                // expands the container to 400dp and a second collapses it to 150dp.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFoldContainer.getLayoutParams();
                if (layoutParams.height != DimenUtil.dp2px(400)) {
                    layoutParams.height = DimenUtil.dp2px(400);

                } else {
                    layoutParams.height = DimenUtil.dp2px(150);
                }
                mFoldContainer.setLayoutParams(layoutParams);
                break;
            case R.id.ai_question:
                Intent intent = new Intent(getActivity(), AIActivity.class);

                // Sends the first adapter's question text, built by TitleAndOptions, as
                // "topicDesc".
                intent.putExtra("topicDesc",TitleAndOptions(mAdapter1.getBean()));
                startActivity(intent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowQAEvent(ShowQAEvent event) {

        // The button is shown and its listener is set again on every ShowQAEvent; each new
        // listener replaces the previous one.
        add_qa.setVisibility(View.VISIBLE);

        add_qa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the submit screen only when AppHelper.isNeedLogin returns false, passing
                // the second adapter's bean id as "qid".
                if(!AppHelper.isNeedLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), SubmitQAActivity.class);
                    intent.putExtra("qid", mAdapter2.getBean().getId());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Appends the title, then each option on a new line. The first six options get the letter
     * prefixes A to F, and any option from the seventh on gets no prefix. For example, title "T"
     * with options "x" and "y" gives "T\nA：x\nB：y".
     */
    private  String TitleAndOptions(AnswerBean answerBean){
        StringBuffer buffer=new StringBuffer();
        String[] optionALP=new String[]{"A：","B：","C：","D：","E：","F："};

        buffer.append(answerBean.getTitle());
        for (int i = 0; i < answerBean.getOptions().size(); i++) {
            buffer.append("\n"+( i<6?optionALP[i]:"")+answerBean.getOptions().get(i));
        }
        return buffer.toString();
    }
}
