/*
 * Declares the typed handle to the report-problem layout. It holds two buttons and a toolbar, plus
 * a bindable view model set through the subclass. The inflate overloads create the tree from
 * R.layout.activity_report_problem through DataBindingUtil, and bind wraps a view that is already
 * inflated.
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

public abstract class ActivityReportProblemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button customerSupportButton;

  @NonNull
  public final android.widget.Button reportProblemButton;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Holds whatever setViewModel last received, which may be null.
   */
  @Bindable
  protected com.selnobex.tote.ui.reportproblem.ReportAProblemViewModel mViewModel;

  /**
   * The views are stored once and never reassigned, and _localFieldCount is passed on to the
   * parent for change tracking.
   */
  protected ActivityReportProblemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.Button customerSupportButton, android.widget.Button reportProblemButton, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customerSupportButton = customerSupportButton;
    this.reportProblemButton = reportProblemButton;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so the subclass can mark the binding dirty and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.reportproblem.ReportAProblemViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.reportproblem.ReportAProblemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityReportProblemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityReportProblemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on this layout being bound to this class. With attachToRoot true the tree is
    // added to root.
    return (ActivityReportProblemBinding)DataBindingUtil.inflate(inflater, R.layout.activity_report_problem, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReportProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityReportProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching.
    return (ActivityReportProblemBinding)DataBindingUtil.inflate(inflater, R.layout.activity_report_problem, null, false, component);
  }

  public static ActivityReportProblemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityReportProblemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps an already inflated view of this layout instead of creating a new one.
    return (ActivityReportProblemBinding)bind(component, view, R.layout.activity_report_problem);
  }
}
