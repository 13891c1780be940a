/*
 * Lets the user switch between day and night mode and pick one of three font sizes. The dialog
 * reads both settings from DoDoConfig when its view is created and mirrors them in the tabs and
 * icons. On each change it writes the new value back to DoDoConfig and posts a DayNightEvent that
 * carries both the night flag and the size mode, so subscribers get the full current pair every
 * time.
 */
package dodo.view.dialog.more;

import android.view.View;
import android.widget.ImageView;

import com.torbetro.hpx.R;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import dodo.config.DoDoConfig;
import dodo.core.ui.dialog.base.BaseDialog;
import dodo.core.ui.dialog.bean.DialogPublicParamsBean;
import dodo.module.answer.event.DayNightEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 更多功能对话框
 */
public class DoDoMoreDialog extends BaseDialog implements View.OnClickListener {

    // 更多Tab切换布局
    private SegmentTabLayout mTabLayout;
    
    // 是否是夜间模式
    private boolean mIsNightMode = false;
    // 字体大小模式(0、1、2)
    private int mSizeMode; 
    
    // 字体大小切换图标
    private ImageView mIvSize1, mIvSize2, mIvSize3;
    /**
     * Indexed by size mode: positions 0, 1 and 2 hold the first, second and third size icons, so a
     * mode value doubles as a list position.
     */
    private List<ImageView> mIvs; //图标集合
    
    // 字体大小点击区域
    private View mShadow1, mShadow2, mShadow3;

    public DoDoMoreDialog(DialogPublicParamsBean dialogPublicParamsBean) {
        super(dialogPublicParamsBean);
    }

    public static DoDoMoreDialogBuilder builder() {
        return new DoDoMoreDialogBuilder();
    }

    @Override
    public Object setLayout() {
        return R.layout.popup_more;
    }

    @Override
    public void initView(View view) {
        mIsNightMode = DoDoConfig.isNightMode();
        mSizeMode = DoDoConfig.getSizeMode();
        // initViews must come first, because initEvents and the selection below use the views and
        // the mIvs list it creates. The stored size mode must be 0, 1 or 2, or the lookup in mIvs
        // throws.
        initViews(view);
        initEvents();
        //初始化选中状态（字体大小）
        mIvs.get(mSizeMode).setSelected(true);
    }

    /**
     * 初始化View
     */
    private void initViews(View view) {
        mTabLayout = (SegmentTabLayout) view.findViewById(R.id.tabLayout);
        mIvSize1 = (ImageView) view.findViewById(R.id.iv_size_1);
        mIvSize2 = (ImageView) view.findViewById(R.id.iv_size_2);
        mIvSize3 = (ImageView) view.findViewById(R.id.iv_size_3);
        mShadow1 = view.findViewById(R.id.shadow_1);
        mShadow2 = view.findViewById(R.id.shadow_2);
        mShadow3 = view.findViewById(R.id.shadow_3);
        mIvs = new ArrayList<>();
        mIvs.add(mIvSize1);
        mIvs.add(mIvSize2);
        mIvs.add(mIvSize3);
    }

    /**
     * 初始化事件
     */
    private void initEvents() {
        //日夜模式切换
        mTabLayout.setTabData(new String[]{"日间", "夜间"});
        // Tab 0 is day and tab 1 is night, matching the order of the labels set above.
        mTabLayout.setCurrentTab(mIsNightMode ? 1 : 0);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mIsNightMode = position == 1;
                DoDoConfig.setNightMode(mIsNightMode);
                EventBus.getDefault().post(new DayNightEvent(mIsNightMode, mSizeMode));
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        //字体大小切换
        mShadow1.setOnClickListener(this);
        mShadow2.setOnClickListener(this);
        mShadow3.setOnClickListener(this);
    }

    /**
     * 刷新选中的字体大小
     */
    private void refreshSizeMode(int sizeMode) {
        // Tapping the size that is already selected returns here, so nothing is saved or posted.
        if (mSizeMode == sizeMode) {
            return;
        }
        // The old mode is kept so its icon can be cleared after mSizeMode changes; for example,
        // going from 0 to 2 deselects icon 0 and selects icon 2 before saving and posting.
        int dataSizeMode = mSizeMode;
        mSizeMode = sizeMode;
        mIvs.get(dataSizeMode).setSelected(false);
        mIvs.get(mSizeMode).setSelected(true);
        DoDoConfig.setSizeMode(mSizeMode);
        EventBus.getDefault().post(new DayNightEvent(mIsNightMode, mSizeMode));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shadow_1:
                refreshSizeMode(0);
                break;
            case R.id.shadow_2:
                refreshSizeMode(1);
                break;
            case R.id.shadow_3:
                refreshSizeMode(2);
                break;
            default:
                break;
        }
    }
}
