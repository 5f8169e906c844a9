/*
 * Concrete binding for the analyze-activity layout. A static table lists which sub-layouts are
 * included under which container and which plain views are found by id, and mapBindings uses both
 * to fill a thirteen-slot array that the private constructor unpacks into the parent's fields. The
 * eight nested bindings are the observed fields: a change in one sets its own bit in mDirtyFlags,
 * and invalidateAll sets a separate bit. executeBindings clears the flags and then runs the nested
 * bindings in a fixed order. invalidateAll, hasPendingBindings and setLifecycleOwner also forward
 * to every nested binding.
 */
package com.selnobex.tote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnobex.tote.R;

public class LayoutAnalyzeActivityBindingImpl extends LayoutAnalyzeActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity of 13 matches the slot count given to mapBindings: slots 0 and 1 are the
        // two LinearLayout containers, 2 to 9 are included bindings, and 10 to 12 are views found
        // by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // The single include inside slot 0 lands in slot 2, which the constructor casts to
        // LayoutMemorySpaceBinding.
        sIncludes.setIncludes(0, 
            new String[] {"layout_memory_space"},
            new int[] {2},
            new int[] {R.layout.layout_memory_space});
        // The seven includes inside slot 1 fill slots 3 to 9 in this order. The same layout
        // appears six times, so only the slot number tells them apart: slot 5 becomes layAudio,
        // and slot 9, the battery-info include, becomes layBattery.
        sIncludes.setIncludes(1, 
            new String[] {"layout_analysis_files_type", "layout_analysis_files_type", "layout_analysis_files_type", "layout_analysis_files_type", "layout_analysis_files_type", "layout_analysis_files_type", "layout_battery_info"},
            new int[] {3, 4, 5, 6, 7, 8, 9},
            new int[] {R.layout.layout_analysis_files_type,
                R.layout.layout_analysis_files_type,
                R.layout.layout_analysis_files_type,
                R.layout.layout_analysis_files_type,
                R.layout.layout_analysis_files_type,
                R.layout.layout_analysis_files_type,
                R.layout.layout_battery_info});
        // Plain views located by id rather than by include; each id maps to the slot the
        // constructor casts for it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.scroll, 11);
        sViewsWithIds.put(R.id.tvTotalFiles, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public LayoutAnalyzeActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and returns the filled 13-slot array for the
        // private constructor to unpack.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutAnalyzeActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observed local fields, one per nested binding. Each later
        // argument is taken from its slot and cast in the parent's parameter order, so changing
        // the slot numbers in the static tables without updating these indices would hand the
        // wrong include to a field.
        super(bindingComponent, root, 8
            , (com.selnobex.tote.databinding.LayoutAnalysisFilesTypeBinding) bindings[5]
            , (com.selnobex.tote.databinding.LayoutBatteryInfoBinding) bindings[9]
            , (com.selnobex.tote.databinding.LayoutAnalysisFilesTypeBinding) bindings[6]
            , (com.selnobex.tote.databinding.LayoutAnalysisFilesTypeBinding) bindings[7]
            , (com.selnobex.tote.databinding.LayoutAnalysisFilesTypeBinding) bindings[3]
            , (com.selnobex.tote.databinding.LayoutAnalysisFilesTypeBinding) bindings[8]
            , (com.selnobex.tote.databinding.LayoutAnalysisFilesTypeBinding) bindings[4]
            , (com.selnobex.tote.databinding.LayoutMemorySpaceBinding) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (android.widget.TextView) bindings[12]
            );
        // The two containers are held privately because the parent exposes no field for them.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // setRootTag stores this binding on the root view so the view can be mapped back to it.
        // invalidateAll then marks everything dirty so the first pass runs.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the bit just above the eight per-field bits 0x1 to 0x80, so a full
                // invalidation stays distinct from a change in any single nested binding.
                mDirtyFlags = 0x100L;
        }
        // Each nested binding is invalidated as well, so the next pass finds work in every child
        // and not only here.
        layoutMemorySpace.invalidateAll();
        layPhotos.invalidateAll();
        layVideo.invalidateAll();
        layAudio.invalidateAll();
        layDocuments.invalidateAll();
        layOthers.invalidateAll();
        layTrashes.invalidateAll();
        layBattery.invalidateAll();
        // The rebind is scheduled only after all flags are set, so the pass sees the whole
        // invalidation.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the same lock the setters use. The nested bindings are then
        // asked one by one, and the first pending one ends the search.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutMemorySpace.hasPendingBindings()) {
            return true;
        }
        if (layPhotos.hasPendingBindings()) {
            return true;
        }
        if (layVideo.hasPendingBindings()) {
            return true;
        }
        if (layAudio.hasPendingBindings()) {
            return true;
        }
        if (layDocuments.hasPendingBindings()) {
            return true;
        }
        if (layOthers.hasPendingBindings()) {
            return true;
        }
        if (layTrashes.hasPendingBindings()) {
            return true;
        }
        if (layBattery.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // After the base class stores the owner, the same owner is pushed down to each of the
        // eight nested bindings.
        super.setLifecycleOwner(lifecycleOwner);
        layoutMemorySpace.setLifecycleOwner(lifecycleOwner);
        layPhotos.setLifecycleOwner(lifecycleOwner);
        layVideo.setLifecycleOwner(lifecycleOwner);
        layAudio.setLifecycleOwner(lifecycleOwner);
        layDocuments.setLifecycleOwner(lifecycleOwner);
        layOthers.setLifecycleOwner(lifecycleOwner);
        layTrashes.setLifecycleOwner(lifecycleOwner);
        layBattery.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks which nested binding changed. Ids 0 to 7 map to bits 0x1 to 0x80 in
        // this switch order, not in field declaration order; for example, id 3 is layAudio and
        // sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeLayTrashes((com.selnobex.tote.databinding.LayoutAnalysisFilesTypeBinding) object, fieldId);
            case 1 :
                return onChangeLayoutMemorySpace((com.selnobex.tote.databinding.LayoutMemorySpaceBinding) object, fieldId);
            case 2 :
                return onChangeLayOthers((com.selnobex.tote.databinding.LayoutAnalysisFilesTypeBinding) object, fieldId);
            case 3 :
                return onChangeLayAudio((com.selnobex.tote.databinding.LayoutAnalysisFilesTypeBinding) object, fieldId);
            case 4 :
                return onChangeLayDocuments((com.selnobex.tote.databinding.LayoutAnalysisFilesTypeBinding) object, fieldId);
            case 5 :
                return onChangeLayVideo((com.selnobex.tote.databinding.LayoutAnalysisFilesTypeBinding) object, fieldId);
            case 6 :
                return onChangeLayBattery((com.selnobex.tote.databinding.LayoutBatteryInfoBinding) object, fieldId);
            case 7 :
                return onChangeLayPhotos((com.selnobex.tote.databinding.LayoutAnalysisFilesTypeBinding) object, fieldId);
        }
        // Any id outside 0 to 7 leaves the flags alone and reports no change.
        return false;
    }
    private boolean onChangeLayTrashes(com.selnobex.tote.databinding.LayoutAnalysisFilesTypeBinding ViewBinding, int fieldId) {
        // Only fieldId 0 counts as a change; any other field id returns false and sets no bit.
        // Each onChange method below repeats this pattern with its own bit.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayoutMemorySpace(com.selnobex.tote.databinding.LayoutMemorySpaceBinding ViewBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayOthers(com.selnobex.tote.databinding.LayoutAnalysisFilesTypeBinding ViewBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayAudio(com.selnobex.tote.databinding.LayoutAnalysisFilesTypeBinding ViewBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayDocuments(com.selnobex.tote.databinding.LayoutAnalysisFilesTypeBinding ViewBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayVideo(com.selnobex.tote.databinding.LayoutAnalysisFilesTypeBinding ViewBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayBattery(com.selnobex.tote.databinding.LayoutBatteryInfoBinding ViewBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayPhotos(com.selnobex.tote.databinding.LayoutAnalysisFilesTypeBinding ViewBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so a change arriving during the pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each nested binding runs its own pending bindings in this fixed order; no view is set
        // directly here.
        executeBindingsOn(layoutMemorySpace);
        executeBindingsOn(layPhotos);
        executeBindingsOn(layVideo);
        executeBindingsOn(layAudio);
        executeBindingsOn(layDocuments);
        executeBindingsOn(layOthers);
        executeBindingsOn(layTrashes);
        executeBindingsOn(layBattery);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
