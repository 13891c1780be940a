/*
 * Base for the app's fragments: it keeps the attached Context and the shared RxBus, inflates the
 * subclass's layout, and runs the four setup hooks in a fixed order once the view exists.
 * Subclasses supply the layout id and the hooks. In return they get a helper that closes the host
 * screen's loading dialog and one that opens another screen.
 */
package com.torbetro.hpx.IBase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torbetro.hpx.events.RxBus;

/**
 * Base fragment: onCreateView inflates loadView(); once the view is created (and the subclass
 * has bound its views) initView, initData, setAllEvent and process run in that order.
 */
public abstract class IBaseFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {

    protected Context mContext;
    protected RxBus bus = RxBus.getInstance();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is only set here, so skip works only after the fragment has been attached.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(loadView(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run here rather than in onCreateView so that initView receives the inflated
        // root to look up its views in.
        initView(view);
        initData(savedInstanceState);
        setAllEvent();
        process();
    }

    /**
     * Closes the loading dialog of the host screen.
     */
    public void dismissLoading() {
        // When the fragment is detached, getActivity() returns null and the instanceof test is
        // false, so nothing happens.
        if (getActivity() instanceof IBaseActivity) {
            ((IBaseActivity) getActivity()).dismissLoading();
        }
    }

    /**
     * 跳转到下一个Activity
     */
    protected void skip(Class<?> cls, boolean isFinish) {
        Intent intent = new Intent(mContext, cls);
        // With FLAG_ACTIVITY_CLEAR_TOP, a target already in the task is brought forward and the
        // screens above it are closed, instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        if (isFinish) {
            getActivity().finish();
        }
    }

    protected abstract int loadView();

    protected abstract void initView(View view);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void setAllEvent();

    protected abstract void process();
}
