/*
 * Exposes the two text views of a section header row and two bindable strings: the header text and
 * its action text. The setters are abstract so a subclass can store the value and schedule a
 * redraw. The getters read the protected fields directly and return whatever was last set, or null
 * if nothing was. The static inflate and bind overloads create or attach a binding and use the
 * default component when none is given.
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
 * Binding for layout_item_list_header, a section header with an optional action text.
 */
public abstract class LayoutItemListHeaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView textAction;

  @NonNull
  public final android.widget.TextView textHeader;

  @Bindable
  protected java.lang.String mSectionAction;

  @Bindable
  protected java.lang.String mSectionHeader;

  /**
   * Both text views are final fields, so callers can hold them for the whole life of the binding.
   */
  protected LayoutItemListHeaderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.TextView textAction,
      android.widget.TextView textHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textAction = textAction;
    this.textHeader = textHeader;
  }

  /**
   * For textAction to change, an implementation has to store the value into mSectionAction and
   * schedule a rebind.
   */
  public abstract void setSectionAction(@Nullable java.lang.String sectionAction);

  @Nullable
  public java.lang.String getSectionAction() {
    // Returns null until a value has been set.
    return mSectionAction;
  }

  /**
   * Works the same way as setSectionAction, but for mSectionHeader and textHeader.
   */
  public abstract void setSectionHeader(@Nullable java.lang.String sectionHeader);

  @Nullable
  public java.lang.String getSectionHeader() {
    return mSectionHeader;
  }

  @NonNull
  public static LayoutItemListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout parameters.
    return (LayoutItemListHeaderBinding)DataBindingUtil.<LayoutItemListHeaderBinding>inflate(inflater, R.layout.layout_item_list_header, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with a null parent, so the caller has to attach the header.
    return (LayoutItemListHeaderBinding)DataBindingUtil.<LayoutItemListHeaderBinding>inflate(inflater, R.layout.layout_item_list_header, null, false, component);
  }

  public static LayoutItemListHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutItemListHeaderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Matches the existing view tree against this layout id before the cast.
    return (LayoutItemListHeaderBinding)bind(component, view, R.layout.layout_item_list_header);
  }
}
