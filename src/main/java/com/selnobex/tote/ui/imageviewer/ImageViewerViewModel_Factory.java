/*
 * Builds ImageViewerViewModel instances on demand: get creates one with the no-argument
 * constructor, then runs the stored members injector over it and returns that same object.
 */
package com.selnobex.tote.ui.imageviewer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ImageViewerViewModel_Factory implements Factory<ImageViewerViewModel> {
  private final MembersInjector<ImageViewerViewModel> imageViewerViewModelMembersInjector;

  public ImageViewerViewModel_Factory(
      MembersInjector<ImageViewerViewModel> imageViewerViewModelMembersInjector) {
    this.imageViewerViewModelMembersInjector = imageViewerViewModelMembersInjector;
  }

  @Override
  public ImageViewerViewModel get() {
    // Every call yields a new view model, and field injection runs after the constructor, so those
    // fields are still unset while the constructor executes.
    return MembersInjectors.injectMembers(imageViewerViewModelMembersInjector, new ImageViewerViewModel());
  }

  public static Factory<ImageViewerViewModel> create(
      MembersInjector<ImageViewerViewModel> imageViewerViewModelMembersInjector) {
    return new ImageViewerViewModel_Factory(imageViewerViewModelMembersInjector);
  }
}
