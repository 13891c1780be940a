// Stand-in for SuperAdapter (org.byteam.superadapter): an IMulItemViewType for lists that only need types and layouts.
package org.byteam.superadapter;

public abstract class SimpleMulItemViewType<T> implements IMulItemViewType<T> {

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
