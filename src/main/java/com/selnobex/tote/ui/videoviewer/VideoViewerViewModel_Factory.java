/*
 * Supplies VideoViewerViewModel instances for Dagger. Every get() builds a new view model with its
 * no-argument constructor, runs the stored members injector over it and returns that same object,
 * so field injection has finished before any caller holds it.
 */
package com.selnobex.tote.ui.videoviewer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class VideoViewerViewModel_Factory implements Factory<VideoViewerViewModel>  {
  private final MembersInjector<VideoViewerViewModel> videoViewerViewModelMembersInjector;

  public VideoViewerViewModel_Factory(MembersInjector<VideoViewerViewModel> videoViewerViewModelMembersInjector) {
    this.videoViewerViewModelMembersInjector = videoViewerViewModelMembersInjector;
  }

  @Override
  public VideoViewerViewModel get() {
    return MembersInjectors.injectMembers(videoViewerViewModelMembersInjector, new VideoViewerViewModel());
  }

  public static Factory<VideoViewerViewModel> create(
      MembersInjector<VideoViewerViewModel> videoViewerViewModelMembersInjector) {
    return new VideoViewerViewModel_Factory(videoViewerViewModelMembersInjector);
  }
}
