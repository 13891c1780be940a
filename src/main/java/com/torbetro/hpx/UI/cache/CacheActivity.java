/*
 * Cache screen with two tabs, one for items still caching and one for finished items, shown as
 * fragments in the R.id.fragment container through FragmentHelper. onCreate binds the views,
 * registers both tabs by tag, shows the in-progress tab, and subscribes to the "cache_delete"
 * event on RxBus. The free-space text in tvSpace is refreshed from SystemUtil.getSpaceSize on
 * every resume and on every such event. onDestroy hands the same subscription back to RxBus.
 */
package com.torbetro.hpx.UI.cache;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.FragmentInfo;
import com.torbetro.hpx.events.RxBus;
import com.torbetro.hpx.util.FragmentHelper;
import com.torbetro.hpx.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 缓存
 */
public class CacheActivity extends BaseFragmentActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rb_ing)
    RadioButton rbIng;
    @BindView(R.id.rb_ed)
    RadioButton rbEd;
    @BindView(R.id.fragment)
    FrameLayout fragment;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    private FragmentHelper fragmentHelper;
    /**
     * Each tag is the app's runtime package name plus a fixed class path, and the same strings are
     * later passed to FragmentHelper to choose which tab to show.
     */
    private String inCacheTag,finishCache;
    private String packageName;
    private List<FragmentInfo> listFragment = new ArrayList<>();
    private Observable<String> eventsCache;
    private RxBus bus = RxBus.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache, 1);
        ButterKnife.bind(this);
        // initView and initData run after ButterKnife.bind, so the bound views exist. initData
        // must finish before any tab click, because onViewClicked uses fragmentHelper.
        initView();
        initData();
        progress();
    }

    protected void initView() {
        tvTitle.setText("");
    }

    protected void initData() {
        packageName = SystemUtil.getAppInfo(this).getPackageName();
        inCacheTag = packageName+".UI.cache.InCacheFragment";
        finishCache = packageName+".UI.cache.FinishCacheFragment";
        // Both FragmentInfo entries share this one empty Bundle, so neither tab gets any
        // arguments.
        Bundle bundle = new Bundle();
        FragmentInfo fragmentInfo = new FragmentInfo(inCacheTag, bundle);
        FragmentInfo fragmentInfo1 = new FragmentInfo(finishCache, bundle);
        listFragment.add(fragmentInfo);
        listFragment.add(fragmentInfo1);
        // 初始化Fragment工具类
        fragmentHelper = new FragmentHelper(this, R.id.fragment, listFragment);
        // The in-progress tab is the one shown when the screen opens.
        fragmentHelper.initFragment(inCacheTag, false, false);
    }

    protected void progress() {
        //注册缓存删除事件
        eventsCache = bus.register("cache_delete", String.class);
        // Events are moved to the main thread before tvSpace is touched. The event string is
        // ignored; only its arrival triggers the refresh.
        eventsCache.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                tvSpace.setText(SystemUtil.getSpaceSize());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here also catches space freed or used while another screen was in front.
        tvSpace.setText(SystemUtil.getSpaceSize());
    }

    @Override
    public void handleSuccessResponse(String tag, BaseResponseEntity entity) {

    }

    @OnClick({R.id.iv_back, R.id.rb_ed, R.id.rb_ing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rb_ed:
                // The other button is unchecked by hand, so only the tapped tab stays marked
                // before its fragment is shown.
                rbIng.setChecked(false);
                fragmentHelper.initFragment(finishCache, false, false);
                break;
            case R.id.rb_ing:
                rbEd.setChecked(false);
                fragmentHelper.initFragment(inCacheTag, false, false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same key and Observable as progress(), so delete events after the activity is
        // destroyed no longer reach tvSpace.
        bus.unregister("cache_delete",eventsCache);
    }
}
