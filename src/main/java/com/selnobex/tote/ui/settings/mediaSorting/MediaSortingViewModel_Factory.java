/*
 * Builds MediaSortingViewModel instances for Dagger. Each get() call constructs a new view model
 * with its no-argument constructor, runs the stored members injector over it and returns that same
 * object. Field injection has therefore finished before any caller holds it.
 */
package com.selnobex.tote.ui.settings.mediaSorting;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MediaSortingViewModel_Factory implements Factory<MediaSortingViewModel>  {
  private final MembersInjector<MediaSortingViewModel> mediaSortingViewModelMembersInjector;

  public MediaSortingViewModel_Factory(MembersInjector<MediaSortingViewModel> mediaSortingViewModelMembersInjector) {
    this.mediaSortingViewModelMembersInjector = mediaSortingViewModelMembersInjector;
  }

  @Override
  public MediaSortingViewModel get() {
    return MembersInjectors.injectMembers(mediaSortingViewModelMembersInjector, new MediaSortingViewModel());
  }

  public static Factory<MediaSortingViewModel> create(
      MembersInjector<MediaSortingViewModel> mediaSortingViewModelMembersInjector) {
    return new MediaSortingViewModel_Factory(mediaSortingViewModelMembersInjector);
  }
}
