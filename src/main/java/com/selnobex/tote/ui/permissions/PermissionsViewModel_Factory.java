/*
 * Supplies PermissionsViewModel instances: each get call constructs a new one with the no-argument
 * constructor and runs the stored members injector over it before returning it, so callers never
 * receive a view model whose injected fields are still unset; create wraps the constructor.
 */
package com.selnobex.tote.ui.permissions;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PermissionsViewModel_Factory implements Factory<PermissionsViewModel> {
  private final MembersInjector<PermissionsViewModel> permissionsViewModelMembersInjector;

  public PermissionsViewModel_Factory(
      MembersInjector<PermissionsViewModel> permissionsViewModelMembersInjector) {
    this.permissionsViewModelMembersInjector = permissionsViewModelMembersInjector;
  }

  @Override
  public PermissionsViewModel get() {
    return MembersInjectors.injectMembers(
        permissionsViewModelMembersInjector, new PermissionsViewModel());
  }

  public static Factory<PermissionsViewModel> create(
      MembersInjector<PermissionsViewModel> permissionsViewModelMembersInjector) {
    return new PermissionsViewModel_Factory(permissionsViewModelMembersInjector);
  }
}
