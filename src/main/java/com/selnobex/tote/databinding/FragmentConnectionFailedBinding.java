/*
 * Exposes the connection-failed screen's two images and two texts, plus a bindable view-model
 * slot, and provides the inflate and bind factories for the fragment_connection_failed layout.
 * Subclasses pass the located views to the constructor and implement setViewModel. getViewModel
 * returns whatever the last setter stored, or null before any call. Factories without a component
 * use DataBindingUtil's default one and cast the result to this type.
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

public abstract class FragmentConnectionFailedBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageBack;

  @NonNull
  public final android.widget.ImageView imageFront;

  @NonNull
  public final android.widget.TextView textCaption;

  @NonNull
  public final android.widget.TextView textMessage;

  @Bindable
  protected com.selnobex.tote.ui.connectfailed.fragment.ConnectionFailedFragmentViewModel mViewModel;

  protected FragmentConnectionFailedBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView imageBack, android.widget.ImageView imageFront, android.widget.TextView textCaption, android.widget.TextView textMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBack = imageBack;
    this.imageFront = imageFront;
    this.textCaption = textCaption;
    this.textMessage = textMessage;
  }

  /**
   * An implementation must store the value in mViewModel, or getViewModel returns a stale or null
   * value.
   */
  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.connectfailed.fragment.ConnectionFailedFragmentViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.connectfailed.fragment.ConnectionFailedFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentConnectionFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentConnectionFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Which concrete class comes back depends on which variant of the layout was inflated. Callers
    // only see this abstract type.
    return (FragmentConnectionFailedBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_connection_failed, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConnectionFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentConnectionFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Builds the tree with no parent, leaving the caller to attach the root view.
    return (FragmentConnectionFailedBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_connection_failed, null, false, component);
  }

  public static FragmentConnectionFailedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentConnectionFailedBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds to an existing view of this layout instead of inflating a new one.
    return (FragmentConnectionFailedBinding)bind(component, view, R.layout.fragment_connection_failed);
  }
}
