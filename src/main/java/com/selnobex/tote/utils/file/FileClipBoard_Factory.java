/*
 * Produces FileClipBoard objects by calling the no-argument constructor, then running the members
 * injector on the result so its injected members are set before return.
 */
package com.selnobex.tote.utils.file;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FileClipBoard_Factory implements Factory<FileClipBoard> {
  private final MembersInjector<FileClipBoard> fileClipBoardMembersInjector;

  public FileClipBoard_Factory(MembersInjector<FileClipBoard> fileClipBoardMembersInjector) {
    this.fileClipBoardMembersInjector = fileClipBoardMembersInjector;
  }

  @Override
  public FileClipBoard get() {
    // Each call returns a different clipboard. Code that must see the same clipboard contents has
    // to obtain it through a shared or scoped provider, not by calling this factory repeatedly.
    return MembersInjectors.injectMembers(fileClipBoardMembersInjector, new FileClipBoard());
  }

  public static Factory<FileClipBoard> create(
      MembersInjector<FileClipBoard> fileClipBoardMembersInjector) {
    return new FileClipBoard_Factory(fileClipBoardMembersInjector);
  }
}
