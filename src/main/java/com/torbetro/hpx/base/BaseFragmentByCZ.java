/*
 * Gives fragments a shared base: the subclass supplies a layout id and view setup, and this class
 * inflates the layout, reads arguments and screen metrics, then hands the view to
 * initViewsAndEvents. Loading is driven by two paths: onResume calls onLazyLoad while the fragment
 * is not hidden, and lazyLoad fires once the activity is created and the fragment is marked
 * visible. The isFirst flag lets the first-load hook run only once. The remaining helpers wrap
 * view lookup, inflation, keyboard hiding and Intent-based navigation to other activities.
 */
package com.torbetro.hpx.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.Serializable;

public abstract class BaseFragmentByCZ extends Fragment {

    protected LayoutInflater mInflater;
    protected int mScreenWidth = 0;
    protected int mScreenHeight = 0;
    protected float mScreenDensity = 0.0f;
    protected Context mContext = null ;

    // 懒加载标签
    protected boolean isVisible;
    // 程序是否初始化完成
    private boolean isPrepared;
    // 第一次加载
    private boolean isFirst = true;
    /**
     * Static, so every instance shares it; each onCreate overwrites it with that fragment's simple
     * class name.
     */
    protected static String TAG_LOG;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInflater is set here, so inflateView works only from onCreate onward.
        this.mInflater = getLayoutInflater(savedInstanceState);
        TAG_LOG = getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A zero id falls back to Fragment's default view; a nonzero id is inflated with no
        // parent, so the root's layout params are not resolved against the container.
        if(getContentViewLayoutID()!=0)
            return inflater.inflate(getContentViewLayoutID(),null);
        else
            return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //initialize
        initFromArguments(getArguments());
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.mScreenDensity = dm.density;
        this.mScreenHeight = dm.heightPixels;
        this.mScreenWidth = dm.widthPixels;
        initViewsAndEvents(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // doOnResume runs on every resume, and onLazyLoad only when the fragment is not hidden and
        // autoRefresh returns true (the default).
        doOnResume();
        if(!isHidden()) {
            if (autoRefresh())
                onLazyLoad();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            // Only a visible hint triggers loading; lazyLoad still waits for isPrepared from
            // onActivityCreated.
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    /**
     * 初始化view
     *
     * @param view
     */
    protected abstract void initViewsAndEvents(View view);


    /**
     * 获取fragment的布局文件id
     *
     * @return
     */
    protected abstract int getContentViewLayoutID();

    /**
     *  从Bundle中取初始化参数
     *
     * @param savedInstanceState
     */
    protected void initFromArguments(Bundle savedInstanceState) {
    }

    /**
     * Called when fragment is resume
     */
    protected void doOnResume() {
    }

    /**
     * autoRefresh On Perform resume
     * Default is true
     */
    protected boolean autoRefresh() {
        return true;
    }

    /**
     * onLazyLoad In resume
     */
    protected abstract void onLazyLoad();

    /**
     * 懒加载
     */
    private void lazyLoad() {
        // Both flags are required. On the first pass lazyLoadGetDataMore(true) and then
        // lazyLoadGetData run and isFirst becomes false. Later passes call
        // lazyLoadGetDataMore(false) and return early.
        if (isPrepared && isVisible) {
            lazyLoadGetDataMore(this.isFirst);
            if (!isFirst) {
                return;
            }
            lazyLoadGetData();
            this.isFirst = false;
        }
    }

    /**
     * 第一次获取数据
     */
    protected void lazyLoadGetData(){

    }

    protected void lazyLoadGetDataMore(boolean isFirst){

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Together with setUserVisibleHint this covers either order: whichever of the two sets its
        // flag last triggers the load.
        isPrepared = true;
        lazyLoad();
    }

    protected FragmentManager getSupportFragmentManager() {
        // Returns the host activity's manager, not this fragment's child manager.
        return getActivity().getSupportFragmentManager();
    }

    protected <T extends View> T $(int id) {
        // Searches the host activity's whole view tree, so mContext must be an Activity.
        return (T) ((Activity) this.mContext).findViewById(id);
    }

    protected <T extends View> T $(View view,int id){
        return view.findViewById(id);
    }

    protected void readyGo(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
    }

    public void readyGo(Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(getActivity(), clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivityForResult(intent, requestCode);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle extras) {
        Intent intent = new Intent(getActivity(), clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }


    protected <T extends View> T inflateView(int layoutResId){
        return (T) mInflater.inflate(layoutResId,null);
    }

    /**
     * An empty name adds no extra; when isFinished is true the host activity is finished after the
     * new one starts.
     */
    protected void skip(String name, String value, Class<?> clz, boolean isFinished) {
        Intent intent = new Intent();
        intent.setClass(this.mContext, clz);
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra(name, value);
        }
        startActivity(intent);
        if (isFinished) {
            getActivity().finish();
        }
    }

    protected void skip(String name, Serializable value, Class<?> clz, boolean isFinished) {
        Intent intent = new Intent();
        intent.setClass(this.mContext, clz);
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra(name, value);
        }
        startActivity(intent);
        if (isFinished) {
            getActivity().finish();
        }
    }

    protected void skip(String name, int value, Class<?> clz, boolean isFinished) {
        Intent intent = new Intent();
        intent.setClass(this.mContext, clz);
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra(name, value);
        }
        startActivity(intent);
        if (isFinished) {
            getActivity().finish();
        }
    }

    /**
     * Names and values are read pairwise by index up to name.length, so value must be at least as
     * long; pairs with an empty name or a null value are skipped.
     */
    protected void skip(String[] name, Serializable[] value, Class<?> clz, boolean isFinished) {
        Intent intent = new Intent();
        intent.setClass(this.mContext, clz);
        for (int i = 0; i < name.length; i++) {
            if (!TextUtils.isEmpty(name[i]) && null != value[i]) {
                intent.putExtra(name[i], value[i]);
            }
        }
        startActivity(intent);
        if (isFinished) {
            getActivity().finish();
        }
    }

    protected void skipForResult(String[] name, Serializable[] value, Class<?> clz, boolean isFinished, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this.mContext, clz);
        for (int i = 0; i < name.length; i++) {
            if (!TextUtils.isEmpty(name[i]) && null != value[i]) {
                intent.putExtra(name[i], value[i]);
            }
        }
        startActivityForResult(intent, requestCode);
        if (isFinished) {
            getActivity().finish();
        }
    }

    /**
     * skip to next activity
     *
     * @param clz
     * @param isFinished
     */
    protected void skip(Class<?> clz, boolean isFinished) {
        Intent intent = new Intent(this.mContext, clz);
        // With CLEAR_TOP, if clz already has an instance in the task, the activities above it are
        // closed instead of a copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        if (isFinished) {
            getActivity().finish();
        }
    }

    protected void skipForResult(Class<?> clz, int requestCode) {
        Intent intent = new Intent(this.mContext, clz);
        startActivityForResult(intent, requestCode);
    }


    protected void hideInputManager(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Needs an Activity context with a focused view; any exception here, such as a missing
            // focus, is caught and logged, and the keyboard is left as it is.
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e("BaseFragmentByCZ", "hideInputManager Catch error,skip it!", e);
        }

    }

    public <T extends View> T findViewById(View rootView,int id){
        T t = rootView.findViewById(id);
        return t;
    }

}
