/*
 * Completes an existing DialogFirmwareUpdate by assigning six fields (view model, external drive
 * manager, ToolkitScsiManager, preferences, event bus and file operation queue), each from its own
 * provider. The providers are stored at construction and first called in injectMembers, which asks
 * every one of them again on each call. Unlike the two activity injectors, this one sets the event
 * bus directly rather than through a base-class helper.
 */
package com.selnobex.tote.ui.firmwareupdate.dialog;

import com.selnobex.tote.ExternalDriveManager;
import com.selnobex.tote.firmware.ToolkitScsiManager;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.file.FileOperationQueue;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DialogFirmwareUpdate_MembersInjector
    implements MembersInjector<DialogFirmwareUpdate> {
  private final Provider<DialogFirmwareUpdateViewModel> viewModelProvider;

  private final Provider<ExternalDriveManager> externalDriveManagerProvider;

  private final Provider<ToolkitScsiManager> toolkitScsiManagerProvider;

  private final Provider<PrefsUtils> prefsProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<FileOperationQueue> fileOperationQueueProvider;

  /**
   * Parameter order matches create and the field list; each Provider type is distinct, so a
   * reordered call would not compile.
   */
  public DialogFirmwareUpdate_MembersInjector(
      Provider<DialogFirmwareUpdateViewModel> viewModelProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider,
      Provider<ToolkitScsiManager> toolkitScsiManagerProvider,
      Provider<PrefsUtils> prefsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FileOperationQueue> fileOperationQueueProvider) {
    this.viewModelProvider = viewModelProvider;
    this.externalDriveManagerProvider = externalDriveManagerProvider;
    this.toolkitScsiManagerProvider = toolkitScsiManagerProvider;
    this.prefsProvider = prefsProvider;
    this.eventBusProvider = eventBusProvider;
    this.fileOperationQueueProvider = fileOperationQueueProvider;
  }

  public static MembersInjector<DialogFirmwareUpdate> create(
      Provider<DialogFirmwareUpdateViewModel> viewModelProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider,
      Provider<ToolkitScsiManager> toolkitScsiManagerProvider,
      Provider<PrefsUtils> prefsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FileOperationQueue> fileOperationQueueProvider) {
    return new DialogFirmwareUpdate_MembersInjector(
        viewModelProvider,
        externalDriveManagerProvider,
        toolkitScsiManagerProvider,
        prefsProvider,
        eventBusProvider,
        fileOperationQueueProvider);
  }

  @Override
  public void injectMembers(DialogFirmwareUpdate instance) {
    // Checked before any provider is called, so a null target requests no dependencies.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned top to bottom; if a provider throws partway, the fields above it are
    // already set and the ones below it stay unset.
    instance.viewModel = viewModelProvider.get();
    instance.externalDriveManager = externalDriveManagerProvider.get();
    instance.toolkitScsiManager = toolkitScsiManagerProvider.get();
    instance.prefs = prefsProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.fileOperationQueue = fileOperationQueueProvider.get();
  }
}
