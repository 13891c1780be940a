/*
 * Captures a handwritten signature and returns it as an image file. The screen is built in code: a
 * SignView that takes the remaining height, a button that clears it, and the title bar's right
 * button that saves. SignView gathers every stroke in one Path; on save the path is drawn onto a
 * white bitmap, optionally cropped to the strokes, optionally scaled, and written to app storage.
 * The file path is returned with RESULT_OK and the activity finishes; on an empty pad or a write
 * error it stays open and shows a toast.
 */
package com.torbetro.hpx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 手写签名：签完后把签名存成图片，路径以"path"返回(RESULT_OK)。
 * "crop"为true时只保留笔迹所在区域；图片缩放到"width"x"height"，格式取"format"(JPG/PNG)
 */
public class PaintSignActivity extends BaseFragmentActivity {

    private SignView signView;
    private boolean crop;
    /**
     * Only "PNG", in any letter case, selects PNG; any other value, including a missing extra
     * (null), gives JPEG.
     */
    private String format;
    /**
     * Target size in pixels; the default 0, or any value not above 0 in either dimension, keeps
     * the bitmap at its drawn size.
     */
    private float width;
    private float height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        crop = getIntent().getBooleanExtra("crop", false);
        format = getIntent().getStringExtra("format");
        width = getIntent().getFloatExtra("width", 0);
        height = getIntent().getFloatExtra("height", 0);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#F5F5F5"));
        signView = new SignView(this);
        // Height 0 with weight 1 makes the pad fill all the height the clear button leaves free.
        LinearLayout.LayoutParams signParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        // 16 dp in pixels, e.g. 32 at density 2; used for both the pad margins and the button
        // padding.
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        signParams.setMargins(margin, margin, margin, margin);
        layout.addView(signView, signParams);
        TextView tvClear = new TextView(this);
        tvClear.setText("重新签名");
        tvClear.setGravity(Gravity.CENTER);
        tvClear.setPadding(margin, margin, margin, margin);
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signView.clear();
            }
        });
        layout.addView(tvClear, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);

        title.setText("签名");
        title.setRightButtonText("完成");
        title.setRightBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // An empty pad returns no result and leaves the screen open.
        if (signView.isEmpty()) {
            ToastUtil.showShort(this, "请先签名");
            return;
        }
        Bitmap bitmap = signView.getSignBitmap(crop);
        if (width > 0 && height > 0) {
            // Scaling ignores aspect ratio: a 400x150 crop saved with width 200 and height 200
            // becomes a stretched 200x200 image. Fractional sizes round, so 199.6 becomes 200.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(width), Math.round(height), true);
        }
        boolean png = "PNG".equalsIgnoreCase(format);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead.
        File dir = getExternalFilesDir("sign");
        if (dir == null) {
            dir = new File(getFilesDir(), "sign");
        }
        // The result of mkdirs is not checked; if the folder is missing, opening the stream throws
        // and the catch below handles it.
        dir.mkdirs();
        // The millisecond time stamp gives each save its own file name.
        File file = new File(dir, "sign_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 sets JPEG to its highest setting; PNG is lossless and ignores it.
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            ToastUtil.showShort(this, "签名保存失败");
            return;
        }
        Intent data = new Intent();
        data.putExtra("path", file.getAbsolutePath());
        // RESULT_OK with "path" is set only after a successful write; leaving the screen any other
        // way gives the caller no path.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity response) {

    }

    /**
     * 签名板：白底黑色笔迹
     */
    static class SignView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF bounds = new RectF();

        SignView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // The stroke is 6 dp wide, e.g. 12 px at density 2; getSignBitmap reuses this width as
            // the crop margin.
            paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // getAction includes the pointer index bits, so second-finger events fall to default
            // and only trigger a redraw; lifting a finger ends nothing, and the next ACTION_DOWN
            // starts a new subpath in the same path.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    // A single tap leaves a dot.
                    path.lineTo(event.getX() + 0.1f, event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(event.getX(), event.getY());
                    break;
                default:
                    break;
            }
            invalidate();
            // Returning true claims the gesture so the view keeps receiving the ACTION_MOVE events
            // that follow.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        boolean isEmpty() {
            return path.isEmpty();
        }

        void clear() {
            // Resetting empties the path, so isEmpty is true again and save will refuse until the
            // user signs anew.
            path.reset();
            invalidate();
        }

        /**
         * The whole pad, or with crop only the strokes plus the stroke width around them.
         */
        Bitmap getSignBitmap(boolean crop) {
            // Bitmap.createBitmap throws on a zero size, which the view has before it is laid out,
            // so each side is at least 1 pixel.
            int w = Math.max(getWidth(), 1);
            int h = Math.max(getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The white fill keeps the saved image white behind the strokes; JPEG has no
            // transparency.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            if (!crop) {
                return bitmap;
            }
            // Crop example at density 2 (pad 12): strokes bounded by 50,40 to 300,120 give 38,28
            // to 312,132, a 274x104 image; edges are clamped to the pad's size.
            path.computeBounds(bounds, true);
            float pad = paint.getStrokeWidth();
            int left = (int) Math.max(0, bounds.left - pad);
            int top = (int) Math.max(0, bounds.top - pad);
            int right = (int) Math.min(w, bounds.right + pad);
            int bottom = (int) Math.min(h, bounds.bottom + pad);
            // If clamping leaves no area, for example when the strokes lie entirely outside the
            // pad, the full image is returned instead of calling createBitmap with a zero or
            // negative size.
            if (right <= left || bottom <= top) {
                return bitmap;
            }
            return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
        }
    }
}
