/*
 * Creates GalleryFragmentViewModel objects: get builds a new one from the navigator and event bus
 * providers, then passes it to a stored MembersInjector, such as
 * GalleryFragmentViewModel_MembersInjector, which sets the remaining fields.
 */
package com.selnobex.tote.ui.home.fragments.gallery;

import com.selnobex.tote.ui.home.FolderNavigator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class GalleryFragmentViewModel_Factory implements Factory<GalleryFragmentViewModel> {
  private final MembersInjector<GalleryFragmentViewModel> galleryFragmentViewModelMembersInjector;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  private final Provider<EventBus> eventBusProvider;

  public GalleryFragmentViewModel_Factory(
      MembersInjector<GalleryFragmentViewModel> galleryFragmentViewModelMembersInjector,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<EventBus> eventBusProvider) {
    this.galleryFragmentViewModelMembersInjector = galleryFragmentViewModelMembersInjector;
    this.folderNavigatorProvider = folderNavigatorProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public GalleryFragmentViewModel get() {
    // The constructor receives only two dependencies; the repositories and other fields the
    // injector sets are unset while the constructor runs and appear only once injectMembers
    // returns the same instance.
    return MembersInjectors.injectMembers(galleryFragmentViewModelMembersInjector, new GalleryFragmentViewModel(folderNavigatorProvider.get(), eventBusProvider.get()));
  }

  /**
   * Same effect as calling the constructor directly.
   */
  public static Factory<GalleryFragmentViewModel> create(
      MembersInjector<GalleryFragmentViewModel> galleryFragmentViewModelMembersInjector,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<EventBus> eventBusProvider) {
    return new GalleryFragmentViewModel_Factory(galleryFragmentViewModelMembersInjector, folderNavigatorProvider, eventBusProvider);
  }
}
