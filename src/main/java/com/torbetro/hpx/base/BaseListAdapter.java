/*
 * Backs a list adapter with a mutable List and data-binding item views. Subclasses supply the item
 * layout id and bindData, and the mutators change mDatas and then call notifyDataSetChanged.
 * getData creates an empty ArrayList on demand, so most mutators work before any list is set.
 * getView reuses recycled views through a holder kept in the view's tag.
 */
package com.torbetro.hpx.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> mDatas;
    protected Context mContext;

    public BaseListAdapter(List<T> mDatas) {
        this.mDatas = mDatas;
    }

    public BaseListAdapter() {
    }

    public BaseListAdapter(Context context) {
        this.mContext = context;
    }

    public BaseListAdapter(List<T> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    abstract protected int getLayoutId();

    /**
     * The method's own type parameter takes its type from the caller's assignment; the cast is
     * unchecked.
     */
    protected <T> T $(View itemView,int id){
        return (T) itemView.findViewById(id);
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public int getCount() {
        if (mDatas!=null)
            return mDatas.size();
        else
          return 0;
    }

    public void setData(List<T> data) {
        // A null list becomes an empty ArrayList, so getCount reports 0 and the mutators keep
        // working.
        if (data == null) {
            data = new ArrayList<T>();
        }

        mDatas = data;
        notifyDataSetChanged();
    }

    public void setData(T[] data) {
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList
        // that supports add, remove and clear.
        mDatas = new ArrayList<T>(Arrays.asList(data));
        notifyDataSetChanged();
    }

    public List<T> getData() {
        if (mDatas == null) {
            mDatas = new ArrayList<T>();
        }
        return mDatas;
    }

    /**
     * add more data to list view
     *
     * @param newDatas
     */
    public void addData(List<T> newDatas) {
        // When no list is set, an empty one is created before adding.
        if (newDatas != null && !newDatas.isEmpty()) {
            getData().addAll(newDatas);
        }
        notifyDataSetChanged();
    }

    public void addItem(T data) {
        // getData never returns null; the call makes sure mDatas exists before the add.
        if (getData() != null) {
            mDatas.add(data);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        if (getData() != null) {
            // data must not be null.
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addItem(int index, T data) {
        if (getData() != null) {
            // index must lie between 0 and the current size inclusive.
            mDatas.add(index, data);
        }
        notifyDataSetChanged();
    }

    public void removeItem(Object data) {
        // Removes only the first element equal to data, if any.
        getData().remove(data);
        notifyDataSetChanged();
    }

    public void clear(){
        getData().clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        AdapterBindingViewHolder holder = null;
        ViewDataBinding binding;
        if(view == null) {
            // Inflated only for a new row, with no parent and not attached; recycled rows reuse
            // the binding stored in their tag.
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),getLayoutId(),null,false);
            view = binding.getRoot();
            holder = new AdapterBindingViewHolder();
            holder.setBinding(binding);
            view.setTag(holder);
        } else {
            holder = (AdapterBindingViewHolder) view.getTag();
        }
        T data = mDatas.get(position);
        // Runs for every row, new or recycled, so bindData must set every bound field.
        bindData(holder.getBinding(), data);
        return view;
    }

    protected abstract void bindData(ViewDataBinding binding, T data);
}
