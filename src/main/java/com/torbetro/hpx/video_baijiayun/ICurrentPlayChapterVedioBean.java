package com.torbetro.hpx.video_baijiayun;

import com.torbetro.hpx.bean.ChapterVedioBean;

public interface ICurrentPlayChapterVedioBean {
    ChapterVedioBean getCurrentPlayChapterVedioBean();
}
