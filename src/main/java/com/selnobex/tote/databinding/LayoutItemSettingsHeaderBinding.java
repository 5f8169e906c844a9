/*
 * Declares the section-header row's binding: one bindable String, mSectionHeader, read through
 * getSectionHeader and written through the abstract setSectionHeader. It also gives static ways to
 * inflate or bind the layout. The inflate overloads fill in the default component and, where
 * omitted, a null parent with no attaching, then call DataBindingUtil.inflate with
 * R.layout.layout_item_settings_header. bind wraps a view already inflated from that layout.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

/**
 * Binding for layout_item_settings_header. sectionHeader is the header text.
 */
public abstract class LayoutItemSettingsHeaderBinding extends ViewDataBinding {
  @Bindable
  protected java.lang.String mSectionHeader;

  protected LayoutItemSettingsHeaderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the value and schedules a rebind; this class only reads it back.
   */
  public abstract void setSectionHeader(@Nullable java.lang.String sectionHeader);

  @Nullable
  public java.lang.String getSectionHeader() {
    // Returns the last value set, or null before any set.
    return mSectionHeader;
  }

  @NonNull
  public static LayoutItemSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutItemSettingsHeaderBinding)DataBindingUtil.<LayoutItemSettingsHeaderBinding>inflate(inflater, R.layout.layout_item_settings_header, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Returns a detached row whose root the caller must attach.
    return (LayoutItemSettingsHeaderBinding)DataBindingUtil.<LayoutItemSettingsHeaderBinding>inflate(inflater, R.layout.layout_item_settings_header, null, false, component);
  }

  public static LayoutItemSettingsHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutItemSettingsHeaderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (LayoutItemSettingsHeaderBinding)bind(component, view, R.layout.layout_item_settings_header);
  }
}
