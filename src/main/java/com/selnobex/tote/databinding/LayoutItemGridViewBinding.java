/*
 * Gives direct access to the ten views of layout_item_grid_view: thumbnail, type and video label
 * images, selection check, options button, name and date text, and the frame and overlay
 * containers. It also carries five bindable properties: three Boolean flags for selection,
 * disabled state and options icon visibility, and two RxJava disposables. Setters are abstract, so
 * a concrete subclass stores each value in its protected field and decides which views react.
 * Getters only return the stored field. Static factories inflate or wrap the layout through
 * DataBindingUtil with the default component when none is given.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class LayoutItemGridViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerFileType;

  @NonNull
  public final RelativeLayout containerGrid;

  @NonNull
  public final FrameLayout disabledLayer;

  @NonNull
  public final ImageButton ibtnOptions;

  @NonNull
  public final ImageView imageSelectedCheck;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final ImageView imageType;

  @NonNull
  public final ImageView imageVideoLabel;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textName;

  /**
   * Boxed Boolean, so besides true and false it is null until setIsSelected runs; code reading it
   * must check for null before unboxing.
   */
  @Bindable
  protected Boolean mIsSelected;

  /**
   * Same three-state rule as mIsSelected: null until setIsDisabled is called.
   */
  @Bindable
  protected Boolean mIsDisabled;

  /**
   * Null until setIsOptionIconVisible is called, so readers must handle null as well as true and
   * false.
   */
  @Bindable
  protected Boolean mIsOptionIconVisible;

  /**
   * Keeps a handle to a single RxJava subscription alongside the views; it is null until
   * setDisposable assigns it.
   */
  @Bindable
  protected Disposable mDisposable;

  /**
   * Keeps a group of RxJava subscriptions; null until setCompositeDisposable is called.
   */
  @Bindable
  protected CompositeDisposable mCompositeDisposable;

  /**
   * Views come in alphabetical field order, not layout order. Several share a type (four
   * ImageViews, two FrameLayouts, two TextViews), so swapping two of them would still compile and
   * would bind the wrong view.
   */
  protected LayoutItemGridViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout containerFileType, RelativeLayout containerGrid,
      FrameLayout disabledLayer, ImageButton ibtnOptions, ImageView imageSelectedCheck,
      ImageView imageThumbnail, ImageView imageType, ImageView imageVideoLabel, TextView textDate,
      TextView textName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerFileType = containerFileType;
    this.containerGrid = containerGrid;
    this.disabledLayer = disabledLayer;
    this.ibtnOptions = ibtnOptions;
    this.imageSelectedCheck = imageSelectedCheck;
    this.imageThumbnail = imageThumbnail;
    this.imageType = imageType;
    this.imageVideoLabel = imageVideoLabel;
    this.textDate = textDate;
    this.textName = textName;
  }

  /**
   * The subclass must store the value in mIsSelected, or getIsSelected keeps returning the old
   * value.
   */
  public abstract void setIsSelected(@Nullable Boolean isSelected);

  /**
   * Returns whatever the last setter stored, with no default, so it is null before any set.
   */
  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  public abstract void setIsDisabled(@Nullable Boolean isDisabled);

  @Nullable
  public Boolean getIsDisabled() {
    return mIsDisabled;
  }

  public abstract void setIsOptionIconVisible(@Nullable Boolean isOptionIconVisible);

  @Nullable
  public Boolean getIsOptionIconVisible() {
    return mIsOptionIconVisible;
  }

  /**
   * The subclass must assign mDisposable for getDisposable to return it.
   */
  public abstract void setDisposable(@Nullable Disposable disposable);

  @Nullable
  public Disposable getDisposable() {
    return mDisposable;
  }

  public abstract void setCompositeDisposable(@Nullable CompositeDisposable compositeDisposable);

  @Nullable
  public CompositeDisposable getCompositeDisposable() {
    return mCompositeDisposable;
  }

  /**
   * parent supplies layout params for the grid item root; attachToParent decides whether it is
   * added to parent immediately.
   */
  @NonNull
  public static LayoutItemGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LayoutItemGridViewBinding>inflate(inflater, R.layout.layout_item_grid_view, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent and without attaching, so the item root has no container layout params
   * until added.
   */
  @NonNull
  public static LayoutItemGridViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LayoutItemGridViewBinding>inflate(inflater, R.layout.layout_item_grid_view, null, false, component);
  }

  public static LayoutItemGridViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from layout_item_grid_view, because bind resolves the
   * binding by that layout id.
   */
  public static LayoutItemGridViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (LayoutItemGridViewBinding)bind(component, view, R.layout.layout_item_grid_view);
  }
}
