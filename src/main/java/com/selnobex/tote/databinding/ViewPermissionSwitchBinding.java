/*
 * Exposes the switch and its label from the view_permission_switch layout as typed fields. Callers
 * get an instance by inflating R.layout.view_permission_switch through the static overloads, or by
 * binding a tree that already exists. Overloads without a component use DataBindingUtil's default
 * component, and the concrete subclass supplies the views after mapping the tree.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public abstract class ViewPermissionSwitchBinding extends ViewDataBinding {
    @NonNull
    public final SwitchCompat check;
    @NonNull
    public final AppCompatTextView textSwitchLabel;

    /**
     * The binding keeps both views so callers can read the switch state and set the label without
     * looking up views.
     */
    protected ViewPermissionSwitchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, SwitchCompat check, AppCompatTextView textSwitchLabel) {
        super(bindingComponent, root, localFieldCount);
        this.check = check;
        this.textSwitchLabel = textSwitchLabel;
    }

    @NonNull
    public static ViewPermissionSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewPermissionSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // When attachToRoot is true, the inflated tree is added to root. A null root leaves it
        // unattached.
        return (ViewPermissionSwitchBinding) DataBindingUtil.<ViewPermissionSwitchBinding>inflate(inflater, R.layout.view_permission_switch, root, attachToRoot, component);
    }

    @NonNull
    public static ViewPermissionSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewPermissionSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // The tree is inflated with no parent, so the caller must add getRoot() to a container.
        return (ViewPermissionSwitchBinding) DataBindingUtil.<ViewPermissionSwitchBinding>inflate(inflater, R.layout.view_permission_switch, null, false, component);
    }

    public static ViewPermissionSwitchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewPermissionSwitchBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Wraps an existing tree inflated from view_permission_switch instead of inflating a new
        // one.
        return (ViewPermissionSwitchBinding)bind(component, view, R.layout.view_permission_switch);
    }
}
