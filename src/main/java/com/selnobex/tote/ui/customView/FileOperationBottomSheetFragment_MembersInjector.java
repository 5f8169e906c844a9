/*
 * Supplies a FileOperationBottomSheetFragment with its BusyFilesSet and FolderNavigator after the
 * fragment already exists, as a Dagger MembersInjector. The two providers are stored once, and
 * each injectMembers call pulls a value from each and writes it into the fragment's fields.
 */
package com.selnobex.tote.ui.customView;

import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.file.BusyFilesSet;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileOperationBottomSheetFragment_MembersInjector implements MembersInjector<FileOperationBottomSheetFragment> {
  private final Provider<BusyFilesSet> busyFileSetProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  public FileOperationBottomSheetFragment_MembersInjector(
      Provider<BusyFilesSet> busyFileSetProvider,
      Provider<FolderNavigator> folderNavigatorProvider) {
    this.busyFileSetProvider = busyFileSetProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
  }

  @Override
  public void injectMembers(FileOperationBottomSheetFragment instance) {
    // A null fragment is rejected before either provider is asked, so no field is half-set. If the
    // first get() throws, folderNavigator stays unassigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.busyFileSet = busyFileSetProvider.get();
      instance.folderNavigator = folderNavigatorProvider.get();
    }
  }

  public static MembersInjector<FileOperationBottomSheetFragment> create(
      Provider<BusyFilesSet> busyFileSetProvider,
      Provider<FolderNavigator> folderNavigatorProvider) {
    return new FileOperationBottomSheetFragment_MembersInjector(busyFileSetProvider, folderNavigatorProvider);
  }
}
