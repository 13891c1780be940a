/*
 * Shows one learner's report for a class: the learner's name, the first page of a grade list, and
 * the learner's per-paper ranking and scores as a bar chart and a line chart. onCreate reads the
 * class list from the intent, wires the class picker and the two rows of period buttons, and sends
 * three requests. Each response comes back to handleSuccessResponse, which picks a branch by URL
 * path. The updateBarChar and updateLineChar flags tell a ranking response which chart to refresh.
 * firstInitChar makes the first ranking response build both charts, because the update methods
 * reuse the data those builds leave on the charts.
 */
package com.torbetro.hpx.activity.report;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.ReportListAdapter;
import com.torbetro.hpx.adapter.SelectClassesAdapter;
import com.torbetro.hpx.bean.UserGetClasses;
import com.torbetro.hpx.request.GetGradeListRequest;
import com.torbetro.hpx.request.GetTrueNameRequest;
import com.torbetro.hpx.request.GetUserRankingListRequest;
import com.torbetro.hpx.response.GetUserRankingResponse;
import com.torbetro.hpx.response.TrueNameResponse;
import com.torbetro.hpx.util.CustomDialogUitl;
import com.torbetro.hpx.view.XYMarkerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 成绩单
 */
public class ReportActivity extends BaseFragmentActivity implements SelectClassesAdapter.OnItemClickListener {
    private TextView class_name, studen_name, more_reprot;
    private RelativeLayout selected_ly;
    private RecyclerView recyclerView;
    /**
     * Holds this activity so the anonymous picker listener can hand it to SelectClassesAdapter; a
     * chosen row then lands in onItemClick.
     */
    private SelectClassesAdapter.OnItemClickListener OnItemClickListener;
    /**
     * Read from the "myclasses" extra and never replaced; it must hold at least one class, since
     * initView and requestHttpData read element 0 unconditionally.
     */
    private List<UserGetClasses.DataBean> classesData;
    private CustomDialogUitl customDialogUitl;
    private TextView no_data;
    private ReportListAdapter adapter;
    /**
     * Counts finished name and grade-list responses only; ranking responses never increment it.
     * The progress dialog is closed once it reaches 2.
     */
    private int httpindex = 0;
    /**
     * Kept only for the name branch; Ture_name is what other code reads.
     */
    private TrueNameResponse trueNameResponse;
    /**
     * Learner name, or the fixed fallback when the server sends an empty one; null until the name
     * response arrives, which is what more_reprot would pass if tapped earlier.
     */
    private String Ture_name;
    private TextView day7_tv, day15_tv, day30_tv,day90_tv,day7_line_tv, day15_line_tv, day30_line_tv,day90_line_tv;
    private TextView yax1, yax2, yax3, yax4, yax5, yax6;
    private LinearLayout bar_ly, line_ly;
    /**
     * Class whose rankings are requested; getUserRankingList reads this field, so it must be set
     * before that call.
     */
    private int classes_id;
    /**
     * Both charts are built by the first ranking response (firstInitChar); afterwards
     * updateBarChar/updateLineChar choose which chart a ranking response redraws. Both false means
     * neither is updated.
     */
    private boolean updateBarChar = false, updateLineChar = false, firstInitChar = false;
    private BarChart barChart;
    private LineChart lineChart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        OnItemClickListener = this;
        // Unchecked cast of the serializable extra; a missing extra gives null and initView then
        // fails on get(0).
        classesData = (List<UserGetClasses.DataBean>) getIntent().getSerializableExtra("myclasses");
        title.setText("成绩单");
        initView();
        selected_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog and adapter are built on every tap, so the list always reflects
                // classesData and the previous dialog object is dropped.
                customDialogUitl = new CustomDialogUitl(ReportActivity.this, R.layout.select_classes_dialog);
                RecyclerView recyclerView = (RecyclerView) customDialogUitl.findViewById(R.id.selectedRecy);
                recyclerView.setLayoutManager(new LinearLayoutManager(ReportActivity.this));
                recyclerView.setAdapter(new SelectClassesAdapter(ReportActivity.this, classesData, OnItemClickListener));
                if (customDialogUitl != null && !customDialogUitl.isShowing()) {
                    customDialogUitl.show();
                    // Set after show() so the dialog window fills the screen.
                    customDialogUitl.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        });
        // Opens the full report for the class currently selected, passing whatever name has
        // arrived so far.
        more_reprot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReportActivity.this, AllReportActivity.class);
                intent.putExtra("classes_id", classes_id);
                intent.putExtra("ture_name", Ture_name);
                startActivity(intent);
            }
        });
        // The four bar-chart buttons send period codes "1" to "4" in order and only refresh the
        // bar chart; each highlights itself and resets the other three to the unselected look.
        day7_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bar only: this ranking response must leave the line chart as it is.
                updateBarChar = true;
                updateLineChar = false;
                getUserRankingList("1");
                // Selected button gets the filled drawable and white text; the others get the
                // outline drawable and grey text.
                day7_tv.setBackgroundResource(R.drawable.mapchart_select);
                day7_tv.setTextColor(getResources().getColor(R.color.white));
                day15_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day30_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day90_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day15_tv.setTextColor(getResources().getColor(R.color.text_color_66));
                day30_tv.setTextColor(getResources().getColor(R.color.text_color_66));
                day90_tv.setTextColor(getResources().getColor(R.color.text_color_66));
            }
        });
        day15_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateBarChar = true;
                updateLineChar = false;
                getUserRankingList("2");
                day7_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day15_tv.setBackgroundResource(R.drawable.mapchart_select);
                day15_tv.setTextColor(getResources().getColor(R.color.white));
                day30_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day90_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day7_tv.setTextColor(getResources().getColor(R.color.text_color_66));
                day30_tv.setTextColor(getResources().getColor(R.color.text_color_66));
                day90_tv.setTextColor(getResources().getColor(R.color.text_color_66));
            }
        });

        day30_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateBarChar = true;
                updateLineChar = false;
                getUserRankingList("3");
                day7_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day15_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day30_tv.setBackgroundResource(R.drawable.mapchart_select);
                day30_tv.setTextColor(getResources().getColor(R.color.white));
                day90_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day7_tv.setTextColor(getResources().getColor(R.color.text_color_66));
                day15_tv.setTextColor(getResources().getColor(R.color.text_color_66));
                day90_tv.setTextColor(getResources().getColor(R.color.text_color_66));
            }
        });

        day90_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateBarChar = true;
                updateLineChar = false;
                getUserRankingList("4");
                day7_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day15_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day30_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day90_tv.setBackgroundResource(R.drawable.mapchart_select);
                day90_tv.setTextColor(getResources().getColor(R.color.white));
                day7_tv.setTextColor(getResources().getColor(R.color.text_color_66));
                day15_tv.setTextColor(getResources().getColor(R.color.text_color_66));
                day30_tv.setTextColor(getResources().getColor(R.color.text_color_66));
            }
        });

        // Mirror of the bar buttons for the line chart: same period codes, but only the line chart
        // is refreshed.
        day7_line_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Line only: the bar values and the yax labels are not rebuilt for this response.
                updateLineChar = true;
                updateBarChar = false;
                getUserRankingList("1");
                day7_line_tv.setBackgroundResource(R.drawable.mapchart_select);
                day7_line_tv.setTextColor(getResources().getColor(R.color.white));
                day15_line_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day30_line_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day90_line_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day15_line_tv.setTextColor(getResources().getColor(R.color.text_color_66));
                day30_line_tv.setTextColor(getResources().getColor(R.color.text_color_66));
                day90_line_tv.setTextColor(getResources().getColor(R.color.text_color_66));
            }
        });
        day15_line_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLineChar = true;
                updateBarChar = false;
                getUserRankingList("2");
                day7_line_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day15_line_tv.setBackgroundResource(R.drawable.mapchart_select);
                day15_line_tv.setTextColor(getResources().getColor(R.color.white));
                day30_line_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day90_line_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day7_line_tv.setTextColor(getResources().getColor(R.color.text_color_66));
                day30_line_tv.setTextColor(getResources().getColor(R.color.text_color_66));
                day90_line_tv.setTextColor(getResources().getColor(R.color.text_color_66));
            }
        });
        day30_line_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLineChar = true;
                updateBarChar = false;
                getUserRankingList("3");
                day7_line_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day15_line_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day30_line_tv.setBackgroundResource(R.drawable.mapchart_select);
                day30_line_tv.setTextColor(getResources().getColor(R.color.white));
                day90_line_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day7_line_tv.setTextColor(getResources().getColor(R.color.text_color_66));
                day15_line_tv.setTextColor(getResources().getColor(R.color.text_color_66));
                day90_line_tv.setTextColor(getResources().getColor(R.color.text_color_66));
            }
        });
        day90_line_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLineChar = true;
                updateBarChar = false;
                getUserRankingList("4");
                day7_line_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day15_line_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day30_line_tv.setBackgroundResource(R.drawable.mapchart_select_up);
                day90_line_tv.setBackgroundResource(R.drawable.mapchart_select);
                day90_line_tv.setTextColor(getResources().getColor(R.color.white));
                day7_line_tv.setTextColor(getResources().getColor(R.color.text_color_66));
                day15_line_tv.setTextColor(getResources().getColor(R.color.text_color_66));
                day30_line_tv.setTextColor(getResources().getColor(R.color.text_color_66));
            }
        });
        // Initial load; both update flags are false here, so the first ranking response only
        // builds the charts.
        requestHttpData();
    }

    /**
     * Binds views and shows the first class's name; the picker may later replace that text in
     * onItemClick.
     */
    private void initView() {
        studen_name = findViewById(R.id.studen_name);
        class_name = findViewById(R.id.class_name);
        class_name.setText(classesData.get(0).getClasses_name());
        more_reprot = findViewById(R.id.more_reprot);
        selected_ly = findViewById(R.id.selected_ly);
        no_data = findViewById(R.id.no_data);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        bar_ly = findViewById(R.id.bar_ly);
        line_ly = findViewById(R.id.line_ly);
        barChart = findViewById(R.id.barChart);
        lineChart = findViewById(R.id.lineChart);
        yax1 = findViewById(R.id.yax1);
        yax2 = findViewById(R.id.yax2);
        yax3 = findViewById(R.id.yax3);
        yax4 = findViewById(R.id.yax4);
        yax5 = findViewById(R.id.yax5);
        yax6 = findViewById(R.id.yax6);
        day7_tv = findViewById(R.id.day7_tv);
        day15_tv = findViewById(R.id.day15_tv);
        day30_tv = findViewById(R.id.day30_tv);
        day90_tv = findViewById(R.id.day90_tv);
        day7_line_tv = findViewById(R.id.day7_line_tv);
        day15_line_tv = findViewById(R.id.day15_line_tv);
        day30_line_tv = findViewById(R.id.day30_line_tv);
        day90_line_tv = findViewById(R.id.day90_line_tv);
    }

    /**
     * First load for element 0: resets the response counter, shows the progress dialog and fires
     * the name, grade-list and ranking requests.
     */
    private void requestHttpData() {
        httpindex = 0;
        showProgressDialog();
        getTrueName();
        getGradeList(classesData.get(0).getClasses_id());
        // Assigned after getGradeList, which takes the id as a parameter, but before
        // getUserRankingList, which reads this field.
        classes_id = classesData.get(0).getClasses_id();
        // Starts with period code "1", matching the day7 buttons' default highlight in the layout
        // and in onItemClick.
        getUserRankingList("1");
    }

    /*
     * 获取学员姓名
     * */
    private void getTrueName() {
        GetTrueNameRequest getTrueNameRequest = new GetTrueNameRequest();
        makeRequest(getTrueNameRequest);
    }

    /*
     * 获取列表
     * */
    private void getGradeList(int classes_id) {
        GetGradeListRequest getGradeListRequest = new GetGradeListRequest();
        getGradeListRequest.setClasses_id(String.valueOf(classes_id));
        // Only the first page of ten entries is fetched here; the rest is left to
        // AllReportActivity.
        getGradeListRequest.setPage("1");
        getGradeListRequest.setSize("10");
        makeRequest(getGradeListRequest);
    }

    /**
     * during is one of the period codes "1" to "4" sent by the buttons; the class comes from the
     * classes_id field, not a parameter.
     */
    private void getUserRankingList(String during) {
        GetUserRankingListRequest request = new GetUserRankingListRequest();
        request.setClasses_id(String.valueOf(classes_id));
        request.setDuring(during);
        makeRequest(request);
    }

    private BarDataSet barDataSet;
    private int buchang = 0;

    /**
     * Builds the bar chart once, from mValues (one bar per x index), labels in yAxisValues and the
     * axis maximum yAxi. The 2.5x horizontal zoom with drag enabled shows part of the bars at a
     * time and lets the user scroll to the rest.
     */
    private void initBarChar(final ArrayList<Float> mValues
            , ArrayList<String> yAxisValues, List<GetUserRankingResponse> responseLists, float yAxi, final ArrayList<String> yAxisValues_N) {

        barChart.getDescription().setEnabled(false);
        barChart.setDrawGridBackground(true);
        barChart.setScaleEnabled(false);
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(true);

        barChart.setDrawValueAboveBar(true);
        barChart.getAxisRight().setEnabled(false);

        barChart.setHighlightPerDragEnabled(true);
        barChart.setAutoScaleMinMaxEnabled(true);
        barChart.setDragDecelerationEnabled(true);
        barChart.setMaxVisibleValueCount(60);
        barChart.setGridBackgroundColor(getResources().getColor(R.color.color_fff8f8f8));
        barChart.setPinchZoom(false);
        // Zoom is applied at build time only; updeteBarchart does not re-zoom.
        barChart.zoom(2.5f, 1f, 0f, 0f);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setGridColor(getResources().getColor(R.color.c_80a2a));
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60);
        // One label slot per bar, padding bars included; granularity 1 keeps labels on whole
        // indices.
        xAxis.setLabelCount(mValues.size());
        xAxis.setDrawGridLines(true);
        xAxis.setTextSize(10);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {


                // Padding bars sit past the end of the label list and get an empty label. Names
                // longer than 7 characters are cut to 6 plus "...", so a 9-character name becomes
                // 6 characters and an ellipsis, while a 7-character name is shown whole.
                if ((int) value < yAxisValues.size()) {
                    if (yAxisValues.get((int) value).length() > 7) {
                        return yAxisValues.get((int) value).substring(0, 6) + "...";
                    } else {
                        return yAxisValues.get((int) value);
                    }
                } else {
                    return "";
                }

            }
        });
        xAxis.setGranularity(1f);
        YAxis leftAxis = barChart.getAxisLeft();
        // yAxi is the largest user_do_count, the same value the bar heights are measured against.
        leftAxis.setAxisMaxValue(yAxi);
        leftAxis.setAxisMinimum(0f);
        // Axis labels are made invisible; the yax1 to yax6 text views show the scale instead.
        leftAxis.setTextColor(getResources().getColor(R.color.transparent));
        leftAxis.setGridColor(getResources().getColor(R.color.c_80a2a));
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        Legend l = barChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);
        l.setEnabled(false);
        // The marker gets the raw response list and mode "bar", so a tapped bar can show its
        // matching record.
        XYMarkerView mv = new XYMarkerView(this, responseLists, "bar");
        mv.setChartView(barChart);
        barChart.setMarker(mv);
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < mValues.size(); i++) {
            yVals1.add(new BarEntry(i, mValues.get(i)));
        }
        // Kept in a field, although updeteBarchart later fetches the set from the chart's data
        // instead.
        barDataSet = new BarDataSet(yVals1, "");
        barDataSet.setDrawIcons(false);
        barDataSet.setColors(new int[]{getResources().getColor(R.color.color_D95b8f)});
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // Bar values are not drawn; the marker shows them on tap.
        data.setDrawValues(false);
        data.setBarWidth(0.5f);
        barChart.setData(data);
        barChart.setFitBars(true);
        barChart.animateY(700);

    }

    /**
     * Builds the line chart once with a 1.5x horizontal zoom; the two series come from
     * generateDataLine and the marker uses mode "line".
     */
    private void initLineChar(final ArrayList<Float> score_mean_float, ArrayList<Float> score_u_float,
                              final ArrayList<String> yAxisValues, List<GetUserRankingResponse> responseLists) {

        lineChart.getDescription().setEnabled(false);
        lineChart.setDrawGridBackground(true);
        lineChart.setScaleEnabled(false);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.getAxisRight().setEnabled(false);

        lineChart.setHighlightPerDragEnabled(true);
        lineChart.setAutoScaleMinMaxEnabled(true);
        lineChart.setDragDecelerationEnabled(true);
        lineChart.setGridBackgroundColor(getResources().getColor(R.color.color_fff8f8f8));
        lineChart.setPinchZoom(false);
        lineChart.zoom(1.5f, 1f, 0f, 0f);
        Legend l = lineChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);
        l.setEnabled(false);
        XYMarkerView mv = new XYMarkerView(this, responseLists, "line");
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setGridColor(getResources().getColor(R.color.c_80a2a));
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60);
        xAxis.setDrawGridLines(true);
        xAxis.setTextSize(10);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Index -1 is rejected as well as indices past the labels; the line series are
                // padded beyond the paper count, so the trailing points get no label.
                if ((int) value < yAxisValues.size() && (int) value != -1) {
                    if (yAxisValues.get((int) value).length() > 7) {
                        return yAxisValues.get((int) value).substring(0, 6) + "...";
                    } else {
                        return yAxisValues.get((int) value);
                    }

                } else {
                    return "";
                }

            }
        });
        // Label slots follow the padded series length, not the number of papers.
        xAxis.setLabelCount(score_mean_float.size());
        xAxis.setGranularity(1f);
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGridColor(getResources().getColor(R.color.c_80a2a));
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        lineChart.setData(generateDataLine(score_mean_float, score_u_float));
        lineChart.animateX(750);

    }

    LineDataSet d1;
    LineDataSet d2;

    /**
     * Makes two series indexed by position: d1 from score_u (the learner's score per paper) and d2
     * from score_mean (the average per paper). Both are stored in fields so updeteLinechart can
     * notify them. Highlight colour is transparent, so tapping shows the marker without a visible
     * highlight line.
     */
    private LineData generateDataLine(ArrayList<Float> score_mean_float, ArrayList<Float> score_u_float) {

        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < score_u_float.size(); i++) {
            yVals1.add(new Entry(i, score_u_float.get(i)));
        }
        d1 = new LineDataSet(yVals1, "");
        d1.setAxisDependency(YAxis.AxisDependency.LEFT);
        d1.setLineWidth(2f);
        d1.setCircleRadius(3f);
        d1.setHighlightEnabled(true);
        d1.setColor(Color.parseColor("#FFF460BE"));
        d1.setCircleColor(Color.parseColor("#FFF460BE"));
        d1.setDrawFilled(false);
        d1.setHighLightColor(getResources().getColor(R.color.transparent));
        d1.setDrawValues(false);
        d1.setDrawCircleHole(false);
        d1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        for (int i = 0; i < score_mean_float.size(); i++) {
            yVals2.add(new Entry(i, score_mean_float.get(i)));
        }
        d2 = new LineDataSet(yVals2, "");
        d2.setAxisDependency(YAxis.AxisDependency.LEFT);
        d2.setLineWidth(2f);
        d2.setCircleRadius(3f);
        d2.setHighlightEnabled(true);
        d2.setHighLightColor(getResources().getColor(R.color.transparent));
        d2.setColor(Color.parseColor("#FFBD60F4"));
        d2.setCircleColor(Color.parseColor("#FFBD60F4"));
        d2.setDrawValues(false);
        d2.setDrawCircleHole(false);
        d2.setDrawFilled(false);
        d2.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        sets.add(d1);
        sets.add(d2);
        LineData lineData = new LineData(sets);

        return lineData;
    }

    /**
     * Responses are routed by exact URL path; counted branches, the adapter name push and the
     * dialog close check all follow the branch.
     */
    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity response) {
        if (url.equals("/newyixue/User/getTrueName")) {
            // Counted whether or not the body parses, so one of the two increments that close the
            // dialog always comes from this response.
            httpindex++;
            trueNameResponse = (TrueNameResponse) response;
            if (trueNameResponse != null) {
                String ture_name = trueNameResponse.getTrue_name();
                // An empty or null name falls back to a fixed default, both on screen and in
                // Ture_name.
                if (TextUtils.isEmpty(ture_name)) {
                    studen_name.setText("学员姓名：启明学员");
                    Ture_name = "启明学员";
                } else {
                    studen_name.setText("学员姓名：" + ture_name);
                    Ture_name = ture_name;
                }
            }
        } else if (url.equals("/newyixue/Exam/getGradeList")) {
            httpindex++;
            // Raw list of grade records; empty hides the list and the "more" link and shows the
            // no-data view.
            List getGradeListResponses = response.getResponseList();
            if (getGradeListResponses.size() == 0) {
                more_reprot.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                more_reprot.setVisibility(View.VISIBLE);
                // A new adapter is created per response, so switching classes replaces rather than
                // appends.
                adapter = new ReportListAdapter(this, getGradeListResponses);
                recyclerView.setAdapter(adapter);
            }
        } else if (url.equals("/newyixue/Exam/getUserRankingList")) {
            // Ranking responses never touch httpindex.
            List<GetUserRankingResponse> getUserRankingResponses = response.getResponseList();
            // Empty ranking: charts are built or updated with empty series and the scale labels
            // cleared. The early return also skips the adapter name push and the dialog close
            // check below for this response.
            if (getUserRankingResponses.size() <= 0) {
                ArrayList<String> yVals1 = new ArrayList<>();
                ArrayList<Float> mValues = new ArrayList<>();
                ArrayList<Float> score_mean = new ArrayList<>();
                ArrayList<Float> score_u = new ArrayList<>();
                ArrayList<String> yAxisValues_N = new ArrayList<>();

                if (!firstInitChar) {
                    initBarChar(mValues, yVals1, getUserRankingResponses, 0f, yAxisValues_N);
                    initLineChar(score_mean, score_u, yVals1, getUserRankingResponses);
                    firstInitChar = true;
                }

                if (updateBarChar) {
                    updeteBarchart(mValues, getUserRankingResponses, yVals1, 0f, yAxisValues_N);
                }
                if (updateLineChar) {
                    updeteLinechart(score_mean, score_u, yVals1, getUserRankingResponses);
                }
                yax1.setText("");
                yax3.setText("");
                yax2.setText("");
                yax4.setText("");
                yax5.setText("");
                yax6.setText("");
                return;
            }
            ArrayList<Integer> score_name = new ArrayList<>();
            ArrayList<String> yVals1 = new ArrayList<>();
            ArrayList<Float> mValues = new ArrayList<>();
            ArrayList<Float> score_mean = new ArrayList<>();
            ArrayList<Float> score_u = new ArrayList<>();
            ArrayList<String> yAxisValues_N = new ArrayList<>();
            // One pass per paper: name as x label, user_do_count for the scale, and average and
            // score as line values, all at the same index.
            for (int i = 0; i < getUserRankingResponses.size(); i++) {
                yVals1.add(getUserRankingResponses.get(i).getPaper_name());
                score_name.add(getUserRankingResponses.get(i).getUser_do_count());
                int average = getUserRankingResponses.get(i).getAverage();
                int score = getUserRankingResponses.get(i).getScore();
                score_mean.add((float) average);
                score_u.add((float) score);
            }
            // Ten zeros are appended, not filled up to ten: 3 papers give 13 points per line, with
            // the last 10 unlabelled.
            if (yVals1.size() < 10) {
                for (int i = 0; i < 10; i++) {
                    score_mean.add(0f);
                    score_u.add(0f);
                }
            }

            // Largest user_do_count among the papers; safe because this branch has at least one
            // record. Used as the bar axis maximum and the top scale label.
            int yax = max(score_name);
            // bar values are rebuilt unless only the line chart is being refreshed
            if (updateBarChar && updateLineChar || !updateBarChar && !updateLineChar
                    || updateBarChar && !updateLineChar) {
                for (int i = 0; i < getUserRankingResponses.size(); i++) {
                    // Inverts the rank so better ranks draw taller bars: with yax 40, rank 1 gives
                    // 39 and rank 40 gives 0.
                    mValues.add((float) (yax - getUserRankingResponses.get(i).getRanking()));
                }

                // Above 5 the scale step is yax/5, rounded half-up to one decimal, then to an int.
                // yax 23 gives 4.6 then 5, so the labels read 1,5,10,15,20,23. yax 12 gives 2.4
                // then 2, so 1,2,4,6,8,12. At 5 or below the labels are fixed at 1 to 6.
                if (yax > 5) {
                    int yaxfor = (int) Math.round(new BigDecimal(yax / 5f).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                    int yaxfor2 = yaxfor * 2;
                    int yaxfor3 = yaxfor * 3;
                    int yaxfor4 = yaxfor * 4;
                    int yaxfor5 = yax;

                    yax1.setText("1");
                    yax2.setText(yaxfor + "");
                    yax3.setText(yaxfor2 + "");
                    yax4.setText(yaxfor3 + "");
                    yax5.setText(yaxfor4 + "");
                    yax6.setText(yaxfor5 + "");
                } else {
                    yax1.setText("1");
                    yax3.setText("3");
                    yax2.setText("2");
                    yax4.setText("4");
                    yax5.setText("5");
                    yax6.setText("6");
                }

                // Fifteen zeros are appended when there are fewer than 15 bars, so 3 papers give
                // 18 bars. This keeps the zoomed, draggable chart filled.
                if (mValues.size() < 15) {
                    for (int i = 0; i < 15; i++) {
                        mValues.add(0f);
                    }
                }
            }
            // First ranking response of the activity builds both charts from whatever was
            // computed. If this is a line-only refresh, mValues is still empty at this point.
            if (!firstInitChar) {
                initBarChar(mValues, yVals1, getUserRankingResponses, yax, yAxisValues_N);
                initLineChar(score_mean, score_u, yVals1, getUserRankingResponses);
                firstInitChar = true;
            }

            if (updateBarChar) {
                updeteBarchart(mValues, getUserRankingResponses, yVals1, yax, yAxisValues_N);
            }
            if (updateLineChar) {
                updeteLinechart(score_mean, score_u, yVals1, getUserRankingResponses);
            }

        }
        // Runs after every non-empty response, so the adapter gets the name as soon as both the
        // name and the grade list have arrived, in either order.
        if (adapter != null) {
            adapter.setTure_name(Ture_name);
        }
        // Only the name and grade-list responses count, so the dialog shown by requestHttpData
        // stays up until both have arrived.
        if (httpindex >= 2) {
            closeProgressDialog();
        }
    }

    /**
     * Refreshes the bar chart in place: it swaps the entries of the chart's first data set and
     * replaces the marker, label formatter and axis maximum. It relies on initBarChar having
     * already set data on barChart. Zoom and other settings from initBarChar are kept.
     */
    private void updeteBarchart(ArrayList<Float> mValues, List<GetUserRankingResponse> responseLists
            , ArrayList<String> yAxisValues, float yax, ArrayList<String> yAxisValues_N) {

        buchang = 0;
        ArrayList<BarEntry> value = new ArrayList<BarEntry>();

        for (int i = 0; i < mValues.size(); i++) {
            value.add(new BarEntry(i, mValues.get(i)));
        }

        // Fetched from the chart rather than the field, so it is the set actually attached to the
        // displayed data.
        barDataSet = (BarDataSet) barChart.getData().getDataSetByIndex(0);
        barDataSet.setValues(value);

        XYMarkerView mv = new XYMarkerView(this, responseLists, "bar");
        mv.setChartView(barChart);
        barChart.setMarker(mv);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setLabelCount(mValues.size());
        xAxis.setValueFormatter(new IAxisValueFormatter() {


            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if ((int) value < yAxisValues.size()) {
                    if (yAxisValues.get((int) value).length() > 7) {
                        return yAxisValues.get((int) value).substring(0, 6) + "...";
                    } else {
                        return yAxisValues.get((int) value);
                    }


                } else {
                    return "";
                }
            }
        });
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisMaxValue(yax);
        leftAxis.setAxisMinimum(0f);
        // Data, then chart, are told of the change before animating, so bounds and label counts
        // are recomputed.
        barChart.getData().notifyDataChanged();
        barChart.notifyDataSetChanged();
        barChart.animateY(700);
        barChart.invalidate();
    }

    /**
     * Replaces the line data entirely via generateDataLine, which also reassigns d1 and d2, so the
     * notify calls below act on the new sets.
     */
    private void updeteLinechart(ArrayList<Float> score_mean, ArrayList<Float> score_u,
                                 ArrayList<String> yAxisValues, List<GetUserRankingResponse> responseLists) {
        lineChart.setData(generateDataLine(score_mean, score_u));
        XYMarkerView mv = new XYMarkerView(this, responseLists, "line");
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setLabelCount(score_mean.size());
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if ((int) value < yAxisValues.size() && (int) value != -1) {
                    if (yAxisValues.get((int) value).length() > 7) {
                        return yAxisValues.get((int) value).substring(0, 6) + "...";
                    } else {
                        return yAxisValues.get((int) value);
                    }

                } else {
                    return "";
                }
            }
        });
        xAxis.setGranularity(1f);
        lineChart.getData().notifyDataChanged();
        lineChart.notifyDataSetChanged();
        d1.notifyDataSetChanged();
        d2.notifyDataSetChanged();
        lineChart.animateY(700);
        lineChart.invalidate();
    }

    /**
     * Linear scan returning the largest element; ties keep the earliest. An empty collection makes
     * the first next() throw NoSuchElementException, which is why it is only called after the
     * empty-ranking return.
     */
    public <T extends Object & Comparable<? super T>> T max(Collection<? extends T> coll) {

        Iterator<? extends T> i = coll.iterator();
        T candidate = i.next();

        while (i.hasNext()) {
            T next = i.next();
            if (next.compareTo(candidate) > 0)
                candidate = next;
        }
        return candidate;
    }

    /**
     * Switches class: updates the title, closes the picker, and reloads the grade list and period
     * "1" rankings with both charts flagged for refresh. It resets both button rows to period "1".
     * The name is not re-requested. httpindex is not reset, so once the first load has counted
     * both responses, the next response calls closeProgressDialog.
     */
    @Override
    public void onItemClick(int position) {
        class_name.setText(classesData.get(position).getClasses_name());
        if (customDialogUitl != null && customDialogUitl.isShowing()) {
            customDialogUitl.dismiss();
        }
        showProgressDialog();
        getGradeList(classesData.get(position).getClasses_id());
        classes_id = classesData.get(position).getClasses_id();
        // Both flags true: the bar values are rebuilt and both charts are redrawn for the new
        // class.
        updateBarChar = true;
        updateLineChar = true;
        getUserRankingList("1");
        day7_tv.setBackgroundResource(R.drawable.mapchart_select);
        day7_tv.setTextColor(getResources().getColor(R.color.white));
        day15_tv.setBackgroundResource(R.drawable.mapchart_select_up);
        day30_tv.setBackgroundResource(R.drawable.mapchart_select_up);
        day90_tv.setBackgroundResource(R.drawable.mapchart_select_up);
        day15_tv.setTextColor(getResources().getColor(R.color.text_color_66));
        day30_tv.setTextColor(getResources().getColor(R.color.text_color_66));
        day90_tv.setTextColor(getResources().getColor(R.color.text_color_66));

        day7_line_tv.setBackgroundResource(R.drawable.mapchart_select);
        day7_line_tv.setTextColor(getResources().getColor(R.color.white));
        day15_line_tv.setBackgroundResource(R.drawable.mapchart_select_up);
        day30_line_tv.setBackgroundResource(R.drawable.mapchart_select_up);
        day90_line_tv.setBackgroundResource(R.drawable.mapchart_select_up);
        day15_line_tv.setTextColor(getResources().getColor(R.color.text_color_66));
        day30_line_tv.setTextColor(getResources().getColor(R.color.text_color_66));
        day90_line_tv.setTextColor(getResources().getColor(R.color.text_color_66));
    }

    /**
     * Only delegates; no branch here counts a failed request toward httpindex.
     */
    @Override
    public void handleErrorResponse(String url, int statusCode, String message) {
        super.handleErrorResponse(url, statusCode, message);
    }
}
