/*
 * Binds the telemetry onboarding layout, whose top view is a ScrollView kept in a private field
 * because it has no id. The constructor fills an array of 8 view slots, passes the named views to
 * the parent, clears the binding tags and schedules a rebind through invalidateAll.
 * executeBindings then swaps the dirty flags out under the lock and sets the header's font when
 * bit 0x1 is set. With no variables and no observed fields, invalidateAll is the only thing that
 * triggers that work.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;
import com.selnobex.tote.utils.BindingAdapters;

public class ActivityOnBoardingTelemetryBindingImpl extends ActivityOnBoardingTelemetryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Assigns slots 2 to 7 by view id; slot 0 (the ScrollView root) and slot 1 (the header)
        // are left out because they are found through binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.on_boarding_telemetry_image, 2);
        sViewsWithIds.put(R.id.on_boarding_share_usage_container, 3);
        sViewsWithIds.put(R.id.switch_auto_update, 4);
        sViewsWithIds.put(R.id.on_boarding_telemetry_footer, 5);
        sViewsWithIds.put(R.id.label, 6);
        sViewsWithIds.put(R.id.button_get_started, 7);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public ActivityOnBoardingTelemetryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots cover indices 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityOnBoardingTelemetryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[7]
            , (TextView) bindings[6]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            , (Switch) bindings[4]
            );
        // The root has no id, so it is kept here rather than in a public field of the parent.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Only the views found by tag carry a binding tag, so only they need it cleared.
        this.onBoardingTelemetryHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags together under the lock keeps an invalidation made
            // during binding for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 comes only from invalidateAll or the all-ones starting value, so the header font
        // is set once per full invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
            BindingAdapters.setFont(this.onBoardingTelemetryHeader, "Roboto-Light");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
