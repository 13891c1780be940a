// Stand-in for SuperAdapter (org.byteam.superadapter): chooses the view type and layout of each row.
package org.byteam.superadapter;

public interface IMulItemViewType<T> {

    int getViewTypeCount();

    int getItemViewType(int position, T t);

    int getLayoutId(int viewType);
}
