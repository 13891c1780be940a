/*
 * Abstract view part that holds a context and a view; subclasses fill it through setData and
 * supply it through getView.
 */
package com.torbetro.hpx.base;

import android.content.Context;
import android.view.View;

public abstract class BasePart<T> {

	protected Context mContext;
	protected View myView;
	
	public abstract void setData(T data);
	
	public abstract View getView();
}
