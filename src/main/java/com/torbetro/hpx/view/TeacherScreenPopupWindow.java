/*
 * Full-width popup that lists teachers as check boxes, with reset and confirm buttons built in
 * code. It works directly on the TeacherEntity objects passed to setData. Each check box writes
 * its state into its entity, and reset clears every entity and rebuilds the rows. Confirm
 * dismisses the popup and hands the same list, checked and unchecked entries alike, to the
 * listener. setData must run before showing for the list to have rows.
 */
package com.torbetro.hpx.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torbetro.hpx.entity.TeacherEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 按老师筛选：多选老师，点确定回调所选结果
 */
public class TeacherScreenPopupWindow extends PopupWindow {

    public interface TeacherScreenListener {
        void sure(List<TeacherEntity> listResult);
    }

    private final Activity mActivity;
    private final LinearLayout list;
    private List<TeacherEntity> data = new ArrayList<>();
    private TeacherScreenListener listener;

    public TeacherScreenPopupWindow(Activity activity) {
        super(activity);
        mActivity = activity;
        // 12dp converted to pixels for the current density; dp reads mActivity, so that field is
        // assigned first.
        int padding = dp(12);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        ScrollView scrollView = new ScrollView(activity);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(padding, padding, padding, padding);
        scrollView.addView(list);
        // The scroll area has a fixed 300dp height, so long lists scroll inside it while the
        // buttons stay below.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(300)));
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView reset = button("重置");
        TextView sure = button("确定");
        // Width 0 with weight 1 on each button splits the row evenly between them.
        buttons.addView(reset, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (TeacherEntity entity : data) entity.setChecked(false);
                fill();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Passes the whole list; callers pick the checked entries themselves through
                // isChecked.
                if (listener != null) listener.sure(data);
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a non-null background lets a tap outside, or the
        // back key, dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mActivity.getResources().getDisplayMetrics());
    }

    private TextView button(String text) {
        TextView textView = new TextView(mActivity);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, dp(12), 0, dp(12));
        return textView;
    }

    public void setData(List<TeacherEntity> data) {
        // A null list becomes an empty list, so fill and reset never iterate null. A non-null list
        // is kept by reference.
        this.data = data == null ? new ArrayList<TeacherEntity>() : data;
        fill();
    }

    private void fill() {
        // Rebuilds every row from the entities, so the check states shown always come from the
        // entity fields.
        list.removeAllViews();
        for (final TeacherEntity entity : data) {
            CheckBox checkBox = new CheckBox(mActivity);
            checkBox.setText(entity.getName_teacher());
            checkBox.setChecked(entity.isChecked());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The check state is stored on the entity at once, before confirm is pressed.
                    entity.setChecked(isChecked);
                }
            });
            list.addView(checkBox);
        }
    }

    public void setListener(TeacherScreenListener listener) {
        this.listener = listener;
    }
}
