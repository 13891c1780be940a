package com.torbetro.hpx.video_baijiayun;

import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.ChapterVedioBean;

public interface IVideoComment {

    BaseFragmentByCZ getFragment(int position);

    void showComment(ChapterVedioBean vedioBean);

    void refreshCommentCount(int commentCount);
}
