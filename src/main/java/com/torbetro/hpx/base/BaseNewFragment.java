/*
 * Lazy-loading base fragment: requestData runs once the view exists and the user-visible hint is
 * true, whichever comes last, and isRequstData stops setUserVisibleHint from requesting twice. It
 * also keeps the attached context, an SVProgressHUD created in onCreate, and an AlertDialog
 * progress dialog built through DialogFactory.
 */
package com.torbetro.hpx.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.torbetro.hpx.R;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;

public abstract class BaseNewFragment extends Fragment {

    protected boolean isRequstData;
    protected boolean isViewCreated;
    protected Context mContext = null;
    private SVProgressHUD loading;
    /**
     * 加载对话框
     */
    protected AlertDialog progressDialog;

    /**
     * 请求数据
     */
    protected abstract void requestData();

    /**
     * 不可见
     */
    protected void onInvisible() {
    }

    /**
     * 可见
     */
    protected void onVisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisible();
            // In a pager, for example, the hint arrives false, the view is created, then the hint
            // turns true on a swipe: this branch requests once. Swiping away and back only calls
            // onVisible, because isRequstData stays true.
            if (isViewCreated && !isRequstData) {
                isRequstData = true;
                requestData();
            }
        } else {
            onInvisible();
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers the case where the hint was already true before the view existed; this path does
        // not check isRequstData, so a recreated view requests again.
        isViewCreated = true;
        if (getUserVisibleHint()) {
            isRequstData = true;
            requestData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_base_new, container,
                false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showLoading, LoaddingIsShow and dismissLoading all use this object, so none of them may
        // run before onCreate.
        loading = new SVProgressHUD(getActivity());
    }

    /*显示进度对话框*/
    public void showProgressDialog(String title, String message) {
        // Replaces any dialog already showing; back-press cancels the new one, outside taps do
        // not.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        DialogFactory.LoginDialogBuilder builder = new DialogFactory.LoginDialogBuilder(getActivity());
        progressDialog = builder.message("正在加载").imageViewId(R.drawable.jiazai).hasAnimation(true).build().create();
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setCanceledOnTouchOutside(false);
        try {
            progressDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void showLoading() {
        loading.show();
    }

    protected boolean LoaddingIsShow() {
        return loading.isShowing();
    }

    protected void dismissLoading() {
        // Dismisses only while shown, so repeated calls do nothing.
        if (loading.isShowing()) {
            loading.dismiss();
        }
    }

    /*关闭进度对话框*/
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            // Errors from dismiss are printed and swallowed.
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
