/*
 * Fetches one course's details from a remote service and shows them in this fragment. During view
 * setup it reads the "sid" argument, finds the views and starts the request, which sends that id
 * as "subject_id" while a progress dialog is shown. Both result and error callbacks post a message
 * to mHandler. The handler closes the dialog and, on success, fills the title, play count,
 * introduction and picture list.
 */
package com.torbetro.hpx.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.FreeClassIndroPicAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.FreeIndroItem;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.util.FragmentUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SpacesItemDecoration;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.view.ScrollLinearLayoutManager;

import java.util.HashMap;
import java.util.Map;

public class FreeClassIndroFragment extends BaseFragmentByCZ{
    private TextView mTvTitle,mTvTimeNum,mTvClassIndro;
    private RecyclerView mRecyclerView;
    private FreeClassIndroPicAdapter mAdapter;
    /**
     * Read from the "sid" fragment argument and sent as the "subject_id" request parameter.
     */
    private String mSid;
    private CustomDialogUtil mCustomDialogUtil;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_free_class_indro;
    }

    @Override
    protected boolean autoRefresh() {
        return false;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // These two assignments must come before initView, because initView ends by calling
        // getDataByService, which uses both the dialog helper and mSid.
        mCustomDialogUtil = new CustomDialogUtil();
        mSid = FragmentUtil.getString(this,"sid");
        initView(rootView);
    }

    @Override
    protected void onLazyLoad() {

    }


    private void initView(View rootView) {
        mTvTitle = (TextView)rootView.findViewById(R.id.tvTitle);
        mTvTitle.setFocusableInTouchMode(true);
        mTvTitle.requestFocus();
        mTvTimeNum = (TextView)rootView.findViewById(R.id.tvTimeNum);
        mTvClassIndro = (TextView)rootView.findViewById(R.id.tvClassIndro);

        mRecyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new ScrollLinearLayoutManager(getContext()));
        // Spacing values are given in dp and converted to pixels for the current screen density
        // before being passed to the decoration.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(getContext(),17),
                DensityUtil.dp2px(getContext(),14),DensityUtil.dp2px(getContext(),14),DensityUtil.dp2px(getContext(),17)));
        getDataByService();
    }

    private void getDataByService() {
        // With no network, a toast is shown and the method returns before the dialog opens, so
        // nothing is left to dismiss and the views keep their layout defaults.
        if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showShort(getActivity(), R.string.no_net_tip);
            return;
        }
        mCustomDialogUtil.showDialog(getActivity());
        Map<String,Object> map = new HashMap<>();
        map.put("subject_id",mSid);
        // Neither callback touches the views itself; each wraps its payload in a Message so that
        // all view updates happen in mHandler.handleMessage.
        new HttpService52Util(getContext()).getDataByServiceReturnObject(map, "https://v52.service.example/Course/Course/getDetail", FreeIndroItem.class, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object o) {
                Message msg = mHandler.obtainMessage(MSG_TYPE_DATA);
                msg.obj = o;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error(String e) {
                super.error(e);
                Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_ERROR);
                msg.obj = e;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * The message codes that tell handleMessage whether msg.obj holds the parsed item or an error
     * string.
     */
    private final int MSG_TYPE_DATA = 0;
    private final int MSG_TYPE_DATA_ERROR = 1;
    /**
     * Created without an explicit Looper, so it handles messages on the looper of the thread that
     * constructs the fragment.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_TYPE_DATA:
                    // The dialog is dismissed in both branches, so it closes whether or not usable
                    // data arrives.
                    mCustomDialogUtil.dismissDialog();
                    FreeIndroItem freeIndroItem = (FreeIndroItem)msg.obj;
                    // A null result changes nothing except closing the dialog.
                    if (freeIndroItem!=null){
                        mTvTitle.setText(freeIndroItem.stitle);
                        mTvTimeNum.setText(freeIndroItem.playcount+"人学过");
                        // An empty or null introduction sets the text view to GONE, so it leaves
                        // no blank gap.
                        if (!TextUtils.isEmpty(freeIndroItem.information)){
                            mTvClassIndro.setText(freeIndroItem.information);
                            mTvClassIndro.setVisibility(View.VISIBLE);
                        }else {
                            mTvClassIndro.setVisibility(View.GONE);
                        }
                        // A new adapter is built from the s_thumb data each time a result arrives,
                        // replacing any earlier one.
                        mAdapter = new FreeClassIndroPicAdapter(freeIndroItem.s_thumb,mContext);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                    break;
                case MSG_TYPE_DATA_ERROR:
                    // The error string in msg.obj is not read here; only the dialog is closed.
                    mCustomDialogUtil.dismissDialog();
                    break;
            }
        }
    };
}
