/*
 * Shows one question page inside a pager. Its inputs are a JSON question, a page index, a total
 * count, an auto-show-answer flag and a pager type. The JSON is parsed into an AnswerBean,
 * converted to adapter items and shown in a single-column RecyclerView. The same five values are
 * saved in onSaveInstanceState, so a recreated page reads them back from saved state instead of
 * the arguments. Between onStart and onStop the page listens on the default EventBus for favorite,
 * day/night, video-stop and show-question events, and uses mPageIndex to tell whether a positioned
 * event is meant for it. A server switch decides whether the AI button shows, and the other two
 * buttons open an error-report dialog or a question-submission screen.
 */
package dodo.module.answer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import dodo.module.answer.adapter.AnswerAdapter;
import dodo.module.answer.bean.AnswerBean;
import dodo.module.answer.data.AnswerDataConverter;
import dodo.module.answer.event.AnswerFavoriteEvent;
import dodo.module.answer.event.DayNightEvent;
import dodo.module.answer.event.ShowQAEvent;
import dodo.module.answer.event.StopVideoEvent;
import dodo.module.answer.listener.AnswerItemChildClickListener;
import dodo.module.answer.listener.AnswerItemClickListener;
import dodo.util.DoDoPlayer;
import dodo.view.dialog.correct.DoDoCorrectErrorDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerContentDelegate extends DoDoDelegate {

    /**
     * These Bundle keys are shared by create, onBindView and onSaveInstanceState, so a key renamed
     * in only one place would make restored pages read default values.
     */
    private static final String ARGS_JSON = "args_json";
    private static final String ARGS_PAGE_INDEX = "args_page_index";
    private static final String ARGS_DATA_SIZE = "args_data_size";
    private static final String ARGS_AUTO_SHOW_ANSWER = "args_auto_show_answer";
    private static final String ARGS_PAGER_TYPE = "args_pager_type";
    private static final String TAG = "AnswerContentDelegate";

    private RecyclerView mRecyclerView;
    private AnswerDataConverter mDataConverter;
    private AnswerAdapter mAdapter;
    private int mPageIndex;
    private int mDataSize;
    private boolean mAutoShowAnswer;
    private int mPagerType;
    private GridLayoutManager mLayoutManager;

    private boolean mIsNightMode;
    private int mSizeMode;

    private ImageView ivCorrect;
    private TextView add_qa;
    private TextView ai_question;

    /**
     * Stores every page input in the fragment arguments, because onBindView reads them back from
     * there on first creation. A page built with the plain constructor would have no arguments to
     * read.
     */
    public static AnswerContentDelegate create(String json, int pageIndex, int dataSize,
                                               boolean autoShowAnswer, int pagerType) {
        final Bundle args = new Bundle();
        args.putString(ARGS_JSON, json);
        args.putInt(ARGS_PAGE_INDEX, pageIndex);
        args.putInt(ARGS_DATA_SIZE, dataSize);
        args.putBoolean(ARGS_AUTO_SHOW_ANSWER, autoShowAnswer);
        args.putInt(ARGS_PAGER_TYPE, pagerType);
        final AnswerContentDelegate delegate = new AnswerContentDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_answer_content;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        String json;
        // A null saved state means first creation, so the values come from create's arguments.
        // Otherwise they come from onSaveInstanceState, which stores the adapter's current bean
        // rather than the original JSON.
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
        // Night and size modes are read from the global config only once, here; any later change
        // reaches this page only through DayNightEvent.
        mIsNightMode = DoDoConfig.isNightMode();
        mSizeMode = DoDoConfig.getSizeMode();

        // Order matters: initViews must look up the RecyclerView and the buttons before
        // initRecyclerView configures the list and initAdapter binds to it and sets ivCorrect's
        // listener.
        initViews();
        initRecyclerView();
        initAdapter(json);
        // Only night mode sets a background here; day mode keeps the layout's default.
        if (mIsNightMode) {
            mRecyclerView.setBackgroundColor(Color.BLACK);
        }
    }

    /**
     * Sets ai_question's visibility from the response's "switch" value. A value of 0 hides it and
     * any other number shows it; a missing key or a failed request also hides it. Example: a
     * response of {"switch":1} shows the button.
     */
    private void requestAiSwitch() {
        RestClient.builder().url("https://api.example/index/index/aiSwitch").success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                JSONObject json = JSON.parseObject(response);
                if (json.get("switch") != null) {
                    int type = (int) json.get("switch");
                    if (type == 0) {
                        ai_question.setVisibility(View.GONE);
                    } else {
                        ai_question.setVisibility(View.VISIBLE);
                    }
                } else {
                    ai_question.setVisibility(View.GONE);
                }

            }
        }).failure(new IFailure() {
            @Override
            public void onFailure(int code, String msg) {
                ai_question.setVisibility(View.GONE);
            }
        }).request().build().post();
    }

    private void initViews() {
        mRecyclerView = $(R.id.recyclerview);
        ivCorrect = $(R.id.iv_correct);
        add_qa = $(R.id.add_qa);

        ai_question = $(R.id.ai_question);
        requestAiSwitch();
        // mAdapter is read only when the button is tapped, so this relies on initAdapter, which
        // runs later in onBindView, having already created it.
        ai_question.setOnClickListener(v -> {
            Intent aiIntent = new Intent(getActivity(), AIActivity.class);
            String topic = TitleAndOptions(mAdapter.getBean());
            aiIntent.putExtra("topicDesc", topic);
            startActivity(aiIntent);
        });
    }

    private void initRecyclerView() {
        // One span, with a lookup that always returns 1, lays the items out as a plain vertical
        // list of full-width rows.
        mLayoutManager = new GridLayoutManager(getContext(), 1);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        final DefaultItemAnimator itemAnimator = (DefaultItemAnimator)
                mRecyclerView.getItemAnimator();
        //取消Change动画的效果
        itemAnimator.setSupportsChangeAnimations(false);

        // Switches the error-report icon between one image while the list is idle and another
        // while the user drags. SCROLL_STATE_SETTLING leaves whatever image is current.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ivCorrect.setImageResource(R.mipmap.correct_answer1);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ivCorrect.setImageResource(R.mipmap.correct_answer2);
                }
            }
        });
    }

    /**
     * The item list, the parent delegate, the bean and the child fragment manager all go to the
     * adapter, and the page settings are copied onto it before binding. The cast requires the
     * parent delegate to be an AnswerDelegate, and both click listeners are built from that
     * parent, so item taps are handled there.
     */
    private void initAdapter(String json) {
        final AnswerBean bean = JSON.parseObject(json, AnswerBean.class);
        final AnswerDelegate parentDelegate = (AnswerDelegate) getParentDelegate();
        mDataConverter = new AnswerDataConverter();
        mDataConverter.setBean(bean);
        mAdapter = AnswerAdapter.create(mDataConverter.convert(), parentDelegate, bean, getChildFragmentManager());
        mAdapter.setPageIndex(mPageIndex);
        mAdapter.setDataSize(mDataSize);
        mAdapter.setNightMode(mIsNightMode);
        mAdapter.setSizeMode(mSizeMode);
        mAdapter.setAutoShowAnswer(mAutoShowAnswer);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(AnswerItemClickListener.create(parentDelegate));
        mAdapter.setOnItemChildClickListener(AnswerItemChildClickListener.create(parentDelegate,
                mPagerType));

        // The dialog gets the id of the bean captured above and offers five fixed error
        // categories. Tapping outside it does not close it.
        ivCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DoDoCorrectErrorDialog.builder().context(getActivity())
                        .widthScale(0.85f).radius(6).addItem("错别字")
                        .addItem("题干不全").addItem("答案错误")
                        .addItem("解析错误").addItem("其他").id(bean.getId())
                        .canceledOnTouchOutside(false).build().show();
            }

        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the adapter's current bean rather than the incoming JSON, so in-page changes such
        // as the favorite flag survive recreation.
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
        // Both onPause and onResume stop the shared DoDoPlayer, so nothing it was playing carries
        // over when this page leaves or returns to the foreground.
        mAdapter.onPause();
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
        // Pairs with the register call in onStart, so events reach this page only while it is
        // started; EventBus rejects a second register for the same subscriber.
        EventBus.getDefault().unregister(this);
        mAdapter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because mAdapter is assigned only once onBindView has run.
        if (mAdapter != null) {
            mAdapter.onDestory();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Favorite events carry a page position. Only the page whose mPageIndex matches updates its
     * bean, so that saved state picks up the new flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswerFavoriteEvent(AnswerFavoriteEvent event) {
        if (event.getPosition() != mPageIndex) {
            return;
        }
        mAdapter.getBean().setFavorite(event.isFavorite());
    }

    /**
     * Every started page handles this event: the background switches to black or white, and
     * notifyDataSetChanged redraws all items with the new night and size modes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeDayNightEvent(DayNightEvent event) {
        final boolean isNightMode = event.isNightMode();
        final int sizeMode = event.getSizeMode();
        if (isNightMode) {
            mRecyclerView.setBackgroundColor(Color.BLACK);
        } else {
            mRecyclerView.setBackgroundColor(Color.WHITE);
        }
        mAdapter.setNightMode(isNightMode);
        mAdapter.setSizeMode(sizeMode);
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopVideoEvent(StopVideoEvent event) {
        // The page at the event's position reloads its video, while every other started page stops
        // and releases its own.
        if (event.getPosition() == mPageIndex) {
            mAdapter.reloadVideo();
        } else {
            mAdapter.onStop();
            mAdapter.onDestory();
        }
    }

    /**
     * 显示提问按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowQAEvent(ShowQAEvent event) {
        // The button appears only after this event. A tap opens the submission screen with this
        // question's id, unless AppHelper reports that a login is needed, in which case nothing is
        // started here.
        add_qa.setVisibility(View.VISIBLE);
        add_qa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean needLogin = AppHelper.isNeedLogin(getActivity());
                if (!needLogin) {
                    Intent intent = new Intent(getActivity(), SubmitQAActivity.class);
                    intent.putExtra("qid", mAdapter.getBean().getId());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Builds the text sent to the AI screen: the title, then each option on its own line with a
     * prefix from A to F. Options after the sixth get no prefix. Example: title "Q" with options
     * "x" and "y" gives "Q\nA：x\nB：y".
     */
    private String TitleAndOptions(AnswerBean bean) {
        StringBuffer topicBuffer = new StringBuffer();
        String[] ops = {"A：", "B：", "C：", "D：", "E：", "F："};
        topicBuffer.append(bean.getTitle());
        for (int i = 0; i < bean.getOptions().size(); i++) {
            String option = i < ops.length ? ops[i] : "";
            topicBuffer.append('\n' + option + bean.getOptions().get(i));
        }
        return topicBuffer.toString();
    }
}
