/*
 * Combines a Spinner that chooses between cash and points with an EditText for the reward amount.
 * Both views are children found by ids supplied through styleable attributes. askType is
 * recomputed from two places: the text watcher when the amount changes, and the spinner listener
 * when the selection changes. It is 0 when no amount is entered, 1 for cash and 2 for points.
 * setAskType overrides the value only until the next text change or selection change.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.socks.library.KLog;

public class PublishStateRewardView extends FrameLayout {
    private Spinner nice_spinner;
    private ArrayAdapter<String> refreshAdapter;
    /**
     * The order sets the meaning of spinner positions: index 0 is cash and index 1 is points.
     */
    private String[] qualityStr = new String[]{"现金打赏（元）", "积分打赏（个）"};
    private String spinnerText;
    private int spinnerCurrentPosition; //0表示现金，1表示积分
    /**
     * -1 when the attribute is missing, in which case the lookup in onFinishInflate finds no view.
     */
    private int spinner_id;
    private int input_count_id;
    private EditText et_input_count; //打赏数量
    private int askType = 0;
    private Context mContext;

    public PublishStateRewardView(Context context) {
        this(context, null);
    }

    public PublishStateRewardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PublishStateRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Index 1 of the styleable array gives the spinner id and index 0 gives the amount field
        // id; both attributes must be set, or the lookups yield null and the calls on them throw.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PublishStateRewardView);
        spinner_id = a.getResourceId(1, -1);
        input_count_id = a.getResourceId(0, -1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are inflated, so the ids resolve only among views declared
        // inside this view.
        et_input_count = (EditText) findViewById(input_count_id);
        et_input_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the amount resets askType to 0 whichever reward kind is selected.
                if (s.toString().isEmpty()) {
                    askType = 0;
                } else {
                    //1 现金，2 积分
                    askType = spinnerCurrentPosition == 0 ? 1 : 2;
                }
            }
        });
        // Called after the watcher is added, so et_input_count is already set when the spinner
        // listener first reads it.
        setSpinner();
    }

    private void setSpinner() {
        nice_spinner = (Spinner) findViewById(spinner_id);
        // No adapter has been set at this point, so getSelectedItem yields null; spinnerText gets
        // a real value from onItemSelected.
        nice_spinner.setSelection(0);
        spinnerText = (String) nice_spinner.getSelectedItem();
        refreshAdapter = new ArrayAdapter<String>(
                mContext, R.layout.custom_spinner_checked_text, qualityStr) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // A fresh row is inflated for each position, so convertView is never reused.
                View view = LayoutInflater.from(mContext).inflate(R.layout.custom_spinner_item, null);
                TextView tv = (TextView) view.findViewById(R.id.tv_spinner_item_label);
                if (qualityStr == null || qualityStr.length == 0) {
                    return view;
                }
                tv.setText(qualityStr[position]);
                return view;
            }
        };

        nice_spinner.setAdapter(refreshAdapter);
        nice_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 is cash and 1 is points, matching qualityStr.
                spinnerCurrentPosition = pos;
                spinnerText = (String) nice_spinner.getSelectedItem();
                KLog.json("++++++++++++++" + spinnerText);
                //1 现金，2 积分
                askType = et_input_count.getText().toString().isEmpty() ? 0 : (pos == 0 ? 1 : 2);
                et_input_count.setHint(pos == 0 ? "请输入打赏金额" : "请输入积分个数");
                // Cash allows decimal amounts and points allow whole numbers only; any text
                // already entered stays when the type changes.
                et_input_count.setInputType(pos == 0 ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_NUMBER);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    //1 就是现金，2 就是积分，0 表示未输入数量
    public int getAskType() {
        return askType;
    }

    /**
     * The value holds only until the next text change or spinner selection recomputes it.
     */
    public void setAskType(int askType) {
        this.askType = askType;
    }


    /**
     * Returns the raw text, which may be empty and is not parsed or checked here.
     */
    public String getRewardCount() {
        return et_input_count.getText().toString();
    }


    public EditText getViewOfEditTextInputRewardCount() {
        return et_input_count;
    }
}
