/*
 * Shows the user's bought courses and lets them choose one to apply for restudy. Each resume sends
 * MyCourseRequest, and handleSuccessResponse passes the returned list to the adapter. The adapter
 * listener set in onStart either arms the sign button with a chosen course or disarms it, and
 * routes row taps to the course page or an agreement dialog. The sign button opens
 * ApplyReStudyActivity with the chosen bean; when a result with the matching request code comes
 * back, the list reloads and the button is disarmed.
 */
package com.torbetro.hpx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragment;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.ApplyReStudyActivity;
import com.torbetro.hpx.activity.MyCourseActivity;
import com.torbetro.hpx.adapter.MakeAgreementListAdapter;
import com.torbetro.hpx.alertDialog.CourseAgreementDialog;
import com.torbetro.hpx.bean.BuyedCourseBean;
import com.torbetro.hpx.request.MyCourseRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.List;

public class BoughtCourseFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private List<BuyedCourseBean> list;
    private MakeAgreementListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private TextView mBtnSign;
    /**
     * Course currently chosen for restudy; null means a tap on the sign button does nothing.
     */
    private BuyedCourseBean mBean;
    /**
     * Request code for ApplyReStudyActivity, matched in onActivityResult.
     */
    private final int RESULT_RESTUDY=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view= inflater.inflate(R.layout.fragment_bought_course,null);
        refreshLayout=(SmartRefreshLayout)view. findViewById(R.id.refreshLayout);
        recyclerView=(RecyclerView) view.findViewById(R.id.recyclerView);
        mBtnSign = (TextView) view.findViewById(R.id.button);
        // On first creation list is still null; rows arrive later through adapter.updateData.
        adapter=new MakeAgreementListAdapter(getActivity(),list);
        recyclerView.setAdapter(adapter);
        mBtnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mBean!=null){
                    Intent i=new Intent(getActivity(),ApplyReStudyActivity.class);
                    i.putExtra("bean",mBean);
                    getActivity().startActivityForResult(i,RESULT_RESTUDY);

                }

            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so cancelling the restudy screen also reloads the list
        // and disarms the button.
        if(requestCode==RESULT_RESTUDY){
            getData();
            mBtnSign.setBackgroundColor(getResources().getColor(R.color.btn_cancel_pressed));
            mBtnSign.setClickable(false);
            mBean=null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        adapter.setListener(new MakeAgreementListAdapter.RestudyListener() {

            @Override
            public void selectRestudy(BuyedCourseBean bean,boolean isRestudy) {
                // Choosing a course turns the button blue and clickable; unchoosing resets colour,
                // clickability and mBean together so the three stay in step.
                if(isRestudy){
                    mBtnSign.setBackgroundColor(getResources().getColor(R.color.font_color_blue));
                    mBtnSign.setClickable(true);
                    mBean=bean;
                }else{
                    mBtnSign.setBackgroundColor(getResources().getColor(R.color.btn_cancel_pressed));
                    mBtnSign.setClickable(false);
                    mBean=null;
                }

            }

            @Override
            public void turnToStudy(String status, BuyedCourseBean bean) {
                // With agree_status 1 the course page opens only for status "2" or "4"; any other
                // status, including an empty one, does nothing. Any other agree_status shows the
                // agreement dialog instead.
                if(bean.agree_status==1){
                    if(!TextUtils.isEmpty(status)&&(status.equals("2")||status.equals("4"))){
                        String[] keys={"sid","title","is_old","url"};
                        // The course id is sent as "sid", is_old is always true, and the image
                        // field goes in as "url"; a null id or title is dropped by skip rather
                        // than sent.
                        Serializable[] values={bean.id,bean.title,true,bean.img};
                        skip(keys,values, MyCourseActivity.class);
                    }

                }else{
                    String protocol_id = bean.protocol_id;
                    new CourseAgreementDialog(getActivity())
                            .setForm(2).setClassId(bean.class_id)
                            .setClassName(bean.title)
                            .setLiveId(bean.id)
                            .setIntoLive("0")
                            .setForm(1)
                            .setProtocol_id(protocol_id)
                            .show();
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from another screen refreshes the list.
        getData();
    }
    private void getData(){
        makeRequest(new MyCourseRequest());
    }
    /**
     * 启动指定页面，并把非空的键值对作为附加数据传入
     *
     * @param keys
     * @param values
     * @param cls
     */
    protected void skip(String[] keys, Serializable[] values,Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        // keys and values are read by the same index, so values must be at least as long as keys.
        // Example: keys {"a","b"} with values {1, null} adds only the "a" extra.
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            Serializable data = values[i];
            if (TextUtils.isEmpty(key) || data == null) {

            } else {
                intent.putExtra(key, data);
            }
        }
        startActivity(intent);
    }
    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity entity) {
        // Only the myCourse URL is handled and other responses are ignored; the new list replaces
        // the old one.
        if("/User/Agreement/myCourse".equals(url)){
            list=(List<BuyedCourseBean>)entity.getResponseList();
            adapter.updateData(list);
        }
    }

}
