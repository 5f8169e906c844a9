/*
 * Builds an ImageCarouselViewModel on each get() call. It passes a context, resources and a
 * PrefsUtils to the constructor, then lets the stored members injector fill the view model's
 * remaining injected fields.
 */
package com.selnobex.tote.ui.imagecarousel;

import android.content.Context;
import android.content.res.Resources;

import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ImageCarouselViewModel_Factory implements Factory<ImageCarouselViewModel> {
  private final MembersInjector<ImageCarouselViewModel> imageCarouselViewModelMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public ImageCarouselViewModel_Factory(
      MembersInjector<ImageCarouselViewModel> imageCarouselViewModelMembersInjector,
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.imageCarouselViewModelMembersInjector = imageCarouselViewModelMembersInjector;
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  @Override
  public ImageCarouselViewModel get() {
    // Construction comes before injection, so constructor code cannot rely on fields the members
    // injector sets, though the object returned has both sets of dependencies. Java evaluates the
    // three constructor arguments left to right: context is fetched first, then resources, then
    // the prefs helper.
    return MembersInjectors.injectMembers(
        imageCarouselViewModelMembersInjector,
        new ImageCarouselViewModel(
            contextProvider.get(), resourcesProvider.get(), prefsUtilsProvider.get()));
  }

  /**
   * Gives the same result as the constructor, returned as the Factory interface.
   */
  public static Factory<ImageCarouselViewModel> create(
      MembersInjector<ImageCarouselViewModel> imageCarouselViewModelMembersInjector,
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new ImageCarouselViewModel_Factory(
        imageCarouselViewModelMembersInjector,
        contextProvider,
        resourcesProvider,
        prefsUtilsProvider);
  }
}
