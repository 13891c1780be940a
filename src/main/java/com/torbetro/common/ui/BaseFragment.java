/*
 * Base fragment that reports when its page becomes visible or hidden and sends requests whose
 * results come back to its listener methods. The fields isViewCreated and isFragmentVisible are
 * shared by onViewCreated, setUserVisibleHint and onDestroyView, so onFragmentVisibleChange fires
 * once per change and only while a view exists. makeRequest sends a form POST through
 * OkHttpWrapper, and CallbackToMainThread moves the reply to the main thread before
 * ResponseProcessor parses it.
 */
package com.torbetro.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torbetro.common.wrapper.okhttp.CallbackToMainThread;
import com.torbetro.common.wrapper.okhttp.OkHttpWrapper;
import com.torbetro.common.wrapper.okhttp.ResponseHandlerListener;
import com.torbetro.common.wrapper.okhttp.ResponseProcessor;
import com.torbetro.common.wrapper.request.BaseRequestEntity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base for fragments that send BaseRequestEntity requests; results come back through the
 * ResponseHandlerListener methods while the fragment is added. onFragmentVisibleChange tells when
 * the fragment is shown or hidden as a ViewPager page.
 */
public abstract class BaseFragment extends Fragment implements ResponseHandlerListener {

    /**
     * Set in onAttach; null before the fragment is attached.
     */
    protected Context context;

    private boolean isFragmentVisible;
    private boolean isViewCreated;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // A true hint that arrived before the view existed was skipped by setUserVisibleHint, so
        // it is reported here once the view is ready.
        if (getUserVisibleHint() && !isFragmentVisible) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes before onViewCreated are not reported; onViewCreated picks up the current
        // hint later.
        if (!isViewCreated) {
            return;
        }
        if (isVisibleToUser && !isFragmentVisible) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        } else if (!isVisibleToUser && isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags are reset so a recreated view reports its visibility again from
        // onViewCreated.
        isViewCreated = false;
        isFragmentVisible = false;
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    public void makeRequest(final BaseRequestEntity request) {
        OkHttpWrapper.makeDataRequest(request, new CallbackToMainThread(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // The callback can arrive after the fragment was removed, and isAdded skips it
                // then. A network failure is reported with code 0 and the exception message.
                if (isAdded()) {
                    handleErrorResponse(request.getAction(), 0, e.getMessage());
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (isAdded()) {
                    // This runs on the main thread after the body was buffered, so
                    // ResponseProcessor calls this fragment's handlers directly.
                    ResponseProcessor.processor(request, response, getActivity(), BaseFragment.this);
                }
            }
        }, getActivity()));
    }

    @Override
    public void handleErrorResponse(String action, int errorCode, String errorMsg) {
    }
}
