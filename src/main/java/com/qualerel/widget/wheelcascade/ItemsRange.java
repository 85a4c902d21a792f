package com.qualerel.widget.wheelcascade;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Items range
 */
public class ItemsRange {
    // First item number
    private int first;

    // Items count
    private int count;


    /**
     * Default constructor. Creates an empty range
     */
    public ItemsRange() {
        // An empty range at 0, for which contains() is false for every index.
        this(0, 0);
    }

    /**
     * Constructor
     *
     * @param first the number of first item
     * @param count the count of items
     */
    public ItemsRange(int first, int count) {
        // Neither value is checked; a zero or negative count gives a range that contains nothing.
        this.first = first;
        this.count = count;
    }

    /**
     * Gets number of first item
     *
     * @return the number of first item
     */
    public int getFirst() {
        return first;
    }

    /**
     * Gets number of last item
     *
     * @return the number of last item
     */
    public int getLast() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39306, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The last index is inclusive: first 3 and count 4 give 6. An empty range gives first - 1.
        return (getFirst() + getCount()) - 1;
    }

    /**
     * Gets items count
     *
     * @return the count of items
     */
    public int getCount() {
        return count;
    }

    /**
     * Tests whether item is contained by range
     *
     * @param index the item number
     * @return true if item is contained
     */
    public boolean contains(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 39307, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // True only when first <= index <= getLast(), so it is always false when count is 0 or
        // less.
        return !(index < getFirst() || index > getLast());
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
