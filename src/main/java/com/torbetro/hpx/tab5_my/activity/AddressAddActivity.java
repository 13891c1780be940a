/*
 * Collects a new delivery address and submits it. The "count" extra decides whether the default
 * toggle is shown: with no existing addresses, the first one saved is always marked default.
 * AreaPickHelper fills the province/city/county line through onChoose. EditInputBinder owns the
 * save button and calls onNext, which validates every field and sends an AddressBean through
 * AddressManageNetMaster.add. The activity finishes with RESULT_OK once the add observer fires, or
 * with RESULT_CANCELED from the back control.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.app.Activity;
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
import com.torbetro.hpx.util.RegularUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.AreaPickHelper;
import com.torbetro.hpx.util.et_bind.EmptyValidator;
import com.torbetro.hpx.util.et_bind.base.EditInputBinder;
import com.torbetro.hpx.util.et_bind.base.IButtonCallBack;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 新增配送地址
 */

public class AddressAddActivity extends BaseActivity implements AreaPickHelper.CallBack, IButtonCallBack {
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
    /**
     * Number of addresses the caller already has, read from the "count" extra. A missing extra
     * reads as 0, which is treated the same as having no addresses.
     */
    private int addressCount;
    private AddressManageNetMaster addressManageNetMaster;
    private AreaPickHelper areaPickHelper;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_add);
        ViewUtils.inject(this);
        addressCount = getIntent().getIntExtra("count", 0);
        // With no existing address, the new one is forced to be default, and its toggle is hidden
        // so it cannot be unticked.
        if(addressCount == 0) {
            tb_set_default.setChecked(true);
            rl_tb_default_wrapper.setVisibility(View.GONE);
        } else {
            rl_tb_default_wrapper.setVisibility(View.VISIBLE);
        }
        // The helper gets this activity as its CallBack, so a picked area arrives in onChoose. It
        // is released again in onDestroy.
        areaPickHelper = new AreaPickHelper(this);
        areaPickHelper.setCallBack(this);
        addressManageNetMaster = new AddressManageNetMaster(this);
        // All four fields get an EmptyValidator, and rtv_save is handed to the binder with this as
        // IButtonCallBack. A save press therefore reaches onNext, not an @OnClick method here.
        new EditInputBinder(this)
                .et(et_consignee_name,  new EmptyValidator())
                .et(et_consignee_phone, new EmptyValidator())
                .et(et_consignee_address, new EmptyValidator())
                .et(et_consignee_address_detail,  new EmptyValidator())
                .bt(rtv_save, this);

    }


    @Override
    protected void initData() {
        tv_top_title.setText("添加新收货地址");

    }


    /**
     * Handles only the area row and the back control, because the save button is bound through
     * EditInputBinder.
     */
    @OnClick({R.id.ll_et_consignee_address_wrapper , R.id.llBack})
    public void save(View view){
        switch (view.getId()){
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
        // The three names are joined with no separator, e.g. "A" + "B" + "C" gives "ABC". This
        // combined text is what gets saved as the area.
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
        if(!RegularUtil.isPhoneNumber(phone)){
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
        // The default flag is sent as an int: 1 for default, 0 otherwise.
        int isDefault = tb_set_default.isChecked()? 1 : 0;
        AddressBean addressBean = new AddressBean(name, phone,area,address, isDefault);
        // Only the success callback is handled, and the returned Integer is ignored. The screen
        // stays open until result fires.
        addressManageNetMaster.add(addressBean, new CacheManager.SingleBeanResultObserver<Integer>(){
            @Override
            public void result(Integer data) {
                // RESULT_OK returns to the caller, and AddressManageActivity reloads its list in
                // onActivityResult.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * There is no extra reaction here when the binder locks or unlocks the save button.
     */
    @Override
    public void onButtonLocked(View btn) {

    }

    @Override
    public void onButtonUnLocked(View btn) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the area picker that was created in initView.
        areaPickHelper.onDestroy();
    }
}
