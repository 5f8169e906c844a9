/*
 * Exposes the twelve views of the four-tab bar as final typed fields, one container, icon and
 * label per tab. It also provides the inflate and bind entry points for view_bottom_navigation.
 * Overloads without a DataBindingComponent fetch DataBindingUtil's default one and delegate to the
 * overloads that take it. Those reach DataBindingUtil.inflate or ViewDataBinding.bind with this
 * layout id. The concrete subclass calls the protected constructor once per inflated tree, after
 * which the fields never change.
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

/**
 * Binding for view_bottom_navigation, the four tabs of the home screen.
 */
public abstract class ViewBottomNavigationBinding extends ViewDataBinding {
  /**
   * The documents tab's container; its icon and text views follow as separate fields, and the
   * other three tabs repeat the same triple.
   */
  @NonNull
  public final android.widget.LinearLayout actionDocuments;

  @NonNull
  public final android.widget.ImageView actionDocumentsIcon;

  @NonNull
  public final android.widget.TextView actionDocumentsText;

  @NonNull
  public final android.widget.LinearLayout actionFolders;

  @NonNull
  public final android.widget.ImageView actionFoldersIcon;

  @NonNull
  public final android.widget.TextView actionFoldersText;

  @NonNull
  public final android.widget.LinearLayout actionGallery;

  @NonNull
  public final android.widget.ImageView actionGalleryIcon;

  @NonNull
  public final android.widget.TextView actionGalleryText;

  @NonNull
  public final android.widget.LinearLayout actionMusic;

  @NonNull
  public final android.widget.ImageView actionMusicIcon;

  @NonNull
  public final android.widget.TextView actionMusicText;

  /**
   * Parameters come grouped per tab in alphabetical tab order: documents, folders, gallery, music.
   * The subclass must pass its casts in this same order.
   */
  protected ViewBottomNavigationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.LinearLayout actionDocuments,
      android.widget.ImageView actionDocumentsIcon,
      android.widget.TextView actionDocumentsText,
      android.widget.LinearLayout actionFolders,
      android.widget.ImageView actionFoldersIcon,
      android.widget.TextView actionFoldersText,
      android.widget.LinearLayout actionGallery,
      android.widget.ImageView actionGalleryIcon,
      android.widget.TextView actionGalleryText,
      android.widget.LinearLayout actionMusic,
      android.widget.ImageView actionMusicIcon,
      android.widget.TextView actionMusicText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionDocuments = actionDocuments;
    this.actionDocumentsIcon = actionDocumentsIcon;
    this.actionDocumentsText = actionDocumentsText;
    this.actionFolders = actionFolders;
    this.actionFoldersIcon = actionFoldersIcon;
    this.actionFoldersText = actionFoldersText;
    this.actionGallery = actionGallery;
    this.actionGalleryIcon = actionGalleryIcon;
    this.actionGalleryText = actionGalleryText;
    this.actionMusic = actionMusic;
    this.actionMusicIcon = actionMusicIcon;
    this.actionMusicText = actionMusicText;
  }

  /**
   * When attachToRoot is true the bar is added to root at once; when false, root is only used to
   * build layout params.
   */
  @NonNull
  public static ViewBottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewBottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ViewBottomNavigationBinding)DataBindingUtil.<ViewBottomNavigationBinding>inflate(inflater, R.layout.view_bottom_navigation, root, attachToRoot, component);
  }

  @NonNull
  public static ViewBottomNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the bar gets no container layout params until the caller
   * adds it somewhere.
   */
  @NonNull
  public static ViewBottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ViewBottomNavigationBinding)DataBindingUtil.<ViewBottomNavigationBinding>inflate(inflater, R.layout.view_bottom_navigation, null, false, component);
  }

  public static ViewBottomNavigationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing tree of this layout; the explicit cast narrows the ViewDataBinding that the
   * base bind returns.
   */
  public static ViewBottomNavigationBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ViewBottomNavigationBinding)bind(component, view, R.layout.view_bottom_navigation);
  }
}
