/*
 * Gives typed access to the views of the activity_home layout and to the home view model bound to
 * it. The class holds final references to the toolbar, drawer, view pager, paste and save action
 * rows, bottom navigation and an included progress layout. Every inflate overload ends in
 * DataBindingUtil.inflate with R.layout.activity_home, and both bind overloads end in
 * ViewDataBinding.bind. Each result is cast to this type, so callers never see the concrete
 * subclass. The subclass implements setViewModel, which writes mViewModel; getViewModel reads that
 * same field back.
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

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView actionCancelPaste;

  @NonNull
  public final android.widget.TextView actionCancelSave;

  @NonNull
  public final android.widget.TextView actionPaste;

  @NonNull
  public final android.widget.TextView actionSaveHere;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appbarLayout;

  @NonNull
  public final android.widget.LinearLayout bottomContainer;

  @NonNull
  public final com.selnobex.tote.ui.customView.BottomNavigationView containerBottomNav;

  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

  /**
   * A nested binding for the included progress layout, not a View; its views are reached through
   * its own fields.
   */
  @NonNull
  public final com.selnobex.tote.databinding.ViewFileOperationProgressBinding layoutProgress;

  @NonNull
  public final android.widget.RelativeLayout mainContent;

  @NonNull
  public final com.selnobex.tote.ui.customView.drawer.NavigationView navigationView;

  @NonNull
  public final com.selnobex.tote.onboarding.OnboardingView onboardingView;

  @NonNull
  public final android.widget.LinearLayout pasteControlContainer;

  @NonNull
  public final android.widget.LinearLayout shareControlContainer;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * Protected so the subclass setter can assign it directly; it stays null until setViewModel
   * runs, and getViewModel returns exactly what was last stored.
   */
  @Bindable
  protected com.selnobex.tote.ui.home.HomeViewModel mViewModel;

  /**
   * The subclass picks each view out of its mapped bindings array and passes them here in
   * parameter order, which differs from slot order; _localFieldCount is how many observable slots
   * the subclass tracks.
   */
  protected ActivityHomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView actionCancelPaste, android.widget.TextView actionCancelSave, android.widget.TextView actionPaste, android.widget.TextView actionSaveHere, com.google.android.material.appbar.AppBarLayout appbarLayout, android.widget.LinearLayout bottomContainer, com.selnobex.tote.ui.customView.BottomNavigationView containerBottomNav, androidx.drawerlayout.widget.DrawerLayout drawerLayout, com.selnobex.tote.databinding.ViewFileOperationProgressBinding layoutProgress, android.widget.RelativeLayout mainContent, com.selnobex.tote.ui.customView.drawer.NavigationView navigationView, com.selnobex.tote.onboarding.OnboardingView onboardingView, android.widget.LinearLayout pasteControlContainer, android.widget.LinearLayout shareControlContainer, androidx.appcompat.widget.Toolbar toolbar, androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionCancelPaste = actionCancelPaste;
    this.actionCancelSave = actionCancelSave;
    this.actionPaste = actionPaste;
    this.actionSaveHere = actionSaveHere;
    this.appbarLayout = appbarLayout;
    this.bottomContainer = bottomContainer;
    this.containerBottomNav = containerBottomNav;
    this.drawerLayout = drawerLayout;
    this.layoutProgress = layoutProgress;
    // Registers this binding as the container of the included progress binding, so that binding's
    // updates are driven from this one rather than on their own.
    setContainedBinding(this.layoutProgress);
    this.mainContent = mainContent;
    this.navigationView = navigationView;
    this.onboardingView = onboardingView;
    this.pasteControlContainer = pasteControlContainer;
    this.shareControlContainer = shareControlContainer;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.home.HomeViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.home.HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses whatever component was set globally through DataBindingUtil.setDefaultComponent, which
    // may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters, and a null root supplies none.
    return (ActivityHomeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return (ActivityHomeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of an already inflated activity_home layout, because the layout id
    // is what selects this binding type.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
