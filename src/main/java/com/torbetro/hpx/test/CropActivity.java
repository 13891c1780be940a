/*
 * Lets the user crop a picture whose file path arrives in the "FilePath" intent extra and returns
 * the result as JPEG bytes. The image is decoded to about the window size and turned upright using
 * its stored rotation before it is shown in the clip layout. Confirming returns the cropped bytes
 * under the "bitmap" extra with RESULT_OK, and the back control finishes without setting a result.
 */
package com.torbetro.hpx.test;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 类描述: 头像裁剪<br>
 */
public class CropActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * 自定义裁切的View
	 */
	private ClipImageLayout clipLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		String filePath = getIntent().getStringExtra("FilePath");
		clipLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
		// 左上角返回
		findViewById(R.id.a11).setOnClickListener(this);
		// 检验参数
		if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
			ToastUtil.snakeBarToast(this, "文件不存在");
			return ;
		}
		
		// 右上角确定
		findViewById(R.id.b22).setOnClickListener(this);
		// If decoding yields null, the layout keeps no image.
		Bitmap bitmap = getNiceBitmap(filePath);
		if (bitmap != null) {
			clipLayout.setBitmap(bitmap);
		}
	}

	private Bitmap getNiceBitmap(String photePath) {
		// Reads the file's stored rotation, decodes it scaled to the window width and height, then
		// rotates the bitmap by that angle.
		int degree = ImageUtils.readPictureDegree(photePath);
		Bitmap picture = ImageUtils.decodeFromFile(this,photePath, AndroidUtils.getWindowWidth(this), AndroidUtils.getWindowHeight(this), false);
		Bitmap bitmap = ImageUtils.rotaingImageView(degree, picture);
		return bitmap;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.a11:
			finish();
			break;
		case R.id.b22:
			Bitmap bitmap = clipLayout.clip();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The crop is compressed as JPEG at quality 80; ImagePicker reads these bytes back
			// from the "bitmap" extra on its crop request code.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
			byte[] bitmapByte = baos.toByteArray();
			Intent result = new Intent();
			result.putExtra("bitmap", bitmapByte);
			setResult(RESULT_OK, result);
			finish();
			break;
		}
	}

}
