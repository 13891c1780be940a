/*
 * Keeps the login user name and password in a data-binding observable whose getters are marked
 * Bindable. Each setter notifies observers so bound views re-read the new value.
 */
package com.torbetro.hpx.bean.module;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * 登录页输入的账号和密码，与输入框双向绑定
 */
public class LoginParams_Module extends BaseObservable {
    private String userName;
    private String password;

    public LoginParams_Module(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    @Bindable
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        // notifyPropertyChanged signals that the property with this fixed id changed; a wrong id
        // would refresh the wrong property or none.
        notifyPropertyChanged(30);
    }

    @Bindable
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        // Uses a different id from setUserName so only the password binding is refreshed.
        notifyPropertyChanged(20);
    }
}
