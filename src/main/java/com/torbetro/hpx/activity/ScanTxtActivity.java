/*
 * Lets the user pick an image, recognizes simplified Chinese text on it with Tesseract, and uses
 * that text to find a test paper. A click first makes sure trained data exists, downloading it if
 * needed, and then opens the ImagePicker. When an image is selected, it is shown in ivHolder and
 * OCR runs on a pool thread. The thread reads the image back from ivHolder and posts the text to
 * mHandler, which updates the views on the main thread and calls findPaper. findPaper either
 * offers the matching paper or lets the user edit the title and search again.
 */
package com.torbetro.hpx.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.TestPaperBean;
import com.torbetro.hpx.util.ThreadPoolManager;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.util.cz_refactor.OcrResultNavigator;
import com.torbetro.hpx.util.cz_refactor.TrainedDataDownloader;
import com.torbetro.hpx.util.cz_refactor.image.ImagePicker;
import com.googlecode.tesseract.android.TessBaseAPI;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

public class ScanTxtActivity extends BaseActivity implements ImagePicker.OnImageSelectListener {

    @ViewInject(R.id.iv_pic)
    ImageView ivHolder;
    @ViewInject(R.id.tv_scan_state)
    TextView tv_scan_state;
    private TrainedDataDownloader trainedDataDownloader;
    private ImagePicker imagePicker;
    private OcrResultNavigator ocrResultNavigator;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_txt);
        ViewUtils.inject(this);
        trainedDataDownloader = new TrainedDataDownloader(this);
        ocrResultNavigator = new OcrResultNavigator(this);
    }

    @Override
    @OnClick({R.id.ivHolder})
    public void onClick(View view) {
        // When trained data is missing it is downloaded first, and the picker opens only from the
        // success callback, so OCR never starts without the chi_sim data; otherwise the picker
        // opens at once.
        if (!trainedDataDownloader.hasTrainedData()) {
            trainedDataDownloader.downloadTrainedData(new RequestCallBack<File>() {
                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    showImagePickerView();
                }

                @Override
                public void onFailure(HttpException e, String message) {

                }
            });
        } else {
            showImagePickerView();
        }
    }

    private void showImagePickerView() {
        // The picker is created once on first use and then reused, so its listener is registered
        // only once.
        if (imagePicker == null) {
            imagePicker = new ImagePicker(this, ivHolder);
            imagePicker.setOnImageSelectListener(this);
        }
        imagePicker.show();
    }

    @Override
    public void onSelect(Bitmap bitmap, String filePath) {
        // The bitmap must be in ivHolder before the task is queued, because SimpleChineseOCR reads
        // the image back from ivHolder rather than receiving it as an argument.
        ivHolder.setImageBitmap(bitmap);
        LoadingDialog.showProgress(context, "正在识别中...", true);

        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SimpleChineseOCR();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Posting from finally closes the progress dialog even when OCR throws.
                    mHandler.obtainMessage(CLOSE_PROGRESS_DIALOG).sendToTarget();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before the first click there is no picker, so results arriving then are not passed on.
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs on a pool thread and expects ivHolder to hold a BitmapDrawable, which setImageBitmap in
     * onSelect provides; the bitmap and text travel together in a Pair to mHandler, which applies
     * them on the main thread.
     */
    public void SimpleChineseOCR() {
        Bitmap bmp = ((BitmapDrawable) ivHolder.getDrawable()).getBitmap();
        TessBaseAPI baseApi = new TessBaseAPI();
        // ROOT is handed to Tesseract as its data path, so the chi_sim trained data must be
        // reachable under it; onClick checks for it before any image can be picked.
        baseApi.init(TrainedDataDownloader.ROOT.getAbsolutePath(), "chi_sim");
        // Treats the whole image as one line of text, which is then used as a paper title.
        baseApi.setPageSegMode(TessBaseAPI.PageSegMode.PSM_SINGLE_LINE);
        baseApi.setImage(bmp);
        String scanResultTxt = baseApi.getUTF8Text();
        Log.d(TAG, "scanResultTxt: " + scanResultTxt);
        mHandler.obtainMessage(SHOW_RESULT, new Pair<Bitmap, String>(bmp, scanResultTxt)).sendToTarget();
        // Native Tesseract resources are released only after the result is queued; the Pair holds
        // the bitmap and the string, not the engine.
        baseApi.clear();
        baseApi.end();
    }

    private final int SHOW_RESULT = 100;
    private final int CLOSE_PROGRESS_DIALOG = 102;
    private boolean destroyed;

    /**
     * Built on the main thread together with the activity, so handleMessage runs there and may
     * touch views. Every message, SHOW_RESULT or CLOSE_PROGRESS_DIALOG, dismisses the progress
     * dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            if (msg.what == SHOW_RESULT) {
                Pair<Bitmap, String> ocrResult = (Pair) msg.obj;
                ivHolder.setImageBitmap(ocrResult.first);
                tv_scan_state.setText(ocrResult.second);
                findPaper(ocrResult);
            }
            LoadingDialog.dismissProgressDialog();
        }
    };

    /**
     * Holds the title being edited: it starts as the OCR text, each edit callback replaces it, and
     * it is read when the user confirms.
     */
    private String paperName;

    /**
     * Looks the text up through ocrResultNavigator: a match offers to open that paper's questions,
     * and no match opens an editor to correct the title and search again. Only ocrResult.second is
     * read, so retries pass a null bitmap.
     */
    private void findPaper(final Pair<Bitmap, String> ocrResult) {
        final TestPaperBean testPaperBean = ocrResultNavigator.hasPaper(ocrResult.second);

        if (testPaperBean != null) {
            new DialogFactory.TipDialogBuilder(this).message("为您找到试卷《" + testPaperBean.p_title + "》")
                    .negativeButton("再看看", null).positiveButton("立即做题", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ocrResultNavigator.goToQuestionActivity(testPaperBean);
                }
            }).build().create();
        } else {
            ToastUtil.showShort(this, "抱歉，没有找到匹配的试卷!");
            paperName = ocrResult.second;
            new DialogFactory.EditDialogBuilder(this).title("编辑试卷标题").txt(ocrResult.second).txtCallBack(new DialogFactory.TxtCallBack() {
                @Override
                public void text(String txt) {
                    paperName = txt;
                }
            }).negativeButton("再看看", null).positiveButton("完成", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // An empty title is rejected with a toast and no retry; otherwise findPaper
                    // runs again, for example with the unchanged OCR text if the user confirms
                    // without editing.
                    if (paperName.isEmpty()) {
                        ToastUtil.showShort(ScanTxtActivity.this, "试卷标题不能为空!");
                    } else {
                        findPaper(new Pair<Bitmap, String>(null, paperName));
                    }
                }
            }).build().create();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending and later OCR messages so none update views after the activity is destroyed.
        destroyed = true;
        mHandler.removeCallbacksAndMessages(null);
    }
}
