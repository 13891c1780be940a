/*
 * Loads a paged list of items of type T from the server into the fragment's adapter. requestData
 * checks connectivity, sets currentPage back to 1 or steps it forward, then sends the request that
 * the subclass builds in getParamsBuilder through DataRequester. A non-zero "result", a parse
 * failure or an HTTP failure rolls the page back. parserData turns the "data" array into T objects
 * using the subclass's generic type argument. It then replaces the list on refresh or appends to
 * it on load-more, and closes the matching refresh indicator. Subclasses may override
 * getDataFromCache and saveDataToCache to read and store the first page locally.
 */
package com.torbetro.hpx.professional_classification;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.fragment.TestPagerFragmentByCZ;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.socks.library.KLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseClassChooseFragment2<T> extends BaseClassChooseFragment<T> {



    /**
     * Called only when the device is offline during a refresh; the base version does nothing.
     */
    protected void getDataFromCache() {
        //暂时不需要,由各个需要缓存的子类来自行完成
    }

    @Override
    protected void requestData(final boolean refresh) {
        // No request is made while offline, so both indicators are closed here to stop the
        // spinner, and currentPage is left unchanged.
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            refreshHandler.finishRefresh();
            refreshHandler.finishLoadMore();
            if (refresh) {
                getDataFromCache();
            }
            return;
        }

        // Load-more increments before sending so that any failure path can undo it with
        // currentPage--. Example: while on page 3, load-more requests page 4, and a failure puts
        // the counter back to 3.
        if (refresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        Log.i(TAG, "requestData: currentPage=" + currentPage);

        // getParamsBuilder is called after currentPage has been updated, so a subclass reading it
        // here sees the page being requested.
        DataRequester.Builder builder = getParamsBuilder();

          builder.build()
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        Log.i("", "试卷json");
                        Log.e("------", "---" + json);
                        KLog.json(json);
                        // An empty body is ignored: nothing is parsed and the indicators are not
                        // closed.
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                try {
                                    JSONObject object = new JSONObject(json);
                                    String result = object.getString("result");
                                    // Any non-zero "result" counts as failure: the page is rolled
                                    // back and the dialog and indicators are closed without
                                    // touching the adapter. A non-numeric "result" makes parseInt
                                    // throw NumberFormatException, which is not a JSONException
                                    // and is rethrown.
                                    if (Integer
                                            .parseInt(result) != 0) {
                                        currentPage--;
                                        LoadingDialog.dismissProgressDialog();
                                        refreshHandler.finishRefresh();
                                        refreshHandler.finishLoadMore();
                                        return;
                                    }
                                    parserData(json, refresh);
                                }catch (JSONException e) {
                                    e.printStackTrace();
                                    currentPage--;
                                }
                            }catch (Throwable e){
                                throw e;
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a network or HTTP failure the page step is undone and both indicators
                        // are closed before the toast.
                        currentPage--;
                        refreshHandler.finishRefresh();
                        refreshHandler.finishLoadMore();
                        ToastUtil.showLong(context, "请求数据失败");
                        KLog.i("请求专业相关页面数据失败");
                    }
                });
    }


    /**
     * 参数构造器,子类实现
     */
    protected abstract DataRequester.Builder getParamsBuilder();


    /**
     * T is taken from the runtime class's direct generic superclass, so the concrete fragment must
     * directly extend this class with a concrete type, such as class X extends
     * BaseClassChooseFragment2<SomeBean>. Otherwise the cast to ParameterizedType fails.
     */
    private void parserData(String json, boolean refresh) {
        LoadingDialog.dismissProgressDialog();

        Type type = getClass().getGenericSuperclass();
        Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
        List<T> datas = JSONUtils.json2Beans(json, "data", (Class<T>) typeArguments[0]);

        // On refresh the new list replaces the adapter contents and is passed to saveDataToCache
        // even when it is null or empty.
        if (refresh) {
            saveDataToCache(datas);

            if (datas == null || datas.size() == 0) {
                ToastUtil.snakeBarToast(context, "抱歉,暂时没有找到记录哦...");
                if (homePageChoosedClassBean != null) {
                    showEmptyLayout("暂时没有找到["
                            .concat(homePageChoosedClassBean.getTypeBean().getTname())
                            .concat("-")
                            .concat(homePageChoosedClassBean.getClassBean().getCname())
                            .concat("]专业的资料"));
                }

                // The answer-mode switch is touched only for TestPagerFragmentByCZ: it is hidden
                // on an empty first page and shown when data arrives.
                if(this instanceof TestPagerFragmentByCZ){
                    rl_switch_answer_mode.setVisibility(View.GONE);
                }

            } else {
                if(this instanceof TestPagerFragmentByCZ){
                    rl_switch_answer_mode.setVisibility(View.VISIBLE);
                }
            }
            mAdapter.set(datas);
            showEmptyLayout("", false);
            refreshHandler.finishRefresh();
        } else {
            // On load-more an empty page is not kept as a position: the counter steps back, so the
            // next load-more asks for the same page again.
            if (datas.size() > 0) {
                mAdapter.addAll(datas);
            } else {
                currentPage--;
                ToastUtil.snakeBarToast(context, "没有更多数据了!");
            }
            refreshHandler.finishLoadMore();
        }
    }

    /**
     * 保存数据到缓存,子类酌情实现
     */
    protected void saveDataToCache(List<T> datas) {

    }


}
