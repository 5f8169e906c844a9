/*
 * Declares the typed binding for the document picker screen: it exposes the drawer, app bar,
 * toolbar, content containers and navigation view as final fields, and holds the bindable view
 * model. The included progress layout is exposed as its own binding rather than as a plain view.
 * Callers get an instance from the static inflate overloads, which build the view tree from
 * activity_document_picker, or from bind, which wraps a tree already inflated from that layout.
 * Both paths go through ViewDataBinding and return a concrete subclass that implements
 * setViewModel, and the overloads without a DataBindingComponent pass DataBindingUtil's default
 * component.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.selnobex.tote.ui.customView.drawer.NavigationView;
import com.selnobex.tote.ui.documentpicker.DocumentPickerViewModel;

public abstract class ActivityDocumentPickerBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * This holds the included progress layout's binding, so the included layout's own views and
   * bindings are reached through this field.
   */
  @NonNull
  public final ViewFileOperationProgressBinding layoutProgress;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only a subclass's setViewModel writes this field, so getViewModel returns null until one is
   * set.
   */
  @Bindable
  protected DocumentPickerViewModel mViewModel;

  protected ActivityDocumentPickerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbarLayout, DrawerLayout drawerLayout,
      FrameLayout frameLayout, ViewFileOperationProgressBinding layoutProgress,
      RelativeLayout mainContent, NavigationView navigationView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.drawerLayout = drawerLayout;
    this.frameLayout = frameLayout;
    this.layoutProgress = layoutProgress;
    // Registers the included binding with this one as its containing binding; the call reads the
    // field, so it must come after the assignment above.
    setContainedBinding(this.layoutProgress);
    this.mainContent = mainContent;
    this.navigationView = navigationView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable DocumentPickerViewModel viewModel);

  @Nullable
  public DocumentPickerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityDocumentPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the root-less variant below, and each returns the
   * subclass instance created for this layout id.
   */
  @NonNull
  public static ActivityDocumentPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return ViewDataBinding.<ActivityDocumentPickerBinding>inflateInternal(inflater, com.selnobex.tote.R.layout.activity_document_picker, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityDocumentPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent and no attachment, so the caller must place the returned root view itself,
   * for example with setContentView.
   */
  @NonNull
  public static ActivityDocumentPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return ViewDataBinding.<ActivityDocumentPickerBinding>inflateInternal(inflater, com.selnobex.tote.R.layout.activity_document_picker, null, false, bindingComponent);
  }

  public static ActivityDocumentPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view tree that is already inflated, and the cast holds only if that view came from
   * activity_document_picker.
   */
  public static ActivityDocumentPickerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityDocumentPickerBinding)bind(bindingComponent, view, com.selnobex.tote.R.layout.activity_document_picker);
  }
}
