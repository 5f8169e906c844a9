/*
 * Holds typed references to the views of the activity_on_boarding_new layout, so callers reach
 * them without looking up ids. The static inflate overloads build the layout and its binding in
 * one step through DataBindingUtil, while bind attaches a binding to a view tree inflated
 * elsewhere. Each overload without a DataBindingComponent argument fills in DataBindingUtil's
 * default component and forwards to its fuller twin. The concrete subclass finds the views and
 * passes them to the protected constructor, which stores each one once in a final field.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.selnobex.tote.R;

public abstract class ActivityOnBoardingNewBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonDone;

  @NonNull
  public final TextView buttonSkip;

  @NonNull
  public final ImageView introIndicator0;

  @NonNull
  public final ImageView introIndicator1;

  @NonNull
  public final ImageView introIndicator2;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final LinearLayout pageIndicatorContainer;

  @NonNull
  public final FrameLayout statusbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Subclasses pass in the views they found in the inflated tree, in this parameter order;
   * _localFieldCount tells the base class how many observable fields it must track.
   */
  protected ActivityOnBoardingNewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView buttonDone, TextView buttonSkip, ImageView introIndicator0,
      ImageView introIndicator1, ImageView introIndicator2, CoordinatorLayout mainContent,
      LinearLayout pageIndicatorContainer, FrameLayout statusbar, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDone = buttonDone;
    this.buttonSkip = buttonSkip;
    this.introIndicator0 = introIndicator0;
    this.introIndicator1 = introIndicator1;
    this.introIndicator2 = introIndicator2;
    this.mainContent = mainContent;
    this.pageIndicatorContainer = pageIndicatorContainer;
    this.statusbar = statusbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityOnBoardingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOnBoardingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the layout and returns its binding; with attachToRoot true the tree
    // is added to root, and with false root only supplies layout parameters for the top view.
    return DataBindingUtil.<ActivityOnBoardingNewBinding>inflate(inflater, R.layout.activity_on_boarding_new, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityOnBoardingNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOnBoardingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with false leaves the new tree detached, and its top view gets no layout
    // parameters from a parent, so the caller must attach it, for example through setContentView.
    return DataBindingUtil.<ActivityOnBoardingNewBinding>inflate(inflater, R.layout.activity_on_boarding_new, null, false, bindingComponent);
  }

  public static ActivityOnBoardingNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityOnBoardingNewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The base bind returns the binding tied to this layout for the view, which is then cast to
    // this type.
    return (ActivityOnBoardingNewBinding)bind(bindingComponent, view, R.layout.activity_on_boarding_new);
  }
}
