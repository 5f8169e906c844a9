/*
 * Implements copy, move and delete over paths handled by NativeOperations, and collects failures
 * as (path, error) pairs instead of stopping at the first one. FSItem pairs a path with its
 * looked-up info so the directory walkers can descend the tree: an iterator for deletion and a
 * copier for copying. deleteItems and copyItems plug callbacks into those walkers, and move falls
 * back to copyItems followed by deleteItems when a native move reports different volumes. The
 * copy_file overloads stream one file through the shared StorageSDKFileCopier, using native reads
 * and writes, a caller-supplied command or a ParcelFileDescriptor channel. Progress goes to an
 * optional IProgressStatus: a false answer stops the work, and a RemoteException from it is
 * ignored.
 */
package com.galmefen.storage_sdk;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

final class StorageFileOperations {
  /**
   * One copier instance serves every copy_file overload and copyItems; each call passes in its own
   * read and write commands, file offsets and progress callback.
   */
  private final static StorageSDKFileCopier fileCopier = new StorageSDKFileCopier();

  /**
   * Pairs a path with the info looked up for it. A null info means the lookup failed or returned
   * no file array; such an item reports itself as not a directory, and the copy callbacks report
   * it as not found.
   */
  private static class FSItem implements StorageSDKDirectoryItem_old {
    @NonNull
    final String path;
    @Nullable
    final StorageSDKFile info;

    private FSItem(@NonNull String path, @Nullable StorageSDKFile info) {
      this.path = path;
      this.info = info;
    }

    /**
     * Looks the path up once and keeps the first returned entry. An error status or a null file
     * array leaves info null instead of throwing, so a missing source still becomes an item that
     * the walkers can report on.
     */
    @NonNull
    private static FSItem fromPath(@NonNull String path) {
      StorageSDKFilesResult result = NativeOperations.file_info_get(path);
      return new FSItem(path, result.getStatus().isNoError() && null != result.getFiles() ?
          result.getFiles()[0] : null);
    }

    /**
     * Builds child items for a listing of the directory at path by joining each child name with a
     * slash: path "/data/docs" and a child named "a.txt" give "/data/docs/a.txt". A null listing
     * yields an empty array, so callers never get null.
     */
    static FSItem[] get(@NonNull String path, @Nullable StorageSDKFile[] files) {
      final String folder = path + "/";
      final FSItem[] fsItems;
      if (null != files) {
        fsItems = new FSItem[files.length];
        for (int i = 0; i < fsItems.length; ++i) {
          fsItems[i] = new FSItem(folder + files[i].getName(), files[i]);
        }
      } else {
        fsItems = new FSItem[0];
      }
      return fsItems;
    }

    /**
     * Performs one native info lookup per path, in input order, so the result has the same length
     * and order as paths; entries whose lookup failed carry null info.
     */
    @NonNull
    static FSItem[] get(@NonNull String[] paths) {
      final FSItem fsItems[] = new FSItem[paths.length];
      for (int i = 0; i < fsItems.length; ++i) {
        fsItems[i] = fromPath(paths[i]);
      }
      return fsItems;
    }

    @Nullable
    StorageSDKFile getInfo() {
      return info;
    }

    /**
     * Takes the text after the last slash. "/a/b/c.txt" gives "c.txt", a path with no slash is
     * returned whole, and a path ending in a slash gives an empty name.
     */
    @Override
    @NonNull
    public String getName() {
      final int offset = path.lastIndexOf('/');
      return (-1 == offset) ? path : path.substring(offset + 1);
    }

    @NonNull
    String getPath() {
      return path;
    }

    @Override
    public boolean isDirectory() {
      return null != info && info.isDirectory();
    }

    /**
     * Lists children on demand through the native listing. A listing error yields an empty array,
     * so the walkers treat an unreadable directory as empty instead of failing.
     */
    @Override
    @NonNull
    public StorageSDKDirectoryItem_old[] list() {
      final StorageSDKFilesResult result = NativeOperations.file_list(path);
      if (result.getStatus().isNoError()) {
        return FSItem.get(path, result.getFiles());
      }
      return new StorageSDKDirectoryItem_old[0];
    }
  }

  /**
   * Deletes each path and everything below it, and returns one (path, error) pair per failed
   * native delete; an empty list means every delete succeeded. A failure does not stop the walk,
   * so the siblings of a failed item are still attempted.
   */
  private static List<Pair<String, StorageSDKError>> deleteItems(
      String[] src_path, IProgressStatus progress) {
    final List<Pair<String, StorageSDKError>> result = new LinkedList<>();
    final StorageSDKDirectoryIterator_old iterator =
        new StorageSDKDirectoryIterator_old() {
          // directories entered on the way down, deleted on the way up
          final Stack<String> stack = new Stack<>();

          // Forwards the walker's position and count to the listener. With no listener, or when
          // the remote call throws, the walk continues.
          @Override
          protected boolean isContinue(int position, int count) {
            boolean retValue = true;
            try {
              if (null != progress) {
                retValue = progress.onProgress(position, count);
              }
            } catch (RemoteException e) {
              // do nothing
            }
            return retValue;
          }

          // Allows descent only into FSItem entries and records the directory path. The directory
          // is not deleted here because it still holds its contents.
          @Override
          protected boolean onDown(@NonNull final StorageSDKDirectoryItem_old item) {
            if (item instanceof FSItem) {
              stack.push(((FSItem) item).getPath());
              return true;
            }
            return false;
          }

          // Deletes a single entry; a failed delete is recorded and the walk goes on.
          @Override
          protected void onItem(@NonNull final StorageSDKDirectoryItem_old item) {
            if (item instanceof FSItem) {
              final String src = ((FSItem) item).getPath();
              final StorageSDKError err = NativeOperations.file_delete(src);
              if (!err.isNoError()) {
                result.add(new Pair<>(src, err));
              }
            }
          }

          // The item argument is not used: the directory deleted is the one most recently pushed
          // by onDown. That holds only while the walker pairs each onUp with the latest unmatched
          // onDown. The empty check keeps an unmatched onUp from throwing EmptyStackException.
          @Override
          protected void onUp(@NonNull final StorageSDKDirectoryItem_old item) {
            // recursion UP we handle like ON_ITEM
            if (!stack.empty()) {
              final String src = stack.pop();
              final StorageSDKError err = NativeOperations.file_delete(src);
              if (!err.isNoError()) {
                result.add(new Pair<>(src, err));
              }
            }
          }
        };
    // Starts the walk over the top-level paths; a path whose lookup failed is still passed in, as
    // an item with null info.
    iterator.list(FSItem.get(src_path));
    return result;
  }

  /**
   * Copies each path into dest_path through the directory copier and returns the per-path
   * failures, an empty list on full success. isRecursive is handed to the copier, and copyTimes
   * gives files and directories the source's four time values. In the callbacks, dst is the FSItem
   * that is read from and src names the target location that is written to.
   */
  private static List<Pair<String, StorageSDKError>> copyItems(String[] paths, final String dest_path,
      final boolean isCopyOverwriteExisting, final boolean isRecursive, final boolean copyTimes,
      final IProgressStatus progress) {
    final List<Pair<String, StorageSDKError>> result = new LinkedList<>();
    final StorageSDKDirectoryCopier_old copier =
        new StorageSDKDirectoryCopier_old() {
          // Same rule as in deleteItems: with no listener, or when the remote call fails, the copy
          // continues.
          @Override
          protected boolean isContinue(int position, int count) {
            boolean retValue = true;
            try {
              if (null != progress) {
                retValue = progress.onProgress(position, count);
              }
            } catch (RemoteException e) {
              // do nothing
            }
            return retValue;
          }

          // Creates the target directory for a source directory and returns whether the copier
          // should descend into it. Equal paths mean copying onto itself, so it descends without
          // creating anything. A target that exists and may not be replaced, or that cannot be
          // deleted, causes the whole subtree to be skipped.
          @Override
          protected boolean onMkDir(
              @NonNull final StorageSDKDirectoryItem_old dst, @NonNull final StorageSDKFileSource src) {
            final AtomicReference<StorageSDKFile> time = new AtomicReference<>(null);
            final FSItem dst_item = (FSItem) dst;
            if (isSamePath(dst_item.getPath(), src.getPath())) {
              return true;
            } else if (handleExisting(src.getPath(), isCopyOverwriteExisting, result, time, progress)) {
              return false;
            }
            // A source whose lookup failed cannot supply attributes, so it is reported as not
            // found under its own path.
            final StorageSDKFile info = dst_item.getInfo();
            if (null == info) {
              result.add(new Pair<>(dst_item.getPath(), StorageSDKError.notFoundError()));
              return false;
            }
            // With copyTimes, the source's times replace any values that handleExisting captured
            // from a deleted target.
            if (copyTimes) {
              time.set(info);
            }
            // With no captured value, a plain directory is built; otherwise copyTimeOptions takes
            // the type, name and times from it. For example, when an existing target directory is
            // overwritten with copyTimes false, the new directory gets the deleted target's times.
            final StorageSDKFile dir =
                null == time.get() ? StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_DIRECTORY)
                    .generate() : copyTimeOptions(time.get());
            final StorageSDKError create_result = NativeOperations.file_create(src.getPath(), dir);
            if (create_result.isNoError()) {
              // Attributes are set in a second call after creation. Its returned status is not
              // checked, so a failure here still counts as a created directory.
              NativeOperations.file_info_set(src.getPath(), copyAttributes(info));
              return true;
            } else {
              result.add(new Pair<>(src.getPath(), create_result));
              return false;
            }
          }

          // Copies one regular file from dst's path to src's path. The checks run in order:
          // missing source info, copying onto itself, an unreachable target parent, an existing
          // target, then free space. Each check except copying onto itself reports its failure,
          // and each failure skips only this file.
          @Override
          protected void onItem(
              @NonNull final StorageSDKDirectoryItem_old dst, @NonNull final StorageSDKFileSource src) {
            if (!(dst instanceof FSItem)) {
              return;
            }
            final FSItem dst_item = (FSItem) dst;
            final String path = dst_item.getPath();
            final StorageSDKFile info = dst_item.getInfo();
            if (null == info) {
              result.add(new Pair<>(path, StorageSDKError.notFoundError()));
            } else if (isSamePath(path, src.getPath())) {
              return;
            } else {
              // The target's parent must already be reachable. Mode 0 is passed to the native
              // access check, and a failure is reported against the parent path as not found
              // rather than with the native error.
              final StorageSDKFileSource dst_path = src.parent();
              final StorageSDKError parent_access_result =
                  NativeOperations.file_check_access(dst_path.getPath(), 0);
              if (!parent_access_result.isNoError()) {
                result.add(new Pair<>(dst_path.getPath(), StorageSDKError.notFoundError()));
                return;
              }

              // When an existing target is replaced, time receives that target's info so that the
              // new file can start with its values.
              final AtomicReference<StorageSDKFile> time = new AtomicReference<>(null);
              if (handleExisting(src.getPath(), isCopyOverwriteExisting, result, time, progress)) {
                return;
              }

              // The checker is built from the source info and the target path. Its volume lookups
              // are answered by the native per-path volume query.
              final StorageSDKFreeSpaceCheck checker =
                  new StorageSDKFreeSpaceCheck(info, src.getPath()) {
                    @Override
                    @NonNull
                    Pair<StorageSDKError, StorageSDKVolume> get_volume_info(@NonNull final String path) {
                      return convert(NativeOperations.volume_info_by_path(path));
                    }
                  };

              if (checker.noFreeSpace()) {
                result.add(new Pair<>(src.getPath(), StorageSDKError.noFreeSpace()));
                return;
              }

              // A new file carries only the times captured from a replaced target. When copyTimes
              // is set, the source's own times are applied after the data has been written.
              final StorageSDKFile file = null == time.get() ?
                  StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE).generate() :
                  copyTimeOptions(time.get());
              final StorageSDKError create_result = NativeOperations.file_create(src.getPath(), file);
              if (!create_result.isNoError()) {
                result.add(new Pair<>(src.getPath(), create_result));
                return;
              }

              // Streams the data. The first command reads from the source path and the second
              // writes to the target, and each keeps its own FileOffset that advances across
              // calls.
              final StorageSDKError copy_result =
                  fileCopier.copy(new StorageSDKFileCopier.IOCommand() {
                    private final NativeOperations.FileOffset offset = new NativeOperations.FileOffset();

                    @Override
                    public void close() {
                      //no action
                    }

                    @Override
                    public boolean needExecute() {
                      return false;
                    }

                    // Reads up to the full buffer capacity at the current offset. The task comes
                    // from the native layer, and needExecute reports false for it.
                    @Override
                    @NonNull
                    public FutureTask<Integer> operate(@NonNull ByteBuffer buffer) {
                      return NativeOperations.file_read_direct(
                          path, offset, buffer, 0, buffer.capacity());
                    }
                  }, info, new StorageSDKFileCopier.IOCommand() {
                    private final NativeOperations.FileOffset offset = new NativeOperations.FileOffset();

                    @Override
                    public void close() {
                      NativeOperations.file_flush(src.getPath());
                    }

                    @Override
                    public boolean needExecute() {
                      return false;
                    }

                    // Writes only up to the buffer's limit, so the amount written follows how far
                    // the buffer was filled, not its capacity.
                    @Override
                    @NonNull
                    public FutureTask<Integer> operate(@NonNull ByteBuffer buffer) {
                      return NativeOperations.file_write_direct(
                          src.getPath(), offset, buffer, 0, buffer.limit());
                    }
                  }, StorageSDKProgressInfo.progressPrepare(),
                      new StorageSDKFileCopier.Progress() {
                        // Returns true to stop. The listener receives this file's progress against
                        // its size, and a false answer from it breaks the copy; a remote failure
                        // lets the copy continue.
                        @Override
                        public boolean isBreak(@NonNull StorageSDKProgressInfo progressInfo) {
                          boolean retValue = false;
                          try {
                            if (null != progress) {
                              retValue = !progress.onProgress(progressInfo.getCurrentItemProgress(),
                                  progressInfo.getFsObject()
                                      .getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE));
                            }
                          } catch (RemoteException e) {
                            // do nothing
                          }
                          return retValue;
                        }
                      });
              // A failed copy deletes the partly written target. The error is filed under the
              // target path when it reports a target-side error, and under the source path
              // otherwise.
              if (!copy_result.isNoError()) {
                NativeOperations.file_delete(src.getPath());
                result.add(
                    new Pair<>(copy_result.isTargetError() ? src.getPath() : path, copy_result));
              } else {
                // Times are set first and attributes second, as two separate native calls whose
                // results are not checked.
                if (copyTimes) {
                  NativeOperations.file_info_set(src.getPath(), copyTimeOptions(info));
                }
                NativeOperations.file_info_set(src.getPath(), copyAttributes(info));
              }
            }
          }

          // Runs after a directory's contents have been copied. Applying the times only now means
          // that creating the children is not the last change made to the target directory.
          @Override
          protected void onUp(@NonNull StorageSDKFileSource dst, @NonNull final StorageSDKDirectoryItem_old item) {
            if (copyTimes) {
              final StorageSDKFile f = ((FSItem) item).getInfo();
              if (null != f) {
                final StorageSDKFile file = copyTimeOptions(f);
                NativeOperations.file_info_set(dst.getPath(), file);
              }
            }
          }
        };
    // dest_path is wrapped as the copy target; the copier decides the per-item target paths that
    // reach the callbacks as src.
    copier.copy(FSItem.get(paths), StorageSDKFileSource.storageSDKIOSource(dest_path), isRecursive);
    return result;
  }

  /**
   * Plain string equality with no normalisation: "/a/b", "/a//b" and "/a/b/" are all different
   * paths, so only an exact match is treated as copying onto itself.
   */
  private static boolean isSamePath(String path, String otherPath) {
    return path.equals(otherPath);
  }

  /**
   * Prepares a target path for a copy and returns true when the caller must skip it. Any lookup
   * error counts as no target and returns false. An existing target without overwrite adds an
   * exist error. With overwrite, its first info entry is stored in fileForCopyTime and the target
   * is deleted recursively; any delete failures are appended and also return true. The deletion
   * reports to the same progress listener as the copy.
   */
  private static boolean handleExisting(@NonNull String itemPath, boolean isCopyOverwriteExisting,
      List<Pair<String, StorageSDKError>> result, AtomicReference<StorageSDKFile> fileForCopyTime, IProgressStatus progress) {
    StorageSDKFilesResult rule_value = NativeOperations.file_info_get(itemPath);
    if (rule_value.getStatus().isNoError()) {
      if (!isCopyOverwriteExisting) {
        result.add(new Pair<>(itemPath, StorageSDKError.exist()));
        return true;
      } else {
        if (null != rule_value.getFiles() && 0 != rule_value.getFiles().length) {
          fileForCopyTime.set(rule_value.getFiles()[0]);
        }
        List<Pair<String, StorageSDKError>> delete_result =
            deleteItems(new String[] {itemPath}, progress);
        if (delete_result.size() > 0) {
          result.addAll(delete_result);
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Builds a descriptor that holds only the type, the file name and seven attribute flags, so
   * applying it through file_info_set leaves times and size out of the request.
   */
  private static StorageSDKFile copyAttributes(@NonNull StorageSDKFile info) {
    return StorageSDKFile.Builder.get(info.getType())
        .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, info.getName(StorageSDKFile.FILE_NAMES.FILE_NAME))
        .setAttribute(StorageSDKFile.FILE_ATTRIBUTES.ARCHIVE,
            info.getAttribute(StorageSDKFile.FILE_ATTRIBUTES.ARCHIVE))
        .setAttribute(StorageSDKFile.FILE_ATTRIBUTES.COMPRESSED,
            info.getAttribute(StorageSDKFile.FILE_ATTRIBUTES.COMPRESSED))
        .setAttribute(StorageSDKFile.FILE_ATTRIBUTES.HIDDEN,
            info.getAttribute(StorageSDKFile.FILE_ATTRIBUTES.HIDDEN))
        .setAttribute(
            StorageSDKFile.FILE_ATTRIBUTES.NORMAL, info.getAttribute(StorageSDKFile.FILE_ATTRIBUTES.NORMAL))
        .setAttribute(
            StorageSDKFile.FILE_ATTRIBUTES.SYSTEM, info.getAttribute(StorageSDKFile.FILE_ATTRIBUTES.SYSTEM))
        .setAttribute(StorageSDKFile.FILE_ATTRIBUTES.ENCRYPTED,
            info.getAttribute(StorageSDKFile.FILE_ATTRIBUTES.ENCRYPTED))
        .setAttribute(StorageSDKFile.FILE_ATTRIBUTES.READ_ONLY,
            info.getAttribute(StorageSDKFile.FILE_ATTRIBUTES.READ_ONLY))
        .generate();
  }

  /**
   * Builds a descriptor that holds the type, the file name and the four time values read from
   * source; no attributes or size are carried.
   */
  private static StorageSDKFile copyTimeOptions(@NonNull final StorageSDKFile source) {
    final long REFF = source.getOption(StorageSDKFile.FILE_OPTIONS.TIME_REFF);
    final long MOD = source.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION);
    final long CHANGE = source.getOption(StorageSDKFile.FILE_OPTIONS.TIME_CHANGE);
    final long CREAT = source.getOption(StorageSDKFile.FILE_OPTIONS.TIME_CREATION);
    return StorageSDKFile.Builder.get(source.getType())
        .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, source.getName(StorageSDKFile.FILE_NAMES.FILE_NAME))
        .setOption(StorageSDKFile.FILE_OPTIONS.TIME_REFF, REFF)
        .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, MOD)
        .setOption(StorageSDKFile.FILE_OPTIONS.TIME_CHANGE, CHANGE)
        .setOption(StorageSDKFile.FILE_OPTIONS.TIME_CREATION, CREAT)
        .generate();
  }


  /**
   * Copy entry point that never copies times. It wraps the failure list together with a freshly
   * prepared progress value.
   */
  static StorageSDKFileOperationsResult copy(String[] src_path, String dest_path,
      boolean isCopyOverwriteExisting, boolean isRecursive, final IProgressStatus progress) {
    final List<Pair<String, StorageSDKError>> list = copyItems(
        src_path, dest_path, isCopyOverwriteExisting, isRecursive, false, progress);
    return StorageSDKFileOperationsResult.get(list, StorageSDKProgressInfo.progressPrepare());
  }

  /**
   * Creates dest_path from file and, when file's size is above zero, fills it from copyFrom. Any
   * null argument returns the bad-parameter error without touching anything. An existing target
   * with overwrite allowed is reused by applying file's info to it; without overwrite, the exist
   * error is returned. A size of zero ends after creation, so an empty file is made without
   * reading copyFrom.
   */
  static StorageSDKError copy_file(StorageSDKFileCopier.IOCommand copyFrom, StorageSDKFile file, final String dest_path, boolean isCopyOverwriteExisting, final IProgressStatus progress) {
    StorageSDKError errorValue = StorageSDKError.badParamError();
    if (null != copyFrom && null != file && null != dest_path) {
      errorValue = NativeOperations.file_create(dest_path, file);
      if (errorValue.isExist() && isCopyOverwriteExisting) {
        errorValue = NativeOperations.file_info_set(dest_path, file);
      }

      if (errorValue.isNoError() && file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE) > 0L) {
        // Writes to dest_path starting at offset zero and advances its own offset; close flushes
        // the native file.
        final StorageSDKFileCopier.IOCommand copyToFile = new StorageSDKFileCopier.IOCommand() {
          private final NativeOperations.FileOffset offset = new NativeOperations.FileOffset();

          @Override
          public boolean needExecute() {
            return false;
          }

          @Override
          @NonNull
          public FutureTask<Integer> operate(@NonNull final ByteBuffer buffer) {
            return NativeOperations.file_write_direct(dest_path, offset, buffer, 0, buffer.limit());
          }

          @Override
          public void close() {
            NativeOperations.file_flush(dest_path);
          }
        };

        errorValue =
            fileCopier.copy(copyFrom, file, copyToFile, StorageSDKProgressInfo.progressPrepare(),
                new StorageSDKFileCopier.Progress() {
                  @Override
                  public boolean isBreak(@NonNull StorageSDKProgressInfo progressInfo) {
                    boolean shouldBreak = false;
                    try {
                      if (null != progress) {
                        shouldBreak = !progress.onProgress(progressInfo.getCurrentItemProgress(),
                            progressInfo.getFsObject().getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE));
                      }
                    } catch (RemoteException e) {
                      // do nothing
                    }
                    return shouldBreak;
                  }
                });
        // When the copy fails, dest_path is deleted; with overwrite, this also removes the file
        // that existed before the call.
        if (!errorValue.isNoError()) {
          NativeOperations.file_delete(dest_path);
        }
      }
    }
    return errorValue;
  }

  /**
   * Copies from an open descriptor into dest_path. Every early return after the null check closes
   * copyFrom. On the copying path, copyAndClose takes over the descriptor, and its close releases
   * both the channel and the descriptor. Free space is checked before the overwrite rule, so a
   * full volume reports no free space even when the target may not be replaced.
   */
  static StorageSDKError copy_file(ParcelFileDescriptor copyFrom, StorageSDKFile file, final String dest_path, boolean isCopyOverwriteExisting, final IProgressStatus progress) {
    StorageSDKError errorValue = StorageSDKError.badParamError();
    if (null != copyFrom && null != file && null != dest_path) {
      StorageSDKFilesResult rule_value =
          NativeOperations.file_info_get(dest_path);
      if (rule_value.getStatus().isNoError()) {
        final StorageSDKFreeSpaceCheck freeSpace = new StorageSDKFreeSpaceCheck(file, dest_path) {
          @Override
          @NonNull
          Pair<StorageSDKError, StorageSDKVolume> get_volume_info(@NonNull final String path) {
            return convert(NativeOperations.volume_info_by_path(path));
          }
        };
        // For an existing target, the checker also receives that target's info, or null when the
        // lookup returned no file array.
        if (freeSpace.noFreeSpace(
            (null != rule_value.getFiles()) ? rule_value.getFiles()[0] : null)) {
          closeDescriptor(copyFrom);
          return StorageSDKError.noFreeSpace();
        }

        // Overwrite keeps the existing file and applies file's info to it rather than deleting and
        // recreating it.
        if (isCopyOverwriteExisting) {
          errorValue = NativeOperations.file_info_set(dest_path, file);
        } else {
          closeDescriptor(copyFrom);
          return StorageSDKError.exist();
        }
      } else {
        final StorageSDKFreeSpaceCheck freeSpace = new StorageSDKFreeSpaceCheck(file, dest_path) {
          @Override
          @NonNull
          Pair<StorageSDKError, StorageSDKVolume> get_volume_info(@NonNull final String path) {
            return convert(NativeOperations.volume_info_by_path(path));
          }
        };
        if (freeSpace.noFreeSpace()) {
          closeDescriptor(copyFrom);
          return StorageSDKError.noFreeSpace();
        }

        errorValue = NativeOperations.file_create(dest_path, file);
      }

      if (errorValue.isNoError()) {
        // Reads the descriptor through a FileChannel. The task is built here but not started, and
        // this command's needExecute returns true, unlike the native-backed commands.
        final StorageSDKFileCopier.IOCommand copyAndClose = new StorageSDKFileCopier.IOCommand() {
          @Override
          public boolean needExecute() {
            return true;
          }

          @Override
          @NonNull
          public FutureTask<Integer> operate(@NonNull final ByteBuffer buffer) {
            return (new FutureTask<>(new Callable<Integer>() {
              // Returns the number of bytes read, or -1 for an I/O failure, so 0 and -1 separate a
              // clean end from a read failure.
              public Integer readBuffer() {
                try {
                  final int bytesRead = channel.read(buffer);
                  // end of stream is reported as zero bytes read
                  return (-1 == bytesRead) ? 0 : bytesRead;
                } catch (IOException e) {
                }
                return -1;
              }
              @Override
              public Integer call() {
                return readBuffer();
              }
            }));
          }

          // Closes the channel before the descriptor; a failure in either close is printed and
          // does not prevent the other.
          @Override
          public void close() {
            try {
              channel.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
            try {
              copyFrom.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }

          // Initialised when the anonymous object is constructed, even though it is declared after
          // the methods, so the channel exists before operate is first called.
          private final FileChannel channel =
              (new FileInputStream(copyFrom.getFileDescriptor())).getChannel();
        };
        final StorageSDKFileCopier.IOCommand copyToFile = new StorageSDKFileCopier.IOCommand() {
          private final NativeOperations.FileOffset offset = new NativeOperations.FileOffset();

          @Override
          public boolean needExecute() {
            return false;
          }

          @Override
          @NonNull
          public FutureTask<Integer> operate(@NonNull final ByteBuffer buffer) {
            return NativeOperations.file_write_direct(dest_path, offset, buffer, 0, buffer.limit());
          }

          @Override
          public void close() {
            NativeOperations.file_flush(dest_path);
          }
        };

        errorValue =
            fileCopier.copy(copyAndClose, file, copyToFile, StorageSDKProgressInfo.progressPrepare(),
                new StorageSDKFileCopier.Progress() {
                  @Override
                  public boolean isBreak(@NonNull StorageSDKProgressInfo progressInfo) {
                    boolean shouldBreak = false;
                    try {
                      if (null != progress) {
                        shouldBreak = !progress.onProgress(progressInfo.getCurrentItemProgress(),
                            progressInfo.getFsObject().getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE));
                      }
                    } catch (RemoteException e) {
                      // do nothing
                    }
                    return shouldBreak;
                  }
                });
        // As in the other overload, a failed copy deletes dest_path, including a file that was
        // there before.
        if (!errorValue.isNoError()) {
          NativeOperations.file_delete(dest_path);
        }
      } else {
        // The create or info update failed, so no command takes over the descriptor and it is
        // closed here.
        closeDescriptor(copyFrom);
      }
    }
    return errorValue;
  }

  /**
   * Closes the descriptor and prints any IOException instead of rethrowing it, so callers on
   * early-return paths need no try block.
   */
  static void closeDescriptor(@NonNull ParcelFileDescriptor descriptor) {
    try {
      descriptor.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Copies the native file at src_path out to a descriptor, taking the file info from one lookup
   * made before copying. When the lookup fails, or succeeds but returns no file array, its status
   * is returned and nothing is copied.
   */
  static StorageSDKError copy_file(final String src_path, final ParcelFileDescriptor copyTo, final IProgressStatus progress) {
    final StorageSDKFilesResult rule_value = NativeOperations.file_info_get(src_path);
    if (rule_value.getStatus().isNoError() && (null != rule_value.getFiles())) {
      // Reads the source through the native layer from offset zero, up to the buffer capacity per
      // call; close does nothing because this command opens no handle.
      final StorageSDKFileCopier.IOCommand copyFrom = new StorageSDKFileCopier.IOCommand() {
        @Override
        public boolean needExecute() {
          return false;
        }

        @Override
        @NonNull
        public FutureTask<Integer> operate(@NonNull final ByteBuffer buffer) {
          return NativeOperations.file_read_direct(src_path, offset, buffer, 0, buffer.capacity());
        }

        @Override
        public void close() {
          //no action
        }

        private final NativeOperations.FileOffset offset = new NativeOperations.FileOffset();
      };

      // Writes to the descriptor through a FileChannel; write returns the number of bytes written,
      // or -1 on an I/O failure. Like the reading channel command, it returns an unstarted task
      // and reports needExecute true.
      final StorageSDKFileCopier.IOCommand copyAndClose = new StorageSDKFileCopier.IOCommand() {
        @Override
        public boolean needExecute() {
          return true;
        }

        @Override
        @NonNull
        public FutureTask<Integer> operate(@NonNull final ByteBuffer buffer) {
          return (new FutureTask<>(new Callable<Integer>() {
            public Integer writeBuffer() {
              try {
                return channel.write(buffer);
              } catch (IOException e) {
              }
              return -1;
            }
            @Override
            public Integer call() {
              return writeBuffer();
            }
          }));
        }

        // Closes the channel and then the descriptor, silently ignoring a failure of either.
        @Override
        public void close() {
          try {
            channel.close();
          } catch (IOException e) {
            //do nothing
          }
          try {
            copyTo.close();
          } catch (IOException e) {
            //do nothing
          }
        }

        final FileChannel channel =
            (new FileOutputStream(copyTo.getFileDescriptor())).getChannel();
      };

      // The first entry of the lookup supplies the file info that the copier uses, including the
      // size reported to the listener.
      return fileCopier.copy(
          copyFrom, rule_value.getFiles()[0], copyAndClose, StorageSDKProgressInfo.progressPrepare(),
          new StorageSDKFileCopier.Progress() {
            @Override
            public boolean isBreak(@NonNull StorageSDKProgressInfo progressInfo) {
              boolean shouldBreak = false;
              try {
                if (null != progress) {
                  shouldBreak = !progress.onProgress(progressInfo.getCurrentItemProgress(),
                      progressInfo.getFsObject().getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE));
                }
              } catch (RemoteException e) {
                // do nothing
              }
              return shouldBreak;
            }
          });
    }
    return rule_value.getStatus();
  }

  /**
   * Same as the descriptor overload, except that the caller supplies the write command, and with
   * it the closing of whatever that command writes to.
   */
  static StorageSDKError copy_file(final String src_path, final StorageSDKFileCopier.IOCommand copyAndClose, final IProgressStatus progress) {
    final StorageSDKFilesResult rule_value = NativeOperations.file_info_get(src_path);
    if (rule_value.getStatus().isNoError() && (null != rule_value.getFiles())) {
      final StorageSDKFileCopier.IOCommand copyFrom = new StorageSDKFileCopier.IOCommand() {
        @Override
        public boolean needExecute() {
          return false;
        }

        @Override
        @NonNull
        public FutureTask<Integer> operate(@NonNull final ByteBuffer buffer) {
          return NativeOperations.file_read_direct(src_path, offset, buffer, 0, buffer.capacity());
        }

        @Override
        public void close() {
          //no action
        }

        private final NativeOperations.FileOffset offset = new NativeOperations.FileOffset();
      };

      return fileCopier.copy(
          copyFrom, rule_value.getFiles()[0], copyAndClose, StorageSDKProgressInfo.progressPrepare(),
          new StorageSDKFileCopier.Progress() {
            @Override
            public boolean isBreak(@NonNull StorageSDKProgressInfo progressInfo) {
              boolean shouldBreak = false;
              try {
                if (null != progress) {
                  shouldBreak = !progress.onProgress(progressInfo.getCurrentItemProgress(),
                      progressInfo.getFsObject().getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE));
                }
              } catch (RemoteException e) {
                // do nothing
              }
              return shouldBreak;
            }
          });
    }
    return rule_value.getStatus();
  }

  /**
   * Delete entry point; it wraps the per-path failures with a freshly prepared progress value.
   */
  static StorageSDKFileOperationsResult delete(String[] src_path, final IProgressStatus progress) {
    final List<Pair<String, StorageSDKError>> list = deleteItems(src_path, progress);
    return StorageSDKFileOperationsResult.get(list, StorageSDKProgressInfo.progressPrepare());
  }

  /**
   * Same rule as FSItem.getName: the text after the last slash, or the whole path when there is no
   * slash.
   */
  private static String getName(final String path) {
    final int offset = path.lastIndexOf('/');
    return (-1 != offset) ? path.substring(offset + 1) : path;
  }

  /**
   * Moves each source into dest_path, or onto dest_path itself when isMoveAcceptFile is set. With
   * isMoveAcceptFile false, a missing destination directory is created first; if that fails, one
   * error is returned and nothing is moved. Sources are handled one at a time, and failures are
   * collected rather than ending the loop.
   */
  static StorageSDKFileOperationsResult move(String[] src_path,
      String dest_path, boolean isMoveOverwriteExisting, boolean isMoveAcceptFile, final IProgressStatus progress) {
    final List<Pair<String, StorageSDKError>> result = new LinkedList<>();
    StorageSDKError createError;
    // Evaluation order matters here. The access check runs only when the destination is to be a
    // directory, and file_create, which assigns createError, runs only when that check fails.
    if (!isMoveAcceptFile && !NativeOperations.file_check_access(dest_path, 0).isNoError() &&
        !(createError = NativeOperations.file_create(dest_path,
            StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_DIRECTORY).generate()))
            .isNoError()) {
      result.add(new Pair<>(dest_path, createError));
    } else {
      // Counts the sources reported to the listener. A false answer stops before the current
      // source and leaves the remaining sources unmoved.
      int progressCounter = 0;
      for (final String src : src_path) {
        if (null != progress) {
          boolean shouldBreak = false;
          try {
            shouldBreak = !progress.onProgress(progressCounter++, src_path.length);
          } catch (RemoteException e) {
            // do nothing
          }
          if (shouldBreak) {
            break;
          }
        }
        // For example, dest_path "/x" and source "/a/b.txt" give "/x/b.txt"; with
        // isMoveAcceptFile, every source targets dest_path unchanged.
        final String dst_path =
            isMoveAcceptFile ? dest_path : (dest_path + "/" + getName(src));
        // An existing target is either kept with an exist error, left alone when it is the source
        // itself, or deleted recursively before the move; a failed delete skips this source.
        if (NativeOperations.file_check_access(dst_path, 0).isNoError()) {
          if (!isMoveOverwriteExisting) {
            result.add(new Pair<>(dst_path, StorageSDKError.exist()));
            continue;
          } else {
            if (isSamePath(src, dst_path)) {
              continue;
            }
            final List<Pair<String, StorageSDKError>> rmResult =
                deleteItems(new String[] {dst_path}, progress);
            if (0 != rmResult.size()) {
              result.addAll(rmResult);
              continue;
            }
          }
        }
        final StorageSDKError error = NativeOperations.file_move(src, dst_path);
        // The fallback copy runs recursively, copies times, and follows isMoveOverwriteExisting.
        // Inside the condition, copyResult is reassigned only after a clean copy, so a copy error
        // leaves the source in place.
        if (error.isDifferentVolumes()) {
          // copy then delete the source; whichever step fails reports its errors
          List<Pair<String, StorageSDKError>> copyResult =
              copyItems(new String[] {src}, dst_path, isMoveOverwriteExisting, true, true, progress);
          if ((0 != copyResult.size()) || (0 != (copyResult = deleteItems(new String[]{src}, progress)).size())) {
            result.addAll(copyResult);
          }
        } else if (!error.isNoError()) {
          // Other native failures are filed under the target path when they report a target-side
          // error, and under the source otherwise.
          result.add(new Pair<>(error.isTargetError() ? dst_path : src, error));
        }
      }
    }
    return StorageSDKFileOperationsResult.get(result, StorageSDKProgressInfo.progressPrepare());
  }
}
