/*
 * Creates ImageRepository objects in two steps. It constructs each one with a Context and a
 * FolderNavigator, then runs the supplied MembersInjector to set its field-injected dependencies.
 * Unlike the other repository factories here, it passes two constructor arguments rather than one.
 */
package com.selnobex.tote.repository;

import android.content.Context;

import com.selnobex.tote.ui.home.FolderNavigator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ImageRepository_Factory implements Factory<ImageRepository> {
  private final MembersInjector<ImageRepository> imageRepositoryMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  public ImageRepository_Factory(
      MembersInjector<ImageRepository> imageRepositoryMembersInjector,
      Provider<Context> contextProvider,
      Provider<FolderNavigator> folderNavigatorProvider) {
    this.imageRepositoryMembersInjector = imageRepositoryMembersInjector;
    this.contextProvider = contextProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
  }

  @Override
  public ImageRepository get() {
    // Both constructor arguments are fetched fresh on every get(), Context before FolderNavigator.
    // Member injection runs only after the constructor returns.
    return MembersInjectors.injectMembers(
        imageRepositoryMembersInjector,
        new ImageRepository(contextProvider.get(), folderNavigatorProvider.get()));
  }

  public static Factory<ImageRepository> create(
      MembersInjector<ImageRepository> imageRepositoryMembersInjector,
      Provider<Context> contextProvider,
      Provider<FolderNavigator> folderNavigatorProvider) {
    return new ImageRepository_Factory(
        imageRepositoryMembersInjector, contextProvider, folderNavigatorProvider);
  }
}
