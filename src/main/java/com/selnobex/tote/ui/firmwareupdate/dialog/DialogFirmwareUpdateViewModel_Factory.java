/*
 * Builds a DialogFirmwareUpdateViewModel with its no-argument constructor and then runs the stored
 * members injector on it. Every dependency therefore arrives by field injection, and none is
 * available inside the constructor.
 */
package com.selnobex.tote.ui.firmwareupdate.dialog;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DialogFirmwareUpdateViewModel_Factory
    implements Factory<DialogFirmwareUpdateViewModel> {
  private final MembersInjector<DialogFirmwareUpdateViewModel>
      dialogFirmwareUpdateViewModelMembersInjector;

  public DialogFirmwareUpdateViewModel_Factory(
      MembersInjector<DialogFirmwareUpdateViewModel> dialogFirmwareUpdateViewModelMembersInjector) {
    this.dialogFirmwareUpdateViewModelMembersInjector =
        dialogFirmwareUpdateViewModelMembersInjector;
  }

  @Override
  public DialogFirmwareUpdateViewModel get() {
    // The injector runs on the fresh instance, and that same instance is returned.
    return MembersInjectors.injectMembers(
        dialogFirmwareUpdateViewModelMembersInjector, new DialogFirmwareUpdateViewModel());
  }

  public static Factory<DialogFirmwareUpdateViewModel> create(
      MembersInjector<DialogFirmwareUpdateViewModel> dialogFirmwareUpdateViewModelMembersInjector) {
    return new DialogFirmwareUpdateViewModel_Factory(
        dialogFirmwareUpdateViewModelMembersInjector);
  }
}
