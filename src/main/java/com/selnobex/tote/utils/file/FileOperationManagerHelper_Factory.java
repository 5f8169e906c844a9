/*
 * Builds FileOperationManagerHelper objects with the no-argument constructor and then member
 * injection, so all of the helper's collaborators reach it through injected fields or methods.
 */
package com.selnobex.tote.utils.file;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FileOperationManagerHelper_Factory implements Factory<FileOperationManagerHelper> {
  private final MembersInjector<FileOperationManagerHelper> fileOperationManagerHelperMembersInjector;

  public FileOperationManagerHelper_Factory(
      MembersInjector<FileOperationManagerHelper> fileOperationManagerHelperMembersInjector) {
    this.fileOperationManagerHelperMembersInjector = fileOperationManagerHelperMembersInjector;
  }

  @Override
  public FileOperationManagerHelper get() {
    // Because injection happens after construction, the helper's constructor runs before any of
    // its injected members are set. Each call yields a new helper.
    return MembersInjectors.injectMembers(
        fileOperationManagerHelperMembersInjector, new FileOperationManagerHelper());
  }

  /**
   * Wraps the injector in a new factory. The same injector object is reused for every helper this
   * factory produces.
   */
  public static Factory<FileOperationManagerHelper> create(
      MembersInjector<FileOperationManagerHelper> fileOperationManagerHelperMembersInjector) {
    return new FileOperationManagerHelper_Factory(fileOperationManagerHelperMembersInjector);
  }
}
