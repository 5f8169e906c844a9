/*
 * Concrete binding for the backup layout. It gathers twelve views into an array and wires two
 * effects: a shadow on the app bar, and sdCard visibility driven by isSdCardPresent. State changes
 * set bits in mDirtyFlags under the object lock. 0x1 marks a view-model field change, 0x2 a new
 * isSdCardPresent, and 0x4 a full invalidation. executeBindings snapshots and clears the mask,
 * then updates only the views whose bits are set.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.selnobex.tote.R;

public class ActivityBackupBindingImpl extends ActivityBackupBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0, 1 and 2 (root CoordinatorLayout, AppBarLayout and sdCard) are not in this
        // table. They are found through binding tags.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.deviceName, 4);
        sViewsWithIds.put(R.id.progress, 5);
        sViewsWithIds.put(R.id.photosAndVideos, 6);
        sViewsWithIds.put(R.id.music, 7);
        sViewsWithIds.put(R.id.documents, 8);
        sViewsWithIds.put(R.id.contacts, 9);
        sViewsWithIds.put(R.id.textMessages, 10);
        sViewsWithIds.put(R.id.backupNowButton, 11);
    }

    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final com.google.android.material.appbar.AppBarLayout mboundView1;

    /**
     * -1 means everything is pending until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1;

    public ActivityBackupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots, indexes 0 to 11, covering the highest id-mapped slot, backupNowButton at 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityBackupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, index 0, which onFieldChange treats as the view
        // model.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[11]
                , (com.selnobex.tote.ui.backup.BackupCategoryView) bindings[9]
                , (android.widget.TextView) bindings[4]
                , (com.selnobex.tote.ui.backup.BackupCategoryView) bindings[8]
                , (com.selnobex.tote.ui.backup.BackupCategoryView) bindings[7]
                , (com.selnobex.tote.ui.backup.BackupCategoryView) bindings[6]
                , (android.widget.ProgressBar) bindings[5]
                , (com.selnobex.tote.ui.backup.BackupCategoryView) bindings[2]
                , (com.selnobex.tote.ui.backup.BackupCategoryView) bindings[10]
                , (androidx.appcompat.widget.Toolbar) bindings[3]
        );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.appbar.AppBarLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The tag-located views (root, app bar, sdCard) have their tags cleared once their
        // references are stored.
        this.sdCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 alone forces the shadow binding. Because it also falls inside mask 0x6, the
            // sdCard visibility is computed on the first pass as well.
            mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 23 and 32 are the numeric variable ids this layout accepts. Any other id leaves the
        // binding unchanged and returns false.
        if (23 == variableId) {
            setIsSdCardPresent((Boolean) variable);
        }
        else if (32 == variableId) {
            setViewModel((com.selnobex.tote.ui.backup.BackupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsSdCardPresent(@Nullable Boolean IsSdCardPresent) {
        this.mIsSdCardPresent = IsSdCardPresent;
        synchronized(this) {
            // Bit 0x2 selects only the visibility update in executeBindings.
            // notifyPropertyChanged(23) informs listeners registered for this property.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    /**
     * Only assigns the field. Nothing is marked dirty and no rebind is requested.
     */
    public void setViewModel(@Nullable com.selnobex.tote.ui.backup.BackupViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled. Changes reported for any other slot are ignored and
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.selnobex.tote.ui.backup.BackupViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.selnobex.tote.ui.backup.BackupViewModel ViewModel, int fieldId) {
        // fieldId 0 is treated as a change of the whole object. It sets bit 0x1 and returns true,
        // which tells the base class a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read outside the lock. A setter racing with this pass leaves its own dirty bit set, so a
        // later pass picks up the new value.
        java.lang.Boolean isSdCardPresent = mIsSdCardPresent;
        boolean isSdCardPresentBoolean1 = false;
        int isSdCardPresentViewVISIBLEViewGONE = 0;

        // Mask 0x6 covers 0x2 (new value) and 0x4 (full invalidation). safeUnbox turns null into
        // false, so an unset flag hides sdCard.
        if ((dirtyFlags & 0x6L) != 0) {
                // read isSdCardPresent
                isSdCardPresentBoolean1 = androidx.databinding.ViewDataBinding.safeUnbox(isSdCardPresent);
            if ((dirtyFlags & 0x6L) != 0) {
                // Bits 0x10 and 0x8 record which branch was taken, and are written only to the
                // local copy of the mask.
                if (isSdCardPresentBoolean1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read isSdCardPresent ? Visibility.VISIBLE : Visibility.GONE
                isSdCardPresentViewVISIBLEViewGONE = (isSdCardPresentBoolean1) ? (0) : (android.view.View.GONE);
        }
        // Only after invalidateAll. The shadow size comes from R.dimen.size_4dp, which
        // getDimension returns in pixels for the current display.
        if ((dirtyFlags & 0x4L) != 0) {

                com.selnobex.tote.utils.BindingAdapters.bindShadow(this.mboundView1, this.mboundView1.getResources().getDimension(R.dimen.size_4dp));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Example: setIsSdCardPresent(true) sets 0x2, so visibility becomes 0 (VISIBLE). With
            // null or false, it becomes View.GONE.
            this.sdCard.setVisibility(isSdCardPresentViewVISIBLEViewGONE);
        }
    }
}
