/*
 * Shows the result of one exam attempt, selected by the pid extra: a donut chart of correct versus
 * wrong share, the counts and time used, and a per-chapter list. onCreate configures the chart and
 * sends the request. handleSuccessResponse fills the views, builds a fresh adapter, reveals the
 * share button and only then builds the share dialog. The dialog's buttons render its share_ly
 * card into a bitmap. That bitmap is either written under share_img and handed to ShareSDK for one
 * of four targets, or saved to DCIM/Camera on a worker thread whose message lets handler register
 * it with the gallery.
 */
package com.torbetro.hpx.activity.report;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.ReportParticularAdapter;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.request.ExamResultRequest;
import com.torbetro.hpx.response.ExamReportResponse;
import com.torbetro.hpx.util.CustomDialogUitl;
import com.torbetro.hpx.util.ParamsUtil;
import com.torbetro.hpx.util.Utils;
import com.torbetro.hpx.view.CircleImageView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportParticularsActivity extends BaseFragmentActivity {

    private RecyclerView                       recyclerView;
    private PieChart                           chart;
    private TextView                           number, time;
    private ReportParticularAdapter            adapter;
    /**
     * Id of the exam record to load; it is 0 when the extra is missing.
     */
    private int                                pid;
    private TextView                           show_dialog;
    /**
     * Stays null until the first successful getRecord response builds it, which is why the click
     * handler checks for null.
     */
    private CustomDialogUitl                   customDialogUitl;
    /**
     * Most recent getRecord result; initShareDialog reads its fields directly, so it must be set
     * before the dialog is built.
     */
    private ExamReportResponse                 response;
    private String                             paper_name;
    private String                             ture_name;
    /**
     * Chapter rows from the responses; the list grows with addAll and is handed to each new
     * adapter.
     */
    private List<ExamReportResponse.ChapterListBean> chapter_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_particulars);
        pid = getIntent().getIntExtra("pid", 0);
        paper_name = getIntent().getStringExtra("paper_name");
        ture_name = getIntent().getStringExtra("ture_name");
        chapter_list = new ArrayList<>();
        title.setText("做题详情");
        chart = (PieChart) findViewById(R.id.chart1);
        number = (TextView) findViewById(R.id.number);
        time = (TextView) findViewById(R.id.time);
        show_dialog = (TextView) findViewById(R.id.show_dialog);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initChart();
        // Opening the share card requires the all-files storage permission, because both sharing
        // and saving write PNG files to external storage. When the permission is missing it is
        // requested, and the dialog opens only if every requested permission is granted.
        show_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> permissions = Arrays.asList(Permission.MANAGE_EXTERNAL_STORAGE);
                if (XXPermissions.isGranted(ReportParticularsActivity.this, permissions)) {
                    // Does nothing before the dialog exists or while it is already open, so an
                    // early tap or a repeated tap is ignored.
                    if (customDialogUitl != null && !customDialogUitl.isShowing()) {
                        customDialogUitl.show();
                        // Once shown, the dialog window is sized to fill the screen.
                        customDialogUitl.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                } else {
                    XXPermissions.with(ReportParticularsActivity.this)
                            .permission(permissions)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        if (customDialogUitl != null && !customDialogUitl.isShowing()) {
                                            customDialogUitl.show();
                                            customDialogUitl.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        }
                                    }
                                }

                            });

                }
            }
        });
        getPaperReport(pid);
    }


    /**
     * Sets up a donut chart with percentage values and a white 62-radius hole holding the center
     * text. It has no description or legend, allows rotation and tap highlighting, and plays an
     * 800 ms vertical animation. Because the two slices set later always sum to 100, their
     * percentages equal their raw values.
     */
    private void initChart() {
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 10, 5, 5);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        chart.setHoleRadius(62f);
        chart.setTransparentCircleRadius(1f);
        chart.setCenterTextSize(13);
        chart.setCenterTextColor(0xff333333);
        chart.setDrawCenterText(true);
        chart.setRotationAngle(0);
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);
        chart.animateY(800, Easing.EaseInOutQuad);
        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setEnabled(false);
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(12f);
    }

    /**
     * Builds the share card from the stored response, the intent's name and paper title, and the
     * saved user's avatar, then wires the four share buttons, download and close. It reads
     * response directly, so it is only called after a successful load.
     */
    private void initShareDialog() {
        customDialogUitl = new CustomDialogUitl(ReportParticularsActivity.this, R.layout.report_particulars_share_dialog_ly);
        final LinearLayout share_ly = customDialogUitl.findViewById(R.id.share_ly);
        CircleImageView user_head_view = customDialogUitl.findViewById(R.id.user_head_view);
        ImageView close_share = customDialogUitl.findViewById(R.id.close_share);
        TextView user_name = customDialogUitl.findViewById(R.id.user_name);
        TextView user_time = customDialogUitl.findViewById(R.id.user_time);
        TextView share_title = customDialogUitl.findViewById(R.id.share_title);
        TextView ture_lv = customDialogUitl.findViewById(R.id.ture_lv);
        TextView que_time = customDialogUitl.findViewById(R.id.que_time);
        TextView hight_score = customDialogUitl.findViewById(R.id.hight_score);
        TextView average_score = customDialogUitl.findViewById(R.id.average_score);
        TextView ranking = customDialogUitl.findViewById(R.id.ranking);

        user_name.setText(ture_name);
        share_title.setText(paper_name);
        User user = User.getInstance(this);
        String user_icon = user.getUser_icon();
        // An empty or null icon URL falls back to the bundled default head image; otherwise
        // ImageLoader loads the URL into the view.
        if (TextUtils.isEmpty(user_icon)) {
            user_head_view.setImageResource(R.mipmap.account_head2);
        } else {
            ImageLoader.getInstance().displayImage(user_icon, user_head_view);
        }
        user_time.setText(response.getAdd_time());
        ture_lv.setText(response.getAccuracy());
        // use_time is parsed as whole seconds and multiplied by 1000, because millsecondsToStr
        // takes milliseconds; for example, "90" becomes 90000.
        que_time.setText(ParamsUtil.millsecondsToStr(Utils.parseInteger(response.getUse_time()) * 1000));
        hight_score.setText("" + response.getMax());
        average_score.setText("" + response.getAvg());
        ranking.setText(response.getRankking());

        TextView share_weixi = customDialogUitl.findViewById(R.id.share_weixi);
        TextView share_weixiquan = customDialogUitl.findViewById(R.id.share_weixiquan);
        TextView share_qq = customDialogUitl.findViewById(R.id.share_qq);
        TextView share_kongjian = customDialogUitl.findViewById(R.id.share_kongjian);
        TextView share_download = customDialogUitl.findViewById(R.id.share_download);

        // Each label passed here must exactly match a branch in share(); any other text sends
        // nothing.
        share_weixi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(share_ly, "微信");
            }
        });
        share_weixiquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(share_ly, "朋友圈");

            }
        });
        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(share_ly, "QQ");
            }
        });
        share_kongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(share_ly, "空间");
            }
        });
        // Saves the card as share_re.png in DCIM/Camera. The name is fixed and the stream
        // truncates any existing file, so each save replaces the last one.
        share_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap viewBitmap = getViewBitmap(share_ly);
                saveMyBitmap("share_re", viewBitmap);
            }
        });

        close_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialogUitl.dismiss();
            }
        });
    }

    /**
     * Created with no Looper argument while the activity is constructed, so it handles messages on
     * the main thread. The worker thread in saveMyBitmap posts the saved path here. The last path
     * segment becomes the gallery title, for example ".../DCIM/Camera/share_re.png" gives
     * "share_re.png". The image is inserted into MediaStore and the toast is shown from this
     * thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String o = (String) msg.obj;
            String name = o.split("/")[o.split("/").length - 1];
            try {
                MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(),
                        o, name, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + o)));
            Toast.makeText(ReportParticularsActivity.this, "图片保存图库成功", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Returns the external storage root as a string; the directory is looked up only when the
     * state equals MEDIA_MOUNTED.
     */
    public String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录
        }
        return sdDir.toString();

    }

    /**
     * Writes the bitmap as PNG on a new thread so disk I/O stays off the UI thread; the quality
     * argument has no effect for lossless PNG. Parent folders are created first, and the path is
     * posted to handler once compress returns.
     */
    public void saveMyBitmap(final String bitName, final Bitmap mBitmap) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                String path = Environment.getExternalStorageDirectory().getPath();
                File f = new File(path + "/DCIM/Camera/" + bitName + ".png");
                FileOutputStream fOut = null;
                try {
                    f.getParentFile().mkdirs();
                    f.createNewFile();
                    fOut = new FileOutputStream(f);
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    android.os.Message msg = android.os.Message.obtain();
                    msg.obj = f.getPath();
                    handler.sendMessage(msg);
                    fOut.flush();
                    fOut.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        });
        t.start();
    }

    /**
     * Renders the card, writes it as share_re.png in a share_img folder under the external root,
     * then points the share params at that file, with the app icon as image data. The file is
     * written synchronously before plat.share runs, so the path is filled in by then. The label
     * picks the target: both Wechat targets get a title, QQ gets none, and QZone also gets site,
     * link and text fields.
     */
    private void share(LinearLayout share_ly, String typeName) {
        Bitmap viewBitmap = getViewBitmap(share_ly);
        String path = getSDPath() + "/share_img/";
        savePhotoToSDCard(viewBitmap, path, "share_re");

        Platform.ShareParams sp = new Platform.ShareParams();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_app);
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageData(bitmap);
        sp.setImagePath(path + "share_re.png");
        if (typeName.equals("微信")) {
            Platform plat = ShareSDK.getPlatform(Wechat.NAME);
            sp.setTitle("示例学堂");
            plat.share(sp);
        } else if (typeName.equals("朋友圈")) {
            sp.setTitle("示例学堂");
            Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
            plat.share(sp);
        } else if (typeName.equals("QQ")) {
            Platform plat = ShareSDK.getPlatform(QQ.NAME);
            plat.share(sp);
        } else if (typeName.equals("空间")) {
            sp.setSite("示例科技");
            sp.setSiteUrl("http://www.sample-app.example/downloadA.html");
            sp.setTitleUrl("http://www.sample-app.example/downloadA.html");
            sp.setText("示例科技");
            Platform plat = ShareSDK.getPlatform(QZone.NAME);
            plat.share(sp);
        }
    }

    /**
     * Shows the progress dialog, which both response handlers close, and requests the record for
     * the given pid.
     */
    private void getPaperReport(int pid) {
        showProgressDialog();
        this.pid = pid;
        ExamResultRequest examResultRequest = new ExamResultRequest();
        examResultRequest.setPid(pid);
        makeRequest(examResultRequest);
    }

    /**
     * Builds two slices with empty labels, correct first and wrong second, so only the formatted
     * percentages appear; for example, 75 and 25 show as 75% and 25%. highlightValues(null) clears
     * any highlight left from earlier data before invalidate redraws the chart.
     */
    private void setChartData(float true_count, float false_count) {
        chart.setVisibility(View.VISIBLE);
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(true_count, ""));
        entries.add(new PieEntry(false_count, ""));
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setColors(new int[]{0xD95AD8A6, 0xD95B8FF9});
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        chart.setData(data);
        chart.highlightValues(null);
        chart.invalidate();
    }


    @Override
    public void handleSuccessResponse(String key, BaseResponseEntity response) {
        closeProgressDialog();
        // Responses for any other key are ignored apart from closing the progress dialog.
        if (key.equals("/newyixue/Exam/getRecord")) {
            this.response = (ExamReportResponse) response;
            number.setText("正确题数：" + this.response.getTrue_count() + "/" + this.response.getTotal_count());
            time.setText("用        时：" + ParamsUtil.millsecondsToStr(Utils.parseInteger(this.response.getUse_time()) * 1000));
            chart.setCenterText("正确率：" + this.response.getAccuracy());
            // Accuracy arrives as text such as "75%". Stripping the % gives 75, so the wrong share
            // is 100 - 75 = 25. Text that is still non-numeric makes Float.valueOf throw
            // NumberFormatException.
            float accuracy = Float.valueOf(this.response.getAccuracy().replace("%", ""));
            setChartData(accuracy, 100 - accuracy);
            chapter_list.addAll(this.response.getChapter_list());
            // A new adapter is created over chapter_list on each successful load, not a notify on
            // the existing one.
            adapter = new ReportParticularAdapter(this, chapter_list);
            recyclerView.setAdapter(adapter);
            // The button is revealed and the dialog built only here, so both depend on a
            // successful load.
            show_dialog.setVisibility(View.VISIBLE);
            initShareDialog();
        }
    }

    //保存图片到本地代码

    //获取View中的bitmap
    private Bitmap getViewBitmap(View view) {
        // Clears focus and the pressed state so no highlight appears in the captured image.
        view.clearFocus();
        view.setPressed(false);

        // 获取当前的WillNotCacheDrawing状态并赋值
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        // 获取当前DrawingCacheBackgroundColor
        int color = view.getDrawingCacheBackgroundColor();

        // 将其DrawingCacheBackgroundColor设置为0
        view.setDrawingCacheBackgroundColor(0);

        // 原背景色不为0时，抹掉已有Cache
        if (color != 0) {
            view.destroyDrawingCache();
        }

        // 根据当前的View构建新的Cache
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        // Null when no drawing cache could be produced; in that case the method returns early,
        // before the restore steps below run.
        if (cacheBitmap == null) {
            return null;
        }

        // 复制新生成的Cache
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // 取消当前DrawingCache
        view.destroyDrawingCache();

        // 还原先前的WillNotCacheDrawing
        view.setWillNotCacheDrawing(willNotCache);

        // 还原先前的DrawingCacheBackgroundColor
        view.setDrawingCacheBackgroundColor(color);

        // return 复制的Cache
        return bitmap;
    }

    //把bitmap保存到内存卡
    public static void savePhotoToSDCard(Bitmap photoBitmap, String path, String photoName) {
        // Creates the folder if needed, then writes the bitmap as a PNG named photoName. On a file
        // or I/O exception the partial file is deleted, and the stream is always closed in
        // finally. A null bitmap leaves an empty file, since the stream is opened before the null
        // check.
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();// 创建文件夹
        }

        File photoFile = new File(path, photoName + ".png");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(photoFile);
            if (photoBitmap != null) {
                // Flushes only when compress reports success.
                if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100,
                        fileOutputStream)) {
                    fileOutputStream.flush();
                }
            }
        } catch (FileNotFoundException e) {

            photoFile.delete();
            e.printStackTrace();
        } catch (IOException e) {

            photoFile.delete();
            e.printStackTrace();
        } finally {

            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleErrorResponse(String key, int code, String error) {
        closeProgressDialog();
        // Shows the server's error text and code in a long toast, then hands off to the base
        // handler.
        Toast.makeText(getApplicationContext(), "请求错误：" + error + "错误码：" + code, Toast.LENGTH_LONG).show();
        super.handleErrorResponse(key, code, error);
    }

    /**
     * Only forwards to the base implementation; the permission flow in onCreate relies on the
     * XXPermissions callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
