/*
 * Fills the navigation binding's fields from the inflated view tree and keeps its three included
 * bindings in step with it. The static tables map each view to a slot in the array that
 * mapBindings fills. The private constructor casts those slots into the fields, clears the view
 * tags and invalidates everything. invalidateAll, setLifecycleOwner, hasPendingBindings and
 * executeBindings each forward to the included bindings. onFieldChange turns a change reported by
 * an included binding into a bit of mDirtyFlags, and executeBindings reads and clears those bits
 * under the same lock.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selnobex.tote.R;
import com.selnobex.tote.ui.customView.drawer.ParentMenuItem;

public class ViewNavigationBindingImpl extends ViewNavigationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has 15 binding slots, numbered 0 to 14, which match the bindings array that
        // mapBindings returns.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The two layouts included inside the view in slot 1 (analyzeView) land in slots 3 and 4.
        // These become sideInfo and sideInfoNoTote.
        sIncludes.setIncludes(1, 
            new String[] {"new_navigation_tote_info", "view_side_nav_no_tote"},
            new int[] {3, 4},
            new int[] {R.layout.new_navigation_tote_info,
                R.layout.view_side_nav_no_tote});
        // The layout included inside the view in slot 2 (externalStorageContainer) lands in slot
        // 5.
        sIncludes.setIncludes(2, 
            new String[] {"view_external_storage_title_with_battery"},
            new int[] {5},
            new int[] {R.layout.view_external_storage_title_with_battery});
        // Views that are found by their id rather than by a binding tag go into slots 6 to 14. For
        // example, R.id.backup_option goes into slot 11, which the constructor casts into
        // backupOption.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.external_storage, 6);
        sViewsWithIds.put(R.id.external_storage_group_separater, 7);
        sViewsWithIds.put(R.id.phone_storage, 8);
        sViewsWithIds.put(R.id.internal_storage_group_separater, 9);
        sViewsWithIds.put(R.id.previewLayout, 10);
        sViewsWithIds.put(R.id.backup_option, 11);
        sViewsWithIds.put(R.id.restore_option, 12);
        sViewsWithIds.put(R.id.notification_option, 13);
        sViewsWithIds.put(R.id.configuration_settings, 14);
    }

    public ViewNavigationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 15-element array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ViewNavigationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order. For example, slot 0 is the root
        // ScrollView, but it is passed as the thirteenth view argument.
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[1]
            , (ParentMenuItem) bindings[11]
            , (ParentMenuItem) bindings[14]
            , (ParentMenuItem) bindings[6]
            , (LinearLayout) bindings[2]
            , (android.view.View) bindings[7]
            , (com.selnobex.tote.databinding.ViewExternalStorageTitleWithBatteryBinding) bindings[5]
            , (android.view.View) bindings[9]
            , (ParentMenuItem) bindings[13]
            , (ParentMenuItem) bindings[8]
            , (LinearLayout) bindings[10]
            , (ParentMenuItem) bindings[12]
            , (ScrollView) bindings[0]
            , (com.selnobex.tote.databinding.NewNavigationToteInfoBinding) bindings[3]
            , (com.selnobex.tote.databinding.ViewSideNavNoToteBinding) bindings[4]
            );
        // These three views are located through binding tags, which are cleared once they have
        // been read. The ids from the table above are left untouched.
        this.analyzeView.setTag(null);
        this.externalStorageContainer.setTag(null);
        this.scrollNavigation.setTag(null);
        // setRootTag marks the root so that a later bind on the same view can find this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 (0x8) stands for a full rebind, separate from the per-include bits 0 to 2.
                mDirtyFlags = 0x8L;
        }
        // The included bindings are invalidated too, so that requestRebind refreshes the whole
        // tree.
        sideInfo.invalidateAll();
        sideInfoNoTote.invalidateAll();
        externalStorageTitleWithBatteryStat.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The check is true if this binding's own flags are set or any included binding still has
        // pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sideInfo.hasPendingBindings()) {
            return true;
        }
        if (sideInfoNoTote.hasPendingBindings()) {
            return true;
        }
        if (externalStorageTitleWithBatteryStat.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is forwarded so that the included bindings observe lifecycle-aware data with
        // the same owner as the parent.
        super.setLifecycleOwner(lifecycleOwner);
        sideInfo.setLifecycleOwner(lifecycleOwner);
        sideInfoNoTote.setLifecycleOwner(lifecycleOwner);
        externalStorageTitleWithBatteryStat.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids follow the order in which the included bindings are observed. For
        // example, a change reported by externalStorageTitleWithBatteryStat arrives as id 1 and
        // sets bit 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeSideInfo((com.selnobex.tote.databinding.NewNavigationToteInfoBinding) object, fieldId);
            case 1 :
                return onChangeExternalStorageTitleWithBatteryStat((com.selnobex.tote.databinding.ViewExternalStorageTitleWithBatteryBinding) object, fieldId);
            case 2 :
                return onChangeSideInfoNoTote((com.selnobex.tote.databinding.ViewSideNavNoToteBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSideInfo(com.selnobex.tote.databinding.NewNavigationToteInfoBinding SideInfo, int fieldId) {
        // Only fieldId 0 is treated as a change. Any other id returns false, and no rebind is
        // flagged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExternalStorageTitleWithBatteryStat(com.selnobex.tote.databinding.ViewExternalStorageTitleWithBatteryBinding ExternalStorageTitleWithBatteryStat, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSideInfoNoTote(com.selnobex.tote.databinding.ViewSideNavNoToteBinding SideInfoNoTote, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so that changes arriving during
        // the pass are kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each included binding's pending work as part of this parent's
        // pass.
        executeBindingsOn(sideInfo);
        executeBindingsOn(sideInfoNoTote);
        executeBindingsOn(externalStorageTitleWithBatteryStat);
    }
    /**
     * The field starts with all bits set. The constructor's invalidateAll replaces this with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): SideInfo
        flag 1 (0x2L): ExternalStorageTitleWithBatteryStat
        flag 2 (0x4L): SideInfoNoTote
        flag 3 (0x8L): null
    flag mapping end*/
}
