/*
 * Loads and shows the list of open live classes for the class the user last chose on the home
 * page. When the view is set up, the fragment creates the adapter and registers itself with it as
 * parent and as refresh callback. It then asks the profession handler for the chosen class. Once a
 * non-null bean arrives, the fragment stores it and calls getData, which sends a GET request
 * carrying the user id, the type and class ids and a saved phone number. The response replaces the
 * adapter's rows. The same request runs again after any activity result and on every refresh
 * callback.
 */
package com.torbetro.hpx.fragment.video;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.HomePageChoosedClassBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.fragment.video.bean.LiveOpenBean;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.professional_classification.cz_refactor.BaseProfessionChooseHandler;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.tab1_home.IRefreshCallBack;
import com.torbetro.hpx.tab5_my.edit_operate.IEditReceiver;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.socks.library.KLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveOpenFragmentByCZ extends BaseFragmentByCZ implements IEditReceiver, IRefreshCallBack<String> {

    @ViewInject(R.id.listView)
    ListView listView;
    @ViewInject(R.id.tv_empty)
    View empty_view;

    private static final String TAG = "LiveOpenFragmentByCZ";
    private LiveOpenAdapterByCZ liveOpenAdapterByCZ;
    private BaseProfessionChooseHandler professionChooseHandlerOnStudyPage;
    private HomePageChoosedClassBean homePageChoosedClassBean;

    /**
     * Always reports not empty, whatever the adapter holds.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void showCheckBox(boolean isEdit) {

    }

    @Override
    public void selectAll(boolean isSelectAll) {

    }

    @Override
    public void delete() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_openclass;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        ViewUtils.inject(this, view);
        // The adapter gets a back reference to this fragment and to its refresh callback, so rows
        // can trigger refresh(), which reloads the list.
        liveOpenAdapterByCZ = new LiveOpenAdapterByCZ(mContext);
        listView.setAdapter(liveOpenAdapterByCZ);
        liveOpenAdapterByCZ.bindParent(this);
        liveOpenAdapterByCZ.bindRefreshCallBack(this);

        professionChooseHandlerOnStudyPage = new ProfessionChooseHandlerOnHomePage(mContext);
        professionChooseHandlerOnStudyPage.get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
            @Override
            public void result(HomePageChoosedClassBean bean) {
                // A null bean stops here: no request is sent, the field stays null and the empty
                // view is not updated.
                if (bean == null) return;
                homePageChoosedClassBean = bean;
                getData(liveOpenAdapterByCZ);
            }
        });
    }

    /**
     * The parameter shadows the field of the same name, and every caller passes the field. The
     * request uses homePageChoosedClassBean, so the handler's callback must have stored a bean
     * before this runs.
     */
    public void getData(final LiveOpenAdapterByCZ liveOpenAdapterByCZ) {
        // Returning here happens before the loading dialog is shown, so there is nothing to
        // dismiss.
        if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showShort(getActivity(), R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(getActivity(), "加载中...", true);
        String user_name;
        user_name = User.getInstance().getId();
        // A user with no id is sent as uid "0".
        if (user_name == null) {
            user_name = "0";
        }
        Log.i(TAG, "公开课UID = : " + user_name);

        // Sends the phone number saved when a course was booked. It defaults to an empty string
        // when none is stored.
        String phone = SPUtil.getString(mContext, "user_order_live_course_phone", "");
        Log.i(TAG, "getData: 之前预约的手机号：" + phone);

        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url("https://app.example/index.php?g=apps&m=live&a=getBespokeLive_new")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("uid", user_name)
                .addParams("tid", homePageChoosedClassBean.getTypeBean().getTid())
                .addParams("cid", homePageChoosedClassBean.getClassBean().getCid())
                .addParams("phone", phone)
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        KLog.json("公开课", result);
                        try {
                            JSONObject jo = new JSONObject(result);
                            // Only a result field of 0 leads to parsing. Any other value goes
                            // straight to the finally block with the list unchanged.
                            if (jo.getInt("result") == 0) {
                                List<LiveOpenBean> list = JSON.parseArray(jo.getString("data"), LiveOpenBean.class);
                                // A null or empty list leaves the previous rows in place, so a
                                // reload that returns nothing does not clear the list.
                                if (list != null && list.size() > 0){
                                    liveOpenAdapterByCZ.replaceAll(list);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs after both a good parse and a JSONException, so the dialog is
                            // dismissed and the empty view is updated in either case.
                            refreshStateView();
                            LoadingDialog.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        LoadingDialog.dismissProgressDialog();
                        // The failure path does the same clean-up as success, so the dialog never
                        // stays open after a failed request.
                        refreshStateView();
                    }
                });
    }

    private void refreshStateView() {
        // Shows the empty placeholder exactly when the adapter reports no rows, and hides it
        // otherwise.
        empty_view.setVisibility(liveOpenAdapterByCZ.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after every returning activity, whatever the request or result code.
        getData(liveOpenAdapterByCZ);
    }

    @Override
    public void refresh(String uid) {
        // The uid argument is ignored, and the list is fetched again with the current user id.
        getData(liveOpenAdapterByCZ);
    }
}
