/*
 * Gives callers typed access to the eight views of the share-type dialog layout, along with static
 * ways to create or attach such a binding. The protected constructor only stores views that a
 * subclass has already located. Every inflate and bind overload ends in DataBindingUtil with the
 * dialog_share_type layout and casts the result back to this type. Overloads without a component
 * argument use DataBindingUtil's default component, so both forms follow the same path.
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

public abstract class DialogShareTypeBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView noMimeList;

  @NonNull
  public final android.widget.ProgressBar progressShare;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvShareList;

  @NonNull
  public final android.widget.LinearLayout shareContainer;

  @NonNull
  public final android.widget.TextView textCancel;

  @NonNull
  public final android.widget.TextView textMessage;

  @NonNull
  public final android.widget.TextView textSubMessage;

  @NonNull
  public final android.widget.TextView textTitle;

  /**
   * Subclasses must pass the views in this fixed parameter order. The constructor does no lookup
   * or null checks of its own.
   */
  protected DialogShareTypeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView noMimeList, android.widget.ProgressBar progressShare, androidx.recyclerview.widget.RecyclerView rvShareList, android.widget.LinearLayout shareContainer, android.widget.TextView textCancel, android.widget.TextView textMessage, android.widget.TextView textSubMessage, android.widget.TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noMimeList = noMimeList;
    this.progressShare = progressShare;
    this.rvShareList = rvShareList;
    this.shareContainer = shareContainer;
    this.textCancel = textCancel;
    this.textMessage = textMessage;
    this.textSubMessage = textSubMessage;
    this.textTitle = textTitle;
  }

  @NonNull
  public static DialogShareTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument form, which does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogShareTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the new tree is added to root. When it is false, root only
    // supplies layout parameters.
    return (DialogShareTypeBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_share_type, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShareTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogShareTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given and nothing is attached, so the tree is built detached and gets no layout
    // parameters from a container.
    return (DialogShareTypeBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_share_type, null, false, component);
  }

  public static DialogShareTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogShareTypeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view that is already inflated instead of creating a new tree.
    return (DialogShareTypeBinding)bind(component, view, R.layout.dialog_share_type);
  }
}
