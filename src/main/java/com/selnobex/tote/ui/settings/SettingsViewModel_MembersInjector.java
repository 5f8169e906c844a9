/*
 * Supplies the field-injected dependencies of SettingsViewModel: the file operation queue,
 * PrefsUtils and MagicCodeFeatureUnlocker. These are set only after the constructor has run. The
 * view model is constructed first and then handed to this injector, so these fields are still
 * unset inside the constructor. They can be used only once injectMembers has returned.
 */
package com.selnobex.tote.ui.settings;

import com.selnobex.tote.MagicCodeFeatureUnlocker;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.file.FileOperationQueue;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsViewModel_MembersInjector implements MembersInjector<SettingsViewModel> {
  private final Provider<FileOperationQueue> fileOperationQueueProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<MagicCodeFeatureUnlocker> magicCodeFeatureUnlockerProvider;

  public SettingsViewModel_MembersInjector(
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<MagicCodeFeatureUnlocker> magicCodeFeatureUnlockerProvider) {
    this.fileOperationQueueProvider = fileOperationQueueProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.magicCodeFeatureUnlockerProvider = magicCodeFeatureUnlockerProvider;
  }

  public static MembersInjector<SettingsViewModel> create(
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<MagicCodeFeatureUnlocker> magicCodeFeatureUnlockerProvider) {
    return new SettingsViewModel_MembersInjector(fileOperationQueueProvider, prefsUtilsProvider, magicCodeFeatureUnlockerProvider);
  }

  @Override
  public void injectMembers(SettingsViewModel instance) {
    // A null instance fails here with a NullPointerException before any of the three providers is
    // asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call resolves all three providers again, so injecting two view models asks each
    // provider twice. If a get() throws, the fields after it stay unset.
    instance.fileOperationQueue = fileOperationQueueProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.magicCodeFeatureUnlocker = magicCodeFeatureUnlockerProvider.get();
  }
}
