/*
 * Shows the downloadable items of a course in a list, lets the user select all or none, and starts
 * downloading the selected items, refreshing download progress on a five-second loop. onCreateView
 * builds the adapter and wires the two buttons. It then calls setIntentInfo, which passes the
 * TreePointCourseBean from the host activity's "data" intent extra to the adapter together with
 * fragmentType and posts the first refresh message. The handler re-posts that message after each
 * refresh until onDestroyView removes it. On a mobile connection the user must confirm before
 * downloading, and cancelling closes the host activity.
 */
package com.torbetro.hpx.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.MyCourseDownloadAdapter;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.threelist.TreePointCourseBean;

import java.io.Serializable;

public class CoursDownloadFragment extends Fragment implements View.OnClickListener {


    /**
     * Only message code the handler acts on; each handled message schedules the next one, so a
     * single initial post keeps the refresh loop running.
     */
    private static final int MSG_TYPE_UPDATE = 0;
    private RecyclerView mRecyclerView;
    private MyCourseDownloadAdapter mAdapter;
    private TextView mTvSelectAll;

    // Refreshes the download progress every 5 seconds
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_TYPE_UPDATE:
                    mAdapter.updataDownloadData();
                    // Re-posting here is what makes the refresh repeat; removing pending
                    // MSG_TYPE_UPDATE messages in onDestroyView is the only thing that ends the
                    // chain.
                    mHandler.sendEmptyMessageDelayed(MSG_TYPE_UPDATE, 5000);
                    break;

            }
        }
    };
    /**
     * Read only once, in setIntentInfo during onCreateView, so setFragmentType must be called
     * before the view is created; otherwise the adapter receives the default 0.
     */
    private int fragmentType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout parameters from the XML are
        // not resolved against a container.
        View inflate = inflater.inflate(R.layout.fragment_general_cours, null, false);
        mRecyclerView = inflate.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with null data and is filled by setIntentInfo below, which also needs
        // mTvSelectAll, so both must be assigned before that call.
        mAdapter = new MyCourseDownloadAdapter(getActivity(), null);
        mRecyclerView.setAdapter(mAdapter);
        mTvSelectAll = inflate.findViewById(R.id.tvSelectAll);
        inflate.findViewById(R.id.llSelectAll).setOnClickListener(this);
        inflate.findViewById(R.id.llVDownload).setOnClickListener(this);
        setIntentInfo();
        mAdapter.startRunTimer();
        return inflate;
    }

    private void setIntentInfo() {
        Intent extras = getActivity().getIntent();
        // Data comes from the host activity's intent rather than fragment arguments; when the
        // extra is absent the adapter keeps no data, but the listener and the refresh loop are
        // still set up.
        Serializable data = extras.getSerializableExtra("data");
        if (data != null) {
            TreePointCourseBean TBData = (TreePointCourseBean)data;
            mAdapter.setTotalData(TBData,fragmentType);
        }
        // When the adapter reports that nothing is selected, the label goes back to "全选" so the
        // next tap selects everything again.
        mAdapter.setSelectLister(new MyCourseDownloadAdapter.SelectLister() {
            @Override
            public void noSelect() {
                mTvSelectAll.setText("全选");
            }
        });
        mHandler.sendEmptyMessageDelayed(MSG_TYPE_UPDATE, 5000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llSelectAll:
                // The label text doubles as the toggle state: "全选" selects all and switches the
                // label to "取消全选"; any other text clears the selection and restores "全选".
                if ("全选".equals(mTvSelectAll.getText().toString())){
                    mAdapter.selectAll(true);
                    mTvSelectAll.setText("取消全选");
                }else {
                    mAdapter.selectAll(false);
                    mTvSelectAll.setText("全选");
                }
                break;
            case R.id.llVDownload:
                // Without a network the click only shows a toast and returns, so no download is
                // attempted.
                if(!NetWorkStatusUtil.isNetworkAvailable(getActivity())){
                    ToastUtil.showShort(getActivity(),"网络异常，请稍候重试");
                    return;
                }

                // On a mobile connection the download waits for the dialog's positive button; on
                // any other connection it starts at once.
                if (NetWorkStatusUtil.isMobile(getActivity())){
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling dismisses the dialog and then finishes the host
                                    // activity, so declining leaves the screen instead of
                                    // returning to the list.
                                    if(getActivity() != null && !getActivity().isFinishing()){
                                        dialog.dismiss();
                                    }
                                    getActivity().finish();
                                }
                            })
                            .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Download starts only if the host activity is still alive
                                    // when the user confirms.
                                    if(getActivity() != null && !getActivity().isFinishing()){
                                        dialog.dismiss();
                                        mAdapter.downloadSelect();
                                    }
                                }
                            })
                            .setMessage("当前为移动网络，是否继续下载？")
                            .create();
                    // The dialog is shown only while the activity is not finishing, so it is not
                    // attached to a window that is being torn down.
                    if(getActivity() != null && !getActivity().isFinishing()){
                        dialog.show();
                    }
                }else{
                    mAdapter.downloadSelect();
                }

                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the refresh chain so the handler no longer calls the adapter once the view is
        // gone.
        mHandler.removeMessages(MSG_TYPE_UPDATE);
    }

    /**
     * Returns this so the type can be set in the same expression that constructs the fragment.
     */
    public CoursDownloadFragment setFragmentType(int fragmentType) {
        this.fragmentType = fragmentType;
        return this;
    }
}
