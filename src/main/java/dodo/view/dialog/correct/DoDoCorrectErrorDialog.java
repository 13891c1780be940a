/*
 * A dialog for reporting an error in a question: the user picks a category from a three-column
 * grid and types a description, and submit posts the question id, the selected category index and
 * the text to a feedback endpoint. The submit button turns on only after a CorrectEvent has
 * arrived and the text field is non-empty. Because of that, the text watcher and the event
 * subscriber share the isSelected flag and both toggle the button. EventBus registration follows
 * onStart and onStop, and results reach the user as posted TipEvent messages.
 */
package dodo.view.dialog.correct;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.events.TipEvent;

import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.ISuccess;
import dodo.core.ui.dialog.base.BaseDialog;
import dodo.core.ui.dialog.bean.DialogPublicParamsBean;
import dodo.core.ui.dialog.list.bean.ListDialogBean;
import dodo.view.dialog.correct.adapter.CorrectErrorAdapter;
import dodo.view.dialog.correct.data.CorrectErrorDataConverter;
import dodo.view.dialog.correct.event.CorrectEvent;
import dodo.view.dialog.correct.listener.CorrectErrorItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoDoCorrectErrorDialog extends BaseDialog implements View.OnClickListener {

    private RecyclerView mRecyclerView = null;
    private EditText mEditText = null;
    private TextView mTvNumber = null;
    private TextView mTvSubmit = null;
    private ImageView mIvCommit = null;
    private CorrectErrorAdapter mAdapter = null;
    private GridLayoutManager mLayoutManager = null;
    private CorrectErrorDataConverter mDataConverter = null;
    /**
     * Category rows shown in the grid, handed to the data converter in initAdapter.
     */
    private final List<ListDialogBean> DATA_LIST;
    /**
     * Set to true by the first CorrectEvent and never cleared here; it gates enabling submit.
     */
    private boolean isSelected = false;
    /**
     * Question id sent as the qid parameter on submit.
     */
    private final String QID;

    public DoDoCorrectErrorDialog(DialogPublicParamsBean bean, List<ListDialogBean> list, String qid) {
        super(bean);
        this.DATA_LIST = list;
        this.QID = qid;
    }

    public static DoDoCorrectErrorDialogBuilder builder() {
        return new DoDoCorrectErrorDialogBuilder();
    }

    @Override
    public Object setLayout() {
        return R.layout.dialog_correct_error;
    }

    @Override
    public void initView(View rootView) {
        // Views must be looked up first, since the listeners, layout manager and adapter set up
        // next all use the fields filled here.
        initViews(rootView);
        initEvents();
        initRecyclerView();
        initAdapter();
    }

    private void initViews(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        mEditText = rootView.findViewById(R.id.et_content);
        mTvNumber = rootView.findViewById(R.id.tv_number);
        mTvSubmit = rootView.findViewById(R.id.tv_submit);
        mIvCommit = rootView.findViewById(R.id.iv_close);
    }

    private void initEvents() {
        mTvSubmit.setOnClickListener(this);
        mIvCommit.setOnClickListener(this);
        mEditText.addTextChangedListener(new TextWatcher() {
            private int editStart;
            private int editEnd;
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps a reference to the text before the change; afterTextChanged checks its
                // length against the 200-character limit.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the raw, untrimmed length, so 37 characters gives "37/200".
                mTvNumber.setText(s.length() + "/200");
                // Submit needs both a non-empty field and a prior category event, and clearing the
                // field disables it again.
                if (s.length() > 0 && isSelected) {
                    if (!mTvSubmit.isEnabled()) {
                        mTvSubmit.setEnabled(true);
                    }
                } else {
                    if (mTvSubmit.isEnabled()) {
                        mTvSubmit.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = mEditText.getSelectionStart();
                editEnd = mEditText.getSelectionEnd();
                // When over the limit, it posts a tip, deletes from one before the cursor start to
                // the cursor end, writes the text back and puts the cursor at the old start.
                if (temp.length() > 200) {
                    EventBus.getDefault().post(new TipEvent("字数超限"));
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mEditText.setText(s);
                    mEditText.setSelection(tempSelection);
                }
            }
        });
    }

    private void initRecyclerView() {
        // Three categories per row.
        mLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The cast relies on the RecyclerView's default item animator being a DefaultItemAnimator.
        // Turning off change animations keeps a row from fading when it is rebound, for example
        // after its selected state changes.
        DefaultItemAnimator animator = (DefaultItemAnimator) mRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
    }

    private void initAdapter() {
        mDataConverter = new CorrectErrorDataConverter();
        mDataConverter.setDataList(DATA_LIST);
        // The converter turns DATA_LIST into adapter entities, and no delegate is passed.
        mAdapter = CorrectErrorAdapter.create(mDataConverter, null);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(CorrectErrorItemClickListener.create(null));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            cancel();
        } else if (id == R.id.tv_submit) {
            String question = mEditText.getText().toString().trim();
            // Writing the trimmed text back runs the watcher again, which updates the counter and
            // the button.
            mEditText.setText(question);
            // Trimmed text under five characters is refused with a tip: "  abc  " trims to length
            // 3 and is not sent.
            if (question.length() < 5) {
                EventBus.getDefault().post(new TipEvent("输入文字过少，请详细描述问题"));
            } else {
                submit(question);
            }
        }
    }

    private void submit(String question) {
        RestClient.builder()
                .url("https://api.example/yixue/Collect/questionFeedback")
                .param("qid", QID)
                .param("type", mAdapter.getSelectedIndex())
                .param("content", question)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        EventBus.getDefault().post(new TipEvent("问题已提交"));
                        // The dialog closes only after a successful response.
                        DoDoCorrectErrorDialog.this.cancel();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String response) {
                        // On failure the response text is shown as a tip and the dialog stays
                        // open, so the user can submit again.
                        EventBus.getDefault().post(new TipEvent(response));
                    }
                })
                .build()
                .post();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop mean onCorrectEvent receives events only
        // while the dialog is started. EventBus rejects a second register of the same subscriber,
        // so the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCorrectEvent(CorrectEvent event) {
        // Only the first event changes state, and later ones do nothing. Here the text is trimmed,
        // so a field holding only spaces keeps submit off.
        if (isSelected == false) {
            isSelected = true;
            if (mEditText.getText().toString().trim().length() > 0) {
                if (!mTvSubmit.isEnabled()) {
                    mTvSubmit.setEnabled(true);
                }
            }
        }
    }
}
