/*
 * Lists the live public courses the user has booked. getData requests one page from the server and
 * passes the parsed LiveOpenBean list to the base list without filtering. bindData shows each
 * course's thumbnail, name, teacher and time span, and hides the row's next button. Unlike the
 * bought-course tab, this tab does no network check before the request and returns no item
 * decoration.
 */
package com.torbetro.hpx.tab5_my.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseSwipeEditFragment;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.fragment.video.bean.LiveOpenBean;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.tab5_my.adapter.IEdit;
import com.torbetro.hpx.tab5_my.adapter.IEditOperator;
import com.torbetro.hpx.util.BitmapUtilsGenerator;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.MD5Encoder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.lang.ref.WeakReference;
import java.util.List;

import org.byteam.superadapter.internal.SuperViewHolder;
import org.json.JSONException;
import org.json.JSONObject;

public class Tab3_My_public_Course_Fragment extends BaseSwipeEditFragment<LiveOpenBean> {
    public static Tab3_My_public_Course_Fragment create(IEditOperator editOperator) {
        // Writes the same static weak reference as the other tab fragments, so the latest create
        // call decides which operator delete reaches.
        editOperatorReference = new WeakReference<>(editOperator);
        return new Tab3_My_public_Course_Fragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_adapter_my_public_course;
    }

    @Override
    protected void bindData(SuperViewHolder holder, int viewType, int layoutPosition, IEdit item) {
        LiveOpenBean httpResult = (LiveOpenBean) item;

        ImageView img_icon = (ImageView) holder.findViewById(R.id.img_icon);
        TextView tv_title = (TextView) holder.findViewById(R.id.tv_title);
        TextView course_teacher = (TextView) holder.findViewById(R.id.tv_teacher);
        TextView course_time = (TextView) holder.findViewById(R.id.tv_time);
        TextView tv_state = (TextView) holder.findViewById(R.id.tv_state);
        TextView btn_next = (TextView) holder.findViewById(R.id.btn_next);

        BitmapUtilsGenerator.getInstance(mContext, R.drawable.news_pic_default).display(img_icon, "https://api.courses.example".concat(httpResult.livethumb));
        tv_title.setText(httpResult.livename);
        course_teacher.setText(httpResult.liveteacher);
        // Joins the day and the span: livetime "Mon", start_time "19:00" and stop_time "20:30"
        // give "Mon 19:00-20:30". All three fields must be non-null, since each one is passed to
        // or called through concat.
        String time = httpResult.livetime.concat(" ") + httpResult.start_time
                .concat("-").concat(httpResult.stop_time);
        course_time.setText(time);

        // The next button is hidden on every row of this list.
        btn_next.setVisibility(View.GONE);

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Returns null for the decoration hook, so this list asks the base for no item decoration.
        return null;
    }

    @Override
    protected void getData(boolean isRefresh, final int page, final CacheManager.ResultObserver resultObserver) {
        // The dialog is shown before the request and is closed in both callbacks.
        LoadingDialog.showProgress(mContext);

        String url = "https://api.courses.example/index.php?g=apps&m=user&a=getBespokeLive";

        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url(url)
                .addParams("uid", User.getInstance().getId())//请求所需参数
                .addParams("token", MD5Encoder.getMD5())
                .addParams("p",String.valueOf(page))
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        KLog.json("我的课程-公开课", result);

                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result);
                            // Any non-zero code is reported as error. On code 0, the data array is
                            // passed on exactly as parsed.
                            if (jsonObject.getInt("result") == 0) {
                                List<LiveOpenBean> orderBeans = JSON.parseArray(jsonObject.getString("data"), LiveOpenBean.class);
                                resultObserver.result(orderBeans);
                            } else {
                                resultObserver.error();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not valid JSON, or that has no "result" field, is
                            // reported as error.
                            resultObserver.error();
                        } finally {
                            LoadingDialog.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        resultObserver.error();
                        LoadingDialog.dismissProgressDialog();
                    }
                });

    }

    @Override
    public void delete() {
        // Only closes the edit bar through the operator; no course is removed here.
        if (editOperatorReference.get() != null) {
            editOperatorReference.get().showEditOperator(false);
        }
    }
}
