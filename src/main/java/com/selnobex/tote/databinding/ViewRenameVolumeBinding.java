/*
 * Exposes the edit icon and the name text of the view_rename_volume layout as typed fields.
 * Callers get an instance by inflating R.layout.view_rename_volume through the static overloads,
 * or by binding a tree that already exists. Overloads without a component pass DataBindingUtil's
 * default, and a concrete subclass supplies the two views after mapping the tree.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public abstract class ViewRenameVolumeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ibtnEdit;
    @NonNull
    public final TextView textVolumeName;

    /**
     * localFieldCount sizes the base class's table of observed fields. The two views are stored so
     * callers can reach them directly.
     */
    protected ViewRenameVolumeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView ibtnEdit, TextView textVolumeName) {
        super(bindingComponent, root, localFieldCount);
        this.ibtnEdit = ibtnEdit;
        this.textVolumeName = textVolumeName;
    }

    @NonNull
    public static ViewRenameVolumeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewRenameVolumeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // When attachToRoot is true, the inflated tree is added to root. A null root leaves it
        // unattached.
        return (ViewRenameVolumeBinding) DataBindingUtil.<ViewRenameVolumeBinding>inflate(inflater, R.layout.view_rename_volume, root, attachToRoot, component);
    }

    @NonNull
    public static ViewRenameVolumeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewRenameVolumeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // The tree is inflated with no parent. The caller must attach getRoot() itself.
        return (ViewRenameVolumeBinding) DataBindingUtil.<ViewRenameVolumeBinding>inflate(inflater, R.layout.view_rename_volume, null, false, component);
    }

    public static ViewRenameVolumeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewRenameVolumeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Wraps a view tree already inflated from view_rename_volume. The layout id selects the
        // binding class that the mapper builds.
        return (ViewRenameVolumeBinding)bind(component, view, R.layout.view_rename_volume);
    }
}
