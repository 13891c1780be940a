/*
 * Generic base for ListView adapters that keeps a context, a data list, an inflater and an
 * optional click callback, leaving getView to subclasses. The list methods replace, clear or
 * append data and then call notifyDataSetChanged, so the list refreshes at once. The constructors
 * set different fields: the context and callback one leaves mInflater and objects null, and the
 * no-argument one sets nothing.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> objects; // 数据集合
    protected LayoutInflater mInflater; // 视图容器
    protected ListItemCallBack itemCallBack;

    public MBaseAdapter() {

    }

    public MBaseAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        objects = null;
    }

    public MBaseAdapter(Context context, ListItemCallBack itemCallBack) {
        this.context = context;
        this.itemCallBack = itemCallBack;
    }

    public MBaseAdapter(Context context, ArrayList<T> objects) {
        this(context);
        this.objects = objects;
    }

    public MBaseAdapter(Context context, List<T> objects) {
        this(context);
        this.objects = objects;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Stores the given list itself, so later changes made through the caller's reference are seen
     * after the next notify.
     */
    public void setObjects(List<T> objects) {
        this.objects = objects;
        this.notifyDataSetChanged();
    }

    /**
     * Unlike clear(), this skips the notify when the list is already empty.
     */
    public void cleanDatas() {
        if (objects != null && !objects.isEmpty()) {
            objects.clear();
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (objects != null) {
            objects.clear();
            notifyDataSetChanged();
        }
    }

    public List<T> getObjects() {
        return objects;
    }

    /**
     * objects must be non-null here; this method does not create a list.
     */
    public void addDatas(List<T> datas) {
        objects.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView never asks getItem for a position on an
        // empty adapter.
        return objects != null ? objects.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup arg2);

    /**
     * resId tells which control fired; LiveCourseAdapter passes R.id.img_make_an_appointment, so
     * one callback can serve several buttons in a row.
     */
    public interface ListItemCallBack {
        /**
         * 回掉的函数体，会将列表参数传递以便使用
         */
        void onClick(ViewGroup parent, View v, int position, long resId);

    }



}
