/*
 * Holds the view handles for the app-version row of the settings list: the title, the current and
 * upgrade version texts, a progress bar, a navigation arrow and a separator view. It also offers
 * static entry points for that layout. The inflate overloads without a component fall back to the
 * default DataBindingComponent. Those without a parent inflate with a null parent and attachToRoot
 * set to false. The bind overloads wrap a view that is already inflated. There are no bindable
 * variables, so callers set texts and visibility directly on these fields.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

/**
 * Binding for layout_item_settings_app_update, the app version row of the settings list.
 */
public abstract class LayoutItemSettingsAppUpdateBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgNavigationArrow;

  @NonNull
  public final android.widget.ProgressBar progressFetchLatest;

  /**
   * Typed as a plain View, so only View methods such as setVisibility are available on it without
   * a cast.
   */
  @NonNull
  public final android.view.View separater;

  @NonNull
  public final android.widget.TextView settingsCurrentVersion;

  @NonNull
  public final android.widget.TextView settingsTitle;

  @NonNull
  public final android.widget.TextView settingsUpgradeVersion;

  /**
   * All six views are final and are assigned once. _localFieldCount goes to the base class, which
   * uses it for observed-field tracking.
   */
  protected LayoutItemSettingsAppUpdateBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.ImageView imgNavigationArrow,
      android.widget.ProgressBar progressFetchLatest,
      android.view.View separater,
      android.widget.TextView settingsCurrentVersion,
      android.widget.TextView settingsTitle,
      android.widget.TextView settingsUpgradeVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgNavigationArrow = imgNavigationArrow;
    this.progressFetchLatest = progressFetchLatest;
    this.separater = separater;
    this.settingsCurrentVersion = settingsCurrentVersion;
    this.settingsTitle = settingsTitle;
    this.settingsUpgradeVersion = settingsUpgradeVersion;
  }

  @NonNull
  public static LayoutItemSettingsAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this gives the same result as the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemSettingsAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout parameters and the row is not added to
    // it.
    return (LayoutItemSettingsAppUpdateBinding)DataBindingUtil.<LayoutItemSettingsAppUpdateBinding>inflate(inflater, R.layout.layout_item_settings_app_update, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemSettingsAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemSettingsAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent, the layout root's layout_ attributes have no container to apply to, so
    // the caller has to attach the row.
    return (LayoutItemSettingsAppUpdateBinding)DataBindingUtil.<LayoutItemSettingsAppUpdateBinding>inflate(inflater, R.layout.layout_item_settings_app_update, null, false, component);
  }

  public static LayoutItemSettingsAppUpdateBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutItemSettingsAppUpdateBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id lets the existing view tree be matched against this layout before the cast to
    // this binding type.
    return (LayoutItemSettingsAppUpdateBinding)bind(component, view, R.layout.layout_item_settings_app_update);
  }
}
