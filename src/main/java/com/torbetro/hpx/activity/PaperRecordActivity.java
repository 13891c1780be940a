/*
 * Shows the user's practice records and exam records as two fragments in a tabbed ViewPager, with
 * one shared edit toggle in the title bar and a bottom bar for select-all, invert and delete. The
 * activity has no selection state of its own. Each edit, select or delete click is forwarded to
 * the fragment at the current ViewPager index, which is cast to its concrete type by that index.
 * The fragments report back through the CallEditBack methods: onEditListener sets the bottom bar's
 * visibility, and onShowEditListener shows or hides the edit toggle for the visible page.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.CollectionFragmentPaperAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.fragment.CollectTestFragment;
import com.torbetro.hpx.fragment.PaperContactRecordFragment;
import com.torbetro.hpx.fragment.PaperTestRecordFragment;
import com.torbetro.hpx.util.StatusBarUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PaperRecordActivity extends BaseActivity implements View.OnClickListener, CollectTestFragment.CallEditBack {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView mTvEdit;
    private TextView mTvSelect;
    private TextView mTvDelete;
    private LinearLayout mLLBottm;

    /**
     * Order matters: index 0 must be the PaperContactRecordFragment and index 1 the
     * PaperTestRecordFragment, because onClick and onPageSelected cast by position. In onClick,
     * any index other than 0 is cast to PaperTestRecordFragment.
     */
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The light status bar flag gives dark status icons, to match the white status bar colour
        // set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_paper_record);
        findViewById(R.id.llBack).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_top_title)).setText("做题记录");
        // The shared title bar view tv_error_correction is reused as the edit toggle.
        mTvEdit = findViewById(R.id.tv_error_correction);
        mTvEdit.setText("编辑");
        mTvEdit.setVisibility(View.VISIBLE);
        mTvEdit.setOnClickListener(this);
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        mLLBottm = findViewById(R.id.llBottom);
        mTvSelect = findViewById(R.id.tvSelect);
        mTvDelete = findViewById(R.id.tvDelete);
        mTvSelect.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mFragmentList = new ArrayList<>();
        mTitleList = new ArrayList<>();
        mTitleList.add("练习记录");
        mTitleList.add("考试记录");
        PaperContactRecordFragment paperContactRecordFragment = new PaperContactRecordFragment();
        // Both fragments get this activity as their callback, so either can drive the bottom bar
        // and the edit toggle.
        paperContactRecordFragment.setEditCallBack(this);
        mFragmentList.add(paperContactRecordFragment);
        PaperTestRecordFragment paperTestRecordFragment = new PaperTestRecordFragment();
        paperTestRecordFragment.setEditCallBack(this);
        mFragmentList.add(paperTestRecordFragment);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // setupWithViewPager below removes these tabs and rebuilds them from the adapter's page
        // titles, so the adapter's titles are what the user finally sees.
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));
        mViewPager.setAdapter(new CollectionFragmentPaperAdapter(getSupportFragmentManager(), mFragmentList, mTitleList));
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Turning the page hides the bottom bar and calls the new page's isShowEdit. The
                // previous fragment's edit mode and the select label text are left as they were.
                if ( position == 0 ){
                    mLLBottm.setVisibility(View.GONE);
                    ((PaperContactRecordFragment)mFragmentList.get(position)).isShowEdit();
                }else if ( position == 1 ){
                    mLLBottm.setVisibility(View.GONE);
                    ((PaperTestRecordFragment)mFragmentList.get(position)).isShowEdit();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Read before the switch, so each action targets the page visible at click time.
        int currentItem = mViewPager.getCurrentItem();
        switch (view.getId()) {
            case R.id.llBack: // 返回
                finish();
                break;
            case R.id.tv_error_correction: // 编辑
                // The bottom bar's visibility doubles as the edit-mode flag: visible means edit
                // mode is on, so this click turns it off, and otherwise turns it on. Each branch
                // tells the current fragment through isEdit.
                if ( mLLBottm.getVisibility() == View.VISIBLE ){
                    mLLBottm.setVisibility(View.GONE);
                    if ( currentItem == 0 ){
                        ((PaperContactRecordFragment)mFragmentList.get(currentItem)).isEdit(false);
                    }else{
                        ((PaperTestRecordFragment)mFragmentList.get(currentItem)).isEdit(false);
                    }

                }else{
                    mLLBottm.setVisibility(View.VISIBLE);
                    if ( currentItem == 0 ){
                        ((PaperContactRecordFragment)mFragmentList.get(currentItem)).isEdit(true);
                    }else{
                        ((PaperTestRecordFragment)mFragmentList.get(currentItem)).isEdit(true);
                    }
                }
                break;

            case R.id.tvSelect: // 全选反选
                // The label flips between the select-all and invert texts before the fragment is
                // told, and any other text makes the click do nothing.
                String selText = mTvSelect.getText().toString();
                if ( selText.equals("全选") ){
                    mTvSelect.setText("反选");
                    if ( currentItem == 0 ){
                        ((PaperContactRecordFragment)mFragmentList.get(currentItem)).selectAll();
                    }else{
                        ((PaperTestRecordFragment)mFragmentList.get(currentItem)).selectAll();
                    }
                }else if ( selText.equals("反选") ){
                    mTvSelect.setText("全选");
                    if ( currentItem == 0 ){
                        ((PaperContactRecordFragment)mFragmentList.get(currentItem)).reverseSelect();
                    }else{
                        ((PaperTestRecordFragment)mFragmentList.get(currentItem)).reverseSelect();
                    }
                }
                break;

            case R.id.tvDelete: // 删除
                // Deletion is left entirely to the fragment, and the bottom bar stays visible
                // afterwards.
                if ( currentItem == 0 ){
                    ((PaperContactRecordFragment)mFragmentList.get(currentItem)).delectSelect();
                }else{
                    ((PaperTestRecordFragment)mFragmentList.get(currentItem)).delectSelect();
                }
                break;
        }

    }

    @Override
    public void onEditListener(boolean isEdit) {
        // true hides the bottom bar and false shows it, the reverse of the isEdit value sent from
        // the edit toggle.
        if ( isEdit ){
            mLLBottm.setVisibility(View.GONE);
        }else{
            mLLBottm.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShowEditListener(boolean isShow, int index) {
        // Reports from a fragment that is not on screen are ignored. For example, on page 0 a call
        // with (false, 1) from the exam fragment leaves the edit toggle as it is.
        if ( mViewPager.getCurrentItem() == index ){
            if ( isShow ){
                mTvEdit.setVisibility(View.VISIBLE);
            }else{
                mTvEdit.setVisibility(View.GONE);
            }
        }
    }

}
