/*
 * Declares the typed view fields and view-model slot for the music browser layout, and the static
 * entry points that create or attach a binding for it. Each inflate overload funnels into
 * DataBindingUtil.inflate with R.layout.fragment_musicbrowser, and the bind pair goes into
 * ViewDataBinding's bind with the same id. Overloads without a component use DataBindingUtil's
 * default one. The concrete subclass supplies the views through the protected constructor and
 * implements setViewModel; getViewModel only returns the field that setter writes.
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

public abstract class FragmentMusicbrowserBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView emptyView;

  @NonNull
  public final android.widget.FrameLayout fragmentQuickcontrolsContainer;

  @NonNull
  public final android.widget.ProgressBar progressView;

  @NonNull
  public final android.widget.LinearLayout tabView;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabs;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewpager;

  @Bindable
  protected com.selnobex.tote.ui.home.fragments.music.musicbrowser.FragmentMusicBrowserViewModel mViewModel;

  protected FragmentMusicbrowserBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView emptyView, android.widget.FrameLayout fragmentQuickcontrolsContainer, android.widget.ProgressBar progressView, android.widget.LinearLayout tabView, com.google.android.material.tabs.TabLayout tabs, androidx.viewpager.widget.ViewPager viewpager) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields; the concrete subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.fragmentQuickcontrolsContainer = fragmentQuickcontrolsContainer;
    this.progressView = progressView;
    this.tabView = tabView;
    this.tabs = tabs;
    this.viewpager = viewpager;
  }

  public abstract void setViewModel(@Nullable com.selnobex.tote.ui.home.fragments.music.musicbrowser.FragmentMusicBrowserViewModel viewModel);

  @Nullable
  public com.selnobex.tote.ui.home.fragments.music.musicbrowser.FragmentMusicBrowserViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMusicbrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMusicbrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast assumes the binding DataBindingUtil builds for this layout id is a
    // FragmentMusicbrowserBinding; attachToRoot true adds the new view to root.
    return (FragmentMusicbrowserBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_musicbrowser, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMusicbrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMusicbrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and false, the view comes back detached and the caller places it later.
    return (FragmentMusicbrowserBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_musicbrowser, null, false, component);
  }

  public static FragmentMusicbrowserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMusicbrowserBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from fragment_musicbrowser, going through ViewDataBinding's
    // static bind with this layout id.
    return (FragmentMusicbrowserBinding)bind(component, view, R.layout.fragment_musicbrowser);
  }
}
