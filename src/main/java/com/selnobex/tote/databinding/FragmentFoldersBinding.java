/*
 * Gives typed access to the folder screen's four custom views (file operations, path bar, category
 * view and connection view) and a bindable FolderFragmentViewModel. Concrete subclasses locate the
 * views and pass them to the protected constructor, and they also implement setViewModel.
 * getViewModel reads back the stored model. The static inflate and bind overloads all route
 * through DataBindingUtil with the fragment_folders layout, using the default component when none
 * is given, and cast the result to this type.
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

public abstract class FragmentFoldersBinding extends ViewDataBinding {
  @NonNull
  public final com.selnobex.tote.ui.customView.FileOperationView fileOperationView;

  @NonNull
  public final com.selnobex.tote.ui.customView.FolderPathAwareView folderAwarePathView;

  @NonNull
  public final com.selnobex.tote.ui.home.categoryviews.FolderCategoryView folderCategoryView;

  @NonNull
  public final com.selnobex.tote.ui.customView.ToteConnectionView toteConnectionView;

  /**
   * The subclass setter fills this field. It stays null until a model is set.
   */
  @Bindable
  protected com.selnobex.tote.ui.home.fragments.folders.FolderFragmentViewModel mViewModel;

  /**
   * The fields are final, so the views passed here stay the binding's views for its whole life.
   */
  protected FragmentFoldersBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.selnobex.tote.ui.customView.FileOperationView fileOperationView, com.selnobex.tote.ui.customView.FolderPathAwareView folderAwarePathView, com.selnobex.tote.ui.home.categoryviews.FolderCategoryView folderCategoryView, com.selnobex.tote.ui.customView.ToteConnectionView toteConnectionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileOperationView = fileOperationView;
    this.folderAwarePathView = folderAwarePathView;
    this.folderCategoryView = folderCategoryView;
    this.toteConnectionView = toteConnectionView;
  }

  /**
   * Implementations store the model and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.home.fragments.folders.FolderFragmentViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.home.fragments.folders.FolderFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFoldersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFoldersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The layout id fixes which layout is inflated. The component argument, when given, is passed
    // on to the binding.
    return (FragmentFoldersBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_folders, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFoldersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFoldersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Without a parent, the new root is neither attached nor given a container's layout
    // parameters.
    return (FragmentFoldersBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_folders, null, false, component);
  }

  public static FragmentFoldersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFoldersBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Attaches a binding to a view tree that was already inflated from fragment_folders.
    return (FragmentFoldersBinding)bind(component, view, R.layout.fragment_folders);
  }
}
