/*
 * Carries out copy, move, delete and size requests on two kinds of source: local paths handled
 * through java.io, and paths served by a remote IStorageSDKFileManager taken from
 * StorageSDKServiceConnector. Each entry point logs the request and splits its sources by kind
 * with SourceSplitter. It then sends each group to a local helper, to a remote call, or to
 * copyRecursive when source and target differ in kind, and gathers failures as (source, error)
 * pairs. With overwrite, copy and move first park any target directory that holds sources under a
 * temporary name, then delete it afterwards. Remote volumes are then flushed, and the errors go to
 * onResult and the log.
 */
package com.galmefen.storage_sdk;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds static operations only: every field and method here is static, and the shown code never
 * creates an instance.
 */
final class StorageSDKClientFileOperations {
    /**
     * One copier is shared by copyJavaFiles and the three single-stream copy overloads. Each call
     * hands it a reader command, the file info, a writer command, a starting progress object and a
     * stop check.
     */
    private static final StorageSDKFileCopier fileCopier = new StorageSDKFileCopier();

    /**
     * Finds space figures for the volume holding path, even when path does not exist yet. java.io
     * reports 0 total and 0 free space for a missing file, so the loop climbs to parents until one
     * reports a non-zero figure or no parent is left. Example: for /mnt/disk/new/file.bin where
     * only /mnt/disk exists, the file and the new directory both give 0, and /mnt/disk gives the
     * real numbers. Used space is total minus free. It is reached only through the
     * StorageSDKFreeSpaceCheck subclasses below.
     */
    @NonNull
    private static Pair<StorageSDKError, StorageSDKVolume> getVolumeInfo(@NonNull final String path) {
        StorageSDKError error;
        StorageSDKVolume volume = null;
        File partition = new File(path);
        long partitionSize = 0;
        long partitionSpace = 0;
        // Either figure being non-zero ends the climb; so does running out of parents.
        while (0 == partitionSize && 0 == partitionSpace && null != partition) {
            partitionSize = partition.getTotalSpace();
            partitionSpace = partition.getFreeSpace();
            // The parent is taken after measuring, so when the loop ends partition is the parent
            // of the File that gave the figures, or null if that File had none.
            partition = partition.getParentFile();
        }
        // Success depends on the total size alone, so a path reporting free space but a zero total
        // still ends as not found.
        if (0 != partitionSize) {
            error = StorageSDKError.noError();
            String partitionName = (null != partition) ? partition.getName() : "";
            volume = new StorageSDKVolume(partitionName, partitionSpace, partitionSize - partitionSpace, partitionSize, -1,
                    StorageSDKVolume.FILESYSTEM_STATE.toInt(StorageSDKVolume.FILESYSTEM_STATE.FS_STATE_MOUNTED));
        } else {
            // No ancestor reported a size, so the volume stays null next to notFoundError.
            error = StorageSDKError.notFoundError();
        }
        return new Pair<>(error, volume);
    }

    /**
     * Opens a new local file for writing for the stream-to-source copy overload. An existing
     * target is refused with exist unless overwrite is set. In that case it is removed with
     * deleteLocal, which also clears directory trees, and any delete error is reported as
     * noPermission. The free-space check then runs against the local volume, and the file is
     * created, given its permission and time options, and only then opened. The pair holds either
     * noError and an open stream left for the caller to close, or an error and null.
     */
    @NonNull
    private static Pair<StorageSDKError, FileOutputStream> createOutputStream(@NonNull final String path,
                                                                              final boolean overwrite, @NonNull final StorageSDKFile fso) {
        final File target = new File(path);
        if (target.exists()) {
            // Without overwrite, an existing entry of any kind is refused.
            if (!overwrite) {
                return new Pair<>(StorageSDKError.exist(), null);
            }
            if (deleteLocal(new StorageSDKFileSource[]{StorageSDKFileSource.javaIOSource(path)}, null).size() > 0) {
                return new Pair<>(StorageSDKError.noPermissionError(), null);
            }
        }
        // The anonymous subclass supplies volume figures through getVolumeInfo, so free space is
        // measured on the local filesystem holding path.
        if (new StorageSDKFreeSpaceCheck(fso, path) {
            @Override
            @NonNull
            Pair<StorageSDKError, StorageSDKVolume> get_volume_info(@NonNull String path) {
                return StorageSDKClientFileOperations.getVolumeInfo(path);
            }
        }
                .noFreeSpace()) {
            return new Pair<>(StorageSDKError.noFreeSpace(), null);
        }
        try {
            // createNewFile returns false when something is already at the path, for instance an
            // entry created between the delete and this call. That case and an IOException both
            // fall through to noPermission.
            if (target.createNewFile()) {
                applyFileOptions(target, fso);
                return new Pair<>(StorageSDKError.noError(), new FileOutputStream(target));
            }
        } catch (IOException ignored) {
        }
        return new Pair<>(StorageSDKError.noPermissionError(), null);
    }

    /**
     * Returns null instead of throwing when the file cannot be opened for reading. The caller
     * turns null into notFoundError.
     */
    private static FileInputStream openInputStream(@NonNull StorageSDKFileSource source) {
        try {
            return new FileInputStream(source.getPath());
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns the path of item below the directory named dirPattern inside common. It returns null
     * when item is null, is of another source type, or is not strictly inside that directory. It
     * climbs with parent() until it meets the directory; the walk ends with null once parent()
     * returns the same item, which is how reaching the top is detected. Example: common /t,
     * dirPattern a and item /t/a/b/c give directory /t/a, parents /t/a/b then /t/a, and the result
     * /b/c. An item equal to /t/a climbs past it and yields null.
     */
    @Nullable
    private static String getRelativePath(@Nullable StorageSDKFileSource item, @Nullable String dirPattern, @NonNull StorageSDKFileSource common) {
        if (null == item || null == dirPattern || !item.equalsType(common)) {
            return null;
        }
        StorageSDKFileSource dir = common.children(dirPattern);
        String itemPath = item.getPath();
        StorageSDKFileSource itemSrc = item;
        do {
            item = item.parent();
            if (item.equals(itemSrc)) {
                return null;
            }
            itemSrc = item;
        } while (!item.equals(dir));
        // The result starts right after the directory's path, so in the example it begins with a
        // separator and can be appended to another directory's path, as collapseSources does.
        return itemPath.substring(dir.getPath().length());
    }

    /**
     * Renames common/tempBaseName to the first free name among tempBaseName.tmp,
     * tempBaseName.tmp0, tempBaseName.tmp1 and so on, skipping any name in usedNames, and returns
     * that name. Each attempt is a real move without overwrite, so a taken name shows up as one
     * exist error on the destination, and the next name is tried. Any other outcome stops the
     * search: its errors are added to errors and null is returned. Example: with .tmp already on
     * disk and .tmp0 in usedNames, the directory ends up as tempBaseName.tmp1.
     */
    @Nullable
    private static String findUnusedTempName(@NonNull StorageSDKFileSource common, @NonNull String tempBaseName, @NonNull Set<String> usedNames, @NonNull List<Pair<StorageSDKFileSource, StorageSDKError>> errors) {
        final String TEMP_EXT = ".tmp";
        // Every attempt moves this same directory; only the destination name changes.
        StorageSDKFileSource itemSrcDir = common.children(tempBaseName);
        StorageSDKFileSource[] tmpSrcs = new StorageSDKFileSource[]{itemSrcDir};
        String resultName = null;
        StringBuilder sbName = new StringBuilder(tempBaseName.length() + TEMP_EXT.length() + 10);
        sbName.append(tempBaseName);
        // i starts at -1 for the bare .tmp suffix and climbs with no upper bound. The condition
        // fails only if i overflows past Integer.MAX_VALUE, which ends the loop with null.
        for (int i = -1; i >= -1; i++) {
            sbName.setLength(tempBaseName.length());
            sbName.append(TEMP_EXT);
            if (i >= 0) {
                sbName.append(Integer.toString(i));
            }
            String newName = sbName.toString();
            // usedNames holds the names the request's items will take under common, so a temp
            // directory with one of those names would collide with the operation's own output.
            if (usedNames.contains(newName)) {
                continue;
            }
            StorageSDKFileSource itemDstDir = common.children(newName);
            final List<Pair<StorageSDKFileSource, StorageSDKError>> moveErrors = new LinkedList<Pair<StorageSDKFileSource, StorageSDKError>>();
            // Passing overwrite as false keeps move from entering prepareSources again and makes
            // an occupied name fail with exist instead of being deleted. With one source, move
            // takes itemDstDir as the full destination path. move calls onResult before it
            // returns, so moveErrors is complete when the check below runs.
            move(tmpSrcs, itemDstDir, false, new FileManager.LongOperationResult() {
                @Override
                public boolean onProgress(long current, long total) {
                    return true;
                }

                @Override
                public void onResult(@NonNull List<Pair<StorageSDKFileSource, StorageSDKError>> errors) {
                    for (Pair<StorageSDKFileSource, StorageSDKError> item : errors) {
                        // Entries with a null source or null error are skipped, as are entries
                        // reporting no error, so only real failures are counted.
                        if (null == item || null == item.first || null == item.second) {
                            continue;
                        }
                        if (!item.second.isNoError()) {
                            moveErrors.add(item);
                        }
                    }
                }
            });
            // A name counts as taken only if there is exactly one error, it is exist, and it is on
            // the attempted destination. Several errors, another path or another kind of error
            // mean a new name will not help.
            if (moveErrors.isEmpty()) {
                resultName = newName;
                break;
            } else if (moveErrors.size() != 1
                    || !moveErrors.get(0).first.equals(itemDstDir)
                    || !moveErrors.get(0).second.isExist()) {
                errors.addAll(moveErrors);
                break;
            }
        }
        return resultName;
    }

    /**
     * Deletes local files and directory trees with a directory walker. onDown records each FSItem
     * path on a stack, and onItem deletes each file at once. onUp pops the last recorded path and
     * deletes it, so a directory is removed after the items visited inside it, as long as onUp
     * calls pair with onDown calls. Errors: notFound for an item that does not exist, noPermission
     * for a file that will not delete, notEmpty for a directory that will not delete. A false from
     * result.onProgress stops the walk; with no callback it runs to the end.
     */
    @NonNull
    private static List<Pair<StorageSDKFileSource, StorageSDKError>> deleteLocal(@NonNull final StorageSDKFileSource[] sources, @Nullable final FileManager.LongOperationResult result) {
        final List<Pair<StorageSDKFileSource, StorageSDKError>> errors = new LinkedList<Pair<StorageSDKFileSource, StorageSDKError>>();
        new StorageSDKDirectoryIterator_old() {
            private final Stack<String> pathStack = new Stack<String>();

            @Override
            protected boolean isContinue(int operationSize, int operationPos) {
                return null == result || result.onProgress(operationSize, operationPos);
            }

            @Override
            protected boolean onDown(@NonNull StorageSDKDirectoryItem_old item) {
                // Only FSItem entries get a recorded path; any other item returns false without
                // touching the stack.
                if (item instanceof FSItem) {
                    pathStack.push(((FSItem) item).getPath());
                    return true;
                }
                return false;
            }

            @Override
            protected void onItem(@NonNull StorageSDKDirectoryItem_old item) {
                if (item instanceof FSItem) {
                    FSItem fsitem = (FSItem) item;
                    if (fsitem.isExist()) {
                        if (!new File(fsitem.getPath()).delete()) {
                            errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(fsitem.getSource(), StorageSDKError.noPermissionError()));
                        }
                    } else {
                        errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(fsitem.getSource(), StorageSDKError.notFoundError()));
                    }
                }
            }

            @Override
            protected void onUp(@NonNull StorageSDKDirectoryItem_old item) {
                // An onUp with nothing recorded is ignored instead of popping an empty stack.
                if (!pathStack.empty()) {
                    String path = pathStack.pop();
                    // File.delete removes only empty directories, so a directory still holding an
                    // undeleted child fails here and is reported as notEmpty.
                    if (!new File(path).delete()) {
                        errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(StorageSDKFileSource.javaIOSource(path), StorageSDKError.notEmpty()));
                    }
                }
            }
        }.list(FSItem.get(sources, null));
        return errors;
    }

    /**
     * Deletes a group of sources of one kind. The kind of the first source decides the route for
     * the whole array, so callers pass groups already split by SourceSplitter. Local groups go to
     * deleteLocal, remote groups to the service's file_delete with progress forwarded. An empty
     * array gives an empty list.
     */
    @NonNull
    private static List<Pair<StorageSDKFileSource, StorageSDKError>> deleteSources(@NonNull final StorageSDKFileSource[] sources,
                                                                                    @Nullable final FileManager.LongOperationResult result,
                                                                                    @NonNull IStorageSDKFileManager fileManager) {
        if (sources.length > 0) {
            if (sources[0].isJavaIO()) {
                return deleteLocal(sources, result);
            } else {
                try {
                    return fileManager.file_delete(SourceSplitter.getPaths(sources), new IProgressStatus.Stub() {
                        @Override
                        public boolean onProgress(long i, long i1) {
                            // Without a callback the service is never asked to stop.
                            return null == result || result.onProgress(i, i1);
                        }
                    }).get();
                } catch (RemoteException e) {
                    // A RemoteException means the call did not reach the service, so the group is
                    // reported with serviceError.
                    return SourceSplitter.getError(sources, StorageSDKError.serviceError());
                }
            }
        }
        return new LinkedList<Pair<StorageSDKFileSource, StorageSDKError>>();
    }

    /**
     * Moves local sources to a local destination. For each item the target is dst itself when
     * isDstSource is set, otherwise dst plus the item's name. An item already at its target is
     * left alone with no error. Otherwise prepareTarget clears or refuses whatever is at the
     * target, and a plain renameTo is tried first since it moves the entry without copying bytes.
     */
    @NonNull
    private static List<Pair<StorageSDKFileSource, StorageSDKError>> copyOrRename(@NonNull final StorageSDKFileSource[] fsrc, @NonNull final StorageSDKFileSource dst,
                                                                                  final boolean overwrite, final boolean isDstSource,
                                                                                  @Nullable final FileManager.LongOperationResult result) {
        final List<Pair<StorageSDKFileSource, StorageSDKError>> allErrors = new LinkedList<Pair<StorageSDKFileSource, StorageSDKError>>();
        for (StorageSDKFileSource item : fsrc) {
            StorageSDKFileSource target = isDstSource ? dst : dst.children(item.getName());
            File file = new File(target.getPath());
            // A refused target is skipped, with prepareTarget's error already recorded.
            if (!item.getPath().equals(target.getPath()) && prepareTarget(file, target, overwrite, allErrors, result)) {
                File source = new File(item.getPath());
                // rename failed: copy the item and delete the original
                if (!source.renameTo(file)) {
                    // The fallback copies with isDstSource true so target is used as the exact
                    // destination path. The original is deleted only when that copy reported no
                    // errors; otherwise the copy's errors are kept and the original stays.
                    List<Pair<StorageSDKFileSource, StorageSDKError>> errors = copyJavaFiles(new StorageSDKFileSource[]{item}, target, overwrite, true, result);
                    if (0 == errors.size()) {
                        errors = deleteLocal(new StorageSDKFileSource[]{item}, result);
                        if (errors.size() > 0) {
                            allErrors.addAll(errors);
                        }
                        // continue skips the copy-error branch below; any delete errors were
                        // already added just above.
                        continue;
                    }
                    allErrors.addAll(errors);
                }
            }
        }
        return allErrors;
    }

    /**
     * Moves sources between the local side and the remote side by copying with modification times
     * and then deleting the sources. Deletion happens only when the whole copy produced no error,
     * so a partial failure leaves every source in place, with any already copied items also at the
     * destination.
     */
    @NonNull
    private static List<Pair<StorageSDKFileSource, StorageSDKError>> moveFiles(@NonNull final StorageSDKFileSource[] fsrc, @NonNull final StorageSDKFileSource dst,
                                                                               final boolean overwrite, final boolean isDstSource,
                                                                               final FileManager.LongOperationResult result, @NonNull final IStorageSDKFileManager fileManager) {
        List<Pair<StorageSDKFileSource, StorageSDKError>> errors = copyRecursive(fsrc, dst, overwrite, isDstSource, result, fileManager, true);
        if (0 == errors.size()) {
            errors.addAll(deleteSources(fsrc, result, fileManager));
        }
        return errors;
    }

    /**
     * Copies between the two kinds of storage through the remote manager. Callers send local
     * sources to a remote dst and remote sources to a local dst, and each callback branches on the
     * target's kind. The directory copier drives onMkDir, onItem and onUp over the walked items,
     * and all failures land in errors. When isTimesNeeded is set, targets get the source's
     * modification time after their content is written. moveFiles needs this; copyWithoutTimes
     * skips it.
     */
    @NonNull
    private static List<Pair<StorageSDKFileSource, StorageSDKError>> copyRecursive(@NonNull final StorageSDKFileSource[] fsrc,
                                                                                   @NonNull final StorageSDKFileSource dst,
                                                                                   final boolean overwrite, final boolean isDstSource,
                                                                                   @Nullable final FileManager.LongOperationResult result,
                                                                                   @NonNull final IStorageSDKFileManager fileManager,
                                                                                   final boolean isTimesNeeded) {
        final List<Pair<StorageSDKFileSource, StorageSDKError>> errors = new LinkedList<Pair<StorageSDKFileSource, StorageSDKError>>();
        StorageSDKDirectoryCopier_old copier = new StorageSDKDirectoryCopier_old() {
            @Override
            protected boolean onMkDir(@NonNull StorageSDKDirectoryItem_old item, @NonNull StorageSDKFileSource tgt) {
                // A remote directory target is first cleared or refused by removeExisting, then
                // created with file_create. A refusal returns false with no new entry here, since
                // removeExisting adds its own errors.
                if (tgt.isStorageSDK()) {
                    if (removeExisting(tgt.getPath(), overwrite, errors, result, fileManager)) {
                        try {
                            // The directory is described by an FT_DIRECTORY info with no other
                            // options set.
                            StorageSDKError error = fileManager.file_create(tgt.getPath(), StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_DIRECTORY).generate());
                            if (error.isNoError()) {
                                return true;
                            }
                            errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(tgt, error));
                            return false;
                        } catch (RemoteException e) {
                            errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(tgt, StorageSDKError.serviceError()));
                            return false;
                        }
                    }
                    return false;
                } else if (tgt.isJavaIO()) {
                    return createDirectory(tgt, overwrite, errors, result);
                }
                return false;
            }

            @Nullable
            private ParcelFileDescriptor openTargetDescriptor(String path, StorageSDKFile storageSDKFile) {
                ParcelFileDescriptor tgtDescriptor;
                File tgt = new File(path);
                try {
                    if (!tgt.exists()) {
                        tgt.createNewFile();
                    }
                    applyFileOptions(tgt, storageSDKFile);
                    tgtDescriptor = ParcelFileDescriptor.open(tgt, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_TRUNCATE);
                } catch (IOException e) {
                    errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(StorageSDKFileSource.javaIOSource(path), StorageSDKError.noPermissionError()));
                    return null;
                }
                return tgtDescriptor;
            }

            @Nullable
            private ParcelFileDescriptor openSourceDescriptor(String srcPath) {
                try {
                    return ParcelFileDescriptor.open(new File(srcPath), ParcelFileDescriptor.MODE_READ_ONLY);
                } catch (FileNotFoundException e) {
                    errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(StorageSDKFileSource.javaIOSource(srcPath), StorageSDKError.notFoundError()));
                    return null;
                }
            }

            @Override
            protected boolean isContinue(int operationSize, int operationPos) {
                // Without a callback the walk never stops early; otherwise the callback's answer
                // decides.
                return null == result || result.onProgress(operationSize, operationPos);
            }

            // Copies one file across kinds. For a remote target it checks access to the parent on
            // the service, opens the local source as a descriptor, and lets file_copy_2 write the
            // remote file, with overwrite decided on the service side. For a local target it
            // checks the parent exists, runs prepareTarget, checks free space, opens the target
            // descriptor, and lets file_copy_3 fill it from the remote path. An item with no file
            // info is reported as notFound. A RemoteException at any step becomes serviceError on
            // the target.
            @Override
            protected void onItem(@NonNull StorageSDKDirectoryItem_old item, @NonNull StorageSDKFileSource tgt) {
                if (item instanceof FSItem) {
                    FSItem fsitem = (FSItem) item;
                    String source = fsitem.getPath();
                    StorageSDKFile storageSDKFile = fsitem.getInfo();
                    if (null != storageSDKFile) {
                        try {
                            String tgtPath;
                            StorageSDKError storageSDKError;
                            StorageSDKFileSource parent = tgt.parent();
                            if (tgt.isStorageSDK()) {
                                // The parent is checked before the source is opened, so a bad
                                // parent is reported on the parent path, and no descriptor is
                                // opened for nothing.
                                storageSDKError = fileManager.file_check_access(parent.getPath(), 0);
                                if (!storageSDKError.isNoError()) {
                                    errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(parent, storageSDKError));
                                    return;
                                }
                                ParcelFileDescriptor src = openSourceDescriptor(source);
                                if (null == src) {
                                    return;
                                }
                                try {
                                    // The overwrite flag is passed on, so the service decides what
                                    // happens to an existing remote target.
                                    storageSDKError = fileManager.file_copy_2(src, storageSDKFile, tgt.getPath(), overwrite, new IProgressStatus.Stub() {
                                        @Override
                                        public boolean onProgress(long i, long i1) {
                                            return result == null || result.onProgress(i, i1);
                                        }
                                    });
                                } finally {
                                    // Closing in finally releases the descriptor even when the
                                    // remote call throws.
                                    StorageFileOperations.closeDescriptor(src);
                                }
                                if (!storageSDKError.isNoError()) {
                                    errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(tgt, storageSDKError));
                                    return;
                                }
                                // copyWithoutTimes stops here; a move goes on to stamp the remote
                                // file's time.
                                if (!isTimesNeeded) {
                                    return;
                                }
                                // A fresh info is built so that the only option it carries is the
                                // source's modification time.
                                storageSDKFile = StorageSDKFile.Builder.get(storageSDKFile.getType()).setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, storageSDKFile.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION)).generate();
                                storageSDKError = fileManager.file_info_set(tgt.getPath(), storageSDKFile);
                                if (!storageSDKError.isNoError()) {
                                    errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(tgt, storageSDKError));
                                    return;
                                }
                                return;
                            } else if (tgt.isJavaIO()) {
                                tgtPath = tgt.getPath();
                                File parentFile = new File(parent.getPath());
                                if (!parentFile.exists()) {
                                    errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(parent, StorageSDKError.notFoundError()));
                                    return;
                                }

                                File file = new File(tgtPath);
                                // Here overwrite is applied locally, unlike the remote branch
                                // where the flag goes to the service.
                                if (!prepareTarget(file, tgt, overwrite, errors, result)) {
                                    return;
                                }

                                // Free space is measured on the local volume of the target path
                                // through getVolumeInfo before anything is created.
                                if (new StorageSDKFreeSpaceCheck(storageSDKFile, tgt.getPath()) {
                                    @Override
                                    @NonNull
                                    Pair<StorageSDKError, StorageSDKVolume> get_volume_info(@NonNull String path) {
                                        return getVolumeInfo(path);
                                    }
                                }.noFreeSpace()) {
                                    errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(tgt, StorageSDKError.noFreeSpace()));
                                    return;
                                }
                                // The descriptor is opened on the local target; the service
                                // receives the remote source path and this descriptor.
                                ParcelFileDescriptor srcDescriptor = openTargetDescriptor(tgt.getPath(), storageSDKFile);
                                if (null == srcDescriptor) {
                                    return;
                                }
                                try {
                                    storageSDKError = fileManager.file_copy_3(source, srcDescriptor, new IProgressStatus.Stub() {
                                        @Override
                                        public boolean onProgress(long i, long i1) {
                                            return result == null || result.onProgress(i, i1);
                                        }
                                    });
                                } finally {
                                    StorageFileOperations.closeDescriptor(srcDescriptor);
                                }
                                // The time is set after finally has closed the descriptor, so no
                                // later write through it follows.
                                if (storageSDKError.isNoError()) {
                                    if (isTimesNeeded) {
                                        long valueLong = storageSDKFile.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION);
                                        file.setLastModified(valueLong);
                                    }
                                    return;
                                }
                                errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(tgt, storageSDKError));
                                return;
                            } else {
                                return;
                            }
                        } catch (RemoteException e) {
                            errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(tgt, StorageSDKError.serviceError()));
                            return;
                        }
                    }
                    // Reached only when the item had no file info.
                    errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(fsitem.getSource(), StorageSDKError.notFoundError()));
                }
            }

            @Override
            protected void onUp(@NonNull StorageSDKFileSource tgt, @NonNull StorageSDKDirectoryItem_old item) {
                if ((item instanceof FSItem) && isTimesNeeded) {
                    String source = ((FSItem) item).getPath();
                    File file;
                    StorageSDKError storageSDKError;
                    if (tgt.isStorageSDK()) {
                        file = new File(source);
                        // A source directory that is gone leaves the target's time untouched.
                        if (!file.exists()) {
                            return;
                        }
                        long valueLong = file.lastModified();
                        StorageSDKFile storageSDKFile = StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_DIRECTORY).setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, valueLong).generate();
                        try {
                            fileManager.file_info_set(tgt.getPath(), storageSDKFile);
                        } catch (RemoteException e) {

                        }
                    } else if (tgt.isJavaIO()) {
                        try {
                            StorageSDKFilesResult filesResult = fileManager.file_info_get(source);
                            storageSDKError = filesResult.getStatus();
                            // A failed status, a missing or empty list, or a null first entry all
                            // leave the target's time as it is.
                            if (!storageSDKError.isNoError() || null == filesResult.getFiles() || filesResult.getFiles().length <= 0 || null == filesResult.getFiles()[0]) {
                                return;
                            }
                            long valueLong = filesResult.getFiles()[0].getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION);
                            file = new File(tgt.getPath());
                            file.setLastModified(valueLong);
                        } catch (RemoteException e) {

                        }
                    }
                }
            }
        };
        // The service is passed to FSItem.get here, unlike copyJavaFiles, which passes null for
        // purely local sources.
        copier.copy(FSItem.get(fsrc, fileManager), dst, isDstSource);
        return errors;
    }

    /**
     * Asks the service to flush the remote volumes an operation touched. With a splitter the names
     * come from splitter.getStorageSDKVolumes(singleSource); without one, only singleSource is
     * used, and only when it is remote. Nothing happens without a service or with an empty list.
     * Flush errors are appended to result when a list is given and dropped otherwise; a
     * RemoteException is ignored.
     */
    private static void flushVolumes(@Nullable final IStorageSDKFileManager fileManager,
                                     @Nullable final SourceSplitter splitter,
                                     @Nullable StorageSDKFileSource singleSource,
                                     @Nullable List<Pair<StorageSDKFileSource, StorageSDKError>> result) {
        if (null == fileManager) {
            return;
        }
        List<String> volumes  = new LinkedList<String>();
        if (null != splitter) {
            volumes.addAll(splitter.getStorageSDKVolumes(singleSource));
        } else if (null != singleSource && singleSource.isStorageSDK()) {
            volumes.add(SourceSplitter.volumeName(singleSource));
        }
        // All volumes go to the service in one file_flush_volume call.
        if (volumes.size() > 0) {
            try {
                List<Pair<StorageSDKFileSource, StorageSDKError>> flushErrors =
                        fileManager.file_flush_volume(volumes.toArray(new String[0])).get();
                if (null != result) {
                    result.addAll(flushErrors);
                }
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Copies the info's permission mode and modification time onto a local file, touching only
     * options the info marks as new. Permissions are only granted here: every set call passes
     * true, so an action the mode does not allow keeps the file's current setting. The owner-only
     * flag is true only when neither the group check nor the other check allows the action. With
     * java.io, owner-only false grants the action to everybody.
     */
    private static void applyFileOptions(@NonNull File tgt, @NonNull StorageSDKFile storageSDKFile) {
        if (storageSDKFile.isNewOption(StorageSDKFile.FILE_OPTIONS.PERMISSION_UGM_MODE)) {
            StorageSDKFile.Access access = new StorageSDKFile.Access(
                    (int) storageSDKFile.getOption(StorageSDKFile.FILE_OPTIONS.PERMISSION_UGM_MODE));

            if (access.canExecute()) {
                // Example: canExecute true, canGroupExecute false, canOtherExecute true gives
                // executeForOwnerOnly false, so setExecutable(true, false) makes the file
                // executable for all users.
                boolean executeForOwnerOnly = !access.canGroupExecute() && !access.canOtherExecute();
                tgt.setExecutable(true, executeForOwnerOnly);
            }
            if (access.canWrite()) {
                boolean writeForOwnerOnly = !access.canGroupWrite() && !access.canOtherWrite();
                tgt.setWritable(true, writeForOwnerOnly);
            }
            if (access.canRead()) {
                boolean readForOwnerOnly = !access.canGroupRead() && !access.canOtherRead();
                tgt.setReadable(true, readForOwnerOnly);
            }
        }

        // setLastModified takes milliseconds since the epoch, so the option is applied in that
        // unit.
        if (storageSDKFile.isNewOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION)) {
            tgt.setLastModified(storageSDKFile.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION));
        }
    }

    /**
     * Logs at info level under the tag StorageSDK, one source:error entry per item, separated by a
     * comma and a newline. Example: a copy with two errors gives "copy -> {a:e1,\nb:e2}", and with
     * none "copy -> { No error }".
     */
    private static void logResult(@NonNull String cmdName, @NonNull List<Pair<StorageSDKFileSource, StorageSDKError>> result) {
        StringBuilder sb = new StringBuilder(cmdName);
        if (0 != result.size()) {
            sb.append(" -> {");
            boolean isFirst = true;
            for (Pair<StorageSDKFileSource, StorageSDKError> item : result) {
                sb.append((isFirst) ? "" : ",\n");
                sb.append(item.first.toString());
                sb.append(":");
                sb.append(item.second.toString());
                isFirst = false;
            }
            sb.append("}");
        } else {
            sb.append(" -> { No error }");
        }
        Log.i("StorageSDK", sb.toString());
    }

    /**
     * Logs the request in the same style, for example "move: {a,\nb} -> d" with a target and
     * "delete: {a}" without one.
     */
    private static void logOperation(@NonNull String cmdName, @NonNull StorageSDKFileSource[] sources, @Nullable StorageSDKFileSource target) {
        StringBuilder sb = new StringBuilder(cmdName);
        sb.append(": {");
        boolean isFirst = true;
        for (StorageSDKFileSource source : sources) {
            sb.append((isFirst) ? "" : ",\n");
            sb.append(source.toString());
            isFirst = false;
        }
        if (null != target) {
            sb.append("} -> ");
            sb.append(target.toString());
        } else {
            sb.append("}");
        }
        Log.i("StorageSDK", sb.toString());
    }

    /**
     * Creates one local directory after prepareTarget has cleared or refused the path. mkdir
     * creates no missing parents, so a missing parent also ends as noPermission. A refused target
     * returns false with prepareTarget's error already recorded.
     */
    private static boolean createDirectory(@NonNull StorageSDKFileSource tgt, boolean overwrite, @NonNull List<Pair<StorageSDKFileSource, StorageSDKError>> errors, @Nullable FileManager.LongOperationResult result) {
        File file = new File(tgt.getPath());
        if (prepareTarget(file, tgt, overwrite, errors, result)) {
            if (file.mkdir()) {
                return true;
            }
            errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(tgt, StorageSDKError.noPermissionError()));
        }
        return false;
    }

    /**
     * Returns true when the local target is free to be written: either it did not exist, or it
     * existed, overwrite was set and deleteLocal removed it along with any tree below it. A
     * refusal records exist, and a failed removal records the delete errors; both return false.
     * tgt and tgtS are expected to name the same path, since the existence check uses tgt and the
     * delete uses tgtS.
     */
    private static boolean prepareTarget(@NonNull File tgt, @NonNull StorageSDKFileSource tgtS, boolean overwrite, List<Pair<StorageSDKFileSource, StorageSDKError>> errors, @Nullable FileManager.LongOperationResult result) {
        if (tgt.exists()) {
            if (!overwrite) {
                errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(tgtS, StorageSDKError.exist()));
                return false;
            } else {
                List<Pair<StorageSDKFileSource, StorageSDKError>> deleteErrors = deleteLocal(new StorageSDKFileSource[]{tgtS}, result);
                if (deleteErrors.size() > 0) {
                    errors.addAll(deleteErrors);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Remote counterpart of prepareTarget. Any error from file_check_access is taken as nothing
     * being there, so the caller may create the path. Otherwise the existing entry is deleted when
     * overwrite is set, or exist is recorded. A failed delete, a refusal and a RemoteException
     * each return false with errors added.
     */
    private static boolean removeExisting(@NonNull final String source, final boolean overwrite, List<Pair<StorageSDKFileSource, StorageSDKError>> errors, @Nullable final FileManager.LongOperationResult result, @NonNull IStorageSDKFileManager fileManager) {
        try {
            StorageSDKError error = fileManager.file_check_access(source, 0);
            if (!error.isNoError()) {
                return true;
            }
            if (overwrite) {
                StorageSDKFileOperationsResult res = fileManager.file_delete(new String[]{source}, new IProgressStatus.Stub() {
                    @Override
                    public boolean onProgress(long i, long i1) {
                        return null == result || result.onProgress(i, i1);
                    }
                });
                // On success the path is now free for file_create.
                if (res.isNoError()) {
                    return true;
                }
                errors.addAll(res.get());
            } else {
                errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(StorageSDKFileSource.storageSDKIOSource(source), StorageSDKError.exist()));
            }
        } catch (RemoteException e) {
            errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(StorageSDKFileSource.storageSDKIOSource(source), StorageSDKError.serviceError()));
        }
        return false;
    }

    /**
     * Deletes the temporary directories left by prepareSources, if any, through the public delete,
     * which adds its errors and runs its own volume flush. Returns whether a delete ran, so copy
     * and move skip their own flush when it did. Progress is forwarded to the caller's callback
     * and treated as continue when there is none.
     */
    private static boolean deleteIfAny(@NonNull final List<StorageSDKFileSource> deleteList,
                                       @NonNull final List<Pair<StorageSDKFileSource, StorageSDKError>> errors,
                                       @Nullable final FileManager.LongOperationResult result) {
        boolean deleted = deleteList.size() > 0;
        if (deleted) {
            delete(deleteList.toArray(new StorageSDKFileSource[deleteList.size()]), new FileManager.LongOperationResult() {
                @Override
                public void onResult(@NonNull List<Pair<StorageSDKFileSource, StorageSDKError>> result) {
                    errors.addAll(result);
                }

                @Override
                public boolean onProgress(long current, long total) {
                    return (null != result) ? result.onProgress(current, total) : true;
                }
            });
        }
        return deleted;
    }

    /**
     * Handles overwrite requests where a destination directory under target also contains some of
     * the sources; clearing that destination first would destroy them. Such directories are
     * renamed to a temporary name, the sources inside them are rewritten to point into it, and it
     * is queued in deleteList for removal after the operation. Example: copying /t/a/b onto /t/a
     * with overwrite renames /t/a to /t/a.tmp, the source becomes /t/a.tmp/b, and /t/a.tmp is
     * deleted at the end. source is changed in place.
     */
    @NonNull
    private static StorageSDKFileSource[] collapseSources(@NonNull ArrayList<Pair<StorageSDKFileSource, String>> source,
                                                          @NonNull StorageSDKFileSource target,
                                                          @NonNull List<StorageSDKFileSource> deleteList,
                                                          @NonNull List<Pair<StorageSDKFileSource, StorageSDKError>> errors) {
        // Keys are destination names whose target directories hold sources, each mapped to the
        // relative paths of those sources. commonItemNames collects every destination name so
        // findUnusedTempName avoids them.
        Map<String, List<String>> trees = new TreeMap<String, List<String>>();
        Set<String> commonItemNames = new TreeSet<String>();

        // collect source directories links with relative item paths
        final int sourceLen = source.size();
        // The walk runs backwards so removing entry i does not shift entries not yet visited.
        for (int i = sourceLen - 1; i >= 0; --i) {
            Pair<StorageSDKFileSource, String> item = source.get(i);
            if (null == item) {
                continue;
            }

            StorageSDKFileSource itemSrc = item.first;
            String commonDirName = item.second;
            commonItemNames.add(commonDirName);

            // Only sources strictly inside target/commonDirName match, so a source that is itself
            // the destination is not collapsed.
            String itemSrcRel = getRelativePath(itemSrc, commonDirName, target);
            if (null != itemSrcRel) {
                // add dir to tree
                List<String> items = trees.get(commonDirName);
                if (null == items) {
                    items = new LinkedList<>();
                    trees.put(commonDirName, items);
                }
                items.add(itemSrcRel);

                // remove item of source
                source.remove(i);
            }
        }

        // collect items which used dir links
        for (int i = source.size() - 1; i >= 0; --i) {
            // A remaining source may still lie under another item's destination directory; it is
            // attached to the first such directory in key order.
            Pair<StorageSDKFileSource, String> item = source.get(i);
            if (null == item) {
                continue;
            }
            StorageSDKFileSource itemSrc = item.first;

            String itemSrcRel = null;
            for (String dirName : trees.keySet()) {
                itemSrcRel = getRelativePath(itemSrc, dirName, target);
                if (null != itemSrcRel) {
                    // add item to tree
                    trees.get(dirName).add(itemSrcRel);
                    break;
                }
            }

            // itemSrcRel is non-null only when the inner loop broke on a match.
            if (null != itemSrcRel) {
                source.remove(i);
            }
        }

        List<StorageSDKFileSource> relativeItems = Collections.emptyList();

        // source shrinks only when something was collapsed; otherwise no temp directory is made.
        if (source.size() < sourceLen) {
            relativeItems = new ArrayList<>(sourceLen - source.size());
            for (String dirName : trees.keySet()) {
                // When no temporary name could be found, the directory stays in place, and the
                // sources under it are left out of the returned array. The move error behind it is
                // already in errors.
                String tmpDirName = findUnusedTempName(target, dirName, commonItemNames, errors);
                if (null == tmpDirName) {
                    continue;
                }

                StorageSDKFileSource tmpDir = target.children(tmpDirName);
                // Queued so the caller deletes it after the copy or move has read from it.
                deleteList.add(tmpDir);

                for (String itemRel : trees.get(dirName)) {
                    // The new location is the temp directory's path with the relative path
                    // appended.
                    StorageSDKFileSource itemDir = StorageSDKFileSource.like(target, tmpDir.getPath() + itemRel);
                    relativeItems.add(itemDir);
                }
            }
        }

        // Untouched sources come first in their original order, then the rewritten ones in key
        // order.
        StorageSDKFileSource[] result = new StorageSDKFileSource[source.size() + relativeItems.size()];
        for (int i = 0; i < source.size(); ++i) {
            result[i] = source.get(i).first;
        }
        for (int i = 0; i < relativeItems.size(); ++i) {
            result[source.size() + i] = relativeItems.get(i);
        }

        return result;
    }

    /**
     * Builds the (source, destination name) list that collapseSources needs, for the two request
     * shapes copy and move produce. For one source with dst as its full path, target is dst's
     * parent and the name is dst's name. For several sources into directory dst, target is dst and
     * each name is the source's own. Any other shape, including an empty array, and a dst whose
     * parent() returns dst itself, leave fsrc unchanged.
     */
    @NonNull
    private static StorageSDKFileSource[] prepareSources(@NonNull StorageSDKFileSource[] fsrc,
                                                         @NonNull StorageSDKFileSource dst,
                                                         boolean isDstSource,
                                                         @NonNull List<StorageSDKFileSource> deleteList,
                                                         @NonNull List<Pair<StorageSDKFileSource, StorageSDKError>> errors) {
        ArrayList<Pair<StorageSDKFileSource, String>> source = null;
        StorageSDKFileSource target = null;

        if (isDstSource && 1 == fsrc.length) {
            StorageSDKFileSource dstParent = dst.parent();
            target = dstParent;
            if (!dst.equals(dstParent)) {
                source = new ArrayList<>(1);

                StorageSDKFileSource item = fsrc[0];
                source.add(new Pair<>(item, dst.getName()));
            }
        } else if (!isDstSource && fsrc.length > 1) {
            source = new ArrayList<>(fsrc.length);
            target = dst;

            for (StorageSDKFileSource item : fsrc) {
                // A null source gets an empty name; getRelativePath rejects it, so it passes
                // through collapseSources unchanged.
                String name = "";
                if (null != item) {
                    name = item.getName();
                }
                source.add(new Pair<>(item, name));
            }
        }

        // Both stay null for the shapes not handled above, and fsrc is returned as given.
        if (null != target && null != source) {
            fsrc = collapseSources(source, target, deleteList, errors);
        }
        return fsrc;
    }

    /**
     * Copies local sources to a local destination with the directory copier, using fileCopier for
     * file contents and no remote service. An entry whose path equals its target is skipped, so
     * copying something onto itself does nothing. Other targets are cleared or refused with
     * prepareTarget and must pass a free-space check. A failed copy deletes the partly written
     * target. copyOrRename also uses this after a failed rename.
     */
    private static List<Pair<StorageSDKFileSource, StorageSDKError>> copyJavaFiles(StorageSDKFileSource[] fsrc, StorageSDKFileSource dst, final boolean overwrite,
                                                                                   final boolean isDstSource, final FileManager.LongOperationResult result) {
        final List<Pair<StorageSDKFileSource, StorageSDKError>> errors = new LinkedList<Pair<StorageSDKFileSource, StorageSDKError>>();
        StorageSDKDirectoryCopier_old copier = new StorageSDKDirectoryCopier_old() {
            @Override
            protected boolean isContinue(int operationSize, int operationPos) {
                return null == result || result.onProgress(operationSize, operationPos);
            }

            @Override
            protected boolean onMkDir(@NonNull StorageSDKDirectoryItem_old item,
                                      @NonNull StorageSDKFileSource tgt) {
                // A directory mapped onto itself already exists and must not be cleared, so it
                // counts as made.
                if (((FSItem) item).getPath().equals(tgt.getPath())) {
                    return true;
                }
                return createDirectory(tgt, overwrite, errors, result);
            }

            // Creates the target and opens both streams for one file, returning null with the
            // error already recorded when any step fails. The target gets its options before it is
            // opened. If the output cannot be opened, the input stream is closed again so it is
            // not left open.
            Pair<FileInputStream, FileOutputStream> filesStream(FSItem fsitem, StorageSDKFile storageSDKFile, File file) {
                boolean isExecuteResult = false;
                try {
                    // createNewFile must create a fresh file. false means something is already at
                    // file, and this is reported as noPermission.
                    isExecuteResult = file.createNewFile();
                } catch (IOException e) {
                }
                if (isExecuteResult) {
                    applyFileOptions(file, storageSDKFile);
                    FileInputStream src;
                    try {
                        src = new FileInputStream(fsitem.getPath());
                    } catch (FileNotFoundException e) {
                        errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(StorageSDKFileSource.javaIOSource(
                                fsitem.getPath()), StorageSDKError.notFoundError()));
                        return null;
                    }
                    FileOutputStream tgt;
                    try {
                        tgt = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        try {
                            src.close();
                        } catch (IOException ignored) {
                        }
                        errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(StorageSDKFileSource.javaIOSource(
                                file.getAbsolutePath()), StorageSDKError.noPermissionError()));
                        return null;
                    }
                    return new Pair<>(src, tgt);
                }
                errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(StorageSDKFileSource.javaIOSource(
                        file.getAbsolutePath()), StorageSDKError.noPermissionError()));
                return null;
            }

            @Override
            protected void onItem(@NonNull StorageSDKDirectoryItem_old item,
                                  @NonNull StorageSDKFileSource tgt) {
                if (item instanceof FSItem) {
                    FSItem fsitem = (FSItem) item;
                    // Without file info nothing is known about the item, so it is reported as
                    // notFound on the source.
                    final StorageSDKFile storageSDKFile = fsitem.getInfo();
                    if (null == storageSDKFile) {
                        errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(fsitem.getSource(), StorageSDKError.notFoundError()));
                        return;
                    }
                    StorageSDKFileSource parent = tgt.parent();
                    File parentFile = new File(parent.getPath());
                    // Files are not given missing parents; for items inside copied directories,
                    // onMkDir is expected to have made the parent.
                    if (!parentFile.exists()) {
                        errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(parent, StorageSDKError.notFoundError()));
                        return;
                    }

                    final File targetFile = new File(tgt.getPath());
                    // The same-path check comes before prepareTarget, which with overwrite would
                    // otherwise delete the source itself.
                    if (fsitem.getPath().equals(tgt.getPath())) {
                        return;
                    }

                    if (!prepareTarget(targetFile, tgt, overwrite, errors, result)) {
                        return;
                    }

                    // Free space is checked before the target is created, so a full volume leaves
                    // nothing behind.
                    if (new StorageSDKFreeSpaceCheck(storageSDKFile, tgt.getPath()) {
                        @Override
                        @NonNull
                        Pair<StorageSDKError, StorageSDKVolume> get_volume_info(@NonNull String path) {
                            return getVolumeInfo(path);
                        }
                    }
                            .noFreeSpace()) {
                        errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(tgt, StorageSDKError.noFreeSpace()));
                        return;
                    }
                    final Pair<FileInputStream, FileOutputStream> streams = filesStream(fsitem, storageSDKFile, targetFile);
                    if (null == streams) {
                        return;
                    }
                    // The reader and writer wrap the two channels in FutureTasks that do their
                    // work only when the copier runs them. The reader maps end of stream (-1) to 0
                    // and a read failure to -1; the writer returns the count written or -1.
                    StorageSDKError error = fileCopier.copy(
                            new StorageSDKFileCopier.IOCommand() {
                                private final FileChannel inChannel = streams.first.getChannel();

                                @NonNull
                                public FutureTask<Integer> operate(@NonNull final ByteBuffer buffer) {
                                    FutureTask<Integer> task = new FutureTask<>(new Callable<Integer>() {
                                        public Integer operateNow() {
                                            try {
                                                int bytes = inChannel.read(buffer);
                                                return -1 == bytes ? 0 : bytes;
                                            } catch (IOException e) {
                                                return -1;
                                            }
                                        }

                                        public Integer call() {
                                            return operateNow();
                                        }
                                    });
                                    return task;
                                }

                                public boolean needExecute() {
                                    return true;
                                }

                                public void close() {
                                    try {
                                        inChannel.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                            },
                            storageSDKFile,
                            new StorageSDKFileCopier.IOCommand() {
                                private final FileChannel outChannel = streams.second.getChannel();

                                @NonNull
                                public FutureTask<Integer> operate(@NonNull final ByteBuffer buffer) {
                                    FutureTask<Integer> task = new FutureTask<>(new Callable<Integer>() {
                                        public Integer operateNow() {
                                            try {
                                                return outChannel.write(buffer);
                                            } catch (IOException e) {
                                                return -1;
                                            }
                                        }

                                        public Integer call() {
                                            return operateNow();
                                        }
                                    });
                                    return task;
                                }

                                public boolean needExecute() {
                                    return true;
                                }

                                public void close() {
                                    try {
                                        outChannel.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                            },
                            StorageSDKProgressInfo.progressPrepare(),
                            new StorageSDKFileCopier.Progress() {
                                public boolean isBreak(@NonNull StorageSDKProgressInfo progress) {
                                    StorageSDKFile file = progress.getFsObject();
                                    // Returns true, meaning stop, when the callback answers false;
                                    // the file's SIZE_FILE option is passed as the total. With no
                                    // callback it never stops.
                                    return result != null && !result.onProgress(progress.getCurrentItemProgress(), file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE));
                                }
                            });
                    if (!error.isNoError()) {
                        errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(tgt, error));
                        // Removes the partly written target so a failed copy leaves no truncated
                        // file.
                        targetFile.delete();
                    }
                }
            }
        };
        // A null service means the walk resolves items locally only.
        copier.copy(FSItem.get(fsrc, null), dst, isDstSource);
        return errors;
    }

    /**
     * copyRecursive without setting modification times; copy uses this, while move goes through
     * moveFiles, which keeps times.
     */
    @NonNull
    private static List<Pair<StorageSDKFileSource, StorageSDKError>> copyWithoutTimes(@NonNull StorageSDKFileSource[] fsrc,
                                                                                      @NonNull final StorageSDKFileSource dst,
                                                                                      final boolean overwrite, final boolean isDstSource,
                                                                                      @Nullable final FileManager.LongOperationResult result,
                                                                                      @NonNull final IStorageSDKFileManager fileManager) {
        return copyRecursive(fsrc, dst, overwrite, isDstSource, result, fileManager, false);
    }

    /**
     * Copies from one caller-supplied stream to another through fileCopier, and reports the single
     * error to result. The reader fills the buffer's backing array from index 0 up to its capacity
     * and moves the position to the count read. The writer hands dst the first limit() bytes of
     * that array, so it relies on the copier setting the limit to the count read before the write.
     * length is carried as the SIZE_FILE option, which the progress check uses as the total.
     */
    static void copy(@NonNull final FileManager.StorageSDKIO src, final long length, @NonNull final FileManager.StorageSDKIO dst, @Nullable final FileManager.LongOperationOneFileResult result) {
        StorageSDKError error = fileCopier.copy(
                new StorageSDKFileCopier.IOCommand() {
                    @NonNull
                    public FutureTask<Integer> operate(@NonNull final ByteBuffer buffer) {
                        FutureTask<Integer> task = new FutureTask<Integer>(new Callable<Integer>() {
                            public Integer operateNow() {
                                // buffer.array() needs an array-backed heap buffer, and index 0 of
                                // the array is taken as the buffer's start.
                                int bytes = src.operation(buffer.array(), buffer.capacity());
                                // Setting the position through the Buffer type binds to
                                // Buffer.position(int), present on every runtime, instead of the
                                // ByteBuffer override added in Java 9. A count of 0 or less leaves
                                // the position unchanged.
                                if (bytes > 0) {
                                    ((Buffer) buffer).position(bytes);
                                }
                                return bytes;
                            }

                            public Integer call() {
                                return operateNow();
                            }
                        });
                        return task;
                    }

                    public boolean needExecute() {
                        return true;
                    }

                    public void close() {
                        src.close();
                    }

                },
                StorageSDKFile.Builder.get().setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, length).generate(),
                new StorageSDKFileCopier.IOCommand() {
                    @NonNull
                    public FutureTask<Integer> operate(@NonNull final ByteBuffer buffer) {
                        FutureTask<Integer> task = new FutureTask<Integer>(new Callable<Integer>() {
                            public Integer operateNow() {
                                // dst receives as many bytes as the buffer's limit says are
                                // filled.
                                return dst.operation(buffer.array(), buffer.limit());
                            }

                            public Integer call() {
                                return operateNow();
                            }
                        });
                        return task;
                    }

                    public boolean needExecute() {
                        return true;
                    }

                    public void close() {
                        dst.close();
                    }

                },
                StorageSDKProgressInfo.progressPrepare(),
                new StorageSDKFileCopier.Progress() {
                    public boolean isBreak(@NonNull StorageSDKProgressInfo progress) {
                        StorageSDKFile file = progress.getFsObject();
                        return result != null && !result.onProgress(progress.getCurrentItemProgress(), file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE));
                    }
                });
        // onResult is called once, with the copier's error.
        if (null != result) {
            result.onResult(error);
        }
    }

    /**
     * Writes a caller-supplied stream into a local or remote file described by storageSDKFile.
     * Local targets are opened by createOutputStream, which handles overwrite, free space and
     * options, and the bytes go through fileCopier. Remote targets get a reader stub that pulls
     * from src through file_copy_4, followed by a flush of the target's volume. A target of
     * neither kind gets notImplemented, and a missing service gives serviceError. result receives
     * one error at the end.
     */
    static void copy(@NonNull final FileManager.StorageSDKIO src, @NonNull final StorageSDKFile storageSDKFile, @NonNull final StorageSDKFileSource dst, final boolean overwrite, @Nullable final FileManager.LongOperationOneFileResult result) {
        StorageSDKError error;
        if (dst.isJavaIO()) {
            final Pair<StorageSDKError, FileOutputStream> streams = createOutputStream(dst.getPath(),
                    overwrite, storageSDKFile);
            if (streams.first.isNoError()) {
                error = fileCopier.copy(
                        new StorageSDKFileCopier.IOCommand() {
                            @NonNull
                            public FutureTask<Integer> operate(@NonNull final ByteBuffer buffer) {
                                FutureTask<Integer> task = new FutureTask<Integer>(new Callable<Integer>() {
                                    public Integer operateNow() {
                                        int bytes = src.operation(buffer.array(), buffer.capacity());
                                        if (bytes > 0) {
                                            ((Buffer) buffer).position(bytes);
                                        }
                                        return bytes;
                                    }

                                    public Integer call() {
                                        return operateNow();
                                    }
                                });
                                return task;
                            }

                            public boolean needExecute() {
                                return true;
                            }

                            public void close() {
                                src.close();
                            }

                        },
                        storageSDKFile,
                        new StorageSDKFileCopier.IOCommand() {
                            private final FileChannel outChannel = streams.second.getChannel();

                            @NonNull
                            public FutureTask<Integer> operate(@NonNull final ByteBuffer buffer) {
                                FutureTask<Integer> task = new FutureTask<Integer>(new Callable<Integer>() {
                                    public Integer operateNow() {
                                        try {
                                            return outChannel.write(buffer);
                                        } catch (IOException e) {
                                            return -1;
                                        }
                                    }

                                    public Integer call() {
                                        return operateNow();
                                    }
                                });
                                return task;
                            }

                            public boolean needExecute() {
                                return true;
                            }

                            public void close() {
                                try {
                                    outChannel.close();
                                } catch (IOException ignored) {
                                }
                            }
                        },
                        StorageSDKProgressInfo.progressPrepare(),
                        new StorageSDKFileCopier.Progress() {
                            public boolean isBreak(@NonNull StorageSDKProgressInfo progress) {
                                StorageSDKFile file = progress.getFsObject();
                                return result != null && !result.onProgress(progress.getCurrentItemProgress(), file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE));
                            }
                        });
                // A failed copy removes the target so no partial file remains.
                if (!error.isNoError()) {
                    File file = new File(dst.getPath());
                    file.delete();
                }
            } else {
                // createOutputStream failed and opened nothing, so its error is passed on as is.
                error = streams.first;
            }
        } else if (dst.isStorageSDK()) {
            IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
            if (null != fileManager) {
                try {
                    error = fileManager.file_copy_4(new IStorageSDKReader.Stub() {
                        @Override
                        public int operate(byte[] buffer, int bytes) {
                            return src.operation(buffer, bytes);
                        }

                        @Override
                        public void close() {
                            src.close();
                        }
                    }, storageSDKFile, dst.getPath(), overwrite, new IProgressStatus.Stub() {
                        @Override
                        public boolean onProgress(long i, long i1) {
                            return result == null || result.onProgress(i, i1);
                        }
                    });
                } catch (RemoteException e) {
                    error = StorageSDKError.serviceError();
                }
                // The flush runs even after a RemoteException, and its errors are dropped because
                // no list is passed.
                flushVolumes(fileManager, null, dst, null);
            } else {
                error = StorageSDKError.serviceError();
            }
        } else {
            error = StorageSDKError.notImplemented();
        }
        if (null != result) {
            result.onResult(error);
        }
    }

    /**
     * Reads a local or remote file into a caller-supplied writer. The service must be connected
     * for either kind, since its absence gives serviceError before anything else is checked; a
     * missing file gives notFound. Local files are read through a FileInputStream channel and
     * fileCopier, using the item's info, or an empty info when it has none. Remote files go
     * through file_copy_5 with a writer stub that forwards to input. result receives one error at
     * the end.
     */
    static void copy(@NonNull StorageSDKFileSource sourceFile, @NonNull final FileManager.StorageSDKIO input, @Nullable final FileManager.LongOperationOneFileResult result) {
        StorageSDKError error;
        IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
        FSItem fsitem = FSItem.get(sourceFile, fileManager);
        if (null != fileManager) {
            if (fsitem.isExist()) {
                if (sourceFile.isJavaIO()) {
                    // null here means the file could not be opened after the existence check,
                    // which is reported as notFound.
                    final FileInputStream source = openInputStream(sourceFile);
                    if (null != source) {
                        error = fileCopier.copy(
                                new StorageSDKFileCopier.IOCommand() {
                                    private final FileChannel inChannel = source.getChannel();

                                    @NonNull
                                    public FutureTask<Integer> operate(@NonNull final ByteBuffer buffer) {
                                        FutureTask<Integer> task = new FutureTask<Integer>(new Callable<Integer>() {
                                            public Integer operateNow() {
                                                try {
                                                    int bytes = inChannel.read(buffer);
                                                    // -1 at end of file becomes 0 and a read failure
                                                    // becomes -1, as in the reader in copyJavaFiles.
                                                    return -1 == bytes ? 0 : bytes;
                                                } catch (IOException e) {
                                                    return -1;
                                                }
                                            }

                                            public Integer call() {
                                                return operateNow();
                                            }
                                        });
                                        return task;
                                    }

                                    public boolean needExecute() {
                                        return true;
                                    }

                                    public void close() {
                                        try {
                                            inChannel.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                },
                                null != fsitem.getInfo() ? fsitem.getInfo() : StorageSDKFile.Builder.get().generate(),
                                new StorageSDKFileCopier.IOCommand() {
                                    @NonNull
                                    public FutureTask<Integer> operate(@NonNull final ByteBuffer buffer) {
                                        FutureTask<Integer> task = new FutureTask<Integer>(new Callable<Integer>() {
                                            public Integer operateNow() {
                                                // input receives the first limit() bytes of the
                                                // backing array, as in the stream-to-stream copy.
                                                return input.operation(buffer.array(), buffer.limit());
                                            }

                                            public Integer call() {
                                                return operateNow();
                                            }
                                        });
                                        return task;
                                    }

                                    public boolean needExecute() {
                                        return true;
                                    }

                                    public void close() {
                                        input.close();
                                    }

                                },
                                StorageSDKProgressInfo.progressPrepare(),
                                new StorageSDKFileCopier.Progress() {
                                    public boolean isBreak(@NonNull StorageSDKProgressInfo progress) {
                                        StorageSDKFile file = progress.getFsObject();
                                        return result != null && !result.onProgress(progress.getCurrentItemProgress(), file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE));
                                    }
                                });
                    } else {
                        error = StorageSDKError.notFoundError();
                    }
                } else if (sourceFile.isStorageSDK()) {
                    try {
                        error = fileManager.file_copy_5(sourceFile.getPath(), new IStorageSDKWriter.Stub() {
                            @Override
                            public int operate(byte[] buffer, int bytes) {
                                return input.operation(buffer, bytes);
                            }

                            @Override
                            public void close() {
                                input.close();
                            }
                        }, new IProgressStatus.Stub() {
                            @Override
                            public boolean onProgress(long i, long i1) {
                                return result == null || result.onProgress(i, i1);
                            }
                        });
                    } catch (RemoteException e) {
                        error = StorageSDKError.serviceError();
                    }
                } else {
                    error = StorageSDKError.notImplemented();
                }
            } else {
                error = StorageSDKError.notFoundError();
            }
        } else {
            error = StorageSDKError.serviceError();
        }
        if (null != result) {
            result.onResult(error);
        }
    }

    /**
     * Copies sources to dst. With exactly one source, dst is that item's full destination path;
     * with several, dst is a directory that receives each item under its own name. With overwrite,
     * prepareSources may first park a destination directory that holds sources under a temporary
     * name. Each kind of source then takes its own route to the kind of dst, and errors are
     * collected. Temporary directories are deleted last, and result gets one onResult call with
     * every error.
     */
    static void copy(@NonNull StorageSDKFileSource[] fsrc, @NonNull StorageSDKFileSource dst, final boolean overwrite, @Nullable final FileManager.LongOperationResult result) {
        logOperation("copy", fsrc, dst);
        boolean isDstSource = (1 == fsrc.length);
        List<Pair<StorageSDKFileSource, StorageSDKError>> errors = new LinkedList<Pair<StorageSDKFileSource, StorageSDKError>>();
        LinkedList<StorageSDKFileSource> deleteList = new LinkedList<>();

        // Without overwrite an existing destination is refused, never cleared, so sources inside
        // it are not at risk and no parking is needed.
        if (overwrite) {
            fsrc = prepareSources(fsrc, dst, isDstSource, deleteList, errors);
        }

        // The split is made from the list prepareSources returned, so rewritten paths are routed
        // like any other source.
        SourceSplitter splitter = SourceSplitter.get(fsrc);
        IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
        StorageSDKError error;

        // Remote destination: remote sources are copied by the service in one file_copy_1 call,
        // and local sources are uploaded through copyWithoutTimes. Without a service every source
        // fails with serviceError, local ones included.
        if (dst.isStorageSDK()) {
            if (null != fileManager) {
                if (splitter.getStorageSDKSources().length != 0) {
                    try {
                        errors.addAll(fileManager.file_copy_1(SourceSplitter.getPaths(splitter.getStorageSDKSources()),
                                dst.getPath(), overwrite, isDstSource, new IProgressStatus.Stub() {
                                    @Override
                                    public boolean onProgress(long i, long i1) {
                                        return result == null || result.onProgress(i, i1);
                                    }
                                }).get());
                    } catch (RemoteException e) {
                        errors.addAll(SourceSplitter.getError(splitter.getStorageSDKSources(), StorageSDKError.serviceError()));
                    }
                }

                if (splitter.getJavaIOSources().length != 0) {
                    errors.addAll(copyWithoutTimes(splitter.getJavaIOSources(), dst, overwrite, isDstSource, result, fileManager));
                }
            } else {
                error = StorageSDKError.serviceError();
                errors.addAll(SourceSplitter.getError(fsrc, error));
            }
        } else if (dst.isJavaIO()) {
            // Local destination: remote sources need the service and go through copyWithoutTimes;
            // local sources go through copyJavaFiles and need no service.
            if (splitter.getStorageSDKSources().length != 0) {
                errors.addAll(null != fileManager ?
                        copyWithoutTimes(splitter.getStorageSDKSources(), dst, overwrite, isDstSource, result, fileManager) :
                        SourceSplitter.getError(splitter.getStorageSDKSources(), StorageSDKError.serviceError()));
            }
            if (splitter.getJavaIOSources().length != 0) {
                errors.addAll(copyJavaFiles(splitter.getJavaIOSources(), dst, overwrite, isDstSource, result));
            }
        } else {
            // A destination of neither kind fails every source with notImplemented.
            error = StorageSDKError.notImplemented();
            errors.addAll(SourceSplitter.getError(fsrc, error));
        }

        // Temporary directories are removed only after all copies ran, since rewritten sources
        // live inside them. When none existed, dst's volume is flushed here; otherwise delete has
        // already flushed.
        if (!deleteIfAny(deleteList, errors, result)) {
            flushVolumes(fileManager, null, dst, errors);
        }
        if (null != result) {
            result.onResult(errors);
        }
        logResult("copy", errors);
    }

    /**
     * Deletes sources of both kinds. Remote ones go through the service and fail with serviceError
     * when it is missing; local ones go through deleteLocal. The remote volumes of the sources are
     * then flushed, result gets every error, and the outcome is logged.
     */
    static void delete(@NonNull final StorageSDKFileSource[] fsrc, @Nullable final FileManager.LongOperationResult result) {
        logOperation("delete", fsrc, null);
        SourceSplitter splitter = SourceSplitter.get(fsrc);
        List<Pair<StorageSDKFileSource, StorageSDKError>> errors = new LinkedList<Pair<StorageSDKFileSource, StorageSDKError>>();
        IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();

        if (splitter.getStorageSDKSources().length != 0) {
            errors.addAll(null != fileManager ?
                    deleteSources(splitter.getStorageSDKSources(), result, fileManager) :
                    SourceSplitter.getError(splitter.getStorageSDKSources(), StorageSDKError.serviceError()));
        }
        if (splitter.getJavaIOSources().length != 0) {
            errors.addAll(deleteLocal(splitter.getJavaIOSources(), result));
        }
        // Volume names come from the splitter's remote sources; local-only requests have none to
        // flush.
        flushVolumes(fileManager, splitter, null, errors);
        if (null != result) {
            result.onResult(errors);
        }
        logResult("delete", errors);
    }

    /**
     * Builds file info for a local file. Anything that is not a directory is typed as a regular
     * file. For a path that does not exist, java.io gives isDirectory false, lastModified 0 and
     * length 0, so a missing path yields a regular file of size 0 and time 0.
     */
    @NonNull
    static StorageSDKFile getInfo(@NonNull File file) {
        return StorageSDKFile.Builder.get(((file.isDirectory()) ? StorageSDKFile.FILE_TYPE.FT_DIRECTORY
                : StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE))
                .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, file.getName())
                .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, file.lastModified())
                .setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, file.length())
                .setAttribute(StorageSDKFile.FILE_ATTRIBUTES.HIDDEN, file.isHidden())
                .generate();
    }

    /**
     * Moves sources to dst; one source versus several has the same meaning as in copy. After the
     * optional temp-directory step, MoveSourcesChecker replaces the source list and adds its own
     * error entries, so it sees the rewritten paths. Local-to-local moves rename, or copy and
     * delete. Cross-kind moves copy with times, then delete. Remote-to-remote moves are one
     * file_move call on the service.
     */
    static void move(@NonNull StorageSDKFileSource[] fsrc, @NonNull final StorageSDKFileSource dst, final boolean overwrite, @Nullable final FileManager.LongOperationResult result) {
        logOperation("move", fsrc, dst);
        boolean isDstSource = (1 == fsrc.length);
        List<Pair<StorageSDKFileSource, StorageSDKError>> errors = new LinkedList<Pair<StorageSDKFileSource, StorageSDKError>>();
        LinkedList<StorageSDKFileSource> deleteList = new LinkedList<>();

        if (overwrite) {
            fsrc = prepareSources(fsrc, dst, isDstSource, deleteList, errors);
        }
        MoveSourcesChecker checker = new MoveSourcesChecker(fsrc, dst);
        fsrc = checker.correctSources();
        errors.addAll(checker.invalidStatus());

        SourceSplitter splitter = SourceSplitter.get(fsrc);
        IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();

        // Local destination: local sources need no service, while remote sources fail with
        // serviceError without one.
        if (dst.isJavaIO()) {
            if (splitter.getJavaIOSources().length != 0) {
                errors.addAll(copyOrRename(splitter.getJavaIOSources(), dst, overwrite, isDstSource, result));
            }
            if (splitter.getStorageSDKSources().length != 0) {
                errors.addAll(null == fileManager ?
                        SourceSplitter.getError(splitter.getStorageSDKSources(), StorageSDKError.serviceError()) :
                        moveFiles(splitter.getStorageSDKSources(), dst, overwrite, isDstSource, result, fileManager));
            }
        } else if (null == fileManager) {
            // For a remote destination nothing can be done without the service, so every source
            // fails with serviceError.
            errors.addAll(SourceSplitter.getError(fsrc, StorageSDKError.serviceError()));
        } else {
            if (splitter.getStorageSDKSources().length != 0) {
                try {
                    errors.addAll(fileManager.file_move(SourceSplitter.getPaths(splitter.getStorageSDKSources()),
                            dst.getPath(), overwrite, isDstSource, new IProgressStatus.Stub() {
                        @Override
                        public boolean onProgress(long i, long i1) {
                            return result == null || result.onProgress(i, i1);
                        }
                    }).get());
                } catch (RemoteException e) {
                    errors.addAll(SourceSplitter.getError(splitter.getStorageSDKSources(), StorageSDKError.serviceError()));
                }
            }
            // Local sources into a remote destination are copied with times and then deleted
            // through moveFiles.
            if (splitter.getJavaIOSources().length != 0) {
                errors.addAll(moveFiles(splitter.getJavaIOSources(), dst, overwrite, isDstSource, result, fileManager));
            }
        }

        // Unlike copy, which passes only dst, the flush here passes the splitter along with dst,
        // unless delete already ran its own flush.
        if (!deleteIfAny(deleteList, errors, result)) {
            flushVolumes(fileManager, splitter, dst, errors);
        }
        if (null != result) {
            result.onResult(errors);
        }
        logResult("move", errors);
    }

    /**
     * Adds up the sizes of the sources by walking them as FSItem items, optionally bounded by a
     * timeout in milliseconds, where -1 means no limit. A Timer thread sets an AtomicBoolean when
     * time runs out, and the walk checks it through isContinue. onEnd cancels the timer and
     * reports cancel with the size counted so far, or noError with the full total. Any other
     * negative timeout makes Timer.schedule throw IllegalArgumentException.
     */
    static void size(@NonNull final StorageSDKFileSource[] fsrc, long timeout, @NonNull final FileManager.SizeResult result) {
        // timer task to check timeout
        final AtomicBoolean timeoutAtomic = new AtomicBoolean(false);
        // timer stays null when no timeout is set, which onEnd checks before cancelling.
        final Timer timer = (-1 != timeout) ? new Timer() : null;
        if (-1 != timeout) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The flag is atomic because the timer thread writes it while the walking
                    // thread reads it.
                    timeoutAtomic.set(true);
                }
            }, timeout);
        }

        IStorageSDKFileManager fileManager = StorageSDKServiceConnector.INSTANCE.getFileManager();
        new StorageSDKDirectoryIterator_old() {
            private long totalSize = 0;
            private boolean wasCancelled = false;

            protected boolean isContinue(int operationSize, int operationPos) {
                // check atomic value changed every time operation
                if (timeoutAtomic.get()) {
                    wasCancelled = true;
                    return false;
                }

                return true;
            }

            @Override
            protected void onEnd() {
                // Cancelling ends the Timer's background thread once the walk is over.
                if (null != timer) {
                    timer.cancel();
                }
                // result gets exactly one call here, with cancel only if the timeout flag was seen
                // during the walk.
                result.onResult(wasCancelled ? StorageSDKError.cancel() : StorageSDKError.noError(), totalSize);
            }

            @Override
            protected void onItem(@NonNull StorageSDKDirectoryItem_old item) {
                if (item instanceof FSItem) {
                    // Only FSItem entries add to the total.
                    totalSize += ((FSItem) item).size();
                }
            }
        }.list(FSItem.get(fsrc, fileManager));
    }
}
