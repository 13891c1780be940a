/*
 * Shows one sub-question's answer analysis as a one-column RecyclerView driven by AnswerAdapter,
 * built from an AnswerBean passed in as JSON. create packs the JSON, page index, page count,
 * auto-show flag and pager type into the arguments, and onBindView reads them back, or reads the
 * saved state after recreation. initViews must run before initAdapter, because initAdapter
 * attaches the correction click handler to a view that initViews looks up. Lifecycle callbacks are
 * forwarded to the adapter and stop the shared DoDoPlayer. The page is on the EventBus only
 * between onStart and onStop, so favorite, day/night and stop-video events reach it only while it
 * is started.
 */
package dodo.module.answer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.AIActivity;

import dodo.config.DoDoConfig;
import dodo.core.delegate.DoDoDelegate;
import dodo.module.answer.adapter.AnswerAdapter;
import dodo.module.answer.bean.AnswerBean;
import dodo.module.answer.data.AnswerDataConverter;
import dodo.module.answer.event.AnswerFavoriteEvent;
import dodo.module.answer.event.DayNightEvent;
import dodo.module.answer.event.StopVideoEvent;
import dodo.module.answer.listener.AnswerItemChildClickListener;
import dodo.module.answer.listener.AnswerItemClickListener;
import dodo.util.DoDoPlayer;
import dodo.view.dialog.correct.DoDoCorrectErrorDialog;
import dodo.view.dialog.correct.DoDoCorrectErrorDialogBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe: 答案解析内容界面
 */

public class ChlidAnswerContentDelegate extends DoDoDelegate {

    private static final String TAG = "AnswerContentDelegate";

    /**
     * Bundle keys shared by the creation arguments and onSaveInstanceState, so both restore paths
     * fill the same fields.
     */
    private static final String ARGS_JSON = "args_json";
    private static final String ARGS_PAGE_INDEX = "args_page_index";
    private static final String ARGS_DATA_SIZE = "args_data_size";
    private static final String ARGS_AUTO_SHOW_ANSWER = "args_auto_show_answer";

    private static final String ARGS_PAGER_TYPE = "args_pager_type";


    /**
     * position is this page's index in the pager and is later matched against event positions;
     * size is the total page count handed to the adapter.
     */
    public static ChlidAnswerContentDelegate create(String json, int position, int size,
                                                    boolean autoShowAnswer, int pagerType) {
        Bundle bundle = new Bundle();

        bundle.putString(ARGS_JSON, json);
        bundle.putInt(ARGS_PAGE_INDEX, position);
        bundle.putInt(ARGS_DATA_SIZE, size);
        bundle.putBoolean(ARGS_AUTO_SHOW_ANSWER, autoShowAnswer);
        bundle.putInt(ARGS_PAGER_TYPE, pagerType);

        ChlidAnswerContentDelegate delegate = new ChlidAnswerContentDelegate();
        delegate.setArguments(bundle);
        return delegate;
    }

    /**
     * Compared with event positions so that favorite and stop-video events act only on the page
     * they name.
     */
    private int mPageIndex;
    private int mDataSize;
    private boolean mAutoShowAnswer;

    private int mPagerType;

    /**
     * Read from DoDoConfig at bind time; later changes arrive through DayNightEvent.
     */
    private boolean mIsNightMode;
    private int mSizeMode;

    private AnswerAdapter mAdapter;
    private AnswerDataConverter mDataConverter;
    private RecyclerView mRecyclerView;
    private ImageView ivCorrect;
    private GridLayoutManager mLayoutManager;
    private TextView add_qa;
    private TextView ai_question;

    @Override
    public Object setLayout() {
        return R.layout.delegate_answer_content;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {

        String json;
        // After recreation the saved state wins, because it holds the bean re-serialized from the
        // adapter, including any favorite change, instead of the original arguments.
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

        mIsNightMode = DoDoConfig.isNightMode();
        mSizeMode = DoDoConfig.getSizeMode();

        initViews();
        initRecyclerView();
        initAdapter(json);

        // Only night mode sets a background here; in day mode the layout's own background stays
        // until a DayNightEvent sets white.
        if (mIsNightMode) {
            mRecyclerView.setBackgroundColor(Color.BLACK);
        }
    }

    private void initViews() {
        mRecyclerView = $(R.id.recyclerview);
        ivCorrect = $(R.id.iv_correct);
        // The correction icon and add_qa start hidden, though the icon still gets scroll and click
        // handling below.
        ivCorrect.setVisibility(View.GONE);
        add_qa = $(R.id.add_qa);
        add_qa.setVisibility(View.GONE);


        ai_question = $(R.id.ai_question);
        ai_question.setOnClickListener(v -> {
            //AI提问
            Intent intent = new Intent(getActivity(), AIActivity.class);
            // The adapter's bean is read at click time, and TitleAndOptions formats it into the
            // question text sent to the AI screen.
            intent.putExtra("topicDesc",TitleAndOptions(mAdapter.getBean()));
            startActivity(intent);
        });
    }

    private void initRecyclerView() {
        // A grid with one span lays items out as a vertical list.
        mLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The icon image swaps while the list is dragged and goes back when it is idle;
                // the settling state leaves it unchanged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //空闲状态
                    ivCorrect.setImageResource(R.mipmap.correct_answer1);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //手指滑动状态
                    ivCorrect.setImageResource(R.mipmap.correct_answer2);
                }
            }


        });
    }

    private void initAdapter(String json) {
        AnswerBean bean = JSON.parseObject(json, AnswerBean.class);
        // The host must be an AnswerFoldDelegate or this cast throws; it is passed to the adapter
        // and to both click listeners.
        AnswerFoldDelegate parentDelegate = (AnswerFoldDelegate) getParentDelegate();
        mDataConverter = new AnswerDataConverter();
        mDataConverter.setRvType(1);
        mDataConverter.setBean(bean);
        mAdapter = AnswerAdapter.create(mDataConverter, parentDelegate, bean,getChildFragmentManager());
        mAdapter.setPageIndex(mPageIndex);
        mAdapter.setDataSize(mDataSize);
        mAdapter.setNightMode(mIsNightMode);
        mAdapter.setSizeMode(mSizeMode);
        mAdapter.setAutoShowAnswer(mAutoShowAnswer);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(AnswerItemClickListener.create(parentDelegate));
        mAdapter.setOnItemChildClickListener(AnswerItemChildClickListener.create(parentDelegate, mPagerType));

        // The dialog is keyed by the id of the bean parsed here, not the adapter's current bean,
        // and offers five fixed error categories.
        ivCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoDoCorrectErrorDialogBuilder builder = DoDoCorrectErrorDialog.builder();
                DoDoCorrectErrorDialog correctDialog = builder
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
                        .build();
                correctDialog.show();
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bean is re-serialized from the adapter rather than reusing the original JSON, so
        // in-page changes such as the favorite flag survive recreation.
        outState.putString(ARGS_JSON, JSON.toJSONString(mAdapter.getBean()));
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
        mAdapter.onPause();
        // The shared player is stopped on both pause and resume, so no playback carries over when
        // a page is left or returned to.
        DoDoPlayer.getInstance().stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.onResume();
        DoDoPlayer.getInstance().stop();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        mAdapter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the adapter exists only once onBindView has run.
        if (mAdapter != null) {
            mAdapter.onDestory();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; events posted while the page is stopped are not
        // delivered to it.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswerFavoriteEvent(AnswerFavoriteEvent event) {
        // Only the page whose index matches the event updates its bean, and onSaveInstanceState
        // then keeps that flag.
        if (event.getPosition() != mPageIndex) {
            return;
        }
        mAdapter.getBean().setFavorite(event.isFavorite());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeDayNightEvent(DayNightEvent event) {
        // Applies to every registered page whatever its position, then redraws all rows with the
        // new mode and text size.
        boolean isNightNode = event.isNightMode();
        int sizeMode = event.getSizeMode();
        if (isNightNode) {
            mRecyclerView.setBackgroundColor(Color.BLACK);
        } else {
            mRecyclerView.setBackgroundColor(Color.WHITE);
        }
        mAdapter.setNightMode(isNightNode);
        mAdapter.setSizeMode(sizeMode);
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopVideoEvent(StopVideoEvent event) {
        // The page at the event's position reloads its video; every other registered page calls
        // its adapter's onStop and onDestory.
        if (event.getPosition() == mPageIndex) {
            mAdapter.reloadVideo();
            return;
        }
        mAdapter.onStop();
        mAdapter.onDestory();
    }


    //答案解析页面点AI提问
    private String TitleAndOptions(AnswerBean bean) {
        //选项前缀字符串数组
        String[] fourOptionsTag={"A："
                ,"B：","C：","D：","E：","F："};

        // Title first, then each option on its own line; for example, title T with options x and y
        // gives T, newline, A：x, newline, B：y.
        StringBuffer stringBufferTitleOptions = new StringBuffer();
        stringBufferTitleOptions.append(bean.getTitle());
        for (int i = 0; i < bean.getOptions().size(); i++) {

            //选项前面加上前缀
            String optionsTag = i < 6 ? fourOptionsTag[i] : "";
            // Options past the sixth have no letter and are appended bare.
            stringBufferTitleOptions.append("\n" + optionsTag + bean.getOptions().get(i));
        }
        return stringBufferTitleOptions.toString();
    }

}
