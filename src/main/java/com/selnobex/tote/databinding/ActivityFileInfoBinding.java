/*
 * Typed binding for the file info screen, exposing the toolbar, file name text, container, the
 * preview, thumbnail and type images, and the thumbnail progress bar as final fields. It has no
 * view model. Instances come from the static inflate overloads, which build the tree from
 * activity_file_info, or from bind, which wraps a tree already inflated from that layout.
 * Overloads without a DataBindingComponent use DataBindingUtil's default component.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityFileInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerFileInfo;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final ImageView imageType;

  @NonNull
  public final ProgressBar progressThumbnail;

  @NonNull
  public final TextView textFileName;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only stores the views; a subclass supplies them from its mapped slots, together with its count
   * of local observable fields.
   */
  protected ActivityFileInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout containerFileInfo, ImageView imagePreview,
      ImageView imageThumbnail, ImageView imageType, ProgressBar progressThumbnail,
      TextView textFileName, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerFileInfo = containerFileInfo;
    this.imagePreview = imagePreview;
    this.imageThumbnail = imageThumbnail;
    this.imageType = imageType;
    this.progressThumbnail = progressThumbnail;
    this.textFileName = textFileName;
    this.toolbar = toolbar;
  }

  /**
   * With LayoutInflater, root is attached to only when attachToRoot is true and root is non-null;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityFileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return ViewDataBinding.<ActivityFileInfoBinding>inflateInternal(inflater, com.selnobex.tote.R.layout.activity_file_info, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityFileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the returned root is detached and gets no layout parameters
   * from a parent.
   */
  @NonNull
  public static ActivityFileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return ViewDataBinding.<ActivityFileInfoBinding>inflateInternal(inflater, com.selnobex.tote.R.layout.activity_file_info, null, false, bindingComponent);
  }

  public static ActivityFileInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFileInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only when the view was inflated from activity_file_info.
    return (ActivityFileInfoBinding)bind(bindingComponent, view, com.selnobex.tote.R.layout.activity_file_info);
  }
}
