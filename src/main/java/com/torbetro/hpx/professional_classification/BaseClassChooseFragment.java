/*
 * Abstract base fragment for lists filtered by a chosen type and class. initView builds the title
 * bar, answer-mode switch, empty text and swipe-refresh recycler list from subclass factories and
 * a UIController. initData then loads the local class tree, asks the profession-choose handler for
 * the saved choice, sets tid and cid, and makes the first requestData(true). The rl_title_wrapper
 * click loads the tree if needed and posts a message, so mHandler builds a two-list dropdown where
 * picking a class saves the positions, updates tid, cid and the title, and reloads. Refresh and
 * load-more map to requestData(true) and requestData(false), which subclasses implement.
 */
package com.torbetro.hpx.professional_classification;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.ClassAdapter;
import com.torbetro.hpx.adapter.TypeAdapter;
import com.torbetro.hpx.base.BaseEasyRecyclerViewAdapter;
import com.torbetro.hpx.base.BaseFragment;
import com.torbetro.hpx.bean.HomePageChoosedClassBean;
import com.torbetro.hpx.bean.TypeBean;
import com.torbetro.hpx.fragment.TestPaperFragmentByCZ;
import com.torbetro.hpx.professional_classification.cz_refactor.IHandleProfessionChoose;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.util.NiceSpinnerDataUtil;
import com.torbetro.hpx.util.PopWindowLoader;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.SystemUtil;
import com.torbetro.hpx.util.TransferUtil;
import com.torbetro.hpx.view.RefreshHandler;
import com.torbetro.hpx.view.SuperSwipeRefreshLayout;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.camnter.easyrecyclerview.widget.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseClassChooseFragment<T>
        extends BaseFragment
        implements View.OnClickListener,
        EasyRecyclerViewHolder.OnItemClickListener,
        EasyRecyclerViewHolder.OnItemLongClickListener, RefreshHandler.OnActionListener {

    /**
     * Uses the runtime subclass name, so each concrete fragment logs under its own tag.
     */
    protected String TAG = getClass().getSimpleName();
    protected UIController uiController;

    protected BaseEasyRecyclerViewAdapter<T> mAdapter;
    protected TextView tv_top_title;
    /**
     * tid and cid hold the current type and class ids; they are set from the saved choice in
     * initData and replaced when a class is picked in the popup.
     */
    protected String tid;
    protected String cid;
    protected String mid;
    /**
     * Stays null until a local load succeeds. The popup message handler reads it without a check,
     * so it must already be set when that message is posted.
     */
    private Map<String, FinalClassInfoNode> stringFinalClassInfoNodeMap;
    /**
     * 101 is test mode and 100 is practice mode, matching the switch listener; before any toggle
     * the mode stays 101.
     */
    protected int choosedAnswerMode = 101;

    private View llBack;
    protected RefreshHandler refreshHandler;
    private SuperSwipeRefreshLayout swipeRefreshLayout;

    private TextView tv_empty;

    private EasyRecyclerView easy_recyclerview;
    private ClassAdapter classAdapter;
    private TypeAdapter typeAdapter;
    /**
     * typePosition and classPosition index the type and class lists. They are saved in SPUtil
     * under the same names and restored when the popup opens.
     */
    private int typePosition = 0;
    private int classPosition = 0;
    protected View rl_switch_answer_mode; // 切换答题模式
    protected ToggleButton swi_answer_mode;
    private IHandleProfessionChoose professionChooseHandler;

    protected ImageView iv_right_title;
    protected ImageView iv_right_title1;
    protected CacheManager cacheManager;
    protected SystemUtil systemUtil;
    protected int currentPage = 1;
    protected HomePageChoosedClassBean homePageChoosedClassBean;
    protected View rl_topt_title;

    protected abstract RecyclerView.LayoutManager getLayoutManager(Context context);

    protected abstract BaseEasyRecyclerViewAdapter<T> getAdapter(Context context);

    protected abstract RecyclerView.ItemDecoration getItemDecoration(Context context);

    /**
     * 根据 tab 类型定义的UI
     *
     * @return
     */
    protected abstract UIController getUIController();

    /**
     * Returns null before initView has run.
     */
    protected ImageView getTitleIcon() {
        return iv_right_title1;
    }

    @Override
    public View initView() {
        // Inflated with no parent and attachToRoot false, so the caller decides where the root
        // view goes.
        View rootView = LayoutInflater.from(context).inflate(R.layout.activity_testpaper_by_cz, null, false);

        // Fetched before any view setup because every visibility choice, the title and its click
        // listener come from it; initData also reads it later, so initView must run first.
        uiController = getUIController();

        rootView.findViewById(R.id.fl_title_root).setVisibility(uiController.showIncludeTitle() ? View.VISIBLE : View.GONE);
        llBack = rootView.findViewById(R.id.llBack);
        llBack.setVisibility(uiController.showBackButton() ? View.VISIBLE : View.GONE);
        llBack.setOnClickListener(this);
        rl_topt_title = rootView.findViewById(R.id.rl_topt_title);
        rl_topt_title.setOnClickListener(uiController.titleClickListener());
        tv_top_title = rootView.findViewById(R.id.tv_top_title);
        tv_top_title.setText(uiController.title());
        iv_right_title1 = rootView.findViewById(R.id.iv_right_title);
        iv_right_title1.setImageResource(R.drawable.white_down_arrows);
        iv_right_title1.setVisibility(uiController.showIncludeTitleIcon() ? View.VISIBLE : View.GONE);
        tv_empty = rootView.findViewById(R.id.tv_empty_txt);
        rl_switch_answer_mode = rootView.findViewById(R.id.rl_switch_answer_mode);
        // The answer-mode row is shown only when this fragment is a TestPaperFragmentByCZ.
        rl_switch_answer_mode.setVisibility(this instanceof TestPaperFragmentByCZ ? View.VISIBLE : View.GONE);
        final TextView tv_mode_txt = rootView.findViewById(R.id.tv_mode_txt);
        swi_answer_mode = rootView.findViewById(R.id.swi_answer_mode);
        // On each toggle, the label, switch text, mode code and label color are updated together
        // so they stay in step.
        swi_answer_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tv_mode_txt.setText(isChecked ? "练习" : "测试");
                swi_answer_mode.setText(!isChecked ? "测试" : "练习");
                // 100：练习模式，101：测试模式
                choosedAnswerMode = isChecked ? 100 : 101;
                tv_mode_txt.setTextColor(getResources().getColor(isChecked ? R.color.qa_name_lit_red : R.color.topBack_normal));
            }
        });

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);

        easy_recyclerview = rootView.findViewById(R.id.easy_recyclerview);
        // The layout manager is set before the adapter, so the list can lay out as soon as data
        // arrives.
        easy_recyclerview.setLayoutManager(getLayoutManager(context));
        mAdapter = getAdapter(context);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        easy_recyclerview.setAdapter(mAdapter);
        // getItemDecoration is called twice, so the null check and the added decoration come from
        // separate calls.
        if(getItemDecoration(context)!=null)
        easy_recyclerview.addItemDecoration(getItemDecoration(context));
        // RefreshHandler drives the swipe layout and calls back onRefresh and onLoadMore on this
        // fragment.
        refreshHandler = new RefreshHandler(swipeRefreshLayout);
        refreshHandler.setOnActionListener(this);


        // Hook for subclasses, run after every shared view is wired.
        doSomeThingForInit(rootView);

        return rootView;
    }

    protected void doSomeThingForInit(View rootView) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBack:
                getActivity().finish();
                break;
            case R.id.rl_title_wrapper:
                // The first time, the tree is loaded asynchronously and the show message is posted
                // only once the map is cached; after that the cached map is used. Both paths post
                // to mHandler, so the popup is always built in handleMessage.
                if (stringFinalClassInfoNodeMap == null) {
                    getLocalClassInfoData(new CacheManager.SingleBeanResultObserver<Map<String, FinalClassInfoNode>>() {
                        @Override
                        public void result(Map<String, FinalClassInfoNode> stringFinalClassInfoNodeMap) {
                            if (stringFinalClassInfoNodeMap != null) {
                                mHandler.obtainMessage(MSG_TYPE_SHOW_CLASS_INFO_LIST).sendToTarget();
                            }
                        }
                    });
                } else {
                    mHandler.obtainMessage(MSG_TYPE_SHOW_CLASS_INFO_LIST).sendToTarget();
                }
                break;
        }
    }

    /**
     * On a non-null success, the map is stored in the field before the observer runs, so anything
     * the observer posts sees it. A null result or onError never calls the observer.
     */
    private void getLocalClassInfoData(final CacheManager.SingleBeanResultObserver<Map<String, FinalClassInfoNode>> resultObserver) {
        NiceSpinnerDataUtil.getDataFromLocal( context, new ParseListener<Map<String, FinalClassInfoNode>>() {
            @Override
            public void onSuccess(Map<String, FinalClassInfoNode> stringFinalClassInfoNodeMap) {
                if (stringFinalClassInfoNodeMap != null) {
                    BaseClassChooseFragment.this.stringFinalClassInfoNodeMap = stringFinalClassInfoNodeMap;
                    resultObserver.result(stringFinalClassInfoNodeMap);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void initData() {
        cacheManager = new CacheManager(context);
        systemUtil = new SystemUtil(context);
        // Taken from uiController, which only initView sets, so initData depends on initView
        // having run.
        professionChooseHandler = uiController.getProfessionChooseHandler();
        getLocalClassInfoData(new CacheManager.SingleBeanResultObserver<Map<String, FinalClassInfoNode>>() {
            @Override
            public void result(Map<String, FinalClassInfoNode> stringFinalClassInfoNodeMap) {
                if (stringFinalClassInfoNodeMap != null) {
                    // The saved choice is fetched only after the class tree is available. A null
                    // choice leaves tid and cid unset and makes no request.
                    professionChooseHandler.get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
                        @Override
                        public void result(HomePageChoosedClassBean homePageChoosedClassBean) {
                            if (homePageChoosedClassBean == null)
                                return;
                            tid = homePageChoosedClassBean.getTypeBean().getTid();
                            cid = homePageChoosedClassBean.getClassBean().getCid();
                            BaseClassChooseFragment.this.homePageChoosedClassBean = homePageChoosedClassBean;
                            requestData(true);

                        }
                    });
                }
            }
        });

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        return false;
    }

    /**
     * Restores the saved positions into both adapters. The same typePosition indexes both keyList
     * and typeBeanList, so their orders must match; for example, typePosition 2 selects the third
     * type and loads the class list of keyList.get(2). Saved positions must be in range, or get
     * throws.
     */
    private void init2ListData(Map<String, FinalClassInfoNode> stringFinalClassInfoNodeMap, List keyList, List<TypeBean> typeBeanList) {
        typePosition = SPUtil.getInt(context, "typePosition", 0);
        classPosition = SPUtil.getInt(context, "classPosition", 0);
        typeAdapter.setData(typeBeanList);
        typeAdapter.select(typePosition);
        classAdapter.setData(stringFinalClassInfoNodeMap.get(keyList.get(typePosition)).getClassBeanList());
        classAdapter.select(classPosition);
        tv_top_title.setText(typeAdapter.getData().get(typePosition).getTname() + "->" + classAdapter.getData().get(classPosition).getCname());
    }


    /**
     * Called with true for the first load, a refresh and a new class pick, and with false for
     * load-more.
     */
    protected abstract void requestData(boolean isRefresh);

    @Override
    public void onRefresh() {
        requestData(true);
    }

    @Override
    public void onLoadMore() {
        requestData(false);
    }

    /**
     * Message codes for mHandler; MSG_TYPE_INIT_TITLE_TXT expects a String in msg.obj.
     */
    private final int MSG_TYPE_SHOW_CLASS_INFO_LIST = 0, MSG_TYPE_INIT_TITLE_TXT = 1;
    /**
     * With no Looper argument, the handler binds to the Looper of the thread that creates the
     * fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TYPE_SHOW_CLASS_INFO_LIST:
                    // Key order comes from the map's key set at the moment the popup opens; the
                    // item listeners below index this same list.
                    List keyList = new ArrayList(stringFinalClassInfoNodeMap.keySet());
                    PopWindowLoader popWindowLoader = new PopWindowLoader(context, R.layout.layout_class_choose_list);
                    // The popup is full width and 400 dp tall, converted to pixels.
                    popWindowLoader.init(context, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 400), 0);
                    popWindowLoader.showAsDropDown(rl_topt_title);
                    // An alpha of 100 out of 255 makes the root background partly transparent.
                    popWindowLoader.findViewById(R.id.root_view).getBackground().setAlpha(100);
                    ListView list_class = (ListView) popWindowLoader.findViewById(R.id.list_class);

                    ListView list_type = (ListView) popWindowLoader.findViewById(R.id.list_type);
                    final List<TypeBean> typeBeanList = TransferUtil.getTypeBeanList(stringFinalClassInfoNodeMap);

                    typeAdapter = new TypeAdapter(typeBeanList, context);

                    list_type.setAdapter(typeAdapter);
                    classAdapter = new ClassAdapter(context);
                    list_class.setAdapter(classAdapter);
                    // Must run after both adapters are created and attached, since it fills and
                    // selects them.
                    init2ListData(stringFinalClassInfoNodeMap, keyList, typeBeanList);
                    list_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Choosing a type only refills the class list. It neither changes
                            // tid or cid, saves the positions nor requests data; that happens
                            // only when a class is picked.
                            typePosition = position;
                            typeAdapter.select(position);
                            FinalClassInfoNode finalClassInfoNode = stringFinalClassInfoNodeMap.get(keyList.get(position));
                            classAdapter.setData(finalClassInfoNode.getClassBeanList());
                        }
                    });
                    list_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            classPosition = position;
                            // Picking a class updates tid and cid, saves the choice and the title,
                            // reloads from the first page, then closes the popup.
                            tid = typeBeanList.get(typePosition).getTid();
                            // The class list holds the classes of the last tapped type, so cid
                            // always pairs with tid; for example, type 1 then class 3 gives tid
                            // from typeBeanList[1] and cid from index 3 of that type's classes.
                            cid = classAdapter.getData().get(classPosition).getCid();
                            SPUtil.saveInt(context, "typePosition", typePosition);
                            SPUtil.saveInt(context, "classPosition", classPosition);
                            classAdapter.select(position);
                            tv_top_title.setText(typeAdapter.getData().get(typePosition).getTname() + "->" + classAdapter.getData().get(classPosition).getCname());

                            requestData(true);

                            // The popup is dismissed only after the new state is saved and the
                            // request is started.
                            popWindowLoader.dismiss();
                        }
                    });
                    break;
                case MSG_TYPE_INIT_TITLE_TXT:
                    // The cast fails unless the sender put a String in obj.
                    tv_top_title.setText((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Shows the empty text by default.
     */
    protected void showEmptyLayout(String emptyString) {
        showEmptyLayout(emptyString, true);
    }

    /**
     * 显示暂无数据的view
     *
     * @param emptyString
     */
    protected void showEmptyLayout(String emptyString, boolean isShowEmptyTxt) {
        // The hidden branch still sets the text, so the empty view always holds the latest string
        // while the list shows.
        if (isShowEmptyTxt) {
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText(emptyString);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            tv_empty.setVisibility(View.GONE);
            tv_empty.setText(emptyString);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏暂无数据
     */
    protected void hideEmptyLayout() {
        // Shows the list again without changing the empty text.
        tv_empty.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing all pending messages stops a queued popup message from running after the
        // fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
