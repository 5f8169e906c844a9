/*
 * Typed holder for the views of the analyze-activity layout: eight nested bindings for included
 * sub-layouts, a NestedScrollView, a Toolbar and a TextView. A concrete subclass resolves each
 * reference and passes it through the protected constructor, which stores it and registers every
 * nested binding as contained. The static inflate overloads create a new view tree from
 * R.layout.layout_analyze_activity, and the bind overloads wrap a tree that is already inflated.
 * Overloads without a component argument substitute DataBindingUtil.getDefaultComponent().
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public abstract class LayoutAnalyzeActivityBinding extends ViewDataBinding {
  /**
   * layAudio, layDocuments, layOthers, layPhotos, layTrashes and layVideo all share
   * LayoutAnalysisFilesTypeBinding. Which include each one refers to is decided only by the
   * argument the subclass passes for it.
   */
  @NonNull
  public final LayoutAnalysisFilesTypeBinding layAudio;

  @NonNull
  public final LayoutBatteryInfoBinding layBattery;

  @NonNull
  public final LayoutAnalysisFilesTypeBinding layDocuments;

  @NonNull
  public final LayoutAnalysisFilesTypeBinding layOthers;

  @NonNull
  public final LayoutAnalysisFilesTypeBinding layPhotos;

  @NonNull
  public final LayoutAnalysisFilesTypeBinding layTrashes;

  @NonNull
  public final LayoutAnalysisFilesTypeBinding layVideo;

  @NonNull
  public final LayoutMemorySpaceBinding layoutMemorySpace;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTotalFiles;

  protected LayoutAnalyzeActivityBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LayoutAnalysisFilesTypeBinding layAudio,
      LayoutBatteryInfoBinding layBattery, LayoutAnalysisFilesTypeBinding layDocuments,
      LayoutAnalysisFilesTypeBinding layOthers, LayoutAnalysisFilesTypeBinding layPhotos,
      LayoutAnalysisFilesTypeBinding layTrashes, LayoutAnalysisFilesTypeBinding layVideo,
      LayoutMemorySpaceBinding layoutMemorySpace, NestedScrollView scroll, Toolbar toolbar,
      TextView tvTotalFiles) {
    // _localFieldCount sizes the base class's table of observed fields, which the subclass later
    // indexes by local field id.
    super(_bindingComponent, _root, _localFieldCount);
    this.layAudio = layAudio;
    // Registering a nested binding as contained links it back to this binding, so a rebind the
    // child requests is routed through this parent instead of being scheduled on its own. Each of
    // the eight nested fields is registered right after it is assigned.
    setContainedBinding(this.layAudio);
    this.layBattery = layBattery;
    setContainedBinding(this.layBattery);
    this.layDocuments = layDocuments;
    setContainedBinding(this.layDocuments);
    this.layOthers = layOthers;
    setContainedBinding(this.layOthers);
    this.layPhotos = layPhotos;
    setContainedBinding(this.layPhotos);
    this.layTrashes = layTrashes;
    setContainedBinding(this.layTrashes);
    this.layVideo = layVideo;
    setContainedBinding(this.layVideo);
    this.layoutMemorySpace = layoutMemorySpace;
    setContainedBinding(this.layoutMemorySpace);
    // The three plain views are only stored; they have no bindings of their own to register.
    this.scroll = scroll;
    this.toolbar = toolbar;
    this.tvTotalFiles = tvTotalFiles;
  }

  @NonNull
  public static LayoutAnalyzeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component; if attachToRoot is true,
    // the new tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutAnalyzeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutAnalyzeActivityBinding)DataBindingUtil.inflate(inflater, R.layout.layout_analyze_activity, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAnalyzeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutAnalyzeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return (LayoutAnalyzeActivityBinding)DataBindingUtil.inflate(inflater, R.layout.layout_analyze_activity, null, false, component);
  }

  public static LayoutAnalyzeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutAnalyzeActivityBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing view instead of inflating. The layout id selects which binding the base
    // class builds for the view, and the result is cast to this type.
    return (LayoutAnalyzeActivityBinding)bind(component, view, R.layout.layout_analyze_activity);
  }
}
