/*
 * Produces a new FileInforViewModel on each get(). It pulls the database status, the context and
 * the prefs utilities from their providers and passes them to the constructor in that order. The
 * held MembersInjector then fills any injected fields before the object is returned. Nothing is
 * cached, so two calls give two view models, each built from whatever its providers return at that
 * moment.
 */
package com.selnobex.tote.ui.fileinfo;

import android.content.Context;

import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FileInforViewModel_Factory implements Factory<FileInforViewModel> {
  /**
   * Runs after the constructor, so injected fields are still unset while the constructor body
   * executes.
   */
  private final MembersInjector<FileInforViewModel> fileInforViewModelMembersInjector;

  private final Provider<DatabaseStatus> databaseStatusProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public FileInforViewModel_Factory(
      MembersInjector<FileInforViewModel> fileInforViewModelMembersInjector,
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<Context> contextProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.fileInforViewModelMembersInjector = fileInforViewModelMembersInjector;
    this.databaseStatusProvider = databaseStatusProvider;
    this.contextProvider = contextProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  @Override
  public FileInforViewModel get() {
    return MembersInjectors.injectMembers(
        fileInforViewModelMembersInjector,
        new FileInforViewModel(
            databaseStatusProvider.get(), contextProvider.get(), prefsUtilsProvider.get()));
  }

  /**
   * Static equivalent of the constructor, with the same parameter order.
   */
  public static Factory<FileInforViewModel> create(
      MembersInjector<FileInforViewModel> fileInforViewModelMembersInjector,
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<Context> contextProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new FileInforViewModel_Factory(
        fileInforViewModelMembersInjector,
        databaseStatusProvider,
        contextProvider,
        prefsUtilsProvider);
  }
}
