/*
 * Shows a dialog with five checkboxes and a free-text box. On submit it builds a JuBanBean from
 * the ticked options and the text and hands it as a JSON string to the listener, together with the
 * id given at construction. Every checkbox change calls getCheckEdState, which copies all five
 * states into the checked fields and restyles the submit button; submit reads those copies, not
 * the boxes. Submitting with nothing ticked only shows a prompt toast. The dialog sends nothing
 * itself and stays open after submit, so closing it is left to the listener or the user.
 */
package dodo.module.answer.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.util.ToastUtil;
import com.google.gson.Gson;

import dodo.module.answer.bean.JuBanBean;

import java.util.ArrayList;

/**
 * @Description: 问题举报
 */
public class JuBaoFragment extends DialogFragment {
    private View view;
    private Context mContext = null;
    private CheckBox juBaoTypeLJGG, juBaoTypeCWXX, juBaoTypeXJXX, juBaoTypeCFNR, juBaoTypeOther;
    private EditText juBaoContent;
    private TextView juBaoCancel, juBaoSubmit;
    private ImageView juBaoClose;
    private String juBaoId = "";
    /**
     * Copies of the five checkbox states, in the same order as the checkbox fields above. Only
     * getCheckEdState writes them, so all five stay false until the first checkbox change.
     */
    private boolean checked1, checked2, checked3, checked4, checked5;

    /**
     * The context and id come from the constructor rather than from arguments, so they live only
     * in this instance's fields.
     */
    public JuBaoFragment(Context context, String juBaoId) {
        this.mContext = context;
        this.juBaoId = juBaoId;
    }

    private OnDialogInteractionListener onDialogInteractionListener;

    public void setOnDialogInteractionListener(OnDialogInteractionListener onDialogInteractionListener) {
        this.onDialogInteractionListener = onDialogInteractionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window is styled like the note dialogs: a transparent background, bottom gravity,
        // full width, and closable by tapping outside or pressing back.
        Window window = getDialog().getWindow();
        view = inflater.inflate(R.layout.ju_bao_fragment, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);

        initView();
        return view;
    }

    private void initView() {
        juBaoTypeLJGG = (CheckBox) view.findViewById(R.id.juBaoTypeLJGG);
        juBaoTypeCWXX = (CheckBox) view.findViewById(R.id.juBaoTypeCWXX);
        juBaoTypeXJXX = (CheckBox) view.findViewById(R.id.juBaoTypeXJXX);
        juBaoTypeCFNR = (CheckBox) view.findViewById(R.id.juBaoTypeCFNR);
        juBaoTypeOther = (CheckBox) view.findViewById(R.id.juBaoTypeOther);
        juBaoContent = (EditText) view.findViewById(R.id.juBaoContent);
        juBaoCancel = (TextView) view.findViewById(R.id.juBaoCancel);
        juBaoSubmit = (TextView) view.findViewById(R.id.juBaoSubmit);
        juBaoClose = (ImageView) view.findViewById(R.id.juBaoClose);

        initClick();
    }

    private void initClick() {
        // All five boxes share one handler that ignores which box changed. It re-reads every box,
        // so after any change the cached flags match all five boxes.
        juBaoTypeLJGG.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getCheckEdState();
            }
        });
        juBaoTypeCWXX.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getCheckEdState();
            }
        });
        juBaoTypeXJXX.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getCheckEdState();
            }
        });
        juBaoTypeCFNR.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getCheckEdState();
            }
        });
        juBaoTypeOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getCheckEdState();
            }
        });
        juBaoCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        juBaoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        juBaoSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tests the cached flags, which getCheckEdState refreshed on the last checkbox
                // change.
                if (!checked1 && !checked2 && !checked3 && !checked4 && !checked5) {
                    ToastUtil.showShort(mContext, "请至少选择一项");
                } else {
                    JuBanBean juBanBean = new JuBanBean();
                    // Codes 1 to 5 follow the checkbox order LJGG, CWXX, XJXX, CFNR, Other and are
                    // added in ascending order. For example, ticking the second and fifth boxes
                    // gives [2, 5].
                    ArrayList<Integer> integers = new ArrayList<>();
                    if (checked1) {
                        integers.add(1);
                    }
                    if (checked2) {
                        integers.add(2);
                    }
                    if (checked3) {
                        integers.add(3);
                    }
                    if (checked4) {
                        integers.add(4);
                    }
                    if (checked5) {
                        integers.add(5);
                    }
                    juBanBean.setTag(integers);
                    // The text is sent whatever is ticked, including an empty string when nothing
                    // was typed.
                    juBanBean.setOther(juBaoContent.getText().toString());
                    // Default Gson settings are used, so the JSON keys follow JuBanBean's field
                    // names.
                    String content = new Gson().toJson(juBanBean);
                    // The dialog stays open after this call, so dismissing it is up to the
                    // listener. The listener has to be set before submit can be pressed.
                    onDialogInteractionListener.submitJuBao(content, juBaoId);
                }
            }
        });
    }

    /**
     * Runs on every checkbox change and refreshes all five flags. It then picks the submit style:
     * rounded_rectangle_edf1f7_20 with color_737480 text when nothing is ticked, otherwise
     * rounded_rectangle_f25656_20 with white text.
     */
    private void getCheckEdState() {
        checked1 = juBaoTypeLJGG.isChecked();
        checked2 = juBaoTypeCWXX.isChecked();
        checked3 = juBaoTypeXJXX.isChecked();
        checked4 = juBaoTypeCFNR.isChecked();
        checked5 = juBaoTypeOther.isChecked();

        if (!checked1 && !checked2 && !checked3 && !checked4 && !checked5) {
            juBaoSubmit.setBackgroundResource(R.drawable.rounded_rectangle_edf1f7_20);
            juBaoSubmit.setTextColor(mContext.getResources().getColor(R.color.color_737480));
        } else {
            juBaoSubmit.setBackgroundResource(R.drawable.rounded_rectangle_f25656_20);
            juBaoSubmit.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    /**
     * tag receives the whole JSON string built on submit, not a single code, and juBaoId is the
     * constructor's id unchanged.
     */
    public interface OnDialogInteractionListener {
        void submitJuBao(String tag, String juBaoId);
    }
}
