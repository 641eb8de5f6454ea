/*
 * Picks the layout resource for each list item. Subclasses sort an item into an integer type, and
 * a SparseIntArray maps each type to a layout id. Layouts are registered either as explicit
 * type/layout pairs or as a varargs array whose indexes are the types, and mixing the two modes on
 * one instance throws. A caller asks getItemViewType for an item's type, then passes that type to
 * getLayoutId.
 */
package cn.com.garravo.android.adapter2;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeAdapter<T> {
    /**
     * Returned for null items, so getItemType is never called with null; no layout is registered
     * under it here.
     */
    private static final int NO_TYPE = -255;

    private SparseIntArray layoutIds;
    private boolean registeredWithArray;
    private boolean registeredWithPair;

    public MultiTypeAdapter() {
    }

    public MultiTypeAdapter(SparseIntArray layoutIds) {
        this.layoutIds = layoutIds;
    }

    /**
     * Receives the flag of the other mode and throws if that mode was already used.
     */
    private void checkRegisterMode(boolean register) {
        if (register) {
            throw new RuntimeException("Don't mess two register mode");
        }
    }

    private void putLayoutId(int type, @LayoutRes int layoutId) {
        if (layoutIds == null) {
            layoutIds = new SparseIntArray();
        }
        layoutIds.put(type, layoutId);
    }

    public final int getLayoutId(int type) {
        // Unregistered types return SparseIntArray's default of 0; layoutIds exists only after a
        // register call or the array constructor.
        return layoutIds.get(type);
    }

    protected abstract int getItemType(T item);

    public final int getItemViewType(List<T> dataList, int position) {
        T item = dataList.get(position);
        return item != null ? getItemType(item) : NO_TYPE;
    }

    public MultiTypeAdapter register(int type, @LayoutRes int layoutId) {
        // Each register sets its own flag before checking the other one, so repeated calls in one
        // mode pass and a switch of mode throws.
        registeredWithPair = true;
        checkRegisterMode(registeredWithArray);
        putLayoutId(type, layoutId);
        return this;
    }

    public MultiTypeAdapter register(@LayoutRes int... layouts) {
        registeredWithArray = true;
        checkRegisterMode(registeredWithPair);
        // The array index becomes the type, e.g. register(a, b) maps type 0 to a and type 1 to b.
        for (int i = 0; i < layouts.length; i++) {
            putLayoutId(i, layouts[i]);
        }
        return this;
    }
}
