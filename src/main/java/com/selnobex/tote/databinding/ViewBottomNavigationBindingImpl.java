/*
 * Wires a concrete binding for the tab bar by looking up its twelve id'd views in one mapBindings
 * pass and casting them into the parent's fields. The id table is built once in the static block
 * and shared by every instance. Rebind bookkeeping is one long bit mask guarded by the object's
 * monitor. invalidateAll sets bit 0 and requests a rebind, executeBindings takes and clears the
 * mask, and hasPendingBindings reports whether any bit remains.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

/**
 * Concrete binding for layout/view_bottom_navigation.
 */
public class ViewBottomNavigationBindingImpl extends ViewBottomNavigationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots group each tab as container, icon, text: folders 1 to 3, music 4 to 6, gallery 7
        // to 9, documents 10 to 12. Slot 0 is the root, which gives the 13 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_folders, 1);
        sViewsWithIds.put(R.id.action_folders_icon, 2);
        sViewsWithIds.put(R.id.action_folders_text, 3);
        sViewsWithIds.put(R.id.action_music, 4);
        sViewsWithIds.put(R.id.action_music_icon, 5);
        sViewsWithIds.put(R.id.action_music_text, 6);
        sViewsWithIds.put(R.id.action_gallery, 7);
        sViewsWithIds.put(R.id.action_gallery_icon, 8);
        sViewsWithIds.put(R.id.action_gallery_text, 9);
        sViewsWithIds.put(R.id.action_documents, 10);
        sViewsWithIds.put(R.id.action_documents_icon, 11);
        sViewsWithIds.put(R.id.action_documents_text, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewBottomNavigationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ViewBottomNavigationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and parameter order differ. Documents comes first among the parameters but
        // sits in slots 10 to 12, so actionDocuments is bindings[10] while actionFolders is
        // bindings[1].
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock makes the flag write visible to a thread that later runs executeBindings or
        // hasPendingBindings.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
