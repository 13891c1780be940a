/*
 * Hosts three study-record pages in tabs and keeps a shared edit operator informed of which tab is
 * active. The create methods store the operator in a static weak reference and can also store a
 * starting page. getAdapter later hands that operator to each child page along with its tab index.
 * After the views are set up, the stored page is selected. Each later tab change is forwarded to
 * the operator together with the pager adapter. getCurrentReceiver exposes the visible page as an
 * IEditReceiver.
 */
package com.torbetro.hpx.tab5_my.fragment.my_study_record;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torbetro.hpx.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hpx.base.BaseTabFragment;
import com.torbetro.hpx.tab5_my.adapter.IEditOperator;
import com.torbetro.hpx.tab5_my.edit_operate.IEditReceiver;
import com.torbetro.hpx.tab5_my.fragment.MyPaperRecordFragmentByCZ;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public class MyStudyRecordFragmentNewByCZ extends BaseTabFragment{
    /**
     * This field is static, so the operator from the latest create call is shared by every
     * instance. It is held weakly, so get() returns null once the operator has been collected.
     */
    private static WeakReference<IEditOperator> editOperatorReference;
    /**
     * The initial tab to select. create(operator) alone leaves this unchanged, so a later call
     * without a page reuses the last page given, or 0 if none was ever set.
     */
    private static int page;

    public static MyStudyRecordFragmentNewByCZ create(IEditOperator editOperator) {
        editOperatorReference = new WeakReference<>(editOperator);
        return new MyStudyRecordFragmentNewByCZ();
    }

    public static MyStudyRecordFragmentNewByCZ create(IEditOperator operator, int page){
        MyStudyRecordFragmentNewByCZ.page= page;
        return create(operator);
    }
    /**
     * tabLayout是否显示,true：显示，false：不显示
     */
    @Override
    protected boolean showTablayout_tab(TabLayout tabLayout) {
        return true;
    }

    @Override
    protected void doAfterInitView() {
        // For example, create(op, 2) opens on the third tab, the exam record page.
        wrapContentViewpagerReference.get().setCurrentItem(page);
    }

    @Override
    protected BaseFragmentPagerAdapter getAdapter(FragmentManager fm) {
        // Each page receives the same operator and a tab index that matches its position in this
        // array and in getPageTitle.
        return new BaseFragmentPagerAdapter(fm, new Fragment[]{Tab2_RecordedVideo_Record_Fragment.create(editOperatorReference.get()).bindTabIndex(0),
                Tab3_Paper_Record_Fragment.create(editOperatorReference.get()).bindTabIndex(1),
                MyPaperRecordFragmentByCZ.create(editOperatorReference.get()).bindTabIndex(2)}) {
            @Override
            public CharSequence getPageTitle(int position) {
                // Titles follow the array order, and any position outside 0 to 2 falls through to
                // the default label.
                switch (position) {
                    case 0:
                        return "看课记录";
                    case 1:
                        return "章节练习";
                    default:
                        return "XX";
                    case 2:
                        return "考试记录";
                }

            }
        };

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        switch (tab.getPosition()) {
            case 0:
                break;
            case 1:
                break;
        }

        //通知过程式管理器，tab页面已经切换了
        editOperatorReference.get().onTabChanged(pagerAdapter, tab.getPosition());
    }
    public IEditReceiver getCurrentReceiver() {
        // The cast requires the current page to implement IEditReceiver; a page that does not
        // throws ClassCastException.
        return (IEditReceiver) pagerAdapter.getItem(pagerAdapter.getCurrentPage());
    }

}
