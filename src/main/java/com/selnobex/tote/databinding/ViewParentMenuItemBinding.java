/*
 * Exposes the three views of the view_parent_menu_item layout and one bindable value, isEnabled,
 * that the layout reads. Instances come from the inflate overloads for
 * R.layout.view_parent_menu_item or from bind on an existing tree, and overloads without a
 * component use DataBindingUtil's default. Setting isEnabled is left to the concrete subclass,
 * which stores the value, flags it dirty and schedules a rebind.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public abstract class ViewParentMenuItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout childMenuItems;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView title;
    @Bindable
    protected Float mIsEnabled;

    protected ViewParentMenuItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout childMenuItems, TextView description, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.childMenuItems = childMenuItems;
        this.description = description;
        this.title = title;
    }
    /**
     * Implementations must store the value in mIsEnabled and request a rebind. Without that,
     * getIsEnabled and the views fall out of step.
     */
    public abstract void setIsEnabled(@Nullable Float isEnabled);

    @Nullable
    public Float getIsEnabled() {
        return mIsEnabled;
    }

    @NonNull
    public static ViewParentMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewParentMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // When attachToRoot is true, the inflated tree is added to root. When root is null, the
        // tree is left unattached.
        return (ViewParentMenuItemBinding) DataBindingUtil.<ViewParentMenuItemBinding>inflate(inflater, R.layout.view_parent_menu_item, root, attachToRoot, component);
    }

    @NonNull
    public static ViewParentMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewParentMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without a parent. The caller attaches getRoot() itself.
        return (ViewParentMenuItemBinding) DataBindingUtil.<ViewParentMenuItemBinding>inflate(inflater, R.layout.view_parent_menu_item, null, false, component);
    }

    public static ViewParentMenuItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewParentMenuItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Wraps a view tree that was already inflated from view_parent_menu_item.
        return (ViewParentMenuItemBinding)bind(component, view, R.layout.view_parent_menu_item);
    }
}
