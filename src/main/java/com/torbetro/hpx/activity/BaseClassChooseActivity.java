/*
 * Abstract base for list screens that adds a profession chooser. Subclasses supply the layout
 * manager, adapter and optional item decoration used by initView, and may override the item and
 * refresh hooks, which do nothing here. Clicking the title wrapper loads a type-to-class map from
 * local data and posts it to mHandler, which opens a drop-down with two lists. Choosing a type
 * fills the class list. Choosing a class sets the title to "type->class" and closes the popup.
 * Both chosen positions are stored with SPUtil under "typePosition" and "classPosition".
 */
package com.torbetro.hpx.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.ClassAdapter;
import com.torbetro.hpx.adapter.TypeAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.base.BaseEasyRecyclerViewAdapter;
import com.torbetro.hpx.bean.TypeBean;
import com.torbetro.hpx.professional_classification.ClassBean;
import com.torbetro.hpx.professional_classification.FinalClassInfoNode;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.util.NiceSpinnerDataUtil;
import com.torbetro.hpx.util.PopWindowLoader;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.TransferUtil;
import com.torbetro.hpx.view.RefreshHandler;
import com.torbetro.hpx.view.SuperSwipeRefreshLayout;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.camnter.easyrecyclerview.widget.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseClassChooseActivity<T> extends BaseActivity implements View.OnClickListener, RefreshHandler.OnActionListener, EasyRecyclerViewHolder.OnItemClickListener, EasyRecyclerViewHolder.OnItemLongClickListener {


    /**
     * 下拉刷新
     */
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * 数据列表
     */
    private EasyRecyclerView easy_recyclerview;

    /**
     * 适配器
     */
    protected BaseEasyRecyclerViewAdapter mAdapter;

    /**
     * 刷新控制
     */
    private RefreshHandler refreshHandler;

    /**
     * 标签顶部
     */
    private View rl_topt_title;

    private TextView tv_top_title;

    /**
     * 右侧图标
     */
    private ImageView iv_right_title;

    private TypeAdapter typeAdapter;

    private ClassAdapter classAdapter;
    /**
     * Row index into typeAdapter's data. It is set when a type is tapped and read when a class is
     * tapped to build the title.
     */
    private int typePosition = 0;
    private int classPosition = 0;


    /**
     * @param context
     * @return 获取布局管理器
     */
    protected abstract RecyclerView.LayoutManager getLayoutManager(Context context);


    protected abstract BaseEasyRecyclerViewAdapter<T> getAdapter(Context context);


    /**
     * @param context
     * @return 获取分割线
     */
    protected abstract RecyclerView.ItemDecoration getItemDecoration(Context context);

    @Override
    protected void initData() {

    }

    final private int MSG_TYPE_SHOW_CLASS_INFO_LIST = 0;

    /**
     * Created in an instance initializer, so it exists before initView runs and is bound to the
     * looper of the thread that constructs the activity.
     */
    private Handler mHandler;

    {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == MSG_TYPE_SHOW_CLASS_INFO_LIST) {

                    final Map<String, FinalClassInfoNode> mapInfo = (Map<String, FinalClassInfoNode>) msg.obj;

                    // A type row's position is looked up through keys, so row i maps to the i-th
                    // key in this snapshot of the map's key order.
                    final List<String> keys = new ArrayList<>(mapInfo.keySet());

                    // Each message builds a new popup and new adapters, so typeAdapter and
                    // classAdapter always point to the lists of the latest popup.
                    final PopWindowLoader popWindowLoader = new PopWindowLoader(BaseClassChooseActivity.this, R.layout.layout_class_choose_list);
                    popWindowLoader.init(BaseClassChooseActivity.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    popWindowLoader.showAsDropDown(rl_topt_title);

                    ListView classListView = (ListView) popWindowLoader.findViewById(R.id.list_class);
                    ListView typeListView = (ListView) popWindowLoader.findViewById(R.id.list_type);

                    List<TypeBean> typeBeanList = TransferUtil.getTypeBeanList(mapInfo);

                    typeAdapter = new TypeAdapter(typeBeanList, BaseClassChooseActivity.this);
                    typeListView.setAdapter(typeAdapter);

                    classAdapter = new ClassAdapter(BaseClassChooseActivity.this);
                    // No class data is given here; the class list is filled only when a type row
                    // is tapped.
                    classListView.setAdapter(classAdapter);

                    typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            typePosition = position;
                            SPUtil.saveInt(BaseClassChooseActivity.this, "typePosition", typePosition);
                            typeAdapter.select(position);

                            FinalClassInfoNode finalClassInfoNode = mapInfo.get(keys.get(position));

                            classAdapter.setData(finalClassInfoNode.getClassBeanList());
                        }
                    });

                    classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            classPosition = position;
                            SPUtil.saveInt(BaseClassChooseActivity.this, "classPosition", classPosition);
                            classAdapter.select(position);
                            // Combines the type at the stored typePosition with the tapped class;
                            // for example, type "A" and class "B" give "A->B".
                            tv_top_title.setText(typeAdapter.getData().get(typePosition).getTname() + "->" + classAdapter.getData().get(classPosition).getCname());
                            popWindowLoader.dismiss();
                        }
                    });

                }
            }
        };
    }

    /**
     * Restores the saved positions (default 0), refills both adapters, and selects and titles them
     * as if the user had chosen them. For example, saved positions 2 and 0 load the class list of
     * the third key's node and select its first class. typeAdapter and classAdapter must already
     * exist, since this calls into them.
     */
    private void init2ListData(Map<String, FinalClassInfoNode> mapInfo, List<String> keys, List<TypeBean> typeBeanList) {
        typePosition = SPUtil.getInt(this, "typePosition", 0);
        classPosition = SPUtil.getInt(this, "classPosition", 0);
        typeAdapter.setData(typeBeanList);
        typeAdapter.select(typePosition);

        classAdapter.setData(mapInfo.get(keys.get(typePosition)).getClassBeanList());
        classAdapter.select(classPosition);

        tv_top_title.setText(typeAdapter.getData().get(typePosition).getTname() + "->" + classAdapter.getData().get(classPosition).getCname());

    }

    /**
     * Sets the content view, then asks the subclass for the layout manager before the adapter.
     * getItemDecoration is consulted and, when it returns non-null, called again for the
     * decoration that is actually added.
     */
    @Override
    protected void initView(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_testpaper_by_cz);

        rl_topt_title = findViewById(R.id.rl_topt_title);

        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_top_title.setText("专业选择");


        swipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        easy_recyclerview = (EasyRecyclerView) findViewById(R.id.easy_recyclerview);
        easy_recyclerview.setLayoutManager(getLayoutManager(this));
        mAdapter = getAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        easy_recyclerview.setAdapter(mAdapter);
        if (getItemDecoration(this) != null) {
            easy_recyclerview.addItemDecoration(getItemDecoration(this));
        }
        // RefreshHandler drives the swipe layout and reports its actions to this class's onRefresh
        // and onLoadMore, which subclasses can override.
        refreshHandler = new RefreshHandler(swipeRefreshLayout);
        refreshHandler.setOnActionListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_wrapper:
                // The map is posted rather than used directly, so the popup is built on mHandler's
                // thread. A null map or an error opens nothing.
                NiceSpinnerDataUtil.getDataFromLocal(BaseClassChooseActivity.this, new ParseListener<Map<String, FinalClassInfoNode>>() {
                    @Override
                    public void onSuccess(Map<String, FinalClassInfoNode> stringFinalClassInfoNodeMap) {
                        if (stringFinalClassInfoNodeMap != null) {
                            mHandler.obtainMessage(MSG_TYPE_SHOW_CLASS_INFO_LIST, stringFinalClassInfoNodeMap).sendToTarget();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(View itemView, int position) {

    }

    @Override
    public boolean onItemLongClick(View itemView, int position) {
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending map message so no popup opens after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
