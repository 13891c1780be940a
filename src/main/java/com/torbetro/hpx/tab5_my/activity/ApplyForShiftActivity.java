/*
 * Lets the user move from the current class to another one. initView finds the widgets and creates
 * the ApplyForShiftNetMaster, which initData then uses to fetch the source class and the target
 * classes; the targets fill a single-choice list whose row positions match classToList. submit
 * checks the source, the chosen row and the reason in that order before sending, and on success
 * closes with RESULT_OK.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.common.request.ApplyForShiftNetMaster;
import com.torbetro.hpx.tab5_my.bean.AdjustmentClassBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请调班：显示当前班级，从可调入的班级中选一个并填写原因后提交；提交成功返回RESULT_OK
 */
public class ApplyForShiftActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_class_from;
    private ListView lv_class_to;
    private EditText et_comment;
    private ApplyForShiftNetMaster netMaster;
    /**
     * Null until the fetch returns a non-empty class_from list; submit refuses to send while it is
     * null.
     */
    private AdjustmentClassBean.Class_from classFrom;
    /**
     * Starts as an empty list so submit's size check works even before the fetch returns.
     */
    private List<AdjustmentClassBean.Class_to> classToList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_for_shift);
        ((TextView) findViewById(R.id.tv_top_title)).setText("申请调班");
        tv_class_from = (TextView) findViewById(R.id.tv_class_from);
        lv_class_to = (ListView) findViewById(R.id.lv_class_to);
        // Single-choice mode is what makes getCheckedItemPosition in submit return the tapped row.
        lv_class_to.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        et_comment = (EditText) findViewById(R.id.et_comment);
        // initData calls this object, so it must be created here first.
        netMaster = new ApplyForShiftNetMaster(this);
    }

    @Override
    protected void initData() {
        netMaster.getApplyForShiftClass(new CacheManager.SingleBeanResultObserver<AdjustmentClassBean>() {
            @Override
            public void result(AdjustmentClassBean bean) {
                if (bean == null) {
                    return;
                }
                // Only the first class_from entry is used; any others are ignored.
                if (bean.getClass_from() != null && !bean.getClass_from().isEmpty()) {
                    classFrom = bean.getClass_from().get(0);
                    tv_class_from.setText(classFrom.getNameClass());
                }
                // A null class_to becomes an empty list, so the loop below and the size check in
                // submit never meet null.
                classToList = bean.getClass_to() == null ? new ArrayList<AdjustmentClassBean.Class_to>() : bean.getClass_to();
                List<String> names = new ArrayList<>();
                // names are built in the same order as classToList, so list row i always maps to
                // classToList.get(i).
                for (AdjustmentClassBean.Class_to classTo : classToList) {
                    // A non-empty time is added after two spaces, so a class "A" at "09:00" shows
                    // "A  09:00"; an empty or null time shows "A" alone.
                    names.add(classTo.getNameClass() + (TextUtils.isEmpty(classTo.getTime_from()) ? "" : "  " + classTo.getTime_from()));
                }
                lv_class_to.setAdapter(new ArrayAdapter<>(ApplyForShiftActivity.this,
                        android.R.layout.simple_list_item_single_choice, names));
            }
        });
    }

    @Override
    protected void setListener() {
        findViewById(R.id.llBack).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handler runs first, before this class's own cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Returns ListView.INVALID_POSITION when no row is checked.
        int position = lv_class_to.getCheckedItemPosition();
        // Checked before the row, so with no source class the user gets that message first, even
        // when nothing is chosen.
        if (classFrom == null) {
            ToastUtil.showShort(this, "暂无可调班的班级");
            return;
        }
        // The size check also catches a stale position left from a list that was later replaced
        // with fewer rows.
        if (position == ListView.INVALID_POSITION || position >= classToList.size()) {
            ToastUtil.showShort(this, "请选择要调入的班级");
            return;
        }
        // Trimmed first, so a reason of only spaces counts as empty.
        String comment = et_comment.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.showShort(this, "请填写调班原因");
            return;
        }
        // Sends the source customer id and class id, the chosen target's class id and the reason,
        // in that order.
        netMaster.getSubmitApplyForShiftData(classFrom.getCustomer_id(), classFrom.getClass_id(),
                classToList.get(position).getClass_id(), comment, new CacheManager.SingleBeanResultObserver<Object>() {
                    @Override
                    public void result(Object o) {
                        ToastUtil.showShort(ApplyForShiftActivity.this, "调班申请已提交");
                        // RESULT_OK is set before finish so the calling screen receives it.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void error() {
                        // The screen stays open on failure, so the user can correct the form and
                        // submit again.
                        ToastUtil.showShort(ApplyForShiftActivity.this, "调班申请提交失败");
                    }
                });
    }
}
