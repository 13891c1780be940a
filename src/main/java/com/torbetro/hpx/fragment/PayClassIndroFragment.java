/*
 * Loads the detail record for the item named by the "sid" argument and shows it in two places: in
 * title, price, count and date views that belong to the host activity's layout, and in a header
 * plus a picture list inside this fragment's RecyclerView. The request callback posts the result
 * to mHandler. Its MSG_TYPE_DATA branch stores payCourseIndroBean, notifies the two optional
 * listeners, fills the activity views and then builds a new adapter. setHeader reads both
 * payCourseIndroBean and mAdapter, so it works only after that branch has set them. The
 * "start_time" argument only chooses which wording the date and count views use.
 */
package com.torbetro.hpx.fragment;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.ClassIndroPicAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.PayCourseIndroBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SpacesItemDecoration;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//课程详情-简介
public class PayClassIndroFragment extends BaseFragmentByCZ {

    private RecyclerView mRecyclerView;
    private String mSid;
    private ClassIndroPicAdapter mAdapter;
    private CustomDialogUtil mCustomDialogUtil;

    private TextView mTvTitle;
    private TextView mTvPrice;//课程价格
    private TextView mTvTimeNum;//购买人数
    private TextView mTvClassType;//授课方式
    private TextView mTvClassIndro;//课程介绍
    private TextView mTvRemark;
    private ClassInfoListener mListener;
    private ShareInfoListener mShareInfoListener;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_pay_class_indro;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // The fragment must be created with an arguments bundle. Both keys are read once and kept
        // for the fragment's lifetime.
        mSid = getArguments().getString("sid");
        start_time = getArguments().getString("start_time");

        initView(view);
    }

    /**
     * Lets the host receive the title, thumbnail and the bean's is_collect and is_learn values
     * once the details load.
     */
    public interface ClassInfoListener {
        public void getInfo(String title, String thumb, int collect, int learened);
    }

    /**
     * Receives d_id, the share data, need_address and free_num from the same response, right after
     * ClassInfoListener is called.
     */
    public interface ShareInfoListener {
        public void getInfo(String id, PayCourseIndroBean.ShareBean shareUrl, int need_address, int free_count);
    }

    /**
     * Listeners are read only when a response is handled, so a listener set after the data has
     * loaded is not called for it.
     */
    public void setListener(ClassInfoListener listener) {
        this.mListener = listener;
    }

    public void setOnShareInfoListener(ShareInfoListener shareInfoListener) {
        this.mShareInfoListener = shareInfoListener;

    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Spacing values are written in dp and converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(getContext(), 17), DensityUtil.dp2px(getContext(), 14), DensityUtil.dp2px(getContext(), 14), DensityUtil.dp2px(getContext(), 17)));
        mCustomDialogUtil = new CustomDialogUtil();

        // These views are looked up in the host activity, not in this fragment's layout. The host
        // layout must contain these ids for the later setText calls to work.
        tvTitle = (TextView) getActivity().findViewById(R.id.tv_Title);
        tvPrice1 = (TextView) getActivity().findViewById(R.id.tv_Price);
        tvPrice2 = (TextView) getActivity().findViewById(R.id.tv_confimPrice);
        old_tv_Price = (TextView) getActivity().findViewById(R.id.old_tv_Price);
        tvBuyNum = (TextView) getActivity().findViewById(R.id.tv_buySum);
        tvMaxNum = (TextView) getActivity().findViewById(R.id.tv_MaxSum);
        tvEndTime = (TextView) getActivity().findViewById(R.id.tv_time);
        tvConfirmBuySum = (TextView) getActivity().findViewById(R.id.tv_confirmBuySum);
    }

    @Override
    protected void lazyLoadGetData() {
        super.lazyLoadGetData();
        getData();
    }


    /**
     * Inflates the header with attachToRoot false so that the adapter can place it.
     * payCourseIndroBean and mAdapter must already be set.
     */
    private void setHeader(RecyclerView recyclerView) {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.head_payclassintro_layout, recyclerView, false);
        mTvTitle = (TextView) header.findViewById(R.id.tvTitle);
        mTvTitle.setFocusableInTouchMode(true);
        mTvTitle.requestFocus();
        mTvPrice = (TextView) header.findViewById(R.id.tvPrice);
        mTvTimeNum = (TextView) header.findViewById(R.id.tvTimeNum);
        mTvClassType = (TextView) header.findViewById(R.id.tvClassType);
        mTvClassIndro = (TextView) header.findViewById(R.id.tvClassIndro);
        mTvRemark = (TextView) header.findViewById(R.id.tvRemark);
        mTvTitle.setText(payCourseIndroBean.d_title);
        // Prices get a "¥" prefix; a d_price of 99 shows as ¥99.
        mTvPrice.setText("\u00a5" + payCourseIndroBean.d_price);
        mTvTimeNum.setText(payCourseIndroBean.bk_count + "人已购买");
        mTvClassIndro.setText("课程介绍：" + payCourseIndroBean.d_desc);
        mTvRemark.setText(payCourseIndroBean.stage + " " + payCourseIndroBean.stageinfo);
        String d_style = payCourseIndroBean.d_style;
        // Only the exact string "1" selects the face-to-face label. Null, empty or any other value
        // falls back to the online-teaching label.
        if (!TextUtils.isEmpty(d_style) && d_style.equals("1")) {
            mTvClassType.setText("授课方式：面授");
        } else {
            mTvClassType.setText("授课方式：网络授课");
        }
        mAdapter.setHeaderView(header);

    }

    private final int MSG_TYPE_DATA = 0;
    private final int MSG_TYPE_DATA_ERROR = 1;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_DATA:

                    mCustomDialogUtil.dismissDialog();

                    // A null result leaves every view unchanged; the dialog has already been
                    // dismissed above.
                    payCourseIndroBean = (PayCourseIndroBean) msg.obj;
                    if (payCourseIndroBean == null) {
                        return;
                    }
                    if (null != mListener) {
                        mListener.getInfo(payCourseIndroBean.d_title, payCourseIndroBean.thumb, payCourseIndroBean.is_collect, payCourseIndroBean.is_learn);
                    }

                    if (null != mShareInfoListener) {
                        mShareInfoListener.getInfo(payCourseIndroBean.d_id, payCourseIndroBean.share, payCourseIndroBean.need_address, payCourseIndroBean.free_num);
                    }

                    tvTitle.setText(payCourseIndroBean.d_title);
                    // getYike decides the price text. If it is empty or a number not above 0,
                    // d_price is shown; otherwise the value is shown with a "起" suffix, so "50"
                    // gives ¥50起.
                    if (TextUtils.isEmpty(payCourseIndroBean.getYike()) || Double.valueOf(payCourseIndroBean.getYike()) <= 0) {
                        tvPrice1.setText("\u00a5" + payCourseIndroBean.d_price);
                        tvPrice2.setText("\u00a5" + payCourseIndroBean.d_price);
                    } else {
                        tvPrice1.setText("\u00a5" + payCourseIndroBean.getYike() + "起");
                        tvPrice2.setText("\u00a5" + payCourseIndroBean.getYike() + "起");
                    }
                    // The struck-through old price appears only when line_price is non-empty;
                    // otherwise the view is hidden.
                    if (!TextUtils.isEmpty(payCourseIndroBean.line_price)) {
                        old_tv_Price.setVisibility(View.VISIBLE);
                        old_tv_Price.setText("\u00a5" + payCourseIndroBean.line_price);
                        old_tv_Price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//带删除线
                    } else {
                        old_tv_Price.setVisibility(View.GONE);
                    }

                    tvBuyNum.setText(payCourseIndroBean.bk_count);
                    // When StringUtil.isNull reports start_time as not null, the views use the
                    // expected-start and reserved-seat wording; otherwise they use the valid-until
                    // and purchase-limit wording.
                    if (!StringUtil.isNull(start_time)) {
                        tvEndTime.setText("预计开课时间 " + payCourseIndroBean.deadline);
                        tvMaxNum.setText("已购/预留" + payCourseIndroBean.total_count + "座");
                    } else {
                        tvEndTime.setText("课程有效期至 " + payCourseIndroBean.deadline);
                        tvMaxNum.setText("已购/限购" + payCourseIndroBean.total_count + "人");
                    }

                    tvConfirmBuySum.setText(payCourseIndroBean.bk_count + "人购买");
                    List<PayCourseIndroBean.PicBean> pic_desc = payCourseIndroBean.pic_desc;
                    List<IndroHeaderBean> data = new ArrayList<>();

                    // Each picture URL becomes one IndroHeaderBean with only imgurl set. A null
                    // list gives an adapter that holds only the header.
                    if (null != pic_desc) {
                        for (int i = 0; i < pic_desc.size(); i++) {
                            IndroHeaderBean bean = new IndroHeaderBean();
                            bean.imgurl = pic_desc.get(i).url;
                            data.add(bean);
                        }
                    }

                    // A new adapter is built on every successful load, and the header has to be
                    // attached to it before setAdapter.
                    mAdapter = new ClassIndroPicAdapter(data, mContext);
                    setHeader(mRecyclerView);
                    mRecyclerView.setAdapter(mAdapter);
                    break;
                // On error only the dialog closes; every view keeps what it showed before.
                case MSG_TYPE_DATA_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    break;
            }
        }
    };
    private String start_time;
    private TextView tvPrice1;
    private TextView tvTitle;
    private TextView tvPrice2;
    private TextView old_tv_Price;
    private TextView tvBuyNum;
    private TextView tvEndTime;
    private TextView tvMaxNum;
    private TextView tvConfirmBuySum;
    /**
     * The most recently loaded detail record, shared by handleMessage and setHeader.
     */
    PayCourseIndroBean payCourseIndroBean;

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Without network it toasts and returns before showing the dialog. The request sends both
     * custom_id and the current user's u_id, and a new HttpService52Util is created for each call.
     */
    private void getData() {


        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }

        mCustomDialogUtil.showDialog(mContext);

        HttpService52Util httpService52Util = new HttpService52Util(getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("custom_id", mSid);
        map.put("u_id", User.getInstance(getContext()).getU_id());
        httpService52Util.getDataByServiceReturnObject(map,
                "https://api.course-app.example/Course/Custom/getDetail"
                , PayCourseIndroBean.class
                , new CacheManager.SingleBeanResultObserver() {

                    @Override
                    public void result(Object data) {
                        // the handler is cleared once the fragment is destroyed
                        if (null == mHandler) {
                            return;
                        }
                        Message msg = mHandler.obtainMessage(MSG_TYPE_DATA);
                        msg.obj = data;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void error(String error) {
                        super.error(error);
                        if (null == mHandler) {
                            return;
                        }
                        Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_ERROR);
                        msg.obj = error;
                        mHandler.sendMessage(msg);
                    }
                });


    }

    /**
     * Row model for the picture list; this fragment fills only imgurl.
     */
    public static class IndroHeaderBean {
        public String title;
        public String price;
        public String timenum;
        public String classtype;
        public String classintro;
        public String imgurl;
        public String remark;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing pending messages and nulling mHandler makes both request callbacks return early
        // once the fragment is destroyed.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
