/*
 * Drives a form for editing the user's work background: a unit name, a unit nature picked from a
 * spinner, an industry category picked from a second spinner, and a post name. initView inflates
 * and injects the views, initData builds both spinner adapters and loads the record passed in the
 * "data" intent extra, and a Handler message then copies that record into the form. Text watchers
 * and spinner listeners enable or grey out the action button. Pressing it runs mCommonIsNull's
 * checks and then saveModify, which posts the fields and, on success, either opens the next screen
 * or returns RESULT_OK depending on the button's label.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.ObtainWorkBackgroundNetMaster;
import com.torbetro.hpx.common.request.WorkBackgroundNetMaster;
import com.torbetro.hpx.tab5_my.bean.EducationBackgroundBean;
import com.torbetro.hpx.tab5_my.bean.ObtainWorkBackgroundBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.WithDelEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.socks.library.KLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own click listener for the back row and the action button; onClick passes the view
 * to BaseActivity first.
 */
public class WorkBackgroundActivity extends BaseActivity implements View.OnClickListener{
    private static final String Authentication_Success = "authentication_success";
    private WorkBackgroundNetMaster workBackgroundNetMaster;
    /**
     * Record from the "data" extra, or null when none was passed; getDataFromServer sets it, the
     * handler overwrites it from the message, and mShowData and mBackOperation read it.
     */
    private ObtainWorkBackgroundBean obtainworkdata;
    private ObtainWorkBackgroundNetMaster obtainworkbackgroundnetmaster;
    @ViewInject(R.id.tv_top_title)
    public TextView tv_top_title;
    @ViewInject(R.id.nice_spinner_nature)
    public Spinner nice_spinner_nature;
    @ViewInject(R.id.nice_spinner_type)
    public Spinner nice_spinner_type;
    @ViewInject(R.id.llBack)
    public LinearLayout llBack;
    @ViewInject(R.id.tv_next_step)
    public Button tv_next_step;
    @ViewInject(R.id.et_unit_name)
    public WithDelEditText et_unit_name;
    @ViewInject(R.id.et_post_name)
    public WithDelEditText et_post_name;
    /**
     * Backs nice_spinner_nature, while mAdapter on the next line backs nice_spinner_type;
     * mShowData pairs them that way when refreshing.
     */
    private ArrayAdapter<String> refreshAdapter;
    private ArrayAdapter<String> mAdapter;
    private EducationBackgroundBean obtainEducationData;
    private String is_authentication;
    /**
     * Current item texts of the two spinners, rewritten by their selection listeners and sent by
     * saveModify as property and category.
     */
    private String natureText;
    private String typeText;
    /**
     * Selects the button label: the save label when true, the next-step label when false;
     * saveModify later reads that label to choose what a successful save does.
     */
    private boolean isClosePage;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Pans the window when the keyboard opens instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_work_background);
        isClosePage = true;
        obtainEducationData = (EducationBackgroundBean) getIntent().getSerializableExtra("obtaineducationdata");
        // Must run after setContentView so the @ViewInject fields resolve, and before setUpView,
        // which reads tv_next_step.
        ViewUtils.inject(this);
        workBackgroundNetMaster = new WorkBackgroundNetMaster(this);
        obtainworkbackgroundnetmaster = new ObtainWorkBackgroundNetMaster(this);
        setUpView();
    }

    private void setUpView() {
        if (isClosePage) {
            tv_next_step.setText("保存");
        }else {
            tv_next_step.setText("下一步");
        }
    }

    /**
     * Refreshes the form from obtainworkdata and does nothing while it is null; a record with all
     * four fields filled is shown and labelled for saving.
     */
    private void mNotifyUI() {
    	 if(obtainworkdata==null){
         	return;
         }
        if(!TextUtils.isEmpty(obtainworkdata.getCompany())&&!TextUtils.isEmpty(obtainworkdata.getCategory())&&!TextUtils.isEmpty(obtainworkdata.getProperty())&&!TextUtils.isEmpty(obtainworkdata.getPosition_name())){
           	tv_next_step.setText("保存");
           	mShowData();
           }else{
           	if (isClosePage) {
                tv_next_step.setText("保存");
           	}else {
	            tv_next_step.setText("下一步");
	            refreshAdapter.notifyDataSetChanged();
	    		mAdapter.notifyDataSetChanged();
	    		mWipeData();
           	}
       }
    }

    private void mWipeData() {
		mShowData();
	}

	/**
	 * Copies obtainworkdata into both text fields and both spinners; obtainworkdata must be
	 * non-null and both adapters must already exist, because notifyDataSetChanged is called on
	 * them.
	 */
	private void mShowData() {
		et_unit_name.setText(obtainworkdata.getCompany());
		// Maps the stored nature text to a spinner index, so the indices must match the order of
		// R.array.spinner_nature, whose position 0 is the placeholder; for example "国企" selects 2,
		// and empty, placeholder or unknown text selects 0.
		if(!TextUtils.isEmpty(obtainworkdata.getProperty())&&!(obtainworkdata.getProperty()).equals("请选择单位性质")){
			if(obtainworkdata.getProperty().equals("民企")){
				nice_spinner_nature.setSelection(1);
				refreshAdapter.notifyDataSetChanged();
			}else if(obtainworkdata.getProperty().equals("国企")){
				nice_spinner_nature.setSelection(2);
				refreshAdapter.notifyDataSetChanged();
			}else if(obtainworkdata.getProperty().equals("中外合资")){
				nice_spinner_nature.setSelection(3);
				refreshAdapter.notifyDataSetChanged();
			}else if(obtainworkdata.getProperty().equals("社会团体")){
				nice_spinner_nature.setSelection(4);
				refreshAdapter.notifyDataSetChanged();
			}else if(obtainworkdata.getProperty().equals("个体")){
				nice_spinner_nature.setSelection(5);
				refreshAdapter.notifyDataSetChanged();
			}else if(obtainworkdata.getProperty().equals("其他")){
				nice_spinner_nature.setSelection(6);
				refreshAdapter.notifyDataSetChanged();
			}else{
				nice_spinner_nature.setSelection(0);
				refreshAdapter.notifyDataSetChanged();
			}
		}else{
			nice_spinner_nature.setSelection(0);
			refreshAdapter.notifyDataSetChanged();
		}
		// Same mapping for the category against R.array.spinner_type; for example "药师" selects 3,
		// and anything unmatched falls back to 0.
		if(!TextUtils.isEmpty(obtainworkdata.getCategory())&&!(obtainworkdata.getCategory()).equals("请选择行业类别")){
			if(obtainworkdata.getCategory().equals("护士")){
				nice_spinner_type.setSelection(1);
				mAdapter.notifyDataSetChanged();
			}else if(obtainworkdata.getCategory().equals("医师")){
				nice_spinner_type.setSelection(2);
				mAdapter.notifyDataSetChanged();
			}else if(obtainworkdata.getCategory().equals("药师")){
				nice_spinner_type.setSelection(3);
				mAdapter.notifyDataSetChanged();
			}else if(obtainworkdata.getCategory().equals("其他")){
				nice_spinner_type.setSelection(4);
				mAdapter.notifyDataSetChanged();
			}else{
				nice_spinner_type.setSelection(0);
				mAdapter.notifyDataSetChanged();
			}
		}else{
			nice_spinner_type.setSelection(0);
			mAdapter.notifyDataSetChanged();
		}
		et_post_name.setText(obtainworkdata.getPosition_name());
	}

	@Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("工作背景");
        setNiceSpinner_nature();
        setNiceSpinner_type();
        // The local variable shadows the field; getDataFromServer is what stores it into the
        // field.
        ObtainWorkBackgroundBean obtainworkdata = (ObtainWorkBackgroundBean) getIntent().getSerializableExtra("data");
        // Nothing is fetched over the network here: the call only stores the intent record and
        // queues a handler message.
        getDataFromServer(obtainworkdata);
        // This runs before the queued message is handled, so a complete record is put into the
        // form here and again when message 201 arrives.
        mNotifyUI();
        if (isClosePage) {
            tv_next_step.setText("保存");
        } else {
            tv_next_step.setText("下一步");
        }
    }

    private void getDataFromServer(ObtainWorkBackgroundBean obtainworkdata) {
        if (obtainworkdata==null){
            return;
        }
       this.obtainworkdata=obtainworkdata;
        if(!TextUtils.isEmpty(obtainworkdata.getCompany())&&!TextUtils.isEmpty(obtainworkdata.getCategory())&&!TextUtils.isEmpty(obtainworkdata.getProperty())&&!TextUtils.isEmpty(obtainworkdata.getPosition_name())){
        	// Message 201 marks a record with company, category, property and position all
        	// non-empty, and 205 marks any other record; the record travels as msg.obj.
        	mHandler.obtainMessage(201,this.obtainworkdata).sendToTarget();
        }else{
        	mHandler.obtainMessage(205,this.obtainworkdata).sendToTarget();
        }
    }
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the activity, and messages are handled on that thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
    	switch (msg.what) {
        case 201:
            obtainworkdata = (ObtainWorkBackgroundBean) msg.obj;
            if (isClosePage) {
                mShowData();
                tv_next_step.setText("保存");
            } else {
                mWipeData();
                tv_next_step.setText("下一步");
            }
            break;

        // In save mode an incomplete record leaves the fields as they are and only sets the label.
        case 205:
            if (isClosePage) {
                tv_next_step.setText("保存");
            } else {
                mWipeData();
                tv_next_step.setText("下一步");
            }
        	break;
    }
}
    	
    };

    /**
     * Builds the industry spinner from R.array.spinner_type, with the placeholder at position 0.
     */
    private void setNiceSpinner_type() {
        nice_spinner_type.setSelection(0);
        // No adapter is set yet, so getSelectedItem returns null here and typeText stays null
        // until the listener first fires.
        typeText = (String) nice_spinner_type.getSelectedItem();
        final List<String> timeStr = Arrays.asList(getResources().getStringArray(R.array.spinner_type));
        mAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_checked_text, timeStr) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                LayoutInflater mInflater = LayoutInflater.from(context);
                View view = mInflater.inflate(R.layout.custom_spinner_item, null);
                TextView tv= (TextView) view.findViewById(R.id.tv_spinner_item_label);

                if (position == 0) {
                    tv.setText(timeStr.get(position));
                    tv.setTextColor(getResources().getColor(R.color.gray));
                }
                if (timeStr != null && timeStr.size() != 0) {
                    tv.setText(timeStr.get(position));
                }

                return view;
            }

        };
        nice_spinner_type.setAdapter(mAdapter);
        nice_spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                typeText = (String) nice_spinner_type.getSelectedItem();
                KLog.json("++++++++++++++" + typeText);
                // typeText is updated before this check, so the value is kept even when no row
                // view is passed.
                if (view == null) {
                    return;
                }

                if (position == 0) {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.gray));
                    // Tag "2" marks the placeholder as selected, and mCommonIsNull rejects it;
                    // "22" marks a real choice and also enables the button.
                    nice_spinner_type.setTag("2");
                } else {
                    nice_spinner_type.setTag("22");
                    //可以点亮发送按钮
                    mCommonMethod();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void setNiceSpinner_nature() {
        nice_spinner_nature.setSelection(0);
        natureText = (String) nice_spinner_nature.getSelectedItem();
        final List<String> educationStr = Arrays.asList(getResources().getStringArray(R.array.spinner_nature));
        refreshAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_checked_text, educationStr) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                LayoutInflater mInflater = LayoutInflater.from(context);
                View view = mInflater.inflate(R.layout.custom_spinner_item, null);
                TextView tv= (TextView) view.findViewById(R.id.tv_spinner_item_label);

                if (position == 0) {
                    tv.setText(educationStr.get(position));
                    tv.setTextColor(getResources().getColor(R.color.gray));
                }
                if (educationStr != null && educationStr.size() != 0) {
                    tv.setText(educationStr.get(position));
                }

                return view;
            }

        };
        nice_spinner_nature.setAdapter(refreshAdapter);
        nice_spinner_nature.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                natureText = (String) nice_spinner_nature.getSelectedItem();
                KLog.json("++++++++++++++" + natureText);
                if (view == null) {
                    return;
                }

                // The nature spinner uses "1" for the placeholder and "11" for a real choice,
                // which mCommonIsNull checks in the same way.
                if (position == 0) {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.gray));
                    nice_spinner_nature.setTag("1");
                } else {
                    nice_spinner_nature.setTag("11");
                    //可以点亮发送按钮
                    mCommonMethod();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Makes the action button blue and clickable; it does not validate any field.
     */
    private void mCommonMethod() {
        tv_next_step.setBackgroundResource(R.drawable.selector_shape_rectangle_blue);
        tv_next_step.setTextColor(getResources().getColor(R.color.white));
        tv_next_step.setEnabled(true);
    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        tv_next_step.setOnClickListener(this);
        // Both fields share one watcher, so whichever field changed last decides the button state.
        mAddEditTextCommonMethod(et_unit_name);
        mAddEditTextCommonMethod(et_post_name);
    }

    private void mAddEditTextCommonMethod(WithDelEditText et) {
        et.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i(TAG, "输入文字后的状态");
            // Example: clearing the post name disables the button even if the unit name is filled,
            // and typing one character in either field enables it again without checking the other
            // field.
            if (s.length() == 0) {
                tv_next_step.setBackgroundResource(R.drawable.shape_enabled_gray);
                tv_next_step.setTextColor(getResources().getColor(R.color.white));
                tv_next_step.setEnabled(false);
            } else {
                //可以点亮发送按钮
                mCommonMethod();
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                // The back row and the system back key both go to mBackRefreshUpPageData.
                mBackRefreshUpPageData();
                break;
            case R.id.tv_next_step:
                mSaveMethod();
                break;
        }
    }

    /**
     * With no record, or a complete record, it defers to mBackCommonMethod; a partially filled
     * record finishes at once.
     */
    private void mBackOperation() {
    	if(obtainworkdata==null){
    		mBackCommonMethod();
    		return;
	    }
        if(!TextUtils.isEmpty(obtainworkdata.getCompany())&&!TextUtils.isEmpty(obtainworkdata.getCategory())&&!TextUtils.isEmpty(obtainworkdata.getProperty())&&!TextUtils.isEmpty(obtainworkdata.getPosition_name())){
        	mBackCommonMethod();
        }else{
	        finish();
        }
    }

	/**
	 * Leaves at once when the button is disabled; otherwise it shows the dialog only when
	 * validation passes, and when validation fails the toast from mCommonIsNull is shown and the
	 * screen stays open.
	 */
	private void mBackCommonMethod() {
		if (!tv_next_step.isEnabled()) {
    		finish();
    		return;
    	}
    	if (!mCommonIsNull()) {
    		new DialogFactory.TipDialogBuilder(this)
			.message("信息尚未保存确认要离开吗?")
			.negativeButton("确认",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int whichButton) {
							mSaveMethod();
							dialog.dismiss();
						}
					})
			.positiveButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
						}
					}).create();
		}
	}

	/**
	 * Saves only when every check in mCommonIsNull passes.
	 */
	private void mSaveMethod() {
		if (!mCommonIsNull()) {
    		saveModify();
    	}
	}
    
    /**
     * Returns true when a check fails, after showing its message; the checks run in order and the
     * first failure wins. A spinner whose tag is still null passes its check.
     */
    private boolean mCommonIsNull() {
        if (et_unit_name.getText().toString().isEmpty()) {
            snakeBarToast("请输入单位名称！");
            return true;
        }

    	Editable editable = et_unit_name.getText();
		int len = editable.length();
		// Example: a 60-character unit name is cut to its first 50 characters and true is
		// returned, so the user must press again; the setText also fires the watcher, which
		// enables the button.
		if (len > 50) {
		    snakeBarToastLong("单位名称最多12个汉字！");
			if (editable.length() > 50){ 
				et_unit_name.setText(editable.subSequence(0, 50)); 
			}
			return true;
		}
        String nature_isClick = (String) nice_spinner_nature.getTag();
        if (!TextUtils.isEmpty(nature_isClick) && nature_isClick.equals("1")) {
            snakeBarToast("请选择单位性质！");
            return true;
        }
        String type_isClick = (String) nice_spinner_type.getTag();
        if (!TextUtils.isEmpty(type_isClick) && type_isClick.equals("2")) {
            snakeBarToast("请选择行业类别！");
            return true;
        }
        if (et_post_name.getText().toString().isEmpty()) {
            snakeBarToast("请输入岗位名称！");
            return true;
        }
  	
    	Editable posteditable = et_post_name.getText();
		len = posteditable.length();
		// The post name has a limit of 12 characters and is truncated the same way.
		if (len > 12) {
			snakeBarToastLong("岗位名称最多12个汉字！");
			if (posteditable.length() > 12){ 
				et_post_name.setText(posteditable.subSequence(0, 12)); 
			}
			return true;
		}
		return false;
	}


    /**
     * Shows a progress dialog, posts the trimmed texts and both spinner texts with the user id,
     * and dismisses the dialog in both callbacks.
     */
    private void saveModify() {
        String unitName=et_unit_name.getText().toString().trim();
        String postName=et_post_name.getText().toString().trim();
        final CustomDialogUtil customDialogUtil = new CustomDialogUtil();
        customDialogUtil.showDialog(this);
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("u_id", User.getInstance(this).getU_id());
        mMap.put("company", unitName);
        mMap.put("property", natureText);
        mMap.put("category", typeText);
        mMap.put("position_name", postName);
        HttpService52Util mHttpService52Util = new HttpService52Util(this);
        mHttpService52Util.getDataByServiceReturnData(mMap, "https://v52.service.example/User/User/setCompanyInfo", new CacheManager.SingleBeanResultObserver<String>(){

            @Override
            public void result(String bean) {
                // Both callbacks post their work through MApplication.runOnUiThread before
                // touching views.
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        // The button's label decides the outcome: the next-step label opens
                        // CertificateDetailsActivity, and any other label sets RESULT_OK and
                        // closes this screen.
                        if (tv_next_step.getText().toString().trim().equals("下一步")) {
                            skip(CertificateDetailsActivity.class,false);
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
            }

            @Override
            public void error(final String errorInfo) {
                // The parent observer's error handling runs before the dialog is dismissed and the
                // server's error text is shown in a toast for 1000 ms.
                super.error(errorInfo);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        ToastUtil.showToast(WorkBackgroundActivity.this, errorInfo, R.mipmap.cuo, 1000L);
                    }
                });

            }
        });
    }

    @Override
    public void onBackPressed() {
        mBackRefreshUpPageData();
    }

    /**
     * Closes the screen without any unsaved-changes prompt.
     */
    private void mBackRefreshUpPageData() {
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued 201 and 205 messages so the handler does not update the views after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
