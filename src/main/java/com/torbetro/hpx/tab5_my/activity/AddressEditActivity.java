/*
 * Edits or deletes one existing delivery address passed in the "data" extra. The fields are
 * prefilled from that AddressBean. AreaPickHelper replaces the area text through onChoose, and
 * EditInputBinder routes the save button to onNext. onNext validates the input like the add
 * screen, then sends an update that keeps the original a_id and finishes with RESULT_OK. Deletion
 * asks for confirmation, calls AddressManageNetMaster.delete, and finishes without setting a
 * result.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.AddressBean;
import com.torbetro.hpx.common.request.AddressManageNetMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CheckUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.AreaPickHelper;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.util.et_bind.EmptyValidator;
import com.torbetro.hpx.util.et_bind.base.EditInputBinder;
import com.torbetro.hpx.util.et_bind.base.IButtonCallBack;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 编辑配送地址
 */

public class AddressEditActivity extends BaseActivity implements AreaPickHelper.CallBack, IButtonCallBack {
    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;
    @ViewInject(R.id.et_consignee_address)
    TextView et_consignee_address;
    @ViewInject(R.id.et_consignee_address_detail)
    EditText et_consignee_address_detail;
    @ViewInject(R.id.tb_set_default)
    ToggleButton tb_set_default;
    @ViewInject(R.id.et_consignee_name)
    EditText et_consignee_name;
    @ViewInject(R.id.et_consignee_phone)
    EditText et_consignee_phone;
    @ViewInject(R.id.rl_tb_default_wrapper)
    View rl_tb_default_wrapper;
    @ViewInject(R.id.rtv_save)
    View rtv_save;
    private AreaPickHelper areaPickHelper;
    private AddressManageNetMaster addressManageNetMaster;
    /**
     * The address under edit. Its a_id identifies the record for both update and delete.
     */
    private AddressBean addressBean;
    /**
     * Total number of addresses in the caller's list, used to decide whether the default toggle
     * may be changed.
     */
    private int addressCount;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_edit);
        ViewUtils.inject(this);
        areaPickHelper = new AreaPickHelper(this);
        areaPickHelper.setCallBack(this);
        addressManageNetMaster = new AddressManageNetMaster(this);
        new EditInputBinder(this)
                .et(et_consignee_name,  new EmptyValidator())
                .et(et_consignee_phone, new EmptyValidator())
                .et(et_consignee_address, new EmptyValidator())
                .et(et_consignee_address_detail, new EmptyValidator())
                .bt(rtv_save, this);

    }


    @Override
    protected void initData() {
        tv_top_title.setText("编辑收货地址");
        // Both extras are expected here. With no "data" extra, addressBean is null and the next
        // field access throws.
        addressBean = (AddressBean) getIntent().getSerializableExtra("data");
        addressCount = getIntent().getIntExtra("count", 0);
        et_consignee_name.setText(addressBean.u_name);
        // Places the cursor at the end of the prefilled name.
        et_consignee_name.setSelection(addressBean.u_name.length());
        et_consignee_phone.setText(addressBean.u_phone);
        et_consignee_address.setText(addressBean.u_area);
        et_consignee_address_detail.setText(addressBean.u_address);
        // The stored flag is applied first, and the count check below may then override it.
        tb_set_default.setChecked(addressBean.u_default == 1);
        // A sole address must stay default, so the toggle is forced on and hidden. For example,
        // count 1 means checked and hidden; count 3 with u_default 0 means unchecked and visible.
        if(addressCount == 1) {
            tb_set_default.setChecked(true);
            rl_tb_default_wrapper.setVisibility(View.GONE);
        } else {
            rl_tb_default_wrapper.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Three controls share this handler; delete acts only after the dialog is confirmed.
     */
    @OnClick({R.id.ll_et_consignee_address_wrapper, R.id.llBack, R.id.tv_del_address})
    public void save(View view){
        switch (view.getId()){
            case R.id.tv_del_address:
                // The negative button has no listener, so cancelling just closes the dialog.
                new DialogFactory.TipDialogBuilder(this)
                        .message("确认删除该地址")
                        .negativeButton("取消", null)
                        .positiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The id is turned into a string by concatenation. On success the
                                // activity finishes without setResult, so the caller sees the
                                // default RESULT_CANCELED. AddressManageActivity reloads on any
                                // result.
                                addressManageNetMaster.delete(addressBean.a_id + "", new CacheManager.SingleBeanResultObserver<Integer>(){
                                    @Override
                                    public void result(Integer data) {
                                        finish();
                                    }
                                });
                            }
                        })
                        .create();
                break;
            case R.id.ll_et_consignee_address_wrapper:
                areaPickHelper.show();
                break;
            case R.id.llBack:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    public void onChoose(String provinceName, String cityName, String countyName) {
        et_consignee_address.setText(provinceName + cityName + countyName);
    }

    @Override
    public void onNext(View btn, TextView[] textViews, String[] editTexts) {
        String name = et_consignee_name.getText().toString();
        String phone = et_consignee_phone.getText().toString();
        String area = et_consignee_address.getText().toString();
        String address = et_consignee_address_detail.getText().toString();
        if (name.isEmpty()) {
            ToastUtil.showShort(this, "请填写收件人姓名");
            return;
        }
        if (!name.matches("[\u4e00-\u9fa5]+")) {
            snakeBarToast("姓名只能输入中文");
            return;
        }
        if(phone.isEmpty()) {
            ToastUtil.showShort(this, "请填写电话号码");
            return;
        }
        if(!CheckUtil.isMobileNO(phone)){
            ToastUtil.showShort(this, "手机号格式不正确");
            return;
        }
        if(area.isEmpty()) {
            ToastUtil.showShort(this, "请填写省市信息");
            return;
        }
        if(address.isEmpty()) {
            ToastUtil.showShort(this, "请填写详细地址");
            return;
        }
        int isDefault = tb_set_default.isChecked()? 1 : 0;
        // The local variable shadows the field, hence this.addressBean. The original a_id is
        // reused, so the update targets the same record.
        AddressBean addressBean = new AddressBean(this.addressBean.a_id, name, phone,area,address, isDefault);
        addressManageNetMaster.update(addressBean, new CacheManager.SingleBeanResultObserver<Integer>(){
            @Override
            public void result(Integer data) {
                // Tells the caller the save succeeded before closing the screen.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * There is no extra reaction to the binder's lock and unlock events.
     */
    @Override
    public void onButtonLocked(View btn) {

    }

    @Override
    public void onButtonUnLocked(View btn) {

    }
}
