/*
 * Exposes the views of the view_navigation layout as typed public fields, so callers reach drawer
 * rows, separators and three included sub-bindings without looking views up by id. An instance
 * comes from the static inflate overloads, which inflate R.layout.view_navigation through
 * DataBindingUtil, or from bind, which wraps a view tree that is already inflated. Overloads
 * without a DataBindingComponent pass DataBindingUtil's default component. A concrete subclass
 * maps the view tree and hands each view to the protected constructor, which stores the views and
 * links the included bindings to this one.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;
import com.selnobex.tote.ui.customView.drawer.ParentMenuItem;

/**
 * The class is abstract because it holds no binding logic. ViewNavigationBindingImpl fills the
 * fields and tracks changes to the included layouts.
 */
public abstract class ViewNavigationBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout analyzeView;
    @NonNull
    public final ParentMenuItem backupOption;
    @NonNull
    public final ParentMenuItem configurationSettings;
    @NonNull
    public final ParentMenuItem externalStorage;
    @NonNull
    public final LinearLayout externalStorageContainer;
    @NonNull
    public final View externalStorageGroupSeparater;
    /**
     * This field is a whole binding, not a view. It is reached through its own fields, and its
     * changes are reported back to this parent.
     */
    @NonNull
    public final ViewExternalStorageTitleWithBatteryBinding externalStorageTitleWithBatteryStat;
    @NonNull
    public final View internalStorageGroupSeparater;
    @NonNull
    public final ParentMenuItem notificationOption;
    @NonNull
    public final ParentMenuItem phoneStorage;
    @NonNull
    public final LinearLayout previewLayout;
    @NonNull
    public final ParentMenuItem restoreOption;
    @NonNull
    public final ScrollView scrollNavigation;
    @NonNull
    public final NewNavigationToteInfoBinding sideInfo;
    @NonNull
    public final ViewSideNavNoToteBinding sideInfoNoTote;

    /**
     * localFieldCount sizes the base class's table of observed fields. The subclass passes 3, one
     * entry for each included binding.
     */
    protected ViewNavigationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout analyzeView, ParentMenuItem backupOption, ParentMenuItem configurationSettings, ParentMenuItem externalStorage, LinearLayout externalStorageContainer, View externalStorageGroupSeparater, ViewExternalStorageTitleWithBatteryBinding externalStorageTitleWithBatteryStat, View internalStorageGroupSeparater, ParentMenuItem notificationOption, ParentMenuItem phoneStorage, LinearLayout previewLayout, ParentMenuItem restoreOption, ScrollView scrollNavigation, NewNavigationToteInfoBinding sideInfo, ViewSideNavNoToteBinding sideInfoNoTote) {
        super(bindingComponent, root, localFieldCount);
        this.analyzeView = analyzeView;
        this.backupOption = backupOption;
        this.configurationSettings = configurationSettings;
        this.externalStorage = externalStorage;
        this.externalStorageContainer = externalStorageContainer;
        this.externalStorageGroupSeparater = externalStorageGroupSeparater;
        this.externalStorageTitleWithBatteryStat = externalStorageTitleWithBatteryStat;
        // setContainedBinding registers the included binding as a child of this one, so the base
        // class can route its changes here. Each of the three included bindings gets this call
        // right after its field is assigned.
        setContainedBinding(this.externalStorageTitleWithBatteryStat);
        this.internalStorageGroupSeparater = internalStorageGroupSeparater;
        this.notificationOption = notificationOption;
        this.phoneStorage = phoneStorage;
        this.previewLayout = previewLayout;
        this.restoreOption = restoreOption;
        this.scrollNavigation = scrollNavigation;
        this.sideInfo = sideInfo;
        setContainedBinding(this.sideInfo);
        this.sideInfoNoTote = sideInfoNoTote;
        setContainedBinding(this.sideInfoNoTote);
    }

    @NonNull
    public static ViewNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is used when the caller does not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // When attachToRoot is true, the inflated tree is added to root. When root is null,
        // nothing is attached, and root only serves as the parent for layout parameters when it is
        // given.
        return (ViewNavigationBinding) DataBindingUtil.<ViewNavigationBinding>inflate(inflater, R.layout.view_navigation, root, attachToRoot, component);
    }

    @NonNull
    public static ViewNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and attachToRoot set to false. The caller must add getRoot() to
        // a container itself.
        return (ViewNavigationBinding) DataBindingUtil.<ViewNavigationBinding>inflate(inflater, R.layout.view_navigation, null, false, component);
    }

    public static ViewNavigationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewNavigationBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Reuses an existing view hierarchy instead of inflating one. The layout id tells the data
        // binding mapper which binding class to build for the view.
        return (ViewNavigationBinding)bind(component, view, R.layout.view_navigation);
    }
}
