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
  public final com.google.android.material.appbar.AppBarLayout appbarLayout;

  @NonNull
  public final android.widget.LinearLayout bottomContainer;

  @NonNull
  public final com.selnobex.tote.ui.customView.BottomNavigationView bottomNavigationView;

  @NonNull
  public final android.widget.FrameLayout containerBottomNav;

  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

  @NonNull
  public final android.widget.FrameLayout frameLayout;

  @NonNull
  public final com.selnobex.tote.databinding.ViewFileOperationProgressBinding layoutProgress;

  @NonNull
  public final android.widget.RelativeLayout mainContent;

  @NonNull
  public final com.selnobex.tote.ui.customView.drawer.NavigationView navigationView;

  @NonNull
  public final android.widget.LinearLayout pasteControlContainer;

  @NonNull
  public final android.widget.LinearLayout shareControlContainer;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @Bindable
  protected com.selnobex.tote.ui.home.HomeViewModel mViewModel;

  protected ActivityHomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appbarLayout, android.widget.LinearLayout bottomContainer, com.selnobex.tote.ui.customView.BottomNavigationView bottomNavigationView, android.widget.FrameLayout containerBottomNav, androidx.drawerlayout.widget.DrawerLayout drawerLayout, android.widget.FrameLayout frameLayout, com.selnobex.tote.databinding.ViewFileOperationProgressBinding layoutProgress, android.widget.RelativeLayout mainContent, com.selnobex.tote.ui.customView.drawer.NavigationView navigationView, android.widget.LinearLayout pasteControlContainer, android.widget.LinearLayout shareControlContainer, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.bottomContainer = bottomContainer;
    this.bottomNavigationView = bottomNavigationView;
    this.containerBottomNav = containerBottomNav;
    this.drawerLayout = drawerLayout;
    this.frameLayout = frameLayout;
    this.layoutProgress = layoutProgress;
    setContainedBinding(this.layoutProgress);
    this.mainContent = mainContent;
    this.navigationView = navigationView;
    this.pasteControlContainer = pasteControlContainer;
    this.shareControlContainer = shareControlContainer;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.home.HomeViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.home.HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityHomeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivityHomeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
