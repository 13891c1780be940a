/*
 * Shows a line chart of per-day course, exam and live figures taken from the StudyCountDataBean
 * passed in the launching intent under the key "data". onCreate binds the views, then fillUI turns
 * each day into chart entries and records the largest value in maxTime, then initChart wraps the
 * three entry lists as datasets and sets up the axes. maxTime is shared state: fillUI sets it, and
 * the left-axis formatter reads it later to choose minute labels or hour labels. The inner marker
 * view shows the tapped day's three values in a popup.
 */
package com.torbetro.hpx.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.StudyCountDataBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class ChartDetailActivity extends BaseFragmentActivity {
    private TextView tvcreatetime;
    private LineChart lineChart;
    private List<Entry> entries;
    private List<Entry> examEntries;
    private List<Entry> liveEntity;
    /**
     * Set once in onCreate; the X formatter and the marker read it again each time they render a
     * label or a popup.
     */
    StudyCountDataBean dataBean;
    private LinearLayout ttt;

    /**
     * Holds one LineDataSet per drawLine call, in call order; initChart passes the list to
     * LineData, so it must be filled before that point.
     */
    List<ILineDataSet> dataSets = new ArrayList<>();
    /**
     * Largest single value over all days and all three series; it stays 0 for an empty day list,
     * which keeps the chart in minute mode.
     */
    float maxTime = 0.0f;

    /**
     * Hour labels for the left axis, indexed by axis value / 10; index 6 matches the fixed axis
     * top of 60.
     */
    String[] yTime = {"0", "1", "2", "3", "4", "5", "6"};
    /**
     * Minute labels, indexed the same way as yTime, used while maxTime is below 60.
     */
    String[] yminuteTime = {"0", "10", "20", "30", "40", "50", "60"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_detail);
        // fillUI reads this bean without a null check.
        dataBean = (StudyCountDataBean) getIntent().getSerializableExtra("data");
        initView();
        // fillUI needs tvcreatetime from initView, and it must run before initChart, which reads
        // the entry lists and maxTime that fillUI builds.
        fillUI(dataBean);
        initChart();
    }

    private void initView() {
        title.setText("查看报表");
        ttt = (LinearLayout) findViewById(R.id.ttt);
        lineChart = (LineChart) findViewById(R.id.lineChart);
        tvcreatetime = (TextView) findViewById(R.id.tv_createtime);
    }

    private void initChart() {
        lineChart.getDescription().setEnabled(false);
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setDrawBorders(false);  //是否显示边界
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);// 是否可以缩放

        // The call order fixes the dataset indices: exam is 0, course is 1, live is 2.
        drawLine(examEntries, 0xffa742f4);
        drawLine(entries, 0xffff7700);
        drawLine(liveEntity, 0xff71c9ff);


        IAxisValueFormatter formatter = new IAxisValueFormatter() {

            // Casts the x value to an index into the day list, so with granularity 1 each label is
            // that day's date; the x values are the loop indices set in fillUI.
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // "value" represents the position of the labelz on the axis (x
                // or y)
                return dataBean.getData().getDays().get((int) value).getDate();
            }
        };

        XAxis xAxis = lineChart.getXAxis(); // x轴配置
        YAxis leftAxis = lineChart.getAxisLeft(); // 左Y轴
        YAxis rightAxis = lineChart.getAxisRight(); // 右Y轴

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 设置X轴的位置（默认在上方）
        xAxis.setGranularity(1f); // only intervals of 1 day
        xAxis.setValueFormatter(formatter); // 设置横轴自定义

        // The left axis spans 0 to 60 in both modes; in hour mode 60 / 10 = 6 selects the last
        // yTime label.
        leftAxis.setAxisMaxValue(60);

        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                Log.e("打印Y轴下标数据", "" + v);

                // values were divided by 6 in fillUI when maxTime reached 60, so label in hours
                if (maxTime >= 60) {
                    // Example in hour mode: a day value of 180 was stored as 180 / 6 = 30, and 30
                    // / 10 = 3 picks the label "3". Integer division truncates, so an axis value
                    // of 35 also shows "3".
                    int x = (int) v / 10;
                    return yTime[x];
                } else if ((int) v == 60) {
                    return "";
                } else {
                    // Example: an axis value of 40 gives index 4, label "40".
                    int yy = (int) v / 10;
                    return yminuteTime[yy];
                }

            }
        });
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 设置X轴的位置（默认在上方，此项为在底部）
        xAxis.setTextSize(10f); // 设置X轴字体大小
        xAxis.setDrawAxisLine(true);
        rightAxis.setEnabled(false); // 不显示右Y轴

        leftAxis.setAxisMinimum(0F);// 纵轴起始值

        // The number of days is forced on the X axis; the number of days plus one is only a hint
        // on the Y axis.
        xAxis.setLabelCount(liveEntity.size(), true); // 设置x轴的数据
        leftAxis.setLabelCount(liveEntity.size() + 1, false); // 设置y轴的数据

        leftAxis.setSpaceTop(0.1f);

        xAxis.enableGridDashedLine(100, 5, 1);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.color_D7D8DA));
        leftAxis.setTextSize(12);
        leftAxis.setTextColor(getResources().getColor(R.color.color_7A868D));
        xAxis.setTextColor(getResources().getColor(R.color.color_7A868D));
        xAxis.setAxisLineWidth(1);
        lineChart.animateXY(3000, 3000);


        MyMarkerView myMarkerView = new MyMarkerView(this, R.layout.layout_markview_item);
        myMarkerView.setChartView(lineChart);
        lineChart.setMarkerView(myMarkerView);

        // Built only after all three drawLine calls, so the LineData receives every dataset.
        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    /**
     * Wraps one entry list as a cubic line on the left axis, with filled 3-pixel dots in the same
     * color and no value text, and appends it to dataSets.
     */
    private void drawLine(List<Entry> Entries, int color) {
        LineDataSet d = new LineDataSet(Entries, "");// 显示在比例图上

        d.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.setColor(color);
        d.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        d.setValues(Entries);
        d.setDrawCircles(true);
        d.setDrawCircleHole(false);
        d.setDrawFilled(false);
        d.setCircleColor(color);
        d.setCircleSize(3f);
        d.setLineWidth(2f);
        d.setCircleRadius(3f);
        d.setDrawValues(false);

        dataSets.add(d);//把一条线加到集合汇总
    }

    public void fillUI(StudyCountDataBean studyCountDataBean) {
        tvcreatetime.setText("报告生成时间 " + studyCountDataBean.getData().getCreatetime());

        List<StudyCountDataBean.DataBeanX.DaysBean> days = studyCountDataBean.getData().getDays();
        // This first pass only finds the maximum. Entries are built in a second pass because the
        // divide-by-6 choice needs the maximum over every day first.
        if (days.size() > 0) {
            for (int i1 = 0; i1 < days.size(); i1++) {
                // Float.parseFloat throws NumberFormatException on non-numeric text and
                // NullPointerException on null, and either one propagates out of onCreate.
                float course = Float.parseFloat(days.get(i1).getCourse());
                float exam = Float.parseFloat(days.get(i1).getExam());
                float live = Float.parseFloat(days.get(i1).getLive());
                //这里为了坐标的设置：得到最大时长，进而决定是否除以6
                float max = Math.max(exam, course);
                max = Math.max(max, live);

                if (max > maxTime) {
                    maxTime = max;
                }
            }

        }
        // The lists are created anew here, so each fillUI call replaces the previous entries; an
        // empty day list leaves all three empty.
        entries = new ArrayList<>();
        examEntries = new ArrayList<>();
        liveEntity = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            // The same branch holds for every day, because maxTime is fixed before this loop
            // starts.
            if (maxTime < 60) {
                Entry examEntry = new Entry(i, Float.parseFloat(days.get(i).getExam()));
                Entry courseEntry = new Entry(i, Float.parseFloat(days.get(i).getCourse()));
                Entry liveEntry = new Entry(i, Float.parseFloat(days.get(i).getLive()));
                entries.add(courseEntry);
                examEntries.add(examEntry);
                liveEntity.add(liveEntry);

            } else {
                // Dividing by 6 maps 360 to 60, the axis top. The hour formatter then divides by
                // 10, so a stored value v reads as v / 10: 90 is stored as 15 and shown under the
                // label "1".
                Entry examEntry = new Entry(i, Float.parseFloat(days.get(i).getExam()) / 6);
                Entry courseEntry = new Entry(i, Float.parseFloat(days.get(i).getCourse()) / 6);
                Entry liveEntry = new Entry(i, Float.parseFloat(days.get(i).getLive()) / 6);
                entries.add(courseEntry);
                examEntries.add(examEntry);
                liveEntity.add(liveEntry);
            }
        }
    }

    @Override
    public void handleSuccessResponse(String requestUrl, BaseResponseEntity affair) {

    }


    /**
     * Popup drawn at a highlighted point. Field initializers run after the MarkerView constructor
     * has inflated the layout, so the three lookups find views inside the marker layout.
     */
    public class MyMarkerView extends MarkerView {
        TextView tv_course = (TextView) findViewById(R.id.tv_courseTime);
        TextView tv_exam = (TextView) findViewById(R.id.tv_examTime);
        TextView tv_live = (TextView) findViewById(R.id.tv_liveTime);

        /**
         * 构造函数实例化对象
         * @param context
         * @param layoutResource 自定义的布局文件
         */
        public MyMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
        }


        /**
         * 更新View的回调方法,动态显示每个点的内容
         */
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // The entry's x value is used as the list index, the same index fillUI gave that day.
            tv_exam.setText("" + dataBean.getData().getData().get((int) e.getX()).getExam());
            tv_course.setText("" + dataBean.getData().getData().get((int) e.getX()).getCourse());
            tv_live.setText("" + dataBean.getData().getData().get((int) e.getX()).getLive());

            // Called after the text is set, so the superclass measures and lays out the marker
            // with the new content.
            super.refreshContent(e, highlight);
        }


        /**
         * Created on the first getOffset call and reused afterwards, so later size changes of the
         * marker do not change it.
         */
        private MPPointF mOffset;

        /**
         * 指定偏移量,确定（0,0）点偏移后的位置
         */
        @Override
        public MPPointF getOffset() {
            // Example: a 200 by 80 marker gets the offset (-100, -80).
            if (mOffset == null) {
                // center the marker horizontally, above the point
                mOffset = new MPPointF(-(getWidth() / 2), -getHeight());
            }
            return mOffset;

        }
    }
}
