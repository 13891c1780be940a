// Stand-in for SuperAdapter (org.byteam.superadapter): the bind step a SuperAdapter subclass implements for each row.
package org.byteam.superadapter;

public interface IViewBindData<T, VH> {

    void onBind(VH holder, int viewType, int layoutPosition, T item);
}
