/*
 * Gives typed access to the language settings layout: a recycler view and a toolbar, plus a
 * language view model. Every inflate overload ends in DataBindingUtil.inflate with
 * R.layout.activity_language, and both bind overloads end in ViewDataBinding.bind, with each
 * result cast to this type. The subclass implements setViewModel, which stores into mViewModel;
 * getViewModel reads that field back.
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

public abstract class ActivityLanguageBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView languageChangeRecyclerView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Null until setViewModel runs. It is protected so the subclass setter can assign it.
   */
  @Bindable
  protected com.selnobex.tote.ui.settings.language.LanguageViewModel mViewModel;

  /**
   * The subclass supplies the recycler view from slot 2 and the toolbar from slot 1.
   */
  protected ActivityLanguageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView languageChangeRecyclerView, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languageChangeRecyclerView = languageChangeRecyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.settings.language.LanguageViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.settings.language.LanguageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated tree
    // is added to it.
    return (ActivityLanguageBinding)DataBindingUtil.inflate(inflater, R.layout.activity_language, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is used, so the caller must attach getRoot() to a hierarchy itself.
    return (ActivityLanguageBinding)DataBindingUtil.inflate(inflater, R.layout.activity_language, null, false, component);
  }

  public static ActivityLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLanguageBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of an inflated activity_language layout.
    return (ActivityLanguageBinding)bind(component, view, R.layout.activity_language);
  }
}
