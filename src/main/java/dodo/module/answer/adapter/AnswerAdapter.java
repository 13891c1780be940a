/*
 * Renders a single exam question from its AnswerBean as a list of typed rows, and hosts an inline
 * video player alongside them. handle() maps view types 500–518 to setters; most result rows stay
 * collapsed through setGone until the bean reports isOver(), and each real visibility change posts
 * ShowQAEvent. Notes and comments load through NoteEntry and CommentEntry callbacks that rebuild
 * child views. Video runs on the application's shared DWIjkMediaPlayer drawing into one
 * TextureView, with a Timer driving a 1 s progress tick through a Handler and a 600 ms
 * connectivity check. onPause, onResume, onStop and onDestory save and restore playback across the
 * host's lifecycle.
 */
package dodo.module.answer.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bokecc.sdk.mobile.exception.HuodeException;
import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.bokecc.sdk.mobile.play.HotSpotInfo;
import com.bokecc.sdk.mobile.play.MediaMode;
import com.bokecc.sdk.mobile.play.OnDreamWinErrorListener;
import com.bokecc.sdk.mobile.play.OnHotspotListener;
import com.bokecc.sdk.mobile.play.OnPlayModeListener;
import com.torbetro.hpx.R;
import com.torbetro.hpx.SQL.video.DataSet;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.cc_video.HotspotSeekBar;
import com.torbetro.hpx.cc_video.PlayerUtil;
import com.torbetro.hpx.loader.GlideHelper;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.MediaUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ParamsUtil;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.socks.library.KLog;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.ui.recycler.DataConverter;
import dodo.core.ui.recycler.ItemTypeBuilder;
import dodo.core.ui.recycler.MulAdapter;
import dodo.core.ui.recycler.MulEntity;
import dodo.core.ui.recycler.MulFields;
import dodo.core.ui.recycler.MulHolder;
import dodo.core.util.DimenUtil;
import dodo.module.answer.bean.AnswerBean;
import dodo.module.answer.bean.CommentBean;
import dodo.module.answer.bean.NoteBean;
import dodo.module.answer.entry.CommentEntry;
import dodo.module.answer.entry.NoteEntry;
import dodo.module.answer.event.ShowAIQAEvent;
import dodo.module.answer.event.ShowQAEvent;
import dodo.module.answer.fragment.AddNoteFragment;
import dodo.module.answer.fragment.JuBaoFragment;
import dodo.util.DoDoHtmlImageUtil;
import dodo.util.DoDoPlayer;
import dodo.util.TextFormatUtil;
import dodo.view.DoDoVideoPlayerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 答疑
 */
public class AnswerAdapter extends MulAdapter implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener, AddNoteFragment.OnDialogInteractionListener
        , IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnVideoSizeChangedListener, SensorEventListener, IMediaPlayer.OnCompletionListener
        , TextureView.SurfaceTextureListener, OnDreamWinErrorListener, JuBaoFragment.OnDialogInteractionListener {
    /**
     * Zero-based position of this question in the set; the header row prints it plus one.
     */
    private int mPageIndex;
    /**
     * Total question count for the header, e.g. mPageIndex 0 with mDataSize 20 prints "第1题/共20题".
     */
    private int mDataSize;

    /**
     * The one question every row reads from; being final, an adapter instance shows this question
     * for its whole life.
     */
    private final AnswerBean BEAN;
    /**
     * Read by refreshTvMode and by the look-answer and space rows to pick night or day colours.
     */
    private boolean mIsNightMode;
    /**
     * Added in sp to each cached text size in refreshTvMode, so 0 keeps the original size and 2
     * enlarges every styled label by 2sp.
     */
    private int mSizeMode;
    /**
     * Shows the look-answer row, stops single-choice rows from recolouring once an answer exists,
     * and is passed to the child pager built in setTab.
     */
    private boolean mAutoShowAnswer;
    /**
     * Handed to ChildAnswerPagerAdapter each time the tab row is bound.
     */
    private FragmentManager fragmentManager;

    public int getPageIndex() {
        return mPageIndex;
    }

    /**
     * Only stores the index; the header shows it after row 500 is bound again.
     */
    public final void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }

    /**
     * 刷新总题目
     */
    public final void setDataSize(int size) {
        // Like setPageIndex, the new total appears only when the header row is rebound.
        mDataSize = size;
    }

    public AnswerBean getBean() {
        return BEAN;
    }

    /**
     * initVideoSurface runs inside the constructor, so textureView and its surface listener exist before
     * any row is bound.
     */
    protected AnswerAdapter(List<MulEntity> data, DoDoDelegate delegate, AnswerBean bean, FragmentManager fragmentManager) {
        super(data, delegate);
        // BEAN must be set before initVideoSurface and before any bind, since every setter reads
        // it.
        BEAN = bean;
        this.fragmentManager = fragmentManager;
        initVideoSurface();
    }

    /**
     * Builds the adapter from an already prepared row list.
     */
    public static AnswerAdapter create(List<MulEntity> data, DoDoDelegate delegate, AnswerBean bean, FragmentManager fragmentManager) {
        return new AnswerAdapter(data, delegate, bean, fragmentManager);
    }

    /**
     * The converter is run once here; later changes to its source do not reach this adapter's
     * list.
     */
    public static AnswerAdapter create(DataConverter converter, DoDoDelegate delegate, AnswerBean bean, FragmentManager fragmentManager) {
        return new AnswerAdapter(converter.convert(), delegate, bean, fragmentManager);
    }

    /**
     * 注册条目类型与布局
     */
    @Override
    public LinkedHashMap<Integer, Integer> addItemTypes(ItemTypeBuilder builder) {
        // Each type id registered here needs a case in handle(); a type without one falls to
        // default and its row keeps the inflated layout as it is.
        builder.addItemType(500, R.layout.item_answer_type_and_page_index)
                .addItemType(501, R.layout.item_answer_audio)
                .addItemType(502, R.layout.item_answer_video_test)
                .addItemType(503, R.layout.item_answer_image)
                .addItemType(504, R.layout.item_answer_question_title)
                .addItemType(505, R.layout.item_answer_choice)
                .addItemType(506, R.layout.item_answer_choice_duo)
                .addItemType(507, R.layout.item_answer_look_answer)
                .addItemType(508, R.layout.item_answer_space)
                .addItemType(509, R.layout.item_answer_correct_answer)
                .addItemType(510, R.layout.item_answer_common_title)
                .addItemType(511, R.layout.item_answer_analysis)
                .addItemType(512, R.layout.item_answer_statistics)
                .addItemType(513, R.layout.item_answer_knowledge_point)
                .addItemType(516, R.layout.item_test_point_restoration)
                .addItemType(517, R.layout.item_my_note)
                .addItemType(518, R.layout.item_common)
                .addItemType(514, R.layout.item_answer_source)
                .addItemType(515, R.layout.item_answer_common_tg);
        return builder.build();
    }

    @Override
    public void handle(MulHolder holder, MulEntity entity) {
        // Dispatches on the registered view type, so the entity's type id alone chooses how the
        // row is filled.
        switch (holder.getItemViewType()) {
            case 500:
                setTypeAndPageIndex(holder, entity);
                break;
            case 501:
                setAudio(holder, entity);
                break;
            case 502:
                setVideo(holder, entity);
                break;
            case 503:
                setImage(holder, entity);
                break;
            case 504:
                setQuestionTitle(holder, entity);
                break;
            case 505:
                setSingleChoice(holder, entity);
                break;
            case 506:
                setMultipleChoice(holder, entity);
                break;
            case 507:
                setLookAnswer(holder, entity);
                break;
            case 508:
                setSpace(holder, entity);
                break;
            case 509:
                setCorrectAnswer(holder, entity);
                break;
            case 510:
                setCommonTitle(holder, entity);
                break;
            case 511:
                setAnalysis(holder, entity);
                break;
            case 512:
                setStatistics(holder, entity);
                break;
            case 513:
                setKnowledgePoint(holder);
                break;
            case 514:
                setSource(holder, entity);
                break;
            case 515:
                setTab(holder, entity);
                break;
            case 516:
                setKaoDianHuanYuan(holder);
                break;
            case 517:
                // setMyNote marks the entity created on its first visible bind, so later binds
                // return here and do not repeat the note request or re-attach listeners; before
                // isOver() the flag stays clear, so the row is built when the question is
                // finished.
                if (entity.isCreate()) return;
                setMyNote(holder, entity);
                break;
            case 518:
                // Same one-time guard as the note row, keeping the comment list request and input
                // listeners from being set up again on every bind.
                if (entity.isCreate()) return;
                setCommon(holder, entity);
                break;
            default:
                break;
        }
    }

    private void setTypeAndPageIndex(MulHolder holder, MulEntity entity) {
        // Both header labels share the day colour and differ only in night colour.
        refreshTvMode(holder, Color.parseColor("#4F5C68"), Color.parseColor("#484C4F"), R.id.tv_type);
        refreshTvMode(holder, Color.parseColor("#4F5C68"), Color.parseColor("#4B5053"), R.id.tv_page_index);
        holder.setText(R.id.tv_type, BEAN.getType())
                .setText(R.id.tv_page_index, "第" + (mPageIndex + 1) + "题/共" + mDataSize + "题");
    }

    /**
     * Refreshed by mRunnable from the shared DoDoPlayer every 100 ms and read by setAudio to show
     * remaining time.
     */
    private int mAudioDuration = 0;
    private int mAudioCurrentPosition = 0;

    /**
     * Once the question is over, the first bind disables the row, resets its labels and stops the
     * shared audio player; the disabled state then marks that reset as done so later binds skip
     * straight to return.
     */
    private void setAudio(MulHolder holder, MulEntity entity) {
        if (BEAN.isOver()) {
            if (!holder.itemView.isEnabled()) {

            } else {
                holder.itemView.setEnabled(false);
                holder.setText(R.id.tv_title, "播放");
                holder.setText(R.id.tv_time, "00:00");
                DoDoPlayer.getInstance().stop();
            }
            return;
        }

        // Statuses 1, 2 and 3 label the button 暂停; any other status labels it 播放.
        if (DoDoPlayer.STATUS == 3 || DoDoPlayer.STATUS == 1
                || DoDoPlayer.STATUS == 2) {
            holder.setText(R.id.tv_title, "暂停");
        } else {
            holder.setText(R.id.tv_title, "播放");
        }
        // Remaining time is duration minus position, e.g. 90000 − 30000 = 60000 ms prints "01:00";
        // a position of 0 prints 00:00 instead.
        if (mAudioDuration == 1 || mAudioCurrentPosition == 0) {
            holder.setText(R.id.tv_time, "00:00");
        } else {
            holder.setText(R.id.tv_time, formatTime(mAudioDuration - mAudioCurrentPosition));
        }
    }

    /**
     * Keeps the video row set up at most once; reloadVideo clears it and rebinds everything.
     */
    private boolean mIsVideoInit = false;

    private void setVideo(MulHolder holder, MulEntity entity) {
        if (mIsVideoInit) {
            return;
        }
        mIsVideoInit = true;
        findVideoPlayerView(holder);
    }

    private void findVideoPlayerView(MulHolder holder) {
        DoDoVideoPlayerView dodoVideoPlayerView = holder.getView(R.id.dodo_video_player_view);

    }

    /**
     * For real type 1 the direction strings are joined with <br/>, e.g. ["a","b","c"] becomes
     * "a<br/>b<br/>c"; type 2 uses getMid(); any other type renders an empty string.
     */
    private void setImage(MulHolder holder, MulEntity entity) {
        final int DAY_MODE_COLOR = Color.parseColor("#4D4D4D");
        final int NIGHT_MODE_COLOR = Color.parseColor("#B7B7B7");
        refreshTvMode(holder, DAY_MODE_COLOR, NIGHT_MODE_COLOR, R.id.tv_title);
        StringBuilder contentBuilder = new StringBuilder();
        switch (BEAN.getRealType()) {
            case 1: {
                List<String> directs = BEAN.getRids();
                int size = directs.size();
                for (int i = 0; i < size; i++) {
                    if (i == size - 1) {// 最后一项后不加<br/>
                        contentBuilder.append(directs.get(i));
                    } else {
                        contentBuilder.append(directs.get(i)).append("<br/>");
                    }
                }
                break;
            }
            case 2: {
                contentBuilder.append(BEAN.getMid());
                break;
            }
            default:
                break;
        }
        // The text is parsed as HTML, so the <br/> separators become line breaks and inline images
        // are handled by DoDoHtmlImageUtil.
        DoDoHtmlImageUtil.setTextFromHtml((TextView) holder.getView(R.id.tv_title), contentBuilder.toString());
    }

    /**
     * The title is trimmed before HTML rendering; an empty title leaves whatever text the view
     * already holds.
     */
    private void setQuestionTitle(MulHolder holder, MulEntity entity) {
        final int DAY_MODE_COLOR = Color.parseColor("#202020");
        final int NIGHT_MODE_COLOR = Color.parseColor("#B7B7B7");
        refreshTvMode(holder, DAY_MODE_COLOR, NIGHT_MODE_COLOR, R.id.tv_title);
        if (!TextUtils.isEmpty(BEAN.getTitle())) {
            DoDoHtmlImageUtil.setTextFromHtml((TextView) holder.getView(R.id.tv_title), BEAN.getTitle().trim());
        }
        ImageView ivTitleType = (ImageView) holder.getView(R.id.tv_title_type);
        // getFrequency() must not be null here; "" or "0" hides the badge, "1", "2" and "3" pick
        // the low, middle and high icons, and any other value shows the badge with the image it
        // already had.
        if (BEAN.getFrequency().equals("") || BEAN.getFrequency().equals("0")) {
            ivTitleType.setVisibility(View.GONE);
        } else {
            ivTitleType.setVisibility(View.VISIBLE);
            if (BEAN.getFrequency().equals("1")) {
                ivTitleType.setImageResource(R.drawable.di_pin);
            } else if (BEAN.getFrequency().equals("2")) {
                ivTitleType.setImageResource(R.drawable.zhong_pin);
            } else if (BEAN.getFrequency().equals("3")) {
                ivTitleType.setImageResource(R.drawable.gao_pin);
            }
        }
    }

    /**
     * The entity's TAG is the option index and its DATA the option text; the box shows the index
     * letter from getPreFix, and for real types other than 1 the option text is also rendered as
     * HTML.
     */
    private void setSingleChoice(MulHolder holder, MulEntity entity) {
        final int DAY_MODE_COLOR = Color.parseColor("#545454");
        final int NIGHT_MODE_COLOR = Color.parseColor("#B2B2B2");
        refreshTvMode(holder, DAY_MODE_COLOR, NIGHT_MODE_COLOR, R.id.tv_title);
        String data = entity.getField(MulFields.DATA);
        int tag = entity.getField(MulFields.TAG);
        String preSuffix = getPreFix(tag);
        if(BEAN.getRealType() == 1){
            holder.setText(R.id.choice_box, preSuffix);
        }else {
            holder.setText(R.id.choice_box, preSuffix);
            DoDoHtmlImageUtil.setTextFromHtml((TextView) holder.getView(R.id.tv_title), data.trim());
        }
        List<Integer> myAnswerIndexes = BEAN.getMyAnswerIndexs();
        // 未结束作答
        if (!BEAN.isOver()) {
            // No answer chosen yet, so every option gets the neutral grey circle.
            if (myAnswerIndexes.size() <= 0) {
                holder.setBackgroundRes(R.id.choice_box, R.drawable.circle_adb6c0_20);
                holder.setTextColor(R.id.choice_box, Color.parseColor("#292A33"));
            } else {
                // 用户有自动显示答案的情况
                if (mAutoShowAnswer) {
                    // With auto-show on, the box's background and text colour are left as they are
                    // once any answer exists.
                    return;
                }
                if (myAnswerIndexes.contains(tag)) {
                    holder.setBackgroundRes(R.id.choice_box, R.drawable.circle_00cf9b_20);
                    holder.setTextColor(R.id.choice_box, Color.parseColor("#FFFFFF"));
                } else {
                    holder.setBackgroundRes(R.id.choice_box, R.drawable.circle_adb6c0_20);
                    holder.setTextColor(R.id.choice_box, Color.parseColor("#292A33"));
                }
            }
        } else {// 已结束作答
            // After the question ends the row is disabled and coloured: correct options green, the
            // user's wrong picks red, the rest grey; e.g. correct [1] and chosen [2] colour B
            // green, C red, A and D grey.
            holder.itemView.setEnabled(false);
            List<Integer> rightIndexes = BEAN.getAnswerIndexs();
            if (rightIndexes.contains(tag)) {
                holder.setBackgroundRes(R.id.choice_box, R.drawable.circle_00cf9b_20);
                holder.setTextColor(R.id.choice_box, Color.parseColor("#FFFFFF"));
            } else if (myAnswerIndexes.contains(tag)) {
                holder.setBackgroundRes(R.id.choice_box, R.drawable.circle_f25656_20);
                holder.setTextColor(R.id.choice_box, Color.parseColor("#FFFFFF"));
            } else {
                holder.setBackgroundRes(R.id.choice_box, R.drawable.circle_adb6c0_20);
                holder.setTextColor(R.id.choice_box, Color.parseColor("#292A33"));
            }
        }
    }

    /**
     * Same three-state colouring as single choice but with rounded rectangles, and without the
     * auto-show early return, so selected options are always recoloured while answering.
     */
    private void setMultipleChoice(MulHolder holder, MulEntity entity) {
        final int DAY_MODE_COLOR = Color.parseColor("#545454");
        final int NIGHT_MODE_COLOR = Color.parseColor("#B2B2B2");
        refreshTvMode(holder, DAY_MODE_COLOR, NIGHT_MODE_COLOR, R.id.tv_title);
        String data = entity.getField(MulFields.DATA);
        int tag = entity.getField(MulFields.TAG);
        String preSuffix = getPreFix(tag);

        TextView mChoiceBox = (TextView) holder.getView(R.id.choice_box);
        if(BEAN.getRealType() == 1){
            holder.setText(R.id.choice_box, preSuffix);
        }else {
            holder.setText(R.id.choice_box, preSuffix);
            DoDoHtmlImageUtil.setTextFromHtml((TextView) holder.getView(R.id.tv_title), data.trim());
        }
        List<Integer> myAnswerIndexes = BEAN.getMyAnswerIndexs();
        // 未结束作答
        if (!BEAN.isOver()) {
            // 尚未选择
            if (myAnswerIndexes.size() <= 0) {
                holder.setBackgroundRes(R.id.choice_box, R.drawable.rounded_rectangle_dbdbe6_4);
                holder.setTextColor(R.id.choice_box, Color.parseColor("#292A33"));
            } else {
                // Any option contained in the chosen list is highlighted, so several boxes can be
                // green at once.
                if (myAnswerIndexes.contains(tag)) {
                    holder.setBackgroundRes(R.id.choice_box, R.drawable.rounded_rectangle_00cf9b_4);
                    holder.setTextColor(R.id.choice_box, Color.parseColor("#FFFFFF"));
                } else {
                    holder.setBackgroundRes(R.id.choice_box, R.drawable.rounded_rectangle_dbdbe6_4);
                    holder.setTextColor(R.id.choice_box, Color.parseColor("#292A33"));
                }
            }
        } else {// 已结束作答
            holder.itemView.setEnabled(false);
            List<Integer> rightIndexes = BEAN.getAnswerIndexs();
            // 正确答案
            if (rightIndexes.contains(tag)) {
                holder.setBackgroundRes(R.id.choice_box, R.drawable.rounded_rectangle_00cf9b_4);
                holder.setTextColor(R.id.choice_box, Color.parseColor("#FFFFFF"));
            } else {
                // 我的错误答案
                if (myAnswerIndexes.contains(tag)) {
                    holder.setBackgroundRes(R.id.choice_box, R.drawable.rounded_rectangle_f25656_4);
                    holder.setTextColor(R.id.choice_box, Color.parseColor("#FFFFFF"));
                } else {
                    holder.setBackgroundRes(R.id.choice_box, R.drawable.rounded_rectangle_dbdbe6_4);
                    holder.setTextColor(R.id.choice_box, Color.parseColor("#292A33"));
                }
            }
        }
    }

    /**
     * Without auto-show the row is collapsed; with it, the row is themed, collapsed again once the
     * question is over, and enabled only after at least one option is chosen.
     */
    private void setLookAnswer(MulHolder holder, MulEntity entity) {
        if (!mAutoShowAnswer) {
            setGone(holder.itemView, true);
        } else {
            refreshTvMode(holder, Color.WHITE, Color.parseColor("#585858"), R.id.tv_look_answer);
            if (mIsNightMode) {
                holder.setBackgroundRes(R.id.rl_container, R.drawable.selector_answer_look_answer_night);
            } else {
                holder.setBackgroundRes(R.id.rl_container, R.drawable.selector_answer_look_answer_day);
            }
            if (BEAN.isOver()) {
                setGone(holder.itemView, true);
                return;
            }
            List<Integer> myAnswerIndexes = BEAN.getMyAnswerIndexs();
            if (myAnswerIndexes.size() <= 0) {
                holder.itemView.setEnabled(false);
            } else {
                holder.itemView.setEnabled(true);
            }
        }
    }

    private void setSpace(MulHolder holder, MulEntity entity) {
        // The divider colour is set before the visibility check, so it is already correct when the
        // row is shown later.
        holder.getView(R.id.view_space).setBackgroundColor(mIsNightMode ? Color.parseColor("#4B5053") : Color.parseColor("#F3F4F5"));
        if (!BEAN.isOver()) {
            setGone(holder.itemView, true);
            return;
        }
        setGone(holder.itemView, false);
    }

    /**
     * Posts ShowAIQAEvent(true) or (false) on every bind, letting listeners follow whether the
     * question is finished; the row itself appears only once finished.
     */
    public void setCorrectAnswer(MulHolder holder, MulEntity entity) {
        refreshTvMode(holder, Color.parseColor("#202020"), Color.parseColor("#B7B7B7"), R.id.sureAnswer);
        refreshTvMode(holder, Color.parseColor("#202020"), Color.parseColor("#B7B7B7"), R.id.meAnswer);
        if (BEAN.isOver()) {
            EventBus.getDefault().post(new ShowAIQAEvent(true));
        } else {
            setGone(holder.itemView, true);
            EventBus.getDefault().post(new ShowAIQAEvent(false));
            return;
        }
        List<Integer> answerIndexes = BEAN.getAnswerIndexs();
        int size = answerIndexes.size();
        String answerBuilder = "";
        // Joins the correct option letters with "、", e.g. indexes [0, 2] give "A、C".
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                answerBuilder = answerBuilder + getPreFix(answerIndexes.get(i));
            } else {
                answerBuilder = answerBuilder + getPreFix(answerIndexes.get(i)) + "、";
            }
        }
        int colorCorrect = Color.parseColor("#00CF9B");
        int colorWrong = Color.parseColor("#F25656");
        List<Integer> myAnswerIndexes = BEAN.getMyAnswerIndexs();
        int size2 = myAnswerIndexes.size();
        String answerBuilder2 = "";
        for (int i = 0; i < size2; i++) {
            if (i == size2 - 1) {
                answerBuilder2 = answerBuilder2 + getPreFix(myAnswerIndexes.get(i));
            } else {
                answerBuilder2 = answerBuilder2 + getPreFix(myAnswerIndexes.get(i)) + "、";
            }
        }
        // Your answer is green only if both lists have the same length and match position by
        // position; [0, 2] against [2, 0] stays red.
        if (size == size2) {
            boolean isCorrect = true; //判断正误显示颜色
            for (int i = 0; i < size; i++) {
                if (answerIndexes.get(i) != myAnswerIndexes.get(i)) {
                    isCorrect = false;
                    break;
                }
            }
            if (isCorrect) {
                colorWrong = colorCorrect;
            }
        }
        // The colour span starts after the five-character label and runs to the end, so only the
        // letters are coloured; EXCLUSIVE_INCLUSIVE extends it over text appended at the end.
        SpannableStringBuilder builderCorrect = new SpannableStringBuilder("正确答案：" + answerBuilder);
        builderCorrect.setSpan(new ForegroundColorSpan(colorCorrect), ("正确答案：").length(),
                ("正确答案：" + answerBuilder).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableStringBuilder builderWrong = new SpannableStringBuilder("我的答案：" + answerBuilder2);
        builderWrong.setSpan(new ForegroundColorSpan(colorWrong), ("我的答案：").length(),
                ("我的答案：" + answerBuilder2).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ((TextView) holder.getView(R.id.sureAnswer)).setText(builderCorrect);
        ((TextView) holder.getView(R.id.meAnswer)).setText(builderWrong);
        setGone(holder.itemView, false);
    }

    /**
     * The heading text comes from the entity's DATA field rather than from the bean.
     */
    private void setCommonTitle(MulHolder holder, MulEntity entity) {
        refreshTvMode(holder, Color.parseColor("#202020"), Color.parseColor("#B7B7B7"), R.id.tv_title);
        if (BEAN.isOver()) {
            String title = entity.getField(MulFields.DATA);
            holder.setText(R.id.tv_title, title);
            setGone(holder.itemView, false);
        } else {
            setGone(holder.itemView, true);
        }
    }

    /**
     * When finished, shows the analysis or 暂无 if empty; the update-time label is written only when
     * a time exists, so otherwise it keeps its layout text.
     */
    private void setAnalysis(MulHolder holder, MulEntity entity) {
        final int DAY_MODE_COLOR = Color.parseColor("#4D4D4D");
        final int NIGHT_MODE_COLOR = Color.parseColor("#B7B7B7");
        refreshTvMode(holder, DAY_MODE_COLOR, NIGHT_MODE_COLOR, R.id.tv_title);
        if (BEAN.isOver()) {
            String content = BEAN.getAnalysis();
            String update_time = BEAN.getUpdate_time();
            if (!TextUtils.isEmpty(update_time)) {
                holder.setText(R.id.update_time, "最近更新：" + update_time);
            }
            if (TextUtils.isEmpty(content)) {
                holder.setText(R.id.tv_title, "暂无");
            } else {
                holder.setText(R.id.tv_title, TextFormatUtil.formatOptionTextWithRegex(content));
            }

            // The video-analysis icon is shown only when the bean carries a video analysis value.
            if (!TextUtils.isEmpty(BEAN.getVideo_analy())) {
                holder.getView(R.id.iv_analysis).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iv_analysis).setVisibility(View.GONE);
            }

            // Registers these two children for the adapter's child-click callbacks, so the host
            // handles error reports and opening the video analysis.
            holder.addOnClickListener(R.id.ll_correct_error);
            holder.addOnClickListener(R.id.iv_analysis);
            setGone(holder.itemView, false);
        } else {
            setGone(holder.itemView, true);
        }
    }

    /**
     * Builds two lines: site-wide attempts, accuracy and commonly wrong options, then the user's
     * own attempt and error counts. getRate() must be non-null, as its length sets the span.
     */
    private void setStatistics(MulHolder holder, MulEntity entity) {
        final int DAY_MODE_COLOR = Color.parseColor("#4D4D4D");
        final int NIGHT_MODE_COLOR = Color.parseColor("#B7B7B7");
        refreshTvMode(holder, DAY_MODE_COLOR, NIGHT_MODE_COLOR, R.id.tv_title1, R.id.tv_title2);
        if (BEAN.isOver()) {
            String allNum = BEAN.getAllCount();
            String percent = BEAN.getRate();
            List<Integer> wrongOptions = BEAN.getWrongOptionIndexs();
            int size = wrongOptions.size();
            StringBuilder wrongOptionsStringBuilder = new StringBuilder();
            // Wrong option indexes become letters joined by "、", e.g. [1, 3] gives "B、D"; an empty
            // list later becomes 无.
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    wrongOptionsStringBuilder.append(getPreFix(wrongOptions.get(i)));
                } else {
                    wrongOptionsStringBuilder.append(getPreFix(wrongOptions.get(i))).append("、");
                }
            }
            String selfNum = BEAN.getMyCount();
            String selfWrongNum = BEAN.getWrongCount();
            StringBuilder percentStringBuilder = new StringBuilder();
            // e.g. allNum "120" and percent "85" give "全站：本题作答 120 次  正确率 85%"; the first span
            // then starts length − 2 − 1 from the end, covering "85%".
            percentStringBuilder.append("全站：本题作答 ").append(allNum).append(" 次  正确率 ").append(percent).append("%");
            StringBuilder optionsStringBuilder = new StringBuilder();
            optionsStringBuilder.append("易错选项 ").append(TextUtils.isEmpty(wrongOptionsStringBuilder.toString()) ? "无" : wrongOptionsStringBuilder.toString());
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(percentStringBuilder.toString() + "  " +
                    optionsStringBuilder.toString());
            // 正确率数值着色
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#2B97E0")), percentStringBuilder.length() - percent.length() - 1,
                    percentStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // 易错选项内容着色
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#2B97E0")), percentStringBuilder.length() + "  ".length() + "易错选项 ".length(),
                    percentStringBuilder.length() + "  ".length() + optionsStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ((TextView) holder.getView(R.id.tv_title1)).setText(stringBuilder);
            StringBuilder myStringBuilder = new StringBuilder();
            myStringBuilder.append("个人：本题作答 ").append(selfNum).append(" 次").append("  ").append("做错 ").append(selfWrongNum).append(" 次");
            holder.setText(R.id.tv_title2, myStringBuilder.toString());
            setGone(holder.itemView, false);
        } else {
            setGone(holder.itemView, true);
        }
    }

    /**
     * Shown only when the question is finished and the knowledge text is non-empty; the text goes
     * through the same option-format regex as the analysis.
     */
    private void setKaoDianHuanYuan(MulHolder holder) {
        if (BEAN.isOver() && !TextUtils.isEmpty(BEAN.getKnowledge())) {
            ((TextView)holder.getView(R.id.kaoDianContent)).setText(TextFormatUtil.formatOptionTextWithRegex(BEAN.getKnowledge()));
            setGone(holder.itemView, false);
        } else {
            setGone(holder.itemView, true);
        }
    }

    private void setKnowledgePoint(MulHolder holder) {
        // The same blue is passed for day and night, so only the size mode changes this label.
        refreshTvMode(holder, Color.parseColor("#2B97E0"), Color.parseColor("#2B97E0"), R.id.tv_title);
        if (BEAN.isOver()) {
            holder.setText(R.id.tv_title, BEAN.getAbility());
            setGone(holder.itemView, false);
        } else {
            setGone(holder.itemView, true);
        }
    }

    /**
     * Replaced on each first visible bind of the note row; noteSaveSuccess calls it directly, so a
     * save callback needs this row to have been built.
     */
    private NoteEntry noteEntry;
    private void setMyNote(MulHolder holder, MulEntity entity) {
        if (!BEAN.isOver()) {
            setGone(holder.itemView, true);
            return;
        }
        // Marks the entity so handle() skips later binds of this row.
        entity.setCreate(true);
        setGone(holder.itemView, false);
        TextView myNoteAdd = (TextView) holder.getView(R.id.myNoteAdd);
        LinearLayout myNoteParentLl = (LinearLayout) holder.getView(R.id.myNoteParentLl);

        // Each successful load clears the container and inflates one view per note, so the list
        // always mirrors the latest response.
        noteEntry = new NoteEntry() {
            @Override
            public void requestNoteListSuccess(ArrayList<NoteBean> noteListList) {
                if (myNoteParentLl.getChildCount() > 0)
                    myNoteParentLl.removeAllViews();
                for(int i=0;i<noteListList.size();i++){
                    NoteBean noteBean = noteListList.get(i);
                    View inflate = View.inflate(mContext, R.layout.my_note_item, null);
                    TextView myNoteItemContent = (TextView) inflate.findViewById(R.id.myNoteItemContent);
                    TextView myNoteItemTime = (TextView) inflate.findViewById(R.id.myNoteItemTime);
                    ImageView myNoteItemEdit = (ImageView) inflate.findViewById(R.id.myNoteItemEdit);
                    ImageView myNoteItemDel = (ImageView) inflate.findViewById(R.id.myNoteItemDel);


                    myNoteItemContent.setText(noteBean.getContent());
                    // Creation time is converted to a timestamp and shown in relative form.
                    myNoteItemTime.setText(DateUtil.friendly_time(DateUtil.toTimestamp(noteBean.getCreated_at())));

                    myNoteItemEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opening the editor with the note's id and current text edits that
                            // note; the save result comes back through noteSaveSuccess on this
                            // adapter.
                            AddNoteFragment addNoteFragment = AddNoteFragment.newInstance(noteBean.getId(),BEAN.getId(),myNoteItemContent.getText().toString(), true);
                            addNoteFragment.setOnDialogInteractionListener(AnswerAdapter.this);
                            // Uses the Activity's framework fragment manager, so mContext must be
                            // an Activity.
                            addNoteFragment.show(((Activity)mContext).getFragmentManager(), "addNoteFragment");
                        }
                    });

                    myNoteItemDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletion and the reload are sent back to back, without waiting for
                            // the delete to finish.
                            noteEntry.requestDelList(noteBean.getId());
                            noteEntry.requestNoteList(BEAN.getId());
                        }
                    });

                    myNoteParentLl.addView(inflate);
                }

            }

            @Override
            public void requestNoteListFail() {
            }
        };

        // First load of the notes for this question.
        noteEntry.requestNoteList(BEAN.getId());

        myNoteAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty note id and empty text open the editor for a new note.
                AddNoteFragment addNoteFragment = AddNoteFragment.newInstance("",BEAN.getId(), "",true);
                addNoteFragment.setOnDialogInteractionListener(AnswerAdapter.this);
                addNoteFragment.show(((Activity)mContext).getFragmentManager(), "addNoteFragment");
                // The list is reloaded as soon as the dialog is shown, before anything is saved;
                // noteSaveSuccess reloads again after a save.
                noteEntry.requestNoteList(BEAN.getId());
            }
        });
    }

    /**
     * Replaced on each first visible bind of the comment row; submitJuBao and noteSaveSuccess use
     * whichever instance was built last.
     */
    private CommentEntry commentEntry;
    private void setCommon(MulHolder holder, MulEntity entity) {
        if (!BEAN.isOver()) {
            setGone(holder.itemView, true);
            return;
        }
        entity.setCreate(true);
        setGone(holder.itemView, false);
        TextView sendComment = (TextView) holder.getView(R.id.sendComment);
        EditText commentContent = (EditText) holder.getView(R.id.commentContent);
        TextView commentNumber = (TextView) holder.getView(R.id.CommentNumber);
        TextView commentLookMore = (TextView) holder.getView(R.id.commentLookMore);
        LinearLayout commonItemParent = (LinearLayout) holder.getView(R.id.commonItemParent);
        // Callbacks from CommentEntry drive the whole comment block: saving, listing, reactions
        // and reports.
        commentEntry = new CommentEntry() {
            @Override
            public void saveSuccess() {
                // After a save the send button goes grey and disabled and the input is cleared;
                // the text watcher enables it again on new input.
                sendComment.setBackgroundResource(R.drawable.rounded_rectangle_c3ceda_20);
                sendComment.setEnabled(false);
                commentContent.setText("");
                if (commentEntry != null) {
                    // A successful save goes back to page 1 so the new comment is in the listed
                    // page.
                    page=1;
                    commentEntry.requestCommentList(BEAN.getId(), page);
                }
            }

            @Override
            public void saveFail() {
                sendComment.setBackgroundResource(R.drawable.rounded_rectangle_c3ceda_20);
                sendComment.setEnabled(false);
                commentContent.setText("");
            }

            @Override
            public void requestCommentListSuccess(ArrayList<CommentBean.ListDTO> newsCommentBeanList, int total) {
                // Each successful load replaces the shown comments with that page rather than
                // appending, and the header shows the total count from the server.
                if (commonItemParent.getChildCount() > 0)
                    commonItemParent.removeAllViews();
                commentNumber.setText(total + "条评论");
                for(int i=0;i<newsCommentBeanList.size();i++){
                    CommentBean.ListDTO listDTO = newsCommentBeanList.get(i);
                    View inflate = View.inflate(mContext, R.layout.item_common_content, null);
                    ImageView commentZanCB = (ImageView) inflate.findViewById(R.id.commentZanCB);//赞
                    ImageView commentCaiCB = (ImageView) inflate.findViewById(R.id.commentCaiCB);//踩
                    ImageView commentCollect = (ImageView) inflate.findViewById(R.id.commentCollect);//收藏
                    ImageView juBao = (ImageView) inflate.findViewById(R.id.juBao);//举报
                    TextView commentZanNum = (TextView) inflate.findViewById(R.id.commentZanNum);//赞文字
                    TextView commentCaiNum = (TextView) inflate.findViewById(R.id.commentCaiNum);//踩文字
                    TextView commentCollectTV = (TextView) inflate.findViewById(R.id.commentCollectTV);//收藏文字
                    TextView commentNeiRong = (TextView) inflate.findViewById(R.id.commentNeiRong);//内容
                    TextView commentDate = (TextView) inflate.findViewById(R.id.commentDate);//时间
                    TextView commentName = (TextView) inflate.findViewById(R.id.commentName);//姓名
                    ImageView commentPhoto = (ImageView) inflate.findViewById(R.id.commentPhoto);//头像

                    //显示点赞是否选中图片
                    commentZanCB.setImageResource(listDTO.getIs_up()==1?R.drawable.zan_checked:R.drawable.zan_uncheck);
                    commentCaiCB.setImageResource(listDTO.getIs_down()==1?R.drawable.cai_checked:R.drawable.cai_uncheck);
                    commentCollect.setImageResource(listDTO.getIs_star()==1?R.drawable.shoucang_checked:R.drawable.shoucang_uncheck);

                    //显示点赞收藏点踩数量
                    commentZanNum.setText(listDTO.getUp_num()+"");
                    commentZanNum.setTextColor(mContext.getResources().getColor(listDTO.getIs_up()==1?R.color.color_F25656:R.color.color_737480));
                    commentCaiNum.setText(listDTO.getDown_num()+"");
                    commentCaiNum.setTextColor(mContext.getResources().getColor(listDTO.getIs_down()==1?R.color.color_F25656:R.color.color_737480));

                    //显示收藏：已收藏，未收藏
                    commentCollectTV.setText(listDTO.getIs_star()==1?"已收藏":"收藏");
                    commentCollectTV.setTextColor(mContext.getResources().getColor(listDTO.getIs_star()==1? R.color.color_CC8F00:R.color.color_737480));

                    //显示内容，时间，姓名，头像
                    commentNeiRong.setText(listDTO.getContent());
                    commentDate.setText(DateUtil.friendly_time(DateUtil.toTimestamp(listDTO.getCreated_at())));
                    commentName.setText(listDTO.getUser_nicename());
                    // Comments without an avatar url fall back to the bundled default head image.
                    if(!StringUtil.isNull(listDTO.getUser_icon())){
                        GlideHelper.loadCircleImage(mContext,listDTO.getUser_icon(),commentPhoto);
                    }else {
                        commentPhoto.setImageResource(R.mipmap.account_head2);
                    }

                    commonItemParent.addView(inflate);

                    //举报
                    juBao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog gets the comment id as a string; the report text comes
                            // back through submitJuBao.
                            juBaoFragment = new JuBaoFragment(mContext, listDTO.getId()+"");
                            juBaoFragment.setOnDialogInteractionListener(AnswerAdapter.this);
                            Activity activity = (Activity) mContext;
                            juBaoFragment.show(activity.getFragmentManager(), "juBaoFragment");
                        }
                    });

                    //赞
                    commentZanCB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //1点赞，2点踩，3收藏，4举报
                            if(commentEntry!=null){
                                // The third argument toggles: an already-liked comment sends "0"
                                // to undo, otherwise "1".
                                commentEntry.commentDynamic(listDTO.getId()+"","1" , listDTO.getIs_up()==1?"0":"1", "");
                            }
                        }
                    });

                    //踩
                    commentCaiCB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //1点赞，2点踩，3收藏，4举报
                            if(commentEntry!=null){
                                commentEntry.commentDynamic(listDTO.getId()+"","2" , listDTO.getIs_down()==1?"0":"1", "");
                            }
                        }
                    });

                    //收藏
                    commentCollect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //1点赞，2点踩，3收藏，4举报
                            if(commentEntry!=null){
                                commentEntry.commentDynamic(listDTO.getId()+"","3" , listDTO.getIs_star()==1?"0":"1", "");
                            }
                        }
                    });
                }

            }

            @Override
            public void commentDynamicSuccess() {
                if (commentEntry != null) {
                    page = 1;
                    commentEntry.requestCommentList(BEAN.getId(), page);
                }
                if(juBaoFragment!=null){
                    ToastUtil.showShort(mContext,"已举报");
                    juBaoFragment.dismiss();
                    juBaoFragment = null;
                }
            }

            @Override
            public void commentDynamicFail() {

            }


            @Override
            public void requestCommentListFail() {
                // The page is stepped back so the next "look more" asks for it again.
                if (page > 1) {
                    page--;
                }
            }
        };

        // Initial load uses the shared page field, which starts at 1.
        commentEntry.requestCommentList(BEAN.getId(), page);

        commentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled only while the input holds text; clearing it disables the button
                // again.
                if (TextUtils.isEmpty(commentContent.getText().toString())) {
                    sendComment.setBackgroundResource(R.drawable.rounded_rectangle_c3ceda_20);
                    sendComment.setEnabled(false);
                } else {
                    sendComment.setBackgroundResource(R.drawable.rounded_rectangle_0572e5_20);
                    sendComment.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second argument is passed empty and the raw input text is sent as the
                // comment content.
                commentEntry.requestCommentSave(BEAN.getId(),"",commentContent.getText().toString());
            }
        });

        commentLookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // page is stepped back only by a failed load. It goes back to 1 after a save or
                // action succeeds.
                page++;
                commentEntry.requestCommentList(BEAN.getId(),page);
            }
        });

    }

    /**
     * When finished, the source text is shown; otherwise the row is collapsed.
     */
    private void setSource(MulHolder holder, MulEntity entity) {
        final int DAY_MODE_COLOR = Color.parseColor("#4D4D4D");
        final int NIGHT_MODE_COLOR = Color.parseColor("#B7B7B7");
        refreshTvMode(holder, DAY_MODE_COLOR, NIGHT_MODE_COLOR, R.id.tv_title);
        if (BEAN.isOver()) {
            holder.setText(R.id.tv_title, BEAN.getSource());
            setGone(holder.itemView, false);
        } else {
            setGone(holder.itemView, true);
        }
    }

    /**
     * Each bind builds a new pager adapter over the bean's sub-question list and links the tabs to
     * it.
     */
    private void setTab(MulHolder holder, MulEntity entity) {
        TabLayout tabLayout = holder.getView(R.id.tablayout);
        ViewPager mViewPager = (ViewPager) holder.getView(R.id.viewPager);
        mViewPager.setAdapter(new ChildAnswerPagerAdapter(fragmentManager, BEAN.getList(), mAutoShowAnswer, 0));
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Maps an option index to its letter: 0 gives A, 2 gives C, 25 gives Z; 26 and above continue
     * into the characters after Z.
     */
    private String getPreFix(int pos) {
        return String.valueOf((char) ((char) pos + 'A'));
    }

    /**
     * Returns early when already in the requested state, so no layout change or ShowQAEvent is
     * posted for repeat calls.
     */
    private void setGone(View v, boolean hide) {
        if (hide) {
            if (v.getVisibility() == View.GONE) {
                return;
            }
        } else {
            if (v.getVisibility() == View.VISIBLE) {
                return;
            }
        }
        // Item layout params must be RecyclerView.LayoutParams, or this cast throws.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();
        if (hide) {
            // Hiding zeroes width, height and margins as well as setting GONE, so the row takes no
            // space; showing restores WRAP_CONTENT height and MATCH_PARENT width but leaves
            // margins at 0.
            params.height = 0;
            params.width = 0;
            params.setMargins(0, 0, 0, 0);
            v.setVisibility(View.GONE);
        } else {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            v.setVisibility(View.VISIBLE);
        }
        // Posted on each actual visibility change, before the new params are applied.
        EventBus.getDefault().post(new ShowQAEvent());
        v.setLayoutParams(params);
    }

    /**
     * Formats milliseconds as minutes and seconds via a Date in the default time zone, e.g. 65000
     * gives "01:05".
     */
    private String formatTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        return format.format(date);
    }

    /**
     * Polls the shared audio player every 100 ms and rebinds adapter position 1, so the audio row
     * must sit at that position. When the player status equals FINISH it zeroes the counters,
     * rebinds once and stops rescheduling.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (DoDoPlayer.STATUS == FINISH) {
                mAudioDuration = 0;
                mAudioCurrentPosition = 0;
                notifyItemChanged(1);
                return;

            }
            mAudioDuration = DoDoPlayer.getInstance().getDuration();
            mAudioCurrentPosition = DoDoPlayer.getInstance().getCurrentPosition();
            notifyItemChanged(1);
            MApplication.postDelay(mRunnable, 100);
        }
    };


    /**
     * Exposes the poller so the host can post or remove it around audio playback.
     */
    public Runnable getRunnable() {
        return mRunnable;
    }

    public void setNightMode(boolean nightMode) {
        mIsNightMode = nightMode;
    }

    public void setSizeMode(int sizeMode) {
        mSizeMode = sizeMode;
    }

    public boolean isAutoShowAnswer() {
        return mAutoShowAnswer;
    }

    public void setAutoShowAnswer(boolean autoShowAnswer) {
        mAutoShowAnswer = autoShowAnswer;
    }

    /**
     * The first call caches each TextView's original px size in its tag; later calls start from
     * that cached value, so repeated binds do not grow the text. E.g. 16sp with size mode 2 stays
     * 18sp each time, not 20 then 22.
     */
    private void refreshTvMode(MulHolder holder, int dayColor, int nightColor, int... ids) {
        for (int i = 0; i < ids.length; i++) {
            TextView tv = holder.getView(ids[i]);
            float fontSize;
            if (tv.getTag() == null) {
                fontSize = tv.getTextSize();
                tv.setTag(fontSize);
            } else {
                fontSize = (float) tv.getTag();
            }
            tv.setTextSize(DimenUtil.px2sp(fontSize) + mSizeMode);
            tv.setTextColor(mIsNightMode ? nightColor : dayColor);
        }
    }

    /**
     * Current comment page, starting at 1; look-more raises it, a failed load lowers it,
     * successful saves and actions reset it to 1.
     */
    int page = 1;

    @Override
    public void noteSaveSuccess(boolean addType) {
        noteEntry.requestNoteList(BEAN.getId());
        if(addType && commentEntry != null)
            commentEntry.requestCommentList(BEAN.getId(), 1);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        surface = new Surface(surfaceTexture);
        if (mPlayer == null) {
            mPlayer = MApplication.getApp().getDWIjkPlayer();
        }
        if (mPlayer.isPlaying()) {
            return;
        }
        if (mIsOnPause) {
            return;
        }

        try {
            mPlayer.reset();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setVolume(1, 1);
            mPlayer.setOnBufferingUpdateListener(this);
            mPlayer.setOnPreparedListener(this);
            mPlayer.setSurface(surface);
            mPlayer.setScreenOnWhilePlaying(true);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mPlayer == null) {
            return false;
        }
        if (mIsPrepared) {
            mCurrentPosition = (int) mPlayer.getCurrentPosition();
        }

        cancelTimerTask();


        mIsPrepared = false;
        if (null != mPlayer) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                mPlayer.stop();
                mPlayer.reset();
            }
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }


    @Override
    public void submitJuBao(String content,String dynamicId) {
        commentEntry.commentDynamic(dynamicId, "4" , "1", content);
    }

    private void initVideoSurface() {
        // System services are cached once here; the connectivity manager is later polled by
        // parseNetworkInfo.
        mContext_ = mContext;
        wm = (WindowManager) MApplication.getApp().getSystemService(Context.WINDOW_SERVICE);
        cm = (ConnectivityManager) MApplication.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);

        // One TextureView is built with the delegate's context and reused for every video;
        // playShortVideo moves it between containers.
        textureView = new TextureView(DELEGATE.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textureView.setLayoutParams(params);
        textureView.setSurfaceTextureListener(this);
    }

    private Context mContext_;

    /**
     * Position captured by onPause and consumed by onResume, which resets it to 0 after seeking.
     */
    private int mPos = 0;

    private Calendar mCalendar;

    /**
     * Last integer accelerometer reading, compared against the next one in onSensorChanged.
     */
    private int mX, mY, mZ;

    // 初始化播放器
    private DWIjkMediaPlayer mPlayer;

    /**
     * Created in initPlayHandler and cleared in onDestory, so it is null before the first video
     * starts and after destruction.
     */
    private Handler mPlayerHandler;

    /**
     * Updated once per tick from the player; updateDataPosition2 persists it.
     */
    private int mCurrentPlayPosition;

    // 播放器seekbar
    private HotspotSeekBar skbProgress;

    // 播放已播放的时长
    private TextView playDuration;

    // 整个RelativeLayout的父布局
    private RelativeLayout rlVideo;

    // 缩放模式RelativeLayout
    private RelativeLayout rlPlay;

    // 回放首页rlPlayerRoot
    private RelativeLayout rlPlayBg;

    private TextView videoDuration;

    private String mCCId;

    private Surface surface;

    // IJK播放view
    private TextureView textureView;

    /**
     * Only element 0 is read, by setSurfaceViewLayout.
     */
    private final String[] screenSizeArray = new String[] {"满屏",
            "100%", "75%", "50%"};

    private LinearLayout playerBottomLayout;

    private ProgressBar bufferProgressBar;

    private ImageView ivPlay;

    /**
     * Null until the first onPause; onPrepared treats null like true and starts playback.
     */
    public Boolean isPlaying;

    private WindowManager wm;

    /**
     * Set by onPause when the player is not yet prepared; while true, onPrepared will not
     * auto-start and onResume clears it.
     */
    public boolean isFreeze = false;

    private ImageView imgCenterPlay, imgPlayBg;

    ConnectivityManager cm;

    // 热点信息
    TreeMap<Integer, String> hotspotMap;

    // 网络标识
    private NetworkStatus currentNetworkStatus;
    /**
     * Cleared while offline so seek-bar drags are ignored.
     */
    private boolean networkConnected = true;
    /**
     * Position saved when the network is lost; −1 means no resume is pending.
     */
    private long networkPosition = -1;

    // 记录上次播放的视频id
    private String mLastCCId;
    private TimerTask networkInfoTimerTask;
    private TimerTask timerTask;

    private int defaultDefinition = DWIjkMediaPlayer.NORMAL_DEFINITION;
    private int mTotalDuration;
    private int mCurrentPosition;
    /**
     * Compared against DoDoPlayer.STATUS by mRunnable to stop polling.
     */
    private static final long FINISH = 5;

    private boolean mIsPlaying = false;
    /**
     * Set by onPause and cleared at the end of onResume; while true onSurfaceTextureAvailable will
     * not prepare the player.
     */
    private boolean mIsOnPause = false;

    private boolean mIsPrepared;
    /**
     * One Timer runs both the progress tick and the network check on its single background thread,
     * so neither task runs on the UI thread.
     */
    private Timer timer = new Timer();

    private long lastTimeStamp = 0;

    private MediaMode currentPlayMode = null;
    private JuBaoFragment juBaoFragment;

    /**
     * When true, onStop leaves the player running instead of stopping and resetting it.
     */
    boolean isTurnPay = false;

    /**
     * Touching the seek bar cancels the auto-hide; releasing it seeks to the fraction of duration,
     * e.g. 0.25 × 200000 ms = 50000 ms, and re-arms the hide after 5 s, but only while online and
     * prepared.
     */
    HotspotSeekBar.OnSeekBarChangeListener hotspotOnSeekBarChangeListener = new HotspotSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(HotspotSeekBar seekBar) {
            mPlayerHandler.removeCallbacks(hidePlayRunnable);
        }

        @Override
        public void onStopTrackingTouch(HotspotSeekBar seekBar, float percent) {
            if (networkConnected && mIsPrepared) {
                int position = (int) (percent * mPlayer.getDuration());
                try {
                    mPlayer.seekTo(position);
                } catch (Exception e) {
                }
                mPlayerHandler.postDelayed(hidePlayRunnable, 5000);
            }
        }
    };


    /**
     * Switches playback to video vid inside rlPlayer. The shared TextureView is moved out of the
     * previous container, whose cover and centre play icon are shown again, then controls are
     * bound, the Handler and player are set up and network polling starts, in that order.
     */
    private void playShortVideo(MulHolder holder, String vid, RelativeLayout rlPlayer,
                                RelativeLayout rlPlayerRoot, ImageView imgCenterPlay) {
        cancelTimerTask();
        mCurrentPosition = 0;
        mCurrentPlayPosition = 0;
        mCCId = vid;
        if (rlPlayBg != null) {
            rlPlayBg.setVisibility(View.VISIBLE);
            this.imgCenterPlay.setVisibility(View.VISIBLE);
        }
        if (rlPlay != null) {
            // Emptying the previous container detaches the TextureView so it can be added to the
            // new one.
            rlPlay.removeAllViews();
        }
        rlPlayer.addView(textureView);
        rlPlay = rlPlayer;
        rlPlayerRoot.setVisibility(View.GONE);
        rlPlayBg = rlPlayerRoot;

        rlVideo = holder.getView(R.id.rlVideo);

        bufferProgressBar = (ProgressBar) holder.getView(R.id.bufferProgressBar);
        bufferProgressBar.setVisibility(View.VISIBLE);

        // 播放进度条
        playerBottomLayout = (LinearLayout) holder.getView(R.id.playerBottomLayout);
        ivPlay =  (ImageView) holder.getView(R.id.iv_play);
        ivPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changePlayStatus();
            }
        });
        playDuration = (TextView) holder.getView(R.id.playDuration);
        skbProgress = (HotspotSeekBar) holder.getView(R.id.skbProgress);
        skbProgress.setOnSeekBarChangeListener(hotspotOnSeekBarChangeListener);
        skbProgress.setOnIndicatorTouchListener(new HotspotSeekBar.OnIndicatorTouchListener() {
            @Override
            public void onIndicatorTouch(int pos) {
                // Indicator positions are in seconds, so they are scaled to milliseconds for
                // seekTo.
                mPlayer.seekTo(pos * 1000);
            }
        });
        videoDuration = (TextView) holder.getView(R.id.videoDuration);
        // 短视频播放中暂停界面的图标
        this.imgCenterPlay = imgCenterPlay;
        // Taps on the video toggle the bottom controls once the player is prepared; before that
        // they are ignored.
        rlPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.i("------", "-----是否点击屏幕---");
                if (!mIsPrepared) {
                    return;
                }
                if (playerBottomLayout.getVisibility() == View.GONE) {
                    setLayoutVisibility(View.VISIBLE, true);
                } else {
                    setLayoutVisibility(View.GONE, false);
                }
            }
        });

        // 初始化Handler
        initPlayHandler();
        // 初始化播放器数据
        initPlayInfo();
        initNetworkTimerTask();
    }

    /**
     * 重置隐藏延迟，5s后隐藏
     */
    private void resetHideDelayed() {
        if (mPlayerHandler != null) {
            mPlayerHandler.removeCallbacks(hidePlayRunnable);
            mPlayerHandler.postDelayed(hidePlayRunnable, 5000);
        }
    }

    private Runnable hidePlayRunnable = new Runnable() {


        @Override
        public void run() {
            setLayoutVisibility(View.GONE, false);
        }
    };

    /**
     * 用Handler来更新当前的进度
     */
    private void initPlayHandler() {
        // The no-argument Handler binds to the looper of the thread calling playShortVideo, so
        // empty messages from the timer thread update views there. Each message reads position and
        // duration, and updates the label and seek bar only when duration is positive.
        mPlayerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (mPlayer == null) {
                    return;
                }
                mCurrentPlayPosition = (int) mPlayer.getCurrentPosition();
                int duration = (int) mPlayer.getDuration();
                if (duration > 0) {

                    String time = ParamsUtil.millsecondsToStr(mCurrentPlayPosition);

                    playDuration.setText(time);
                    skbProgress.setProgress(mCurrentPlayPosition, duration);
                }
            }
        };
    }

    /**
     * 初始化播放器
     */
    private void initPlayInfo() {
        // Marks the player unprepared, takes the shared player, clears its media data and
        // reattaches this adapter as every listener before loading mCCId.
        mIsPrepared = false;
        mPlayer = MApplication.getApp().getDWIjkPlayer();

        mPlayer.clearMediaData();
        mPlayer.reset();
        mPlayer.setOnDreamWinErrorListener(this);

        mPlayer.setOnErrorListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);
        mPlayer.setOnInfoListener(this);
        // 设置http或者https，默认是false，为http。
        mPlayer.setHttpsPlay(false);
        mPlayer.setDefaultPlayMode(MediaUtil.PLAY_MODE, new OnPlayModeListener() {

            @Override
            public void onPlayMode(MediaMode currentMode) {
                currentPlayMode = currentMode;
            }
        });
        mPlayer.setOnHotspotListener(new OnHotspotListener() {

            @Override
            public void onHotspots(TreeMap<Integer, String> hotspotMap) {
                AnswerAdapter.this.hotspotMap = hotspotMap;
            }

            @Override
            public void onHotSpotInfo(LinkedHashMap<Integer, HotSpotInfo> infoMap) {

            }
        });

        // Audio mode makes the player play sound only; any other mode plays video.
        switch (MediaUtil.PLAY_MODE) {
            case AUDIO:
                mPlayer.setAudioPlay(true);
                break;
            default:
                mPlayer.setAudioPlay(false);
                break;
        }
        ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // setVideoPlayInfo binds mCCId, so playShortVideo must set it first; each failure below is
        // only printed and leaves mIsPrepared false.
        try {
            mPlayer.setVideoPlayInfo(mCCId, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY", null, mContext);
            // 设置默认清晰度(点播)
            mPlayer.setDefaultDefinition(DWIjkMediaPlayer.NORMAL_DEFINITION);
            mPlayer.reset();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setVolume(1, 1);
            mPlayer.setOnBufferingUpdateListener(this);
            mPlayer.setOnPreparedListener(this);
            mPlayer.setSurface(surface);
            // 设置播放过程中保持屏幕高亮
            mPlayer.setScreenOnWhilePlaying(true);
            mPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (null == event.sensor) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            int x = (int) event.values[0];
            int y = (int) event.values[1];
            int z = (int) event.values[2];
            mCalendar = Calendar.getInstance();
            long stamp = mCalendar.getTimeInMillis() / 1000;
            int px = Math.abs(mX - x);
            int py = Math.abs(mY - y);
            int pz = Math.abs(mZ - z);
            int maxvalue = getMaxValue(px, py, pz);
            if (maxvalue > 2 && stamp - lastTimeStamp > 1) {
                lastTimeStamp = stamp;
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            mX = x;
            mY = y;
            mZ = z;
        }
    }

    /**
     * Returns the strictly largest value, or 0 when the top two tie, e.g. (3, 3, 1) gives 0, so a
     * tie never triggers rotation.
     */
    private int getMaxValue(int x, int y, int z) {
        if (x > y && x > z)
            return x;
        if (y > x && y > z)
            return y;
        if (z > x && z > y)
            return z;
        return 0;
    }

    /**
     * IjkMediaPlayer 播放异常
     */
    @Override
    public void onPlayError(HuodeException exception) {
        // Without network the no-network tip is shown; with network, only errors carrying a
        // non-empty message produce the parameter-error toast.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            PlayerUtil.toastInfo((Activity) mContext, mContext.getResources().getString(R.string.no_net_tip));

        } else if (!TextUtils.isEmpty(exception.getMessage()) && !"null ".equals(exception.getMessage())) {
            PlayerUtil.toastInfo((Activity) mContext, "视频参数错误");
        }
    }

    // 监听当前已经缓存的进度
    @Override
    public void onBufferingUpdate(IMediaPlayer mediaPlayer, int percent) {
        // Buffered percentage drives the seek bar's secondary progress; callbacks after the
        // Activity is destroyed are dropped.
        if (((Activity) mContext).isDestroyed()) {
            return;
        }
        skbProgress.setSecondaryProgress(percent);
    }


    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
        if (((Activity) mContext).isDestroyed()) {
            return;
        }
        if (mIsPrepared) {
            MApplication.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCurrentPlayPosition = 0;
                    mCurrentPosition = 0;
                    mPlayer.seekTo(0);
                    // 重置播放状态标识
                    changePlayStatus();
                    PlayerUtil.toastInfo((Activity) mContext, "视频已播放完成");
                }
            });
        }
    }

    @Override
    public boolean onError(IMediaPlayer mediaPlayer, int i, int i1) {
        if (((Activity) mContext).isDestroyed()) {
            return true;
        }
        Message msg = new Message();
        msg.what = i;
        PlayerUtil.toastInfo((Activity) mContext, "视频异常，无法播放。");
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mediaPlayer, int i, int i1) {
        if (((Activity) mContext).isDestroyed()) {
            return false;
        }
        switch (i) {
            // 开始缓存，暂停播放
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (mPlayer.isPlaying()) {
                    bufferProgressBar.setVisibility(View.VISIBLE);
                }
                break;
            // 缓存完成，继续播放
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                bufferProgressBar.setVisibility(View.GONE);
                resetHideDelayed();
                break;
        }
        return false;
    }

    /**
     * Cancels any earlier tick so at most one runs; the new one fires immediately and then every
     * 1000 ms, sending an empty message only while the player is prepared.
     */
    private void startPlayerTimerTask() {
        cancelTimerTask();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (!mIsPrepared) {
                    return;
                }

                if (mPlayerHandler != null){
                    mPlayerHandler.sendEmptyMessage(0);
                }

            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    private void cancelTimerTask() {
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        if (((Activity) mContext).isDestroyed()) {
            return;
        }
        startPlayerTimerTask();
        mIsPrepared = true;
        mPlayer.setSpeed(1.0f);
        mPlayer.setVolume(1.0f, 1.0f);
        if (!isFreeze) {
            if (isPlaying == null || isPlaying) {
                startvideoPlay();
            }
        }

        if (mCurrentPosition > 0 && !TextUtils.isEmpty(mLastCCId) && mLastCCId.equals(mCCId)) {
            mPlayer.seekTo(mCurrentPosition);
        } else {
            // 查询本地存储，设置视频播放的位置
            int dataPos = DataSet.getVideoPosition(mCCId);
            if (dataPos > 0) {
                mPlayer.seekTo(dataPos);
            }
            mLastCCId = mCCId;
        }
        bufferProgressBar.setVisibility(View.GONE);
        KLog.i("-----","----11111---");

        setSurfaceViewLayout();
        String time = ParamsUtil.millsecondsToStr((int) mPlayer.getDuration());

        videoDuration.setText(time);
        if (hotspotMap != null && hotspotMap.size() > 0) {
            // Hotspots are placed against the duration in seconds, e.g. 120000 ms gives 120.
            skbProgress.setHotSpotPosition(hotspotMap, mPlayer.getDuration() / 1000);
        }
        mTotalDuration = (int) mPlayer.getDuration();
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mediaPlayer, int i, int i1, int i2, int i3) {
        if (((Activity) mContext).isDestroyed()) {
            return;
        }
        KLog.i("-----","----22222---");
        setSurfaceViewLayout();
    }

    /**
     * 设置surfaceView的布局大小
     */
    private void setSurfaceViewLayout() {
        // Sizes the TextureView for the full-screen mode from the window and the video dimensions,
        // centred in its parent; called on prepare and on every size change.
        if (null != mPlayer) {
            KLog.i("-------","-----00000----");
            RelativeLayout.LayoutParams params = PlayerUtil.getScreenSizeParams(wm, screenSizeArray[0], mPlayer.getVideoWidth(), mPlayer.getVideoHeight());
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            textureView.setLayoutParams(params);
        }
    }


    private void setLayoutVisibility(int visibility, boolean b) {
        // Cancels any pending hide first; showing (b true) schedules a hide after 3 s and needs
        // the Handler to exist, while hiding also closes the seek bar popup.
        if (null != mPlayer) {
            // 重置之前的隐藏状态
            if (mPlayerHandler != null && hidePlayRunnable != null) {
                mPlayerHandler.removeCallbacks(hidePlayRunnable);
            }

            isDisplay = b;

            // 隐藏底部布局
            if (visibility == View.GONE) {
                if (null != skbProgress) {
                    skbProgress.dismissPopupWindow();
                }
            }
            if (b) {
                mPlayerHandler.postDelayed(hidePlayRunnable, 3000);
            }
            playerBottomLayout.setVisibility(visibility);
        }
    }

    /**
     * Records whether the controls were last shown, as passed to setLayoutVisibility.
     */
    private boolean isDisplay = false;

    /**
     * 播放器正式开始播放
     */
    private void startvideoPlay() {

        // imgCenterPlay and ivPlay are assigned in playShortVideo, so playback must go through it
        // before this is reached.
        mPlayer.start();
        ivPlay.setImageResource(R.drawable.smallstop_ic);
        imgCenterPlay.setVisibility(View.GONE);
    }

    private void changePlayStatus() {
        // Ignored until prepared; otherwise toggles pause and play and mirrors the result in
        // mIsPlaying and the centre icon.
        if (!mIsPrepared) {
            return;
        }
        if (mPlayer.isPlaying()) {
            pauseVideoPlay();
            imgCenterPlay.setVisibility(View.VISIBLE);
            mIsPlaying = false;
        } else {
            startvideoPlay();
            mIsPlaying = true;
        }
    }

    /**
     * 播放器暂停播放
     */
    private void pauseVideoPlay() {

        mPlayer.pause();
        ivPlay.setImageResource(R.drawable.smallbegin_ic);
    }

    /**
     * Restores playback after onPause along three paths: frozen before prepare, playing and
     * prepared, or anything else. A prepared, playing player is reset and reloaded at the saved
     * definition, and onPrepared later seeks to the position copied from mPos.
     */
    public void onResume() {
        if (mPlayer == null) {
            return;
        }


        /**
         * isFreeze 为 true 表示暂停时播放器尚未准备完成
         */
        if (isFreeze) {
            // The freeze is lifted; if preparation finished while paused, playback starts now,
            // otherwise onPrepared will start it.
            isFreeze = false;
            if (mIsPrepared) {// 如果播放器已经准备完成，则直接开始播放
                mPlayer.start();
            }
        } else {
            if (isPlaying != null && isPlaying && mIsPrepared) {
                try {
                    /**
                     * 重新加载数据并seek到上次的位置
                     */
                    if (mIsPrepared) {
                        if (mPos != 0) {
                            mCurrentPosition = mPos;
                        }

                        if(mPlayer.isPlaying()){
                            isPlaying = true;
                        }else {
                            isPlaying = false;
                        }
                    }
                    // Marking unprepared here blocks taps and ticks until the reloaded stream
                    // reports prepared again.
                    mIsPrepared = false;

                    setLayoutVisibility(View.GONE, false);

                    // 显示加载进度条
                    bufferProgressBar.setVisibility(View.VISIBLE);
                    mPlayer.reset();

                    mPlayer.setSurface(surface);
                    mPlayer.setDefinition(mContext, defaultDefinition);
                    if (mPos != 0) {
                        mPlayer.seekTo(mCurrentPosition);
                        mPos = 0;
                    }
                } catch (Exception e) {
                    e.getMessage();
                    KLog.i("-------","----onResume----4-----"+e.getMessage());
                }

            } else {
                // In the remaining path the spinner is shown and any saved position is sought
                // right away before the reload checks.
                bufferProgressBar.setVisibility(View.VISIBLE);
                if (mPos != 0) {
                    mPlayer.seekTo(mPos);
                    mPos = 0;
                }

                if (this.mIsOnPause && this.isPlaying) {
                    try {
                        mPlayer.reset();
                        mPlayer.setSurface(surface);
                        mPlayer.setDefinition(mContext, defaultDefinition);
                        if (mPos != 0) {
                            mPlayer.seekTo(mCurrentPosition);
                            mPos = 0;
                        }
                    } catch (Exception e) {
                    }
                }

                // A paused video that was not playing is reloaded and then paused again, so it
                // returns at its position without starting.
                if (this.mIsOnPause && !mIsPlaying) {
                    try {
                        mPlayer.reset();
                        mPlayer.setSurface(surface);
                        mPlayer.setDefinition(mContext, defaultDefinition);
                        if (mPos != 0) {
                            mPlayer.seekTo(mCurrentPosition);
                            mPos = 0;
                        }
                    } catch (Exception e) {
                    }
                    mPlayer.pause();
                    bufferProgressBar.setVisibility(View.GONE);
                }
            }

        }
        // Cleared last so the surface callback can prepare again on its next call.
        this.mIsOnPause = false;
    }

    /**
     * If prepared, records whether it was playing and its position, then pauses; if not yet
     * prepared, sets isFreeze so onPrepared does not start it.
     */
    public void onPause() {
        if (mPlayer == null) {
            return;
        }

        this.mIsOnPause = true;
        try {
            if (mIsPrepared) {
                if (mPlayer.isPlaying()) {
                    isPlaying = true;
                } else {
                    isPlaying = false;
                }
                mPos = (int) mPlayer.getCurrentPosition();
                mPlayer.pause();
            } else {
                isFreeze = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the landscape orientation setting, then stops and resets the player unless
     * isTurnPay is set, and stops the progress tick either way.
     */
    public void onStop() {
        PlayerUtil.setLandScapeRequestOrientation(wm, (Activity) mContext);

        try {
            if(null != mPlayer) {
                if (!isTurnPay) {
                    mPlayer.pause();
                    mPlayer.stop();
                    mPlayer.reset();
                }
                cancelTimerTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Stops the tick, drops queued Handler messages and nulls the Handler, cancels network
     * polling, then has the application release the shared player.
     */
    public void onDestory() {
        cancelTimerTask();

        if (mPlayerHandler != null) {
            mPlayerHandler.removeCallbacksAndMessages(null);
            mPlayerHandler = null;
        }

        if (networkInfoTimerTask != null) {
            networkInfoTimerTask.cancel();
        }

        MApplication.getApp().releaseDWIjkMediaPlayer();
    }

    /**
     * 更新当前视频的播放进度
     */
    private void updateDataPosition2() {
        KLog.i("------","-------"+mTotalDuration + "----" + mCurrentPlayPosition+"-----"+mCCId);
        if(null == mPlayer) {
            return;
        }
        if (mCurrentPlayPosition <= 0) {
            return;
        }

        if (mCurrentPlayPosition >= mTotalDuration) {
            mCurrentPlayPosition = 0;
            mCurrentPosition = 0;
        }

        // 判断是否播放过，
        int dataPos = DataSet.getVideoPosition(mCCId);
        // A stored position above 0 is updated; otherwise a new record is inserted.
        if (dataPos > 0) {
            // 说明播放过，更新
            DataSet.updateVideoPosition(mCCId, mCurrentPlayPosition);
        } else {
            // 添加
            DataSet.insertVideoPosition(mCCId, mCurrentPlayPosition);
        }
        mLastCCId = mCCId;
    }

    /**
     * Runs parseNetworkInfo immediately and then every 600 ms on the Timer thread.
     */
    private void initNetworkTimerTask() {
        networkInfoTimerTask = new TimerTask() {
            @Override
            public void run() {
                parseNetworkInfo();
            }
        };
        timer.schedule(networkInfoTimerTask, 0, 600);
    }

    /**
     * 解析当前网络状态
     */
    private void parseNetworkInfo() {
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isAvailable()) {
            // Wifi
            if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                // 判断之前是否为Wifi，避免重复播放的问题
                if (currentNetworkStatus != null && currentNetworkStatus == NetworkStatus.WIFI) {
                    return;
                }
                currentNetworkStatus = NetworkStatus.WIFI;
            } else {
                if (currentNetworkStatus != null && currentNetworkStatus == NetworkStatus.MOBILEWEB) {
                    return;
                }
                currentNetworkStatus = NetworkStatus.MOBILEWEB;
                showMobileDialog();
            }
            // The pending offline position is resumed automatically only on Wi-Fi; on mobile the
            // dialog's continue button starts playback instead.
            if (mPlayer != null && networkPosition != -1 && currentNetworkStatus != NetworkStatus.MOBILEWEB) {
                try {
                    mPlayer.seekTo(networkPosition);
                    mPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                networkPosition = -1;
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivPlay.setImageResource(R.drawable.smallstop_ic);
                    }
                });
            }
            // Each transition to connected restarts the tick, which the offline branch had
            // cancelled.
            startPlayerTimerTask();
            networkConnected = true;
        } else {
            if (currentNetworkStatus != null && currentNetworkStatus == NetworkStatus.NETLESS) {
                return;
            }
            currentNetworkStatus = NetworkStatus.NETLESS;
            showNetlessToast();
            if (mPlayer != null) {
                try {
                    mPlayer.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Saved so the next Wi-Fi transition can seek back here and start.
                networkPosition = mPlayer.getCurrentPosition();
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivPlay.setImageResource(R.drawable.smallbegin_ic);
                    }
                });
            }
            cancelTimerTask();
            networkConnected = false;
        }
    }


    /**
     * Runs on the UI thread because it is triggered from the Timer thread; it pauses first, then
     * asks whether to continue on mobile data. Cancel finishes the Activity, continue starts
     * playback.
     */
    private void showMobileDialog() {
        MApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPlayer != null) {
                    try {
                        pauseVideoPlay();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Activity activity = (Activity) mContext;
                                if (activity != null && !activity.isFinishing()) {
                                    dialog.dismiss();
                                }

                                activity.finish();
                            }
                        }).setPositiveButton("继续播放", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Activity activity = (Activity) mContext;
                        if (activity != null && !activity.isFinishing()) {
                            dialog.dismiss();
                        }

                        if (mPlayer != null) {
                            try {
                                startvideoPlay();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).setMessage("继续播放将消耗手机流量");
                AlertDialog alertDialog = builder.create();
                Activity activity = (Activity) mContext;
                if (activity != null && !activity.isFinishing()) {
                    alertDialog.show();
                }
            }
        });
    }

    private void showNetlessToast() {
        PlayerUtil.toastInfo((Activity) mContext, "当前无网络信号，无法播放");
    }

    /**
     * Last connectivity state seen by parseNetworkInfo; null until the first check.
     */
    enum NetworkStatus {
        WIFI, MOBILEWEB, NETLESS
    }

    /**
     * Clears the video set-up flag and rebinds all rows so setVideo runs again; does nothing if
     * the video row was never set up.
     */
    public void reloadVideo(){
        if (mIsVideoInit) {
            mIsVideoInit = false;
            this.notifyDataSetChanged();
        }
    }

}
