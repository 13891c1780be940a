/*
 * Hosts two favourites lists in a ViewPager under fixed tabs: page 0 is a CollectClassFragment for
 * courses and page 1 a CollectTestFragment for questions. The title bar's edit button toggles a
 * bottom bar and passes the matching edit flag to the fragment on the current page; the bar's
 * select and delete buttons also go to that fragment. Both fragments get this activity as their
 * CallEditBack, so they can hide or show the bar and the edit button through onEditListener and
 * onShowEditListener.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.CollectionFragmentPaperAdapter;
import com.torbetro.hpx.fragment.CollectClassFragment;
import com.torbetro.hpx.fragment.CollectTestFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的课程和试题
 */

public class CollectClassQuestionActivity extends AppCompatActivity implements View.OnClickListener, CollectTestFragment.CallEditBack {

    private TextView mTvEdit;
    /**
     * Bottom bar holding select and delete; onClick treats its visibility as the current edit
     * state.
     */
    private LinearLayout mLLBottm;
    private TextView mTvSelect, mTvDelete;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Every cast below assumes index 0 is the course fragment and any other index the question
     * fragment.
     */
    private List<Fragment> mFragments;
    private List<String> mTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_class_question);
        initTitle();
        initContent();
    }

    private void initTitle() {

        findViewById(R.id.llBack).setOnClickListener(this);

        TextView tvTopTitle = findViewById(R.id.tv_top_title);
        tvTopTitle.setText("收藏");

        // The title bar's correction view is used as the edit button.
        mTvEdit = findViewById(R.id.tv_error_correction);
        mTvEdit.setVisibility(View.VISIBLE);
        mTvEdit.setText("编辑");
        mTvEdit.setOnClickListener(this);


        mLLBottm = findViewById(R.id.llBottom);
        mTvSelect = findViewById(R.id.tvSelect);
        mTvDelete = findViewById(R.id.tvDelete);
        mTvSelect.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);


    }

    private void initContent() {
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewpager);

        mTitles = new ArrayList<>();
        mTitles.add("课程");
        mTitles.add("试题");

        mFragments = new ArrayList<>();
        CollectClassFragment classFragment = new CollectClassFragment();
        // Each fragment reports its edit state back to this activity through CallEditBack.
        classFragment.setCallEditBack(this);
        CollectTestFragment paperFragment = new CollectTestFragment();
        paperFragment.setCallEditBack(this);
        mFragments.add(classFragment);
        mFragments.add(paperFragment);

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles.get(1)));

        mViewPager.setAdapter(new CollectionFragmentPaperAdapter(getSupportFragmentManager(),
                mFragments, mTitles));
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // empty
            }

            @Override
            public void onPageSelected(int i) {
                // Changing pages hides the bottom bar and calls isShowEdit on the newly shown
                // page's fragment.
                if (i == 0) {
                    ((CollectClassFragment) mFragments.get(i)).isShowEdit();
                    mLLBottm.setVisibility(View.GONE);
                } else {
                    ((CollectTestFragment) mFragments.get(i)).isShowEdit();
                    mLLBottm.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // empty
            }
        });
        //默认是课程的编辑
        ((CollectClassFragment) mFragments.get(0)).isShowEdit();
        // Page 0 is shown first, so the course fragment gets the same setup that onPageSelected
        // would give it.
        mLLBottm.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The current page decides which fragment receives the edit, select and delete actions.
        int position = mViewPager.getCurrentItem();
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_error_correction: {
                // Example: with the bar visible, a tap hides it and calls isEdit(false); with the
                // bar hidden, a tap shows it and calls isEdit(true).
                if (mLLBottm.getVisibility() == View.VISIBLE) {
                    mLLBottm.setVisibility(View.GONE);
                    //课程
                    if (position == 0) {
                        ((CollectClassFragment) mFragments.get(position)).isEdit(false);
                    } else {
                        ((CollectTestFragment) mFragments.get(position)).isEdit(false);
                    }
                } else {
                    mLLBottm.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        ((CollectClassFragment) mFragments.get(position)).isEdit(true);
                    } else {
                        ((CollectTestFragment) mFragments.get(position)).isEdit(true);
                    }
                }
            }
            break;

            case R.id.tvSelect: {
                // The button text doubles as its state: "全选" calls selectAll and changes the text
                // to "反选", and "反选" calls reverseSelect and changes it back. Any other text does
                // nothing.
                String data = mTvSelect.getText().toString();
                //未选择
                if (data.equals("全选")) {
                    //全部选中
                    mTvSelect.setText("反选");
                    if (position == 0) {
                        ((CollectClassFragment) mFragments.get(position)).selectAll();
                    } else {
                        ((CollectTestFragment) mFragments.get(position)).selectAll();
                    }
                } else if (data.equals("反选")) {
                    //全部反选
                    mTvSelect.setText("全选");
                    if (position == 0) {
                        ((CollectClassFragment) mFragments.get(position)).reverseSelect();
                    } else {
                        ((CollectTestFragment) mFragments.get(position)).reverseSelect();
                    }
                }
            }

            break;
            case R.id.tvDelete:
                // Deletion goes to the fragment on the current page, which holds the selection.
                if (position == 0) {
                    ((CollectClassFragment) mFragments.get(position)).delectSelect();
                } else {
                    ((CollectTestFragment) mFragments.get(position)).delectSelect();
                }
                break;
            default:
                //empty
        }
    }

    @Override
    public void onEditListener(boolean isEdit) {
        // true hides the bar and false shows it.
        if (isEdit) {
            mLLBottm.setVisibility(View.GONE);
        } else {
            mLLBottm.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShowEditListener(boolean isShow, int position) {
        // Reports from a fragment that is not on screen are ignored, so a background page cannot
        // hide the edit button of the visible one.
        if (mViewPager.getCurrentItem() == position) {
            if (isShow) {
                mTvEdit.setVisibility(View.VISIBLE);
            } else {
                mTvEdit.setVisibility(View.GONE);
            }
        }
    }
}
