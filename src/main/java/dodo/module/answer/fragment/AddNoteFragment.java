/*
 * Shows a dialog pinned to the bottom of the screen at full width for writing a new note or
 * editing an existing note on a question, then saves it to the server. newInstance packs the note
 * id, question id, text and sync permission into the arguments, and onCreate reads them back.
 * onCreateView styles the window and builds the view, and initView and initClick fill the fields
 * and attach the handlers. The submit button takes a muted or active style depending on whether
 * the text box is empty, both at start and after every edit. Submitting posts the note through
 * noteSave, whose callbacks close the dialog and inform the optional listener.
 */
package dodo.module.answer.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.util.ToastUtil;

import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.ISuccess;

public class AddNoteFragment extends DialogFragment {
    private View view;
    /**
     * Null until onCreate runs, and every toast and color lookup reads it.
     */
    private Context mContext = null;
    private TextView addNoteCancel;
    private TextView addNoteSubmit;
    private ImageView addNoteClose;
    private CheckBox addNoteCb;
    private EditText addNoteEt;
    private TextView addNoteSync;
    private TextView addNoteTitle;
    private String id;          //笔记id(新增的时候id为空）
    private String qId;         //问题id
    private String content;     //笔记内容
    private boolean isShowSync;     //是否有权限可以同步

    /**
     * id must not be null because initView calls id.isEmpty(). The values are kept in the
     * arguments, so the system can re-create the dialog with them after a rotation or a restore.
     */
    public static AddNoteFragment newInstance(String id, String qId, String content, boolean isShowSync) {
        AddNoteFragment fragment = new AddNoteFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("qId", qId);
        args.putString("content", content);
        args.putBoolean("isShowSync", isShowSync);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity supplies the toasts and the button colors.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getActivity();
        // getArguments() is only non-null when the dialog was built through newInstance.
        this.id = getArguments().getString("id");
        this.qId = getArguments().getString("qId");
        this.content = getArguments().getString("content");
        this.isShowSync = getArguments().getBoolean("isShowSync");
    }

    /**
     * Optional; only the success path of noteSave calls it, behind a null check.
     */
    private OnDialogInteractionListener onDialogInteractionListener;

    public void setOnDialogInteractionListener(OnDialogInteractionListener onDialogInteractionListener) {
        this.onDialogInteractionListener = onDialogInteractionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is non-null here when the fragment is shown as a dialog. The window's
        // content frame is passed as the parent only so the layout's root parameters resolve;
        // attachToRoot is false because the dialog attaches the returned view itself.
        Window window = getDialog().getWindow();
        view = inflater.inflate(R.layout.add_note_fragment, (ViewGroup) window.findViewById(android.R.id.content), false);
        // A transparent window background lets the layout's own rounded shape show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width pins the dialog to the bottom edge across the
        // whole screen. The changed attributes only take effect once they are passed back through
        // setAttributes.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Tapping outside or pressing back closes the dialog without saving.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);

        // initView needs view to be assigned above and the argument fields to be set in onCreate.
        initView();
        return view;
    }

    private void initView() {
        addNoteTitle = (TextView) view.findViewById(R.id.addNoteTitle);
        addNoteCancel = (TextView) view.findViewById(R.id.addNoteCancel);
        addNoteSubmit = (TextView) view.findViewById(R.id.addNoteSubmit);
        addNoteClose = (ImageView) view.findViewById(R.id.addNoteClose);
        addNoteCb = (CheckBox) view.findViewById(R.id.addNoteCb);
        addNoteEt = (EditText) view.findViewById(R.id.addNoteEt);
        addNoteSync = (TextView) view.findViewById(R.id.addNoteSync);

        // When editing, this fills in the existing text. A null content leaves the box empty,
        // because TextView treats null text as empty.
        addNoteEt.setText(content);
        addNoteCb.setVisibility(isShowSync ? View.VISIBLE : View.GONE);
        addNoteSync.setVisibility(isShowSync ? View.VISIBLE : View.GONE);
        // An empty id means a new note and anything else means editing note id; only the title
        // differs between the two.
        if (id.isEmpty()) {
            addNoteTitle.setText("添加笔记");
        } else {
            addNoteTitle.setText("编辑笔记");
        }

        // The text watcher is only attached later in initClick, so the setText above did not fire
        // it. This block sets the starting style by hand: active for pre-filled text, muted for an
        // empty box.
        if (TextUtils.isEmpty(addNoteEt.getText().toString())) {
            addNoteSubmit.setBackgroundResource(R.drawable.rounded_rectangle_edf1f7_20);
            addNoteSubmit.setTextColor(mContext.getResources().getColor(R.color.color_737480));
        } else {
            addNoteSubmit.setTextColor(mContext.getResources().getColor(R.color.white));
            addNoteSubmit.setBackgroundResource(R.drawable.rounded_rectangle_0572e5_20);
        }
        initClick();
    }

    private void initClick() {
        addNoteSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the box as it is now; this local hides the content field, which only holds
                // the starting text.
                String content = addNoteEt.getText().toString();
                // Empty text only shows a prompt toast and leaves the dialog open. Otherwise the
                // note is posted with sync set to "1" when the checkbox is ticked and "0" when it
                // is not, and the checkbox is read even when isShowSync hid it.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShort(mContext, "输入你的笔记内容...");
                } else {
                    //submit
                    noteSave(id, qId, content, addNoteCb.isChecked() ? "1" : "0");
                }
            }
        });
        // The close icon and the cancel button both just dismiss, dropping the edits without
        // calling the listener.
        addNoteClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addNoteCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Only onTextChanged does any work. It re-reads the whole box instead of using the change
        // arguments, so typing, pasting and deleting all lead to the same empty-or-not style
        // decision.
        addNoteEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(addNoteEt.getText().toString())) {
                    addNoteSubmit.setBackgroundResource(R.drawable.rounded_rectangle_edf1f7_20);
                    addNoteSubmit.setTextColor(mContext.getResources().getColor(R.color.color_737480));
                } else {
                    addNoteSubmit.setTextColor(mContext.getResources().getColor(R.color.white));
                    addNoteSubmit.setBackgroundResource(R.drawable.rounded_rectangle_0572e5_20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * On success the dialog closes and the listener learns whether sync was ticked. On failure the
     * server message is toasted and the dialog still closes, with no listener call. A dialog
     * the system re-created has no listener and only closes.
     */
    private void noteSave(String id, String qid, String content, String sync) {
        RestClient.builder()
                .url("https://api.example/yixue/index/noteSave")
                .param("id", id)
                .param("qid", qid)
                .param("content", content)
                .param("sync", sync)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("NetWorkRequest", "requestNoteSave,onSuccess:" + response);
                        // The dialog is dismissed before the listener call. The checkbox field
                        // still references its view, so its checked state can be read after
                        // dismiss.
                        dismiss();
                        if (onDialogInteractionListener != null) {
                            onDialogInteractionListener.noteSaveSuccess(addNoteCb.isChecked());
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String msg) {
                        Log.e("NetWorkRequest", "requestNoteSave,onFailure:" + msg);
                        ToastUtil.showShort(mContext, msg);
                        dismiss();
                    }
                })
                .request()
                .build()
                .post();
    }

    /**
     * The host receives the checked state of the sync box at the moment of success; the same
     * choice was already sent to the server as sync.
     */
    public interface OnDialogInteractionListener {
        void noteSaveSuccess(boolean isClickCheckBox);
    }
}
