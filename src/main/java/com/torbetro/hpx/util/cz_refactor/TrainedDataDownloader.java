/*
 * Ensures an OCR language file, chi_sim.traineddata, exists under Download/tessdata on external
 * storage. hasTrainedData creates that folder if needed and checks for the file.
 * downloadTrainedData fetches the file into the same path behind a progress dialog that cannot be
 * cancelled. It forwards success and failure to the caller's callback before dismissing the
 * dialog.
 */
package com.torbetro.hpx.util.cz_refactor;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * OCR训练数据下载器
 */
public class TrainedDataDownloader {

    public static final String CHINESE_LANGUAGE = "chi_sim";
    /**
     * Resolved once, when the class loads, from the primary external storage directory.
     */
    public static final File ROOT = new File(Environment.getExternalStorageDirectory(), "Download");
    private final File TESSDATADIR = new File(ROOT, "tessdata");
    private final HttpUtils_2 httpUtils;
    private Context mContext;
    public TrainedDataDownloader(Context context) {
        this.mContext = context;
        httpUtils = new HttpUtils_2();
    }

    /**
     * 检查训练数据是否存在
     *
     * @return 存在与否
     */
    public boolean hasTrainedData() {
        // tessdata文件夹不存在时先创建
        if (!TESSDATADIR.exists()) {
            // A download started after this call then has a parent directory to write into.
            TESSDATADIR.mkdirs();
        }

        File traineddata = new File(TESSDATADIR, CHINESE_LANGUAGE + ".traineddata");

        return traineddata.exists();
    }

    /**
     * 训练语言下载
     *
     * @param requestCallBack
     */
    public void downloadTrainedData(final RequestCallBack<File> requestCallBack) {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle("训练语言下载");
        progressDialog.setMessage("初次使用，下载中，请耐心等待下载");
        progressDialog.setCanceledOnTouchOutside(false);
        // Neither touching outside nor the back key closes the dialog, so only the callbacks below
        // dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Targets the same path that hasTrainedData checks.
        httpUtils.download("https://github.com/tesseract-ocr/tessdata/blob/master/chi_sim.traineddata",
                TESSDATADIR.getAbsolutePath()
                        + "/" + CHINESE_LANGUAGE + ".traineddata", true, true, new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // The caller's callback runs before the dialog is dismissed, so
                        // requestCallBack must be non-null.
                        requestCallBack.onSuccess(responseInfo);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        requestCallBack.onFailure(error, msg);
                        progressDialog.dismiss();
                        Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        // Byte counts are cast to int and used directly as the bar's range. For
                        // example, 50000000 total with 12500000 current shows a quarter.
                        progressDialog.setMax((int) total);
                        progressDialog.setProgress((int) current);
                    }
                });
    }
}
