/*
 * Holds observable sign-in state for data binding: the current month, the number of consecutive
 * sign-in days, and whether today is already signed.
 */
package com.torbetro.hpx.bean.module;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

public class SignModule{
    public ObservableInt currentMonth=new ObservableInt();//当前月份
    public ObservableInt continuedSignDays=new ObservableInt(); //连续签到天数
    public ObservableBoolean isSignedToday=new ObservableBoolean(); //是否当日已签到
}
