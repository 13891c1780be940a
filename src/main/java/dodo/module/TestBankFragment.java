/*
 * Shows the question-bank home tab: it resolves the user's profession from cache, asks the server
 * whether that class has selectable subjects, lets the user pick one, then loads the bank content
 * into a multi-type list. Control runs updateProfession → checkClass → either the forced selection
 * dialog or requestData → handleData, and the subject dialog and drop-down popup both end in
 * requestData too. The shared state is the cid/tid fields on the hosting MainActivity and the
 * chosen subject id saved in preferences under "sid" plus cid, which requestData reads on every
 * load. Reloads also come from EventBus RefreshData events, retry buttons, local broadcasts and
 * the tab becoming visible again.
 */
package dodo.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.MainActivity;
import com.torbetro.hpx.activity.MessageListActivity;
import com.torbetro.hpx.activity.ProfessionChoiceActivity;
import com.torbetro.hpx.activity.homeProfessional.HomeProfessionalChooseActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.adapter.SelectSubjectDialogAdapter;
import com.torbetro.hpx.adapter.SelectSubjectPopWindowAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.SelcetSubjectBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.events.EventCenter;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUitl;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.google.gson.Gson;

import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.ISuccess;
import dodo.core.ui.recycler.MulAdapter;
import dodo.module.question.adapter.TestBankAdapter;
import dodo.module.question.data.TestBankDataConverter;
import dodo.module.question.listener.TestBankItemChildClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 题库模块的首页
 */
public class TestBankFragment extends BaseFragmentByCZ implements View.OnClickListener {

    private final static String TAG = "TestBankFragment";
    /**
     * Created in initAdapter; handleData pushes the course id and price into it, so it must exist
     * before any response is handled.
     */
    private TestBankItemChildClickListener testBankItemChildClickListener;
    /**
     * Built on the first response and cleared on later ones, so items from an earlier load do not
     * pile up in the next list.
     */
    private TestBankDataConverter mDataConverter;
    private RecyclerView mRecyclerView;
    private MulAdapter mAdapter;

    private GridLayoutManager mLayoutManager;
    private ImageView subject_iv;
    private LocalBroadcastManager mLocalBroadcastManager;
    private TextView mTvTitle;
    private TextView subject_title;
    private TextView mTvMsgCount;
    private ImageView mIvImgMsg;
    private BroadcastReceiver mTitleUpdateReceiver;
    private BroadcastReceiver mMessageUpdateReceiver;
    private LinearLayout subject_ly;
    private CustomDialogUitl customDialogUitl;
    /**
     * Filled by checkClass and handed to both the dialog and popup adapters; click positions from
     * those adapters index straight into this list, so it must not change while either is open.
     */
    private List<SelcetSubjectBean.DataBean> subJectDatas;
    private Animation rotate;
    private Animation downRotate;
    private LinearLayout trans_ly;
    /**
     * Both empty views are inflated in initAdapter and swapped in by requestData depending on
     * whether the device is offline or the request failed.
     */
    private View mNoDataView = null;
    private View mNoNetView = null;
    private RelativeLayout toolBarLy;
    /**
     * Created on the first tap of the subject bar and reused afterwards; only its content view is
     * rebuilt each time.
     */
    private PopupWindow popupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the purchase flag and free count before any response arrives; -1 is the same
        // value handleData writes when free_num is absent.
        SPUtil.saveBoolean(getActivity(), "tk_is_buy", false);
        SPUtil.saveInt(getActivity(), "tk_free_num", -1);
        // Paired with the unregister in onDestroy; the subscriber method is RefreshData.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_test_bank;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // Created before the adapters that keep a reference to it, so later clear/addAll calls are
        // seen by them.
        subJectDatas = new ArrayList<>();
        // Order matters: the later steps all use view fields found here, and initAdapter binds to
        // the RecyclerView that initRecyclerView configures.
        initViews(rootView);
        initEvents();
        initBroadcastReceivers();
        initRecyclerView();
        initAdapter();
        updateMsgCount();
        // Profession loading starts here only when this tab is the current one; otherwise
        // onHiddenChanged starts it when the tab is shown.
        if (MApplication.mMainTabIndex == 1) {
            updateProfession();
        }


    }

    private void initCusDialog() {
        // The dialog is built once, but its adapter and click listener are rebuilt on each call so
        // they read the current subject list.
        if (customDialogUitl == null) {
            customDialogUitl = new CustomDialogUitl(mContext, R.layout.select_subject_dialog);
        }
        // The user cannot back out without picking a subject; only the title broadcast receiver or
        // onHiddenChanged cancel it from code.
        customDialogUitl.setCanceledOnTouchOutside(false);
        customDialogUitl.setCancelable(false);
        RecyclerView dialogRecyclerView = (RecyclerView) customDialogUitl.findViewById(R.id.dialogRecyclerView);
        SelectSubjectDialogAdapter selectSubjectDialogAdapter = new SelectSubjectDialogAdapter(mContext, subJectDatas);
        dialogRecyclerView.setAdapter(selectSubjectDialogAdapter);
        selectSubjectDialogAdapter.setOnItemClickListener(new SelectSubjectDialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SelcetSubjectBean.DataBean dataBean = subJectDatas.get(position);
                String sname = dataBean.getSname();
                String sid = dataBean.getSid();
                // The key includes the class id, so each class keeps its own choice; for cid "12"
                // the key is "sid12".
                SPUtil.saveString(mContext, "sid" + ((MainActivity) (getActivity())).cid, sid);
                subject_title.setText(sname);
                subject_ly.setVisibility(View.VISIBLE);
                customDialogUitl.dismiss();
                requestData();
            }
        });
        // Shows only when not already visible, then stretches the dialog window to full width with
        // wrapped height.
        if (!customDialogUitl.isShowing()) {
            customDialogUitl.show();
            customDialogUitl.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void checkClass() {
        Map<String, Object> params = new HashMap<>();
        // Casting mContext means this fragment must be hosted by MainActivity.
        params.put("cid", ((MainActivity) (mContext)).cid);
        String data = SendData.getSendData(params, mContext);
        Api.getDefault().checkClass(data).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                HttpResultCode mHttpResultCode = new HttpResultCode(mContext, response);
                // When the result-code check fails, nothing below runs: the title, subject bar and
                // list stay as they were and no data request follows.
                if (mHttpResultCode.isSuccess()) {
                    try {
                        String json = response.body().string();
                        // An empty body is ignored in the same way.
                        if (!TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            SelcetSubjectBean selcetSubjectBean = gson.fromJson(json, SelcetSubjectBean.class);
                            if (selcetSubjectBean.getCode() == 200) {
                                List<SelcetSubjectBean.DataBean> data = selcetSubjectBean.getData();
                                subJectDatas.clear();
                                subJectDatas.addAll(data);
                                // A non-empty subject list marks an elective class, which shows
                                // the subject bar instead of the plain title.
                                if (subJectDatas.size() != 0) {//如果是选课班，则显示
                                    mTvTitle.setVisibility(View.GONE);
                                    subject_ly.setVisibility(View.VISIBLE);
                                    String sid = SPUtil.getString(mContext, "sid" + ((MainActivity) (getActivity())).cid, "");                //获取已经选择的专业的id
                                    // No saved subject for this class forces the blocking
                                    // selection dialog, whose click then triggers the load.
                                    if (TextUtils.isEmpty(sid)) {
                                        initCusDialog();
                                    } else {
                                        // Puts the matching subject's name in the bar; if the
                                        // saved id matches no entry the bar keeps its previous
                                        // text, yet the load below still sends that saved id.
                                        for (int i = 0; i < subJectDatas.size(); i++) {
                                            if (subJectDatas.get(i).getSid().equals(sid)) {
                                                subject_title.setText(subJectDatas.get(i).getSname());
                                            }
                                        }
                                        requestData();
                                    }
                                } else {//如果不是选课班，则隐藏掉
                                    // Clears the saved subject so requestData sends an empty sid
                                    // for a class without subjects.
                                    SPUtil.saveString(mContext, "sid" + ((MainActivity) (getActivity())).cid, "");
                                    mTvTitle.setVisibility(View.VISIBLE);
                                    subject_ly.setVisibility(View.GONE);
                                    requestData();
                                }
                            } else {
                                // A code other than 200 only shows the server message; no content
                                // is loaded.
                                Toast.makeText(mContext, selcetSubjectBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (Exception e) {
                        // Any parse or read failure falls back to loading with whatever subject id
                        // is saved.
                        requestData();
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure on the class check still loads content with the saved subject
                // id.
                requestData();
            }
        });
    }

    private void requestData() {
        // Offline: if items are already shown they are kept and a toast explains; otherwise the
        // list is cleared so the no-network view with its retry button appears.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            // 本地暂无缓存数据，显示无网络页面
            if (mAdapter.getData().size() > 0) {
                ToastUtil.showShort(mContext, R.string.no_net_tip);
            } else {
                mAdapter.setEmptyView(mNoNetView);
                mAdapter.setNewData(null);
            }
            return;
        }

        // Posts the activity's tid and cid plus the saved subject id for that cid, which is empty
        // when none was chosen.
        RestClient.builder()
                .url("https://edu-api.example/yixue/index/index")
                .param("tid", ((MainActivity) mContext).tid)
                .param("cid", ((MainActivity) mContext).cid)
                .param("sid", SPUtil.getString(mContext, "sid" + ((MainActivity) (getActivity())).cid, ""))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        handleData(response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // Clearing the data after setting the empty view makes the no-data page
                        // with its retry button visible.
                        mAdapter.setEmptyView(mNoDataView);
                        mAdapter.setNewData(null);
                    }
                })
                .request()
                .build()
                .post();


    }

    private void handleData(String response) {
        if (mDataConverter == null) {
            mDataConverter = new TestBankDataConverter();
        } else {
            mDataConverter.clearData();
        }


        // Header fields are read separately from the list conversion; any exception here, such as
        // bad JSON or a non-numeric free_num, skips the remaining header steps and blanks
        // paper_title, but the list below is still converted.
        try {
            JSONObject json = JSON.parseObject(response);
            JSONObject course = json.getJSONObject("course");
            String freeNumStr = json.getString("free_num");

            String isBuyStr = json.getString("is_buy");
            // Only the exact string "1" counts as bought; "0", a missing field or any other value
            // gives false.
            boolean isBuy = "1".equals(isBuyStr);
            SPUtil.saveBoolean(getActivity(), "tk_is_buy", isBuy);
            // For example "5" is stored as 5, while a missing or empty free_num is stored as -1.
            SPUtil.saveInt(getActivity(), "tk_free_num", TextUtils.isEmpty(freeNumStr) ? -1 : Integer.parseInt(freeNumStr));
            // Without a course object the click listener keeps whatever course data it was given
            // before.
            if (course != null) {
                String courseId = course.getString("d_id");
                String dPrice = course.getString("d_price");
                testBankItemChildClickListener.setCourseData(courseId, dPrice);
            }

            String paperTitle = json.getString("paper_title");
            SPUtil.saveString(getActivity(), "paper_title", paperTitle);
        } catch (Exception e) {
            SPUtil.saveString(getActivity(), "paper_title", "");
        }

        ((TestBankAdapter) mAdapter).setmTempPosition(3);
        // The converter parses the same raw response again to build the list items.
        mAdapter.setNewData(mDataConverter.setJsonData(response).convert());
    }

    /**
     * 注册广播
     */
    private void initBroadcastReceivers() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        // 注册切换专业广播接收
        mTitleUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The "title" extra is expected to hold at least two strings; the one at index 1
                // becomes the title.
                String[] title = intent.getStringArrayExtra("title");
                if (HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE.equals(action)
                        || HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_STUDY_PAGE.equals(action)) {
                    mTvTitle.setText(title[1]);
                }
                // Once a profession is cached, a still-open forced subject dialog is cancelled.
                if (getProfession() != null && customDialogUitl != null) {
                    if (customDialogUitl.isShowing()) {
                        customDialogUitl.cancel();
                    }
                }

            }
        };
        // One receiver serves both actions, so the single unregister in onDestroy removes both
        // registrations.
        mLocalBroadcastManager.registerReceiver(mTitleUpdateReceiver, new IntentFilter(HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE));
        mLocalBroadcastManager.registerReceiver(mTitleUpdateReceiver, new IntentFilter(HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_STUDY_PAGE));

        // 注册更新消息数量广播接收
        mMessageUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateMsgCount();
            }

        };
        // The receiver only redraws the badge from the application-wide message count.
        mLocalBroadcastManager.registerReceiver(mMessageUpdateReceiver, new IntentFilter("message_update_action"));

    }

    @Override
    protected void onLazyLoad() {

    }

    private void initViews(View view) {
        toolBarLy = (RelativeLayout) view.findViewById(R.id.toolBarLy);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        mTvMsgCount = (TextView) view.findViewById(R.id.tv_msg_count);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        subject_ly = (LinearLayout) view.findViewById(R.id.subject_ly);
        subject_title = (TextView) view.findViewById(R.id.subject_title);
        subject_iv = (ImageView) view.findViewById(R.id.subject_iv);
        mIvImgMsg = (ImageView) view.findViewById(R.id.img_message);
        trans_ly = (LinearLayout) view.findViewById(R.id.trans_ly);
    }

    private void initEvents() {
        mIvImgMsg.setOnClickListener(this);
        subject_ly.setOnClickListener(this);

        //显示图标向上旋转
        rotate = AnimationUtils.loadAnimation(mContext, R.anim.arr_up_rotate);
        // fillAfter keeps the arrow in its rotated pose after the animation ends instead of
        // snapping back.
        rotate.setFillAfter(true);

        //显示图标向下旋转
        downRotate = AnimationUtils.loadAnimation(mContext, R.anim.arr_downn_rotate);
        downRotate.setFillAfter(true);
    }

    private void initRecyclerView() {
        // A grid with one span lays the items out as a single vertical column.
        mLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void initAdapter() {
        mAdapter = TestBankAdapter.create(new ArrayList(), null);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Inflated with the RecyclerView as parent only for layout params; attaching is left to
        // the adapter's empty-view handling.
        mNoDataView = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.layout_test_bank_no_data, mRecyclerView, false);
        mNoNetView = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.layout_test_bank_no_net, mRecyclerView, false);
        // Both retry buttons simply re-run requestData with the current profession and subject.
        mNoDataView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        mNoNetView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        // Requires the host to be MainActivity; the same listener object later receives course
        // data from handleData.
        testBankItemChildClickListener = TestBankItemChildClickListener.create((MainActivity) getActivity());
        mAdapter.setOnItemChildClickListener(testBankItemChildClickListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_message:
                // A logged-out user is sent to the login screen and the message list is not
                // opened.
                if (!judgeLogin()) {
                    return;
                }
                skip(MessageListActivity.class, false);
                break;
            case R.id.subject_ly://专业切换
                // The arrow rotates up only when the popup is being opened, not when it is already
                // visible.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    subject_iv.startAnimation(rotate);
                }
                showPopWindow();
                break;

        }
    }

    private SubjectBean.ProfessionBean getProfession() {
        // Reads the profession cached under "TAB_HOMEPAGE", the same tag updateProfession passes
        // to the profession chooser.
        return CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
    }

    private boolean judgeLogin() {
        if (User.hasLogin(mContext)) {
            return true;
        }
        readyGo(LoginActivity.class);
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void updateMsgCount() {
        // A count of zero hides the badge entirely instead of showing "0".
        if (MApplication.mMsgCount == 0) {
            mTvMsgCount.setVisibility(View.GONE);
        } else {
            mTvMsgCount.setText(String.valueOf(MApplication.mMsgCount));
            mTvMsgCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delivered on the main thread because requestData touches views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshData(EventCenter.RefreshData refreshData) {
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Undoes the registrations made in initBroadcastReceivers.
        mLocalBroadcastManager.unregisterReceiver(mTitleUpdateReceiver);
        mLocalBroadcastManager.unregisterReceiver(mMessageUpdateReceiver);
    }

    public void updateProfession() {
        SubjectBean.ProfessionBean profession = getProfession();
        if (profession == null) {
            // With no cached profession the chooser opens and nothing is loaded here.
            skip("tag", "TAB_HOMEPAGE", ProfessionChoiceActivity.class, false);
        } else {
            ((MainActivity) (getActivity())).cid = profession.cid;
            ((MainActivity) (getActivity())).tid = profession.tid;
            // cid and tid are set on the activity first because checkClass and requestData both
            // read them from there.
            mTvTitle.setText(profession.cname);
            checkClass();

            // Tells other subscribers that the profession was applied.
            EventBus.getDefault().post(new UpdateProfessionEvent());
        }

    }

    private void showPopWindow() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mContext);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // The content is rebuilt on every show so the adapter gets the current subject list and
        // class id.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.select_subject_popwindow,
                null);
        RecyclerView popRecyclerView = (RecyclerView) contentView.findViewById(R.id.popRecyclerView);
        SelectSubjectPopWindowAdapter selectSubjectPopWindowAdapter = new SelectSubjectPopWindowAdapter(mContext,
                subJectDatas, ((MainActivity) (mContext)).cid);
        popRecyclerView.setAdapter(selectSubjectPopWindowAdapter);
        popupWindow.setContentView(contentView);
        // Focusable plus outside-touchable lets a tap outside close the popup, which runs the
        // dismiss listener below.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //设置位置
        popupWindow.showAsDropDown(toolBarLy);
        // The overlay layout is shown while the popup is open and hidden again on a pick or
        // dismissal.
        trans_ly.setVisibility(View.VISIBLE);

        selectSubjectPopWindowAdapter.setOnItemClickListener(new SelectSubjectPopWindowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SelcetSubjectBean.DataBean dataBean = subJectDatas.get(position);
                String sname = dataBean.getSname();
                String sid = dataBean.getSid();
                // Uses the same per-class key as the dialog, so both pickers share one saved
                // choice.
                SPUtil.saveString(mContext, "sid" + ((MainActivity) (getActivity())).cid, sid);
                subject_title.setText(sname);
                subject_ly.setVisibility(View.VISIBLE);
                // Dismissing here also fires the dismiss listener, which rotates the arrow back
                // down.
                popupWindow.dismiss();
                trans_ly.setVisibility(View.GONE);
                requestData();
            }
        });

        // Runs on every dismissal, whether from a pick or an outside tap, so the arrow and overlay
        // always reset.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                subject_iv.startAnimation(downRotate);
                trans_ly.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the tab becomes visible the badge is refreshed, a pending selection dialog is
        // cancelled, and the profession is resolved again, which re-checks the class and reloads
        // the content.
        if (!hidden) {
            updateMsgCount();
            if (customDialogUitl != null && customDialogUitl.isShowing()) {
                customDialogUitl.cancel();
            }

            updateProfession();
        }
    }
}
