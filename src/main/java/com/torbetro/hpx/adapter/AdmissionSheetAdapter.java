/*
 * Builds the answer sheet as one row per question type, with the type name over a NoScrollGridView
 * of that type's questions drawn by AdmissionSheetItemAdapter. The row list is the type names, and
 * the questions are looked up by name in a map. Tapping a grid cell passes that bean's indexSelf
 * to AdmissionSheetListener.skipTo. Text size and night mode are cached from SPUtil preferences at
 * construction and are refreshed by replaceDataAll and setTextChange.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.AdmissionAssessmentBean;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.view.NoScrollGridView;

import java.util.List;
import java.util.Map;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * 考试试卷列表Adapter
 */
public class AdmissionSheetAdapter extends SuperAdapter<String> {

    /**
     * Keyed by the type names in mTypeList; each row looks up its questions here by its own name.
     */
    private Map<String, List<AdmissionAssessmentBean>> mData;
    private List<String> mTypeList;
    private Context mContext;
    private int mType = 0; // 0.答题
    private AdmissionSheetAdapter.AdmissionSheetListener mListener;
    /**
     * Cached, not read on each bind, so it changes only through the constructor, replaceDataAll or
     * setTextChange.
     */
    private int mTextType;
    private boolean mIsNightMode = false; // 是否时夜间模式

    public AdmissionSheetAdapter(Context mContext, Map<String, List<AdmissionAssessmentBean>> data, List<String> mTypeList, int type) {
        super(mContext, mTypeList, R.layout.layout_admission_sheet_item);
        this.mData = data;
        this.mTypeList = mTypeList;
        this.mType = type;
        this.mContext = mContext;
        mTextType = SPUtil.getShareIntData("TEXT_SIZE_TYPE");
        mIsNightMode = SPUtil.getShareBooleanData("IS_NIGHT_MODE");
    }

    public void setListener(AdmissionSheetAdapter.AdmissionSheetListener l) {
        mListener = l;
    }

    /**
     * @desc 更新adapter数据
     * @mothod replaceDataAll
     */
    public void replaceDataAll(List<String> mTypeList, Map<String, List<AdmissionAssessmentBean>> data) {
        // The map and cached settings are updated before replaceAll triggers a rebind, so the new
        // rows read the new questions and styles.
        this.mData = data;
        this.mTypeList = mTypeList;
        mTextType = SPUtil.getShareIntData("TEXT_SIZE_TYPE");
        mIsNightMode = SPUtil.getShareBooleanData("IS_NIGHT_MODE");
        replaceAll(mTypeList);
    }

    public void setTextChange() {
        // Only refreshes the cached values; rows already on screen keep their old look until they
        // are bound again.
        mTextType = SPUtil.getShareIntData("TEXT_SIZE_TYPE");
        mIsNightMode = SPUtil.getShareBooleanData("IS_NIGHT_MODE");
    }

    public interface AdmissionSheetListener {
        void skipTo(int position);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, String item) {
        TextView tvType = holder.findViewById(R.id.tvType);
        if (mIsNightMode) {
            tvType.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tvType.setTextColor(mContext.getResources().getColor(R.color.color_aa_title));
        }
        int size = 15;
        // 0 gives 15, 1 gives 16, 2 gives 17, and any other value keeps the default of 15.
        if (mTextType == 0) {
            size = 15;
        } else if (mTextType == 1) {
            size = 16;
        } else if (mTextType == 2) {
            size = 17;
        }
        tvType.setTextSize(size);
        NoScrollGridView gridView = holder.findViewById(R.id.gridview);
        tvType.setText(item);
        final List<AdmissionAssessmentBean> datas = mData.get(item);
        // A new grid adapter is created on every bind, so each row always shows the questions for
        // its current type.
        AdmissionSheetItemAdapter adapter = new AdmissionSheetItemAdapter(mContext, datas, mType);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // The grid position counts only within this type's questions, so it is turned
                    // into the bean's own indexSelf before it is reported.
                    mListener.skipTo(adapter.getItem(position).indexSelf);
                }
            }
        });
    }
}
