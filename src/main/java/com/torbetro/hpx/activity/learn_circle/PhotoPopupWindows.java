/*
 * Builds a full-screen popup with camera, choose and cancel rows and shows it at once, at the
 * bottom of the given parent view. The constructor inflates the layout and displays the window, so
 * callers register their handlers through the three setters after construction. Each row's wrapper
 * reads its handler field only when tapped, so a handler registered late still runs. A tap runs
 * the matching handler if one is set, then always dismisses the popup.
 */
package com.torbetro.hpx.activity.learn_circle;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.torbetro.hpx.R;

public class PhotoPopupWindows extends PopupWindow {

	private Context mContext;
	private View mParent;
	private RelativeLayout layout_camera, layout_choose, layout_cancel;

	private View.OnClickListener cameraOnclick;
	private View.OnClickListener chooseOnclick;
	private View.OnClickListener cancelOnclick;

	public PhotoPopupWindows(Context context, View parent) {
		super();
		mContext = context;
		mParent = parent;
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.pop_showavator, null);
		layout_choose = (RelativeLayout) view.findViewById(R.id.layout_choose);
		layout_camera = (RelativeLayout) view.findViewById(R.id.layout_camera);
		layout_cancel = (RelativeLayout) view.findViewById(R.id.layout_cancel);
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		// A non-null background, together with the focusable and outside-touchable flags, lets
		// taps outside the window dismiss it.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(view);
		// The window is shown here, during construction, before the row listeners below are
		// attached.
		showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
		this.update();
		layout_camera.setOnClickListener(GetCameraOnclickListener());//拍照
		layout_choose.setOnClickListener(GetChooseOnclickListener());//相册
		layout_cancel.setOnClickListener(GetCancelOnclickListener());//取消
	}

	private android.view.View.OnClickListener GetCameraOnclickListener() {
		
		return new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (OnCameraOnclick()) {
					PhotoPopupWindows.this.dismiss();
				}
				
			}
		};
	}
	/**
	 * Always returns true, so the wrapper dismisses the popup even when no camera handler is set.
	 */
	private boolean OnCameraOnclick(){
		if (cameraOnclick != null) {		
			cameraOnclick.onClick(layout_camera);
		}
		return true;
	}
	
	private android.view.View.OnClickListener GetChooseOnclickListener() {
		
		return new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (OnChooseOnclick()) {
					PhotoPopupWindows.this.dismiss();
				}
				
			}
		};
	}

	private boolean OnChooseOnclick() {
		if (chooseOnclick != null) {
			chooseOnclick.onClick(layout_choose);
		}

		return true;
	}

	private View.OnClickListener GetCancelOnclickListener() {
		return new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (OnCancelOnclick()) {
					PhotoPopupWindows.this.dismiss();
				}
				
			}
		};
	}
	private boolean OnCancelOnclick() {
		if (cancelOnclick != null) {
			cancelOnclick.onClick(layout_cancel);//点击取消
		}
		return true;
	}
	/**
	 * Replaces any earlier handler; passing null leaves the row only dismissing the popup.
	 */
	public void setCameraOnclick(View.OnClickListener cameraOnclickListener) {
		this.cameraOnclick = cameraOnclickListener;
	}
	public void setChooseOnclick(View.OnClickListener chooseOnclickListener) {
		this.chooseOnclick = chooseOnclickListener;
	}
	public void setCancelOnclick(View.OnClickListener cancelOnclickListener) {
		this.cancelOnclick = cancelOnclickListener;
	}
}
