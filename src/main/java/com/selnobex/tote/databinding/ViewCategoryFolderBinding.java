/*
 * Gives typed access to the three id'd views of the folder browser: emptyFolderView, rvFolderList
 * and viewProgress. It also offers inflate and bind entry points for view_category_folder.
 * Overloads lacking a DataBindingComponent fetch DataBindingUtil's default one and forward to the
 * overloads that take it. The fields are set once by the protected constructor, which the concrete
 * subclass calls.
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
 * Binding for view_category_folder, the folder browser of the home screen.
 */
public abstract class ViewCategoryFolderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView emptyFolderView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvFolderList;

  @NonNull
  public final android.widget.LinearLayout viewProgress;

  /**
   * Parameter order is alphabetical by field name; the subclass must cast its slots into this same
   * order.
   */
  protected ViewCategoryFolderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.TextView emptyFolderView,
      androidx.recyclerview.widget.RecyclerView rvFolderList,
      android.widget.LinearLayout viewProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyFolderView = emptyFolderView;
    this.rvFolderList = rvFolderList;
    this.viewProgress = viewProgress;
  }

  @NonNull
  public static ViewCategoryFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated FrameLayout tree is added to root; with false, root only
   * lends its layout params.
   */
  @NonNull
  public static ViewCategoryFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ViewCategoryFolderBinding)DataBindingUtil.<ViewCategoryFolderBinding>inflate(inflater, R.layout.view_category_folder, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCategoryFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with no parent layout params.
   */
  @NonNull
  public static ViewCategoryFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ViewCategoryFolderBinding)DataBindingUtil.<ViewCategoryFolderBinding>inflate(inflater, R.layout.view_category_folder, null, false, component);
  }

  public static ViewCategoryFolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from view_category_folder; the cast narrows the base
   * ViewDataBinding result.
   */
  public static ViewCategoryFolderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ViewCategoryFolderBinding)bind(component, view, R.layout.view_category_folder);
  }
}
