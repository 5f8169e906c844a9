/*
 * Builds a FirmwareUpdateActivityViewModel in two stages: get() takes one value from each of four
 * providers and passes them to the constructor, then runs the stored members injector on the new
 * object before returning it. No provider is called until get() runs, and each get() call repeats
 * the whole sequence and creates a new view model.
 */
package com.selnobex.tote.ui.firmwareupdate;

import android.net.ConnectivityManager;

import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.file.FileOperationQueue;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FirmwareUpdateActivityViewModel_Factory implements Factory<FirmwareUpdateActivityViewModel> {
  /**
   * Runs only after the constructor returns, so any field it fills is still unset while the view
   * model's constructor runs.
   */
  private final MembersInjector<FirmwareUpdateActivityViewModel> firmwareUpdateActivityViewModelMembersInjector;

  private final Provider<PrefsUtils> prefsProvider;

  private final Provider<FileOperationQueue> fileOperationQueueProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<DatabaseStatus> databaseStatusProvider;

  /**
   * Each parameter has a distinct generic type, so two arguments swapped here or in create fail to
   * compile instead of miswiring the view model.
   */
  public FirmwareUpdateActivityViewModel_Factory(
      MembersInjector<FirmwareUpdateActivityViewModel> firmwareUpdateActivityViewModelMembersInjector,
      Provider<PrefsUtils> prefsProvider,
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<DatabaseStatus> databaseStatusProvider) {
    this.firmwareUpdateActivityViewModelMembersInjector = firmwareUpdateActivityViewModelMembersInjector;
    this.prefsProvider = prefsProvider;
    this.fileOperationQueueProvider = fileOperationQueueProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.databaseStatusProvider = databaseStatusProvider;
  }

  @Override
  public FirmwareUpdateActivityViewModel get() {
    // Java evaluates the arguments left to right, so prefs, file queue, connectivity and database
    // status are fetched in that order; if any provider throws, the constructor and the injector
    // never run.
    return MembersInjectors.injectMembers(
        firmwareUpdateActivityViewModelMembersInjector,
        new FirmwareUpdateActivityViewModel(
            prefsProvider.get(),
            fileOperationQueueProvider.get(),
            connectivityManagerProvider.get(),
            databaseStatusProvider.get()));
  }

  public static Factory<FirmwareUpdateActivityViewModel> create(
      MembersInjector<FirmwareUpdateActivityViewModel> firmwareUpdateActivityViewModelMembersInjector,
      Provider<PrefsUtils> prefsProvider,
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<DatabaseStatus> databaseStatusProvider) {
    return new FirmwareUpdateActivityViewModel_Factory(
        firmwareUpdateActivityViewModelMembersInjector,
        prefsProvider,
        fileOperationQueueProvider,
        connectivityManagerProvider,
        databaseStatusProvider);
  }
}
