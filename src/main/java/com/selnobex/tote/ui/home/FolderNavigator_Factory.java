/*
 * Builds a FolderNavigator from a Resources object and a PreviewIndexRepository passed to its
 * constructor, then runs the stored members injector on it before returning it. Each get() call
 * fetches both values again and creates a new FolderNavigator; whether the dependencies themselves
 * are shared across calls depends on the providers supplied.
 */
package com.selnobex.tote.ui.home;

import android.content.res.Resources;

import com.selnobex.tote.repository.PreviewIndexRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FolderNavigator_Factory implements Factory<FolderNavigator> {
  private final MembersInjector<FolderNavigator> folderNavigatorMembersInjector;

  private final Provider<Resources> resourcesProvider;

  private final Provider<PreviewIndexRepository> previewIndexRepositoryProvider;

  public FolderNavigator_Factory(
      MembersInjector<FolderNavigator> folderNavigatorMembersInjector,
      Provider<Resources> resourcesProvider,
      Provider<PreviewIndexRepository> previewIndexRepositoryProvider) {
    this.folderNavigatorMembersInjector = folderNavigatorMembersInjector;
    this.resourcesProvider = resourcesProvider;
    this.previewIndexRepositoryProvider = previewIndexRepositoryProvider;
  }

  @Override
  public FolderNavigator get() {
    // Resources is fetched before the repository, and any injected fields are still unset while
    // the constructor runs.
    return MembersInjectors.injectMembers(
        folderNavigatorMembersInjector,
        new FolderNavigator(resourcesProvider.get(), previewIndexRepositoryProvider.get()));
  }

  public static Factory<FolderNavigator> create(
      MembersInjector<FolderNavigator> folderNavigatorMembersInjector,
      Provider<Resources> resourcesProvider,
      Provider<PreviewIndexRepository> previewIndexRepositoryProvider) {
    return new FolderNavigator_Factory(
        folderNavigatorMembersInjector, resourcesProvider, previewIndexRepositoryProvider);
  }
}
