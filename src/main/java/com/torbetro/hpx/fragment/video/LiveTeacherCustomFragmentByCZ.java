/*
 * Shows featured live classes, from both of the two lists in one server response, in a single
 * list. initView inflates the layout, injects the views and attaches an empty adapter. initData
 * checks the network and fetches the home page's chosen class. Only when that class is non-null
 * does getData send the request and show a loading dialog. A response whose result field is 0 is
 * parsed into a LiveParentBean. Its glist rows are appended before its clist rows, and both lists
 * rely on the adapter's getType values to pick how each row looks.
 */
package com.torbetro.hpx.fragment.video;

import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseFragment;
import com.torbetro.hpx.bean.HomePageChoosedClassBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.fragment.video.bean.LiveParentBean;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.socks.library.KLog;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTeacherCustomFragmentByCZ extends BaseFragment{

    @ViewInject(R.id.listView)
    ListView listView;
    @ViewInject(R.id.tv_empty)
    View empty_view;

    private LiveTeacherAdapterByCZ liveAdapterByCZ;
    private static final String TAG = "LiveTeacherCustomFragme";

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.frag_live_teacher_custom_class, null);
        ViewUtils.inject(this, view);
        // Created with a raw type, so the element type is never checked. It holds the rows of both
        // lists together.
        liveAdapterByCZ = new LiveTeacherAdapterByCZ(context);
        listView.setAdapter(liveAdapterByCZ);
        return view;
    }

    @Override
    public void initData() {
        // The network is checked before the chosen class is looked up, so going offline skips both
        // the lookup and the request.
        if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showShort(getActivity(), R.string.no_net_tip);
            return;
        }
        new ProfessionChooseHandlerOnHomePage(context).get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
            @Override
            public void result(HomePageChoosedClassBean bean) {
                // A null bean ends the load without a request or dialog, and the empty view keeps
                // its layout default.
                if (bean == null) return;
                getData(bean);
            }
        });
    }

    private void getData(HomePageChoosedClassBean bean) {
        // This dialog is shown only once the class bean exists, and both callbacks dismiss it.
        LoadingDialog.showProgress(getActivity(), "数据正在加载中...");
        String user_id;
        user_id = User.getInstance().getId();
        // A user with no id is sent as uid "0", the same as in the open-class list.
        if (user_id == null) {
            user_id = "0";
        }
        Log.i(TAG, "精选好课: UID = " + user_id);
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url("https://app.example/index.php?g=apps&m=live&a=getLiveIndex")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("uid", user_id)
                .addParams("tid", bean.getTypeBean().getTid())
                .addParams("cid", bean.getClassBean().getCid())
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        KLog.json("精选直播", result);
                        try {
                            JSONObject jo = new JSONObject(result);
                            // Any result other than 0 leaves the adapter unchanged and goes to the
                            // finally block.
                            if (jo.getInt("result") == 0) {
                                LiveParentBean parentBean = JSON.parseObject(jo.getString("data"), LiveParentBean.class);
                                if (parentBean.glist != null && parentBean.glist.size() > 0){
                                    // addAll appends rather than replaces, so each successful load
                                    // adds to the rows already present. The glist rows come first
                                    // and clist rows follow. For example, 2 glist and 3 clist
                                    // items give five rows in that order.
                                    liveAdapterByCZ.addAll(parentBean.glist);
                                }
                                if (parentBean.clist != null && parentBean.clist.size() > 0){
                                    liveAdapterByCZ.addAll(parentBean.clist);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs after both a parse and a JSONException, so the dialog closes
                            // and the empty view is updated either way.
                            LoadingDialog.dismissProgressDialog();
                            refreshStateView();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        LoadingDialog.dismissProgressDialog();
                        refreshStateView();
                    }
                });
    }

    private void refreshStateView() {
        // Shows the placeholder only when the adapter has no rows at all, counting both lists
        // together.
        empty_view.setVisibility(liveAdapterByCZ.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
