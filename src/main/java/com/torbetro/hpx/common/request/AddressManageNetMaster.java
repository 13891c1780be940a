/*
 * Wraps the server's address endpoints: add, update, delete, set-default and list. Each one posts
 * a parameter map through one shared HttpService52Util and reports back through a CacheManager
 * observer. Every network callback is re-posted to the UI thread before toasting or notifying the
 * caller, and the four write operations signal success as result(0). getDefaultAddress builds on
 * getAddressList to pair the address count with the entry flagged u_default == 1.
 * getDefaultAddressBean does a similar pick over a list the caller already holds.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;
import android.util.Pair;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.AddressBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressManageNetMaster {

    private final static String TAG = "AddressManageNetMaster";
    /**
     * The context is used for dialogs and toasts and to build the HTTP helper.
     */
    private Context mContext;

    /**
     * One HTTP helper built from the constructor's context serves every request from this
     * instance.
     */
    private HttpService52Util mHttpService52Util;

    public AddressManageNetMaster(Context context) {
        mContext = context;
        mHttpService52Util = new HttpService52Util(context);
    }

    /**
     * 获取默认地址
     */
    public AddressBean getDefaultAddressBean(List<AddressBean> data) {
        // Null or empty input has no default.
        if (data == null || data.size() == 0) {
            return null;
        }
        // A lone address counts as the default whatever its u_default flag, e.g. a single entry
        // with u_default 0 is still returned.
        if (data.size() == 1) {
            return data.get(0);
        }
        // With two or more entries, the first one flagged 1 wins; if none is flagged the result is
        // null.
        for (AddressBean addressBean : data) {
            if (addressBean.u_default == 1) {
                return addressBean;
            }
        }

        return null;
    }

    /**
     * 添加地址
     */
    public void add(AddressBean addressBean, final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        Map<String, String> params = new HashMap<>();
        // The owner is taken from the User singleton's getId, while getAddressList sends getU_id.
        params.put("uid", User.getInstance().getId());
        params.put("uname", addressBean.u_name);
        params.put("uphone", addressBean.u_phone);
        params.put("uarea", addressBean.u_area);
        params.put("uaddress", addressBean.u_address);
        // u_default is sent as its decimal text, e.g. 1 becomes "1".
        params.put("udefault", addressBean.u_default + "");
        final CustomDialogUtil customDialogUtil = new CustomDialogUtil();
        // A progress dialog stays up until either callback dismisses it on the UI thread.
        customDialogUtil.showDialog(mContext);
        mHttpService52Util.getDataByServiceReturnData(params, "https://api.example/User/User/addAddress", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String json) {
                // The response body is ignored; reaching result is treated as success.
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        ToastUtil.showToast(mContext, "添加地址成功", R.mipmap.dui, 1000);
                        // The observer is optional; a null one just skips notification.
                        if (resultObserver != null) {
                            resultObserver.result(0);
                        }
                    }
                });
            }

            @Override
            public void error(final String errMsg) {
                // super.error runs on the calling thread before the UI work is posted.
                super.error(errMsg);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        // The server's error message is shown with the same icon used for success.
                        ToastUtil.showToast(mContext, errMsg, R.mipmap.dui, 1000);
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    }
                });
            }
        });
    }

    /**
     * 修改地址
     */
    public void update(AddressBean addressBean, final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        Map<String, String> params = new HashMap<>();
        // Update identifies the record by a_id and sends no uid; unlike add it shows no progress
        // dialog.
        params.put("id", addressBean.a_id + "");
        params.put("uname", addressBean.u_name);
        params.put("uphone", addressBean.u_phone);
        params.put("uarea", addressBean.u_area);
        params.put("uaddress", addressBean.u_address);
        params.put("udefault", addressBean.u_default + "");

        mHttpService52Util.getDataByServiceReturnData(params, "https://api.example/User/User/updateAddress", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String json) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(mContext, "更新地址成功", R.mipmap.dui, 1000);
                        if (resultObserver != null) {
                            resultObserver.result(0);
                        }
                    }
                });
            }

            @Override
            public void error(final String errMsg) {
                super.error(errMsg);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(mContext, errMsg, R.mipmap.dui, 1000);
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    }
                });
            }
        });
    }

    /**
     * 删除地址
     */
    public void delete(String addressId, final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        Map<String, Object> map = new HashMap<>();
        // Delete and setDefault give no toast on either outcome, so the caller has to report the
        // result.
        map.put("id", addressId);
        mHttpService52Util.getDataByServiceReturnData(map, "https://api.example/User/User/deleteAddress", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String json) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultObserver != null) {
                            resultObserver.result(0);
                        }
                    }
                });

            }

            @Override
            public void error(final String errMsg) {
                super.error(errMsg);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    }
                });
            }
        });
    }

    /**
     * 设置默认地址
     */
    public void setDefault(String addressId, final CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", User.getInstance().getId());
        // The server is told which address becomes the default for the current user; no local list
        // is changed here.
        map.put("id", addressId);
        mHttpService52Util.getDataByServiceReturnData(map, "https://api.example/User/User/setDefaultAddress", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String json) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultObserver != null) {
                            resultObserver.result(0);
                        }
                    }
                });
            }

            @Override
            public void error(final String errMsg) {
                super.error(errMsg);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    }
                });
            }
        });

    }

    /**
     * 获取地址列表
     */
    public void getAddressList(final CacheManager.ResultObserver<AddressBean> resultObserver) {

        Map<String, Object> map = new HashMap<>();
        map.put("uid", User.getInstance().getU_id());
        // The raw observer receives the parsed array typed as Object, which is cast back to a list
        // of AddressBean on the UI thread.
        mHttpService52Util.getDataByServiceNewReturnArray(map, "https://api.example/User/User/getAddressList", AddressBean.class, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(final Object data) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<AddressBean> list = (List<AddressBean>) data;
                        if (resultObserver != null) {
                            resultObserver.result(list);
                        }
                    }
                });
            }

            @Override
            public void error(final String errMsg) {
                super.error(errMsg);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Listing failures are toasted with the cuo icon, unlike the write
                        // operations.
                        ToastUtil.showToast(mContext, errMsg, R.mipmap.cuo, 1000);
                        if (resultObserver != null) {
                            resultObserver.error();
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取默认的地址
     *
     * @param resultObserver 返回的第一个参数：地址个数；返回的第二个参数：默认地址，如果当前无默认地址或无地址，则返回null值
     */
    public void getDefaultAddress(final CacheManager.SingleBeanResultObserver<Pair<Integer, AddressBean>> resultObserver) {
        // The lookup runs on whatever thread getAddressList delivers on, which is the UI thread.
        getAddressList(new CacheManager.ResultObserver<AddressBean>() {
            @Override
            public void result(List<AddressBean> data) {
                // No addresses yields Pair(0, null).
                if (data == null || data.size() == 0) {
                    if (resultObserver != null) {
                        resultObserver.result(new Pair(0, null));
                        return;
                    }
                }
                boolean hasGotDefaultAddress = false;
                // The first flagged entry is delivered with the list size, e.g. three addresses
                // with the second flagged gives Pair(3, second).
                for (AddressBean addressBean : data) {
                    if (addressBean.u_default == 1) {
                        if (resultObserver != null) {
                            resultObserver.result(new Pair(data.size(), addressBean));
                            hasGotDefaultAddress = true;
                        }
                        break;
                    }
                }
                // If nothing is flagged the count still goes back with a null address, e.g.
                // Pair(3, null); the flag keeps this second call from following a successful one.
                if (resultObserver != null && !hasGotDefaultAddress) {
                    resultObserver.result(new Pair(data.size(), null));
                }
            }

            @Override
            public void error() {
                // Failures are forwarded without a message, since getAddressList has already
                // toasted it.
                if (resultObserver != null)
                    resultObserver.error();
            }
        });
    }
}
