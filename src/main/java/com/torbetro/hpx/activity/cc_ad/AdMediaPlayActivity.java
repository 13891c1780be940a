/*
 * Plays a course chapter by chapter on top of the speed-adjustable player. initData reads the
 * course extras, and loadChapters fills the shared chapters list that the lazily made adapter also
 * shows. Once the chapters arrive, playChapter(0) starts the first one, and a tap or the
 * completion hook moves to another index. Each start marks the playing row, sets chid and begins
 * study-time recording before playVideo.
 */
package com.torbetro.hpx.activity.cc_ad;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.ChapterVedioBean;
import com.torbetro.hpx.cc_video.adapter.ChapterVedioAdapter;
import com.torbetro.hpx.cc_video.downloadutil.DownloadController;
import com.torbetro.hpx.common.request.ChapterNetOprateMaster;
import com.torbetro.hpx.share.VideoShareHelper;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.adapter.MBaseAdapter;
import com.torbetro.hpx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * CC视频课程播放：按"sid"取课程章节，从第一节开始播放，播完接着播下一节。
 * 从首页进入("isFromHomePage")时，第一节之后的章节要分享过才能看
 */
public class AdMediaPlayActivity extends SpeedIjkMediaPlayActivity {

    protected String sid;
    protected String courseTitle;
    protected boolean isFromHomePage;
    /**
     * Both the adapter and playback read this one list. It is cleared and refilled in place and
     * never replaced, because it is final.
     */
    protected final List<ChapterVedioBean> chapters = new ArrayList<>();
    protected ChapterVedioAdapter chapterAdapter;
    /**
     * Index of the chapter last started, or -1 before any has started. onPlayCompleted plays the
     * index after it.
     */
    protected int currentPosition = -1;

    @Override
    protected View createContentView() {
        ListView listView = new ListView(this);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bindChapterList(listView);
        return listView;
    }

    /**
     * Shows the chapters in a list; a tap plays the chapter.
     */
    protected void bindChapterList(ListView listView) {
        listView.setAdapter(chapterAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                playChapter(position);
            }
        });
    }

    /**
     * The list may be shown later than the chapters arrive, so the adapter is made on first use.
     */
    protected ChapterVedioAdapter chapterAdapter() {
        if (chapterAdapter == null) {
            chapterAdapter = new ChapterVedioAdapter(this, new MBaseAdapter.ListItemCallBack() {
                @Override
                public void onClick(ViewGroup parent, View v, int position, long resId) {
                    onChapterDownloadClick(v, position);
                }
            });
            // Both setters are given chapters, the same list that loadChapters later refills.
            chapterAdapter.setObjects(chapters);
            chapterAdapter.setVideoData(chapters);
        }
        return chapterAdapter;
    }

    @Override
    protected void initData() {
        sid = getIntent().getStringExtra("sid");
        courseTitle = getIntent().getStringExtra("title");
        whereOpenMeTag = getIntent().getIntExtra("whereOpenMeTag", -1);
        isFromHomePage = getIntent().getBooleanExtra("isFromHomePage", false);
        if (!TextUtils.isEmpty(courseTitle)) {
            tv_title.setText(courseTitle);
        }
        loadChapters();
    }

    protected void loadChapters() {
        // Without a course id nothing is requested and the list stays empty.
        if (TextUtils.isEmpty(sid)) {
            ToastUtil.showShort(this, "课程参数错误");
            return;
        }
        new ChapterNetOprateMaster(sid).getChapterData(new ChapterNetOprateMaster.ResultObserver<ChapterVedioBean>() {
            @Override
            public void result(List<ChapterVedioBean> datas) {
                // The response can arrive while the screen is closing, and then the list, the
                // adapter and playback are left untouched.
                if (isFinishing()) {
                    return;
                }
                // A null response counts as no chapters, which leads to the empty toast below.
                chapters.clear();
                if (datas != null) {
                    chapters.addAll(datas);
                }
                chapterAdapter().updateDateDownload();
                chapterAdapter().notifyDataSetChanged();
                if (chapters.isEmpty()) {
                    ToastUtil.showShort(AdMediaPlayActivity.this, "暂无视频");
                } else {
                    playChapter(0);
                }
            }

            @Override
            public void error() {
                ToastUtil.showShort(AdMediaPlayActivity.this, "获取课程章节失败");
            }
        });
    }

    /**
     * From the home page, chapters after the first play only once the course has been shared.
     */
    protected void playChapter(final int position) {
        if (position < 0 || position >= chapters.size()) {
            return;
        }
        // Index 0 never needs the check. From the home page, index 2 plays only after the callback
        // reports true.
        if (isFromHomePage && position > 0) {
            VideoShareHelper.getInstance().checkIfShared(this, sid, new CacheManager.SingleBeanResultObserver<Boolean>() {
                @Override
                public void result(Boolean isShared) {
                    // A null or false answer starts nothing and leaves the current chapter as it
                    // was.
                    if (isShared != null && isShared) {
                        startChapter(position);
                    }
                }
            });
        } else {
            startChapter(position);
        }
    }

    protected void startChapter(int position) {
        ChapterVedioBean bean = chapters.get(position);
        // Every flag is cleared before the chosen one is set, so exactly one row is marked as
        // playing.
        for (ChapterVedioBean chapter : chapters) {
            chapter.isPlayingNow = false;
        }
        bean.isPlayingNow = true;
        chapterAdapter().notifyDataSetChanged();
        currentPosition = position;
        chid = bean.chid;
        // This runs before playVideo, so the watched seconds of the chapter being left are sent
        // before counting begins for the new one.
        recordChapter(bean);
        // video_recoed is read as seconds already watched; 90 becomes 90000 ms, and onPrepared
        // resumes from there if that point is inside the video.
        playVideo(bean.paths, false, TextUtils.isEmpty(bean.ctitle) ? "" : bean.ctitle, bean.video_recoed * 1000L);
    }

    @Override
    protected void onPlayCompleted() {
        // After the last chapter, for example index 4 of 5, index 5 fails the bounds check and
        // playback stops. From the home page, each next chapter goes through the share check
        // again.
        playChapter(currentPosition + 1);
    }

    /**
     * The download icon of a chapter: a chapter not yet downloading is added to the downloads.
     */
    protected void onChapterDownloadClick(View v, int position) {
        // Clicks on other views of the row are ignored, as is a position beyond the current list.
        if (v.getId() != R.id.iv_start_download || position >= chapters.size()) {
            return;
        }
        ChapterVedioBean bean = chapters.get(position);
        DownloadController.insertDownloadInfo(bean.paths, bean.ctitle);
        chapterAdapter().updateDateDownload();
        ToastUtil.showShort(this, "已加入下载列表");
    }
}
