/*
 * Hosts the record tabs for one of three sources chosen by the "args_referer" argument (5, 6 or
 * 7). It sets the page title in onBindView and builds the tabs only after the enter animation
 * ends. The source picks the tab titles and the endpoint URL handed to RecordPagerAdapter, and two
 * listeners keep the SlidingTabLayout and the ViewPager in step. When a child fragment returns a
 * result or a NotifyRefreshDataEvent arrives, it posts a RefreshRecordEvent whose type is the
 * current page index plus one, which content pages of that type use to reload.
 */
package dodo.module.record;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.torbetro.hpx.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import dodo.core.delegate.DoDoDelegate;
import dodo.module.event.NotifyRefreshDataEvent;
import dodo.module.record.adapter.RecordPagerAdapter;
import dodo.module.record.event.RefreshRecordEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordDelegate extends DoDoDelegate implements View.OnClickListener {

    private ImageView mIvBack = null;

    private SlidingTabLayout mTabLayout = null;

    private ViewPager mViewPagerContent = null;

    private TextView title = null;

    private String[] titles = null;

    private int mFrom;

    public static RecordDelegate create(Bundle args) {
        final RecordDelegate delegate = new RecordDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_record;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {

        final Bundle args = getArguments();
        // Read before initViews, which picks the title from it; values other than 5, 6 and 7 leave
        // the title unset.
        mFrom = args.getInt("args_referer");
        initViews();
        initEvents();
    }


    private void initViews() {
        mIvBack = (ImageView) $(R.id.iv_back);
        mTabLayout = (SlidingTabLayout) $(R.id.tabLayout);
        mViewPagerContent = (ViewPager) $(R.id.vpContent);
        title = (TextView) $(com.lihang.R.id.title);
        switch (mFrom) {
            case 5:
                title.setText("错题本");
                break;
            case 6:
                title.setText("我的收藏");
                break;
            case 7:
                title.setText("答题记录");
                break;
            default:
                break;
        }
    }

    private void initEvents() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        initTabLayout();
    }

    private void initTabLayout() {
        String url;
        // Source 6 gets a third tab; any source other than 5, 6 or 7 throws, so the argument must
        // be one of them.
        switch (mFrom) {
            case 5:
                titles = new String[]{"章节", "试卷"};
                url = "https://api.exam-study.example/yixue/wrong/mistakeList";
                break;
            case 6:
                titles = new String[]{"章节", "试卷", "评论"};
                url = "https://api.exam-study.example/yixue/collect/collectList";
                break;
            case 7:
                titles = new String[]{"章节", "试卷"};
                url = "https://api.exam-study.example/yixue/paper/getRecord";
                break;
            default:
                throw new RuntimeException("非法type");
        }
        // Keeps one page on each side of the current one alive.
        mViewPagerContent.setOffscreenPageLimit(1);
        mViewPagerContent.setAdapter(new RecordPagerAdapter(getChildFragmentManager(), url, titles));
        mTabLayout.setViewPager(mViewPagerContent, titles);
        // Each listener returns early when the other side already shows that position, so a tab
        // tap and the page change it causes don't bounce back and forth.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (mViewPagerContent.getCurrentItem() == position) {
                    return;
                }
                mViewPagerContent.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPagerContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mTabLayout.getCurrentTab() == position) {
                    return;
                }
                mTabLayout.setCurrentTab(position);
                switch (mFrom) {
                    case 5:
                        break;
                    case 6:
                        break;
                    case 7:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                pop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        EventBus.getDefault().post(new RefreshRecordEvent(mViewPagerContent.getCurrentItem() + 1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRefreshDataEvent(NotifyRefreshDataEvent event) {
        EventBus.getDefault().post(new RefreshRecordEvent(mViewPagerContent.getCurrentItem() + 1));
    }

}
