/*
 * Declares the binding for the login layout. It exposes final references to its seventeen views,
 * among them the WithDelEditText fields etUserName and etPassword, and two bindable variables: a
 * login-parameters module and a login-handler module. Instances come from the static inflate and
 * bind factories, which tie the object to R.layout.activity_login_new. The variables are then set
 * through the abstract setters, and the getters return the protected fields those setters write.
 */
package com.torbetro.hpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.module.LoginHandler_Module;
import com.torbetro.hpx.bean.module.LoginParams_Module;
import com.torbetro.hpx.view.WithDelEditText;

public abstract class ActivityLoginNewBinding extends ViewDataBinding {

    /**
     * Both variable fields stay null until a setter is called; each getter only reports the last
     * stored value.
     */
    @Bindable
    protected LoginParams_Module mLoginParamsModule;
    @Bindable
    protected LoginHandler_Module mLoginHandlerModule;
    public final ImageView backIv;
    public final RelativeLayout bindPhoneLayout;
    public final Button btnLogin;
    public final CheckBox checkbox;
    public final WithDelEditText etPassword;
    public final WithDelEditText etUserName;
    public final ImageView imgClose;
    public final LinearLayout linLoginView1;
    public final LinearLayout llRoot;
    public final LinearLayout loginTitleLayout;
    public final RelativeLayout rlvRootView;
    public final TextView tvForgetPwd;
    public final TextView tvLoginSms;
    public final TextView tvProtocol;
    public final TextView tvRegister;
    public final ImageView wechatLoginIv;
    public final LinearLayout wechatLoginLl;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass uses; every
     * view reference is fixed here and never reassigned.
     */
    protected ActivityLoginNewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backIv, RelativeLayout bindPhoneLayout, Button btnLogin, CheckBox checkbox
        , WithDelEditText etPassword, WithDelEditText etUserName, ImageView imgClose
        , LinearLayout linLoginView1, LinearLayout llRoot, LinearLayout loginTitleLayout
        , RelativeLayout rlvRootView, TextView tvForgetPwd, TextView tvLoginSms, TextView tvProtocol
        , TextView tvRegister, ImageView wechatLoginIv, LinearLayout wechatLoginLl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIv = backIv;
        this.bindPhoneLayout = bindPhoneLayout;
        this.btnLogin = btnLogin;
        this.checkbox = checkbox;
        this.etPassword = etPassword;
        this.etUserName = etUserName;
        this.imgClose = imgClose;
        this.linLoginView1 = linLoginView1;
        this.llRoot = llRoot;
        this.loginTitleLayout = loginTitleLayout;
        this.rlvRootView = rlvRootView;
        this.tvForgetPwd = tvForgetPwd;
        this.tvLoginSms = tvLoginSms;
        this.tvProtocol = tvProtocol;
        this.tvRegister = tvRegister;
        this.wechatLoginIv = wechatLoginIv;
        this.wechatLoginLl = wechatLoginLl;
    }

    /**
     * A subclass implements this setter and stores the value in mLoginParamsModule, which the
     * getter below returns.
     */
    public abstract void setLoginParamsModule(LoginParams_Module loginParamsModule);

    public LoginParams_Module getLoginParamsModule() {
        return mLoginParamsModule;
    }

    /**
     * Same contract as the params setter, backed by mLoginHandlerModule.
     */
    public abstract void setLoginHandlerModule(LoginHandler_Module loginHandlerModule);

    public LoginHandler_Module getLoginHandlerModule() {
        return mLoginHandlerModule;
    }

    /**
     * Inflates the login layout under root with the default component; with attachToRoot false,
     * root only supplies layout parameters and the caller attaches the returned root view.
     */
    public static ActivityLoginNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Explicit-component variant that the three-argument form delegates to.
     */
    @Deprecated 
    public static ActivityLoginNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityLoginNewBinding) ViewDataBinding.<ActivityLoginNewBinding>inflateInternal(inflater
            , R.layout.activity_login_new, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so no container supplies layout parameters and nothing is
     * attached.
     */
    public static ActivityLoginNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated 
    public static ActivityLoginNewBinding inflate(LayoutInflater inflater, Object component) {
        return (ActivityLoginNewBinding) ViewDataBinding.<ActivityLoginNewBinding>inflateInternal(inflater
            , R.layout.activity_login_new, null, false, component);
    }

    /**
     * Binds a view already inflated from activity_login_new, using the default component; the
     * layout id passed to the lookup ties the result to that layout.
     */
    public static ActivityLoginNewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated 
    public static ActivityLoginNewBinding bind(View view, Object component) {
        return (ActivityLoginNewBinding)bind(component, view, R.layout.activity_login_new);
    }
}
