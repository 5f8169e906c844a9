/*
 * Holds typed references to the three named views of the layout_analysis_files_type layout and one
 * Boolean variable, mShowData, and provides static factories that inflate or bind that layout.
 * Each short inflate or bind overload fills in DataBindingUtil's default component and forwards to
 * the overload that takes one. That overload passes R.layout.layout_analysis_files_type to
 * DataBindingUtil or to ViewDataBinding.bind and casts the result to this type. The concrete
 * subclass supplies setShowData and turns the stored value into view visibility, while getShowData
 * only reads the field back.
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
 * Binding for layout_analysis_files_type, one file-category row of the analyze screen.
 * showData shows the size text once the counts are known, and a spinner until then.
 */
public abstract class LayoutAnalysisFilesTypeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgType;

  @NonNull
  public final android.widget.TextView tvImageType;

  @NonNull
  public final android.widget.TextView tvSizeFiles;

  /**
   * Backing value for the showData variable. It stays null until set, and getShowData returns it
   * without conversion, so callers reading it must allow for null.
   */
  @Bindable
  protected java.lang.Boolean mShowData;

  /**
   * Assigns each view once, so the public fields stay fixed for the life of the binding. The
   * subclass passes zero for _localFieldCount.
   */
  protected LayoutAnalysisFilesTypeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.ImageView imgType,
      android.widget.TextView tvImageType,
      android.widget.TextView tvSizeFiles) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgType = imgType;
    this.tvImageType = tvImageType;
    this.tvSizeFiles = tvSizeFiles;
  }

  /**
   * The implementation stores the value, marks it dirty and schedules a rebind. Null is accepted
   * and later treated as false.
   */
  public abstract void setShowData(@Nullable java.lang.Boolean showData);

  @Nullable
  public java.lang.Boolean getShowData() {
    return mShowData;
  }

  @NonNull
  public static LayoutAnalysisFilesTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds because the layout id is fixed to this layout, whose binding type is this
   * class. The root argument may be null.
   */
  @NonNull
  public static LayoutAnalysisFilesTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutAnalysisFilesTypeBinding)DataBindingUtil.<LayoutAnalysisFilesTypeBinding>inflate(inflater, R.layout.layout_analysis_files_type, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAnalysisFilesTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach the result, so the inflated root gets no layout
   * params from a container.
   */
  @NonNull
  public static LayoutAnalysisFilesTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (LayoutAnalysisFilesTypeBinding)DataBindingUtil.<LayoutAnalysisFilesTypeBinding>inflate(inflater, R.layout.layout_analysis_files_type, null, false, component);
  }

  public static LayoutAnalysisFilesTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a layout_analysis_files_type inflation, otherwise the cast fails.
   */
  public static LayoutAnalysisFilesTypeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (LayoutAnalysisFilesTypeBinding)bind(component, view, R.layout.layout_analysis_files_type);
  }
}
