/*
 * Concrete fragment_home binding that turns the inflated tree into a 13-slot array and hands
 * twelve slots to the parent constructor. sViewsWithIds numbers the views 1 to 12, while the
 * parent takes them in alphabetical field order, so the private constructor casts slots out of
 * order. The single bit in mDirtyFlags is set by invalidateAll, cleared by executeBindings and
 * read by hasPendingBindings; no variables or observable fields are bound.
 */
package com.example.deli.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.deli.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, so twelve ids need 13 slots; adding a view id here means raising the
     * count passed to mapBindings and the cast list.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.link, 1);
        sViewsWithIds.put(R.id.state, 2);
        sViewsWithIds.put(R.id.banner, 3);
        sViewsWithIds.put(R.id.c_build_lable, 4);
        sViewsWithIds.put(R.id.c_scan_goods, 5);
        sViewsWithIds.put(R.id.setting, 6);
        sViewsWithIds.put(R.id.c_tool_link, 7);
        sViewsWithIds.put(R.id.c_tool_cloud, 8);
        sViewsWithIds.put(R.id.c_tool_udisk, 9);
        sViewsWithIds.put(R.id.c_tool_history, 10);
        sViewsWithIds.put(R.id.tablayout, 11);
        sViewsWithIds.put(R.id.fm_view, 12);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of the reordering: slot 3 (banner) is the first argument, slot 12 (fm_view) the
        // eighth, and slot 1 (link) the ninth.
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.fragment.app.FragmentContainerView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[11]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Clears the root's plain tag, then setRootTag records this binding on root so bind on the
        // same view returns it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Resets the flags to one bit under the lock and schedules executeBindings through
     * requestRebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variableId, stores nothing and reports success.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
