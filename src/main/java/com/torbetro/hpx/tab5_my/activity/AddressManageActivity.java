/*
 * Shows the user's delivery addresses and lets them add, edit, delete, or choose a default.
 * getData loads the list through AddressManageNetMaster into a SuperAdapter. Each row binding
 * wires its own delete, edit and default-checkbox listeners. The add and edit screens are started
 * for result with the current item count. onActivityResult calls getData whatever the request or
 * result, so the list is refreshed after returning from either. tv_empty and rcv_address swap
 * visibility depending on whether there are rows to show.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.AddressBean;
import com.torbetro.hpx.common.request.AddressManageNetMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * 地址管理
 */

public class AddressManageActivity extends BaseActivity {
    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;
    @ViewInject(R.id.rcv_address)
    RecyclerView rcv_address;
    @ViewInject(R.id.tv_empty)
    TextView tv_empty;
    private AddressManageNetMaster addressManageNetMaster;
    /**
     * The adapter starts with null data and is filled only by getData.
     */
    private SuperAdapter<AddressBean> addressAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_manage);
        ViewUtils.inject(this);
        addressManageNetMaster = new AddressManageNetMaster(this);
        // onBind runs each time a row is bound or rebound, so every listener is replaced with one
        // tied to the current item.
        addressAdapter = new SuperAdapter<AddressBean>(this, null, R.layout.adapter_item_of_delivery_address2){
            @Override
            public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final AddressBean item) {
                holder.findViewById(R.id.iv_right_arrow).setVisibility(View.GONE);
                // Every row but the last gets a divider. For 3 items, rows 0 and 1 show it and row
                // 2 hides it.
                holder.findViewById(R.id.divider).setVisibility(layoutPosition != getItemCount() -1 ? View.VISIBLE : View.GONE);
                TextView tv_consignee_name = (TextView) holder.findViewById(R.id.tv_consignee_name);
                TextView tv_consignee_phone = (TextView) holder.findViewById(R.id.tv_consignee_phone);
                TextView tv_consignee_address = (TextView) holder.findViewById(R.id.tv_consignee_address);
                final CheckBox cb_set_default = (CheckBox) holder.findViewById(R.id.cb_set_default);
                TextView tv_del_address = (TextView) holder.findViewById(R.id.tv_del_address);
                TextView tv_edit_address = (TextView) holder.findViewById(R.id.tv_edit_address);
                // setChecked fires any attached OnCheckedChangeListener. Clearing it first keeps a
                // recycled row's old listener from reacting to the new item's state.
                cb_set_default.setOnCheckedChangeListener(null);
                cb_set_default.setChecked(item.u_default == 1);
                tv_consignee_name.setText(item.u_name);
                tv_consignee_phone.setText(item.u_phone);
                // The area and detail are joined with no separator.
                tv_consignee_address.setText(item.u_area + item.u_address);
                tv_del_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DialogFactory.TipDialogBuilder(mContext)
                                .message("确认删除该地址")
                                .negativeButton("取消", null)
                                .positiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // On success the item is removed locally instead of
                                        // reloading. The empty view is then toggled by the count
                                        // that remains.
                                        addressManageNetMaster.delete(item.a_id + "", new CacheManager.SingleBeanResultObserver<Integer>(){
                                            @Override
                                            public void result(Integer data) {
                                                remove(item);
                                                notifyDataSetChanged();
                                                if(addressAdapter.getItemCount() == 0) {
                                                    tv_empty.setVisibility(View.VISIBLE);
                                                    rcv_address.setVisibility(View.GONE);
                                                } else {
                                                    tv_empty.setVisibility(View.GONE);
                                                    rcv_address.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        });
                                    }
                                })
                                .create();
                    }
                });
                tv_edit_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the item and the current count, and the edit screen locks the
                        // default toggle when that count is 1. Request code 113 is not checked on
                        // return.
                        skipForResult(new String[]{"data", "count"}, new Serializable[]{item, addressAdapter.getItemCount()}
                                , AddressEditActivity.class, 113);
                    }
                });
                // The checkbox's own toggle fires the checked-change listener before this click
                // listener. This clears u_default on every item, marks the tapped row 1, and
                // rebinds, so exactly one box ends up checked. Tapping the current default leaves
                // it default.
                cb_set_default.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < getItemCount();i++){
                            getItem(i).u_default = 0;
                        }
                        if (getItem(layoutPosition).u_default == 0){
                            getItem(layoutPosition).u_default=1;
                        }else if (getItem(layoutPosition).u_default == 1){
                            getItem(layoutPosition).u_default=0;
                        }

                        notifyDataSetChanged();
                    }
                });
                // A server request is sent only when a non-default item becomes checked. u_default
                // is set first, and the null observer means the response is ignored.
                cb_set_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if(isChecked && item.u_default == 0) {
                            item.u_default = 1;
                            addressManageNetMaster.setDefault("" + item.a_id, null);
                        }

                    }

                });
            }
        };
        rcv_address.setAdapter(addressAdapter);
        rcv_address.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    protected void initData() {
        tv_top_title.setText("地址管理");
        getData();


    }

    /**
     * A null list shows a toast and leaves the views as they are. The error callback also toasts
     * and switches to the empty view.
     */
    private void getData() {
        addressManageNetMaster.getAddressList(new CacheManager.ResultObserver<AddressBean>() {
            @Override
            public void result(List<AddressBean> datas) {
                if (datas == null) {
                    ToastUtil.showShort(AddressManageActivity.this, "地址获取失败");
                    return;
                }
                // Clearing before addAll replaces the contents, so repeated reloads do not
                // duplicate rows.
                addressAdapter.clear();
                addressAdapter.addAll(datas);
                tv_empty.setVisibility(View.GONE);
                rcv_address.setVisibility(View.VISIBLE);
            }

            @Override
            public void error() {
                ToastUtil.showShort(AddressManageActivity.this, "地址获取失败");
                tv_empty.setVisibility(View.VISIBLE);
                rcv_address.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.tv_new_address, R.id.llBack})
    public void newAdress(View view){
        if(view.getId() == R.id.tv_new_address) {
            // "count" is the current item count; the add screen treats 0 as the first address and
            // makes it default.
            skipForResult("count", addressAdapter.getItemCount(), AddressAddActivity.class, 112);
        } else if(view.getId() == R.id.llBack) {
                // Back always reports RESULT_OK to the caller.
                setResult(RESULT_OK);
                finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every return, including cancelled edits and deletions that finish without a
        // result.
        getData();
    }
}
