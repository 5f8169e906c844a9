/*
 * Holds the icon and title views of one side-navigation child row, together with the
 * StorageSDKVolume assigned to it. The volume lives in the protected @Bindable field mVolume. It
 * is read through getVolume and written through the subclass's setVolume, which setVariable also
 * routes to. Inflate and bind overloads forward to DataBindingUtil or ViewDataBinding with
 * view_child_menu_item, using the default DataBindingComponent when none is passed.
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
 * Binding for view_child_menu_item, a child row (volume, phone storage …) of the side
 * navigation. volume is the drive volume the row stands for.
 */
public abstract class ViewChildMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Null until setVolume is called, and null again if null is set.
   */
  @Bindable
  protected com.galmefen.storage_sdk.StorageSDKVolume mVolume;

  protected ViewChildMenuItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.ImageView icon,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  /**
   * Declared here so callers holding the abstract type can assign the volume; the subclass
   * provides the body.
   */
  public abstract void setVolume(@Nullable com.galmefen.storage_sdk.StorageSDKVolume volume);

  /**
   * Returns whatever setVolume stored last, or null if it was never called.
   */
  @Nullable
  public com.galmefen.storage_sdk.StorageSDKVolume getVolume() {
    return mVolume;
  }

  @NonNull
  public static ViewChildMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the row is also added to root; with false, root is only used for
   * layout params.
   */
  @NonNull
  public static ViewChildMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ViewChildMenuItemBinding)DataBindingUtil.<ViewChildMenuItemBinding>inflate(inflater, R.layout.view_child_menu_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewChildMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewChildMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ViewChildMenuItemBinding)DataBindingUtil.<ViewChildMenuItemBinding>inflate(inflater, R.layout.view_child_menu_item, null, false, component);
  }

  public static ViewChildMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated row; the cast narrows the base result.
   */
  public static ViewChildMenuItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ViewChildMenuItemBinding)bind(component, view, R.layout.view_child_menu_item);
  }
}
