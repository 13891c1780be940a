/*
 * Asks the user to confirm deleting one note, in a full-width dialog pinned to the bottom of the
 * screen. It makes no network call itself: submit hands the note id to the listener and closes,
 * while cancel and the close icon only close. The context and id arrive through the constructor
 * and the listener through a setter. The listener has to be set before the user can press submit.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;

public class DelNoteFragment extends DialogFragment {
    private View view;
    private Context mContext = null;
    private ImageView delNoteClose;
    private TextView delNoteCancel, delNoteSubmit;
    private String id = "";

    /**
     * The context and note id are passed directly rather than through arguments, so they exist
     * only in the fields of this instance.
     */
    public DelNoteFragment(Context context, String id) {
        this.mContext = context;
        this.id = id;
    }

    private OnDialogInteractionListener onDialogInteractionListener;

    public void setOnDialogInteractionListener(OnDialogInteractionListener onDialogInteractionListener) {
        this.onDialogInteractionListener = onDialogInteractionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window is set up the same way as in the note editor: a transparent background,
        // bottom gravity, full width, and closable by tapping outside or pressing back.
        Window window = getDialog().getWindow();
        view = inflater.inflate(R.layout.del_note_fragment, (ViewGroup) window.findViewById(android.R.id.content), false);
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
        delNoteSubmit = (TextView) view.findViewById(R.id.delNoteSubmit);
        delNoteCancel = (TextView) view.findViewById(R.id.delNoteCancel);
        // All three views must exist in del_note_fragment, because initClick attaches listeners to
        // them right away.
        delNoteClose = (ImageView) view.findViewById(R.id.delNoteClose);

        initClick();
    }

    private void initClick() {
        delNoteCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        delNoteClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        delNoteSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss and gets the constructor's id unchanged.
                // Deleting the note is left entirely to the listener.
                onDialogInteractionListener.delNoteSubmit(id);
                dismiss();
            }
        });
    }

    public interface OnDialogInteractionListener {
        void delNoteSubmit(String id);
    }
}
