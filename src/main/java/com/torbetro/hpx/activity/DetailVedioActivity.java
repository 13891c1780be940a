/*
 * Plays one chapter video full screen. The layout and video view are set up in initView, and
 * initData then uses that view. It reads a ChapterVedioBean from the "vedio" extra, parses its
 * paths field as a URI, attaches a MediaController and starts playback at once.
 */
package com.torbetro.hpx.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.ChapterVedioBean;
import com.torbetro.hpx.view.MyVideoView;

public class DetailVedioActivity extends BaseActivity implements View.OnClickListener {


	VideoView videoView;
	MediaController mController;
	ChapterVedioBean chapterVedioBean;

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setContentView(R.layout.aty_detail_vedio);
		videoView = (MyVideoView) findViewById(R.id.video);

	}

	@Override
	protected void initData() {
		super.initData();
		// The extra must hold a ChapterVedioBean, because the cast and the paths read have no
		// fallback.
		chapterVedioBean = (ChapterVedioBean) getIntent().getSerializableExtra("vedio");

		String vedioPath = chapterVedioBean.paths;
		mController = new MediaController(this);
		videoView.setVideoURI(Uri.parse(vedioPath));
		videoView.setMediaController(mController);
		// Links the controller and the view in both directions, so the on-screen controls drive
		// this VideoView.
		mController.setMediaPlayer(videoView);
		videoView.requestFocus();
		videoView.start();
	}

	@Override
	protected void setListener() {
		super.setListener();
	}


	@Override
	public void onClick(View view) {
		super.onClick(view);
		// No view ids are handled yet, so every click falls to the default branch.
		switch (view.getId()) {
			default:
				break;
		}
	}


}
