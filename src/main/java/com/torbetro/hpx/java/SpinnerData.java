/*
 * Loads paper-type, type and class choices from a remote endpoint into public static lists that
 * spinners across the app read directly. getType checks the network, resets every list, and seeds
 * all of them except classObjects with an "all" entry. It then sends an asynchronous GET. On a
 * success code the response goes to parserData, which appends the parsed entries and then notifies
 * the one registered listener. The lists are cleared before the request returns, so readers in
 * between see only the seeded "all" entries.
 */
package com.torbetro.hpx.java;

import android.text.TextUtils;
import android.util.Log;

import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.professional_classification.ClassBean;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpinnerData {
    private static final String TAG = "SpinnerData";

    public SpinnerData() {
    }
    /**
     *网络请求得到数据，设置了监听，当得到数据后，所有用到这个类的地方them执行相同操作
     *试卷类型
     */
    public static ArrayList<String> paperTypes = new ArrayList<>();
    /** 类型ID*/
    public static ArrayList<String> typeIds = new ArrayList<>();
    /**类型Name*/
    public static ArrayList<String> typeNames = new ArrayList<>();
    /**分类ID*/
    public static ArrayList<String> GlassIds = new ArrayList<>();
    /**分类Name*/
    public static ArrayList<String> GlassNames = new ArrayList<>();
    /**分类Object*/
    public static ArrayList<ClassBean> classObjects = new ArrayList<>();

    /**
     * Single static listener slot: each setOnDataChangedListener call replaces the previous
     * listener, and it is notified only after a full successful parse.
     */
    private static OnDataChangedListener myOnDataChangedListener;

    public static void getType() {
        // Without a network the method returns before clearing, so the lists keep whatever the
        // last successful load left and the listener is not called.
        if(!NetWorkStatusUtil.isNetworkAvailable(MApplication.getContext()))
        {
            Log.e(TAG,"没有网络");
            return;
        }
        paperTypes.clear();
        typeIds.clear();
        typeNames.clear();
        GlassIds.clear();
        GlassNames.clear();
        classObjects.clear();
        // Index 0 of each name and ID list is the "all" choice with ID "0", so typeNames at i
        // pairs with typeIds at i. classObjects gets no seed, so classObjects at i matches
        // GlassIds at i + 1.
        GlassNames.add("全部");
        GlassIds.add("0");
        typeNames.add("全部");
        typeIds.add("0");
        paperTypes.add("全部");

        HttpUtils_2 mHttpUtils = new HttpUtils_2();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("token",MD5Encoder.getMD5());

        mHttpUtils.send(HttpRequest.HttpMethod.GET, "https://api.example/index.php?g=apps&m=paper&a=getType", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                KLog.json("spinner数据-->",result);
                if(!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject job = new JSONObject(result);
                        String results = job.getString("result");
                        // Only a result code of 0 leads to parsing; any other code leaves the
                        // lists holding just the "all" entries, with no listener call.
                        int k = Integer.parseInt(results);
                        KLog.i("结果码:"+ k);
                        if (k == 0) {
                            parserData(result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                KLog.i("请求类型失败");
            }
        });
    }

    /**
     * Resets GlassNames to the single "all" entry and leaves GlassIds, classObjects and the other
     * lists unchanged.
     */
    public static void setGlassNamesOnlyAll() {
        GlassNames.clear();
        GlassNames.add("全部");
    }

    /**
     * Appends without clearing, so a caller other than getType must clear the lists first or
     * entries repeat. Requires data with paper_type, type and class arrays. A missing key throws a
     * JSONException, which is caught here; the entries added before it stay in place and the
     * listener is skipped. Example: two class objects in the response give GlassNames a size of 3
     * and classObjects a size of 2.
     */
    public static void parserData(String result) {
        try {
            JSONObject job = new JSONObject(result);
            JSONObject job_result = job.getJSONObject("data");

            JSONArray arr_paperType = job_result.getJSONArray("paper_type");
            for(int i=0;i<arr_paperType.length();i++){
                paperTypes.add(arr_paperType.getString(i));
            }

            JSONArray arr_type = job_result.getJSONArray("type");
            for(int i=0;i<arr_type.length();i++){
                JSONObject obj = arr_type.getJSONObject(i);
                typeIds.add(obj.getString("tid"));
                typeNames.add(obj.getString("tname"));
            }

            JSONArray arr_class = job_result.getJSONArray("class");
            for(int i=0;i<arr_class.length();i++){
                JSONObject obj = arr_class.getJSONObject(i);
                GlassIds.add(obj.getString("cid"));
                GlassNames.add(obj.getString("cname"));
                ClassBean bean = new ClassBean();
                bean.setCid(obj.getString("cid"));
                bean.setTid(obj.getString("tid"));
                bean.setCname(obj.getString("cname"));
                bean.setParentid(obj.getString("parentid"));
                bean.setIs_hidden(obj.getString("is_hidden"));
                classObjects.add(bean);
            }
            KLog.i("spinner中的classObjects的大小",classObjects.size());

            if(myOnDataChangedListener != null) myOnDataChangedListener.onDataChanged();

        } catch (JSONException e) {
            e.printStackTrace();
            KLog.i(e.toString());
        }
    }

    public static void setOnDataChangedListener(OnDataChangedListener listener){
        myOnDataChangedListener = listener;
    }

    public interface OnDataChangedListener{
        public void onDataChanged();
    }
}
