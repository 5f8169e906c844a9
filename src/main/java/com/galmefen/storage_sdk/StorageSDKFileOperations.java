/*
 * Runs batch copy, move, delete and tree-scan jobs over paths that are either local or of type
 * STORAGE_SDK (the service side), and leaves every real file action to abstract hooks that a
 * subclass supplies. Each public batch method splits its sources by type with TypeSplitter and
 * passes the service part to an on*Service hook, which by default calls the matching *_service
 * method in the same object. It then handles the local part with Deleter, Copier or TreeGetter.
 * All stages add their progress to one StorageSDKProgressInfo.Builder and their errors to one
 * list. Copy and move go through batchCopyCore, where DestinationChecker first plans invalid,
 * operate, pre-clean and post-clean sets and the renames needed for nested paths. A progress
 * callback that returns false stops the batch, and the copy and delete batches then flush the
 * service volumes they touched.
 */
package com.galmefen.storage_sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

abstract class StorageSDKFileOperations {

    /**
     * Outcome of deleteAndCopy. OK lets batchCopyCore continue, and CANCEL and ERROR stop it.
     * Errors are checked before the cancel flag at each stage, so a stage that has both errors and
     * a cancel reports ERROR.
     */
    enum LocalEnd {OK, CANCEL, ERROR}

    /**
     * Wraps an already scanned tree node as a directory item, so Deleter and Copier walk that
     * snapshot and do not query storage again. isExist reports true unconditionally, and list()
     * builds child items from the node's children, with each child source made by
     * source.children(childName).
     */
    @NonNull
    private StorageSDKDirectoryItem treeItem(@NonNull final StorageSDKFileSource source, @NonNull final StorageSDKFileTree tree) {

        return new StorageSDKDirectoryItem() {
            @NonNull
            @Override
            public StorageSDKFile getInfo() {
                return tree.get();
            }

            @NonNull
            @Override
            public StorageSDKFileSource getSource() {
                return source;
            }

            @Override
            public boolean isDirectory() {
                return tree.get().isDirectory();
            }

            @Override
            public boolean isExist() {
                return true;
            }

            @NonNull
            @Override
            public StorageSDKDirectoryItem[] list() {
                // Child items take this item's source as their parent, so a node at /a whose child
                // is named b yields an item for /a/b.
                return createItemsFromTrees(source, tree.getChildren());
            }
        };
    }

    /**
     * Runs the local half of a copy: it deletes the local pre-clean destinations and then copies
     * the local operate sources to target. Errors are appended to the caller's errors list, which
     * is shared with batchCopyCore. Both stages report into deleteBuilder, so the copy counts
     * continue on top of the delete counts. Copier gets overwrite false here, because existing
     * destinations are handled by the pre-clean deletion before it.
     */
    private LocalEnd deleteAndCopy(StorageSDKFileSource[] localSourcesOperate,
                                   StorageSDKFileTree[] localTreesOperate,
                                   StorageSDKFileSource[] localSourcesPreClean,
                                   StorageSDKFileTree[] localTreesPreClean,
                                   boolean singleSourceLocal,
                                   @NonNull StorageSDKFileSource target,
                                   boolean checkFreeSpace,
                                   List<StorageSDKFileOperationError> errors,
                                   StorageSDKProgressInfo.Builder deleteBuilder,
                                   @Nullable StorageSDKFileOperationProgress progress) {
        // The pre-clean deletion is recursive, and a delete failure stops the job before any copy,
        // so nothing is copied over a destination that was only partly removed.
        StorageSDKDirectoryDeleter deleterPreClean = Deleter(
                createPairedItems(localSourcesPreClean, localTreesPreClean), deleteBuilder, true, progress);
        if (!deleterPreClean.getErrors().isEmpty()) {
            errors.addAll(deleterPreClean.getErrors());
            return LocalEnd.ERROR;
        } else {
            if (deleterPreClean.isCancel()) {
                return LocalEnd.CANCEL;
            }

        }

        // sources[i] is paired with trees[i] by position. The trees were scanned from the same
        // array in batchCopyCore.
        StorageSDKDirectoryCopier copier = Copier(
                createPairedItems(localSourcesOperate, localTreesOperate), target,
                deleteBuilder, singleSourceLocal, false, checkFreeSpace, progress);
        if (!copier.getErrors().isEmpty()) {
            errors.addAll(copier.getErrors());
            return LocalEnd.ERROR;
        } else {
            if (copier.isCancel()) {
                return LocalEnd.CANCEL;
            }
            return LocalEnd.OK;
        }
    }

    /**
     * Collects the distinct, non-null volume names of the service sources in splitter, plus the
     * volume of operateSource when it is a service path. It passes them to flush_volumes_service
     * in one call. Example: sources on volumes A, A and B with a target on B give the array [A,
     * B]. With no names, flush_volumes_service is not called, and a status with no errors and no
     * cancel is returned.
     */
    @NonNull
    private StorageSDKFileOperationsStatus flushVolumes(@NonNull StorageSDKFileSource.TypeSplitter splitter,
                                                        @Nullable StorageSDKFileSource operateSource) {
        List<String> volumes = new LinkedList<>();
        for (StorageSDKFileSource vol : splitter.getSources(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK)) {
            String name = vol.volumeName();
            // List.contains keeps the order of first appearance and drops repeats. The lists stay
            // small, so the linear search is enough.
            if (name != null && !volumes.contains(name)) {
                volumes.add(name);
            }
        }

        if (operateSource != null && operateSource.isStorageSDK()) {
            String name = operateSource.volumeName();
            if (name != null && !volumes.contains(name)) {
                volumes.add(name);
            }
        }

        if (!volumes.isEmpty()) {
            return flush_volumes_service(volumes.toArray(new String[0]));
        } else {
            return new StorageSDKFileOperationsStatus(
                    StorageSDKProgressInfo.progressPrepare(),
                    new StorageSDKFileOperationError[0],
                    false);
        }
    }

    /**
     * Shared core of copy and move. batchSingle maps a lone source onto target itself rather than
     * onto target/name, and batchMove deletes the sources after they are copied. The order is:
     * plan with DestinationChecker, do the nested renames and re-creates, scan the local trees,
     * run the service and local work (the order depends on whether any service operate sources
     * exist), delete the local post-clean set, and flush volumes.
     */
    @NonNull
    private StorageSDKFileOperationsStatus batchCopyCore(@Nullable StorageSDKFileSource[] sources,
                                                         @NonNull StorageSDKFileSource target,
                                                         boolean overwrite,
                                                         boolean checkFreeSpace,
                                                         @Nullable StorageSDKFileOperationProgress progress,
                                                         boolean batchSingle,
                                                         boolean batchMove) {

        // The anonymous LocalCopyCallback and deleteAndCopy append to this list as well, so errors
        // from every stage end up in the one status that is returned.
        List<StorageSDKFileOperationError> errors = new LinkedList<>();
        // Despite its name, this builder carries the progress of every stage, copies included.
        // Each stage starts from what the previous one built.
        StorageSDKProgressInfo.Builder deleteBuilder = new StorageSDKProgressInfo.Builder();

        // invalidSources holds destination paths, not sources. Each gets an exist error, and the
        // batch goes on with the remaining sources.
        DestinationChecker checker = new DestinationChecker(sources, batchSingle, target, overwrite, batchMove);
        if (0 != checker.getInvalidSources().length) {
            errors.addAll(StorageSDKFileOperationError.errors(StorageSDKError.exist(), checker.getInvalidSources()));
        }
        // The nested-conflict renames must happen before the directory creations below. The mirror
        // case renames the source away and then recreates it empty at the same path. A failed
        // rename ends the batch with its error; the results of the creates are not checked.
        if (0 != checker.getPreCopyRename().length) {
            // Each rename is sent to the service or the local hook by the source's type. The
            // destination is the temporary path chosen by resolveConflict.
            for (final DestinationChecker.RenameHolder mv : checker.getPreCopyRename()) {
                StorageSDKError renameError;
                if (mv.getSource().isStorageSDK()) {
                    renameError = renameService(mv.getSource(), mv.getDestination());
                } else {
                    renameError = renameLocal(mv.getSource(), mv.getDestination());
                }
                if (!renameError.isNoError()) {
                    // The last argument is the negation of isTargetError, the same pattern
                    // CopyFile uses for its errors.
                    errors.add(new StorageSDKFileOperationError(renameError, mv.getSource(), mv.getDestination(), !renameError.isTargetError()));
                    return new StorageSDKFileOperationsStatus(deleteBuilder.build(),
                            errors.toArray(new StorageSDKFileOperationError[0]), false);
                }
            }
        }
        // Each path is re-created as a directory from a fresh FT_DIRECTORY info. This is the
        // mirror case: the original was just renamed away, and the copy later writes into it.
        for (StorageSDKFileSource dTarget : checker.getPreCopyCreate()) {
            if (dTarget.isStorageSDK()) {
                createDirectoryService(
                        dTarget,
                        StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_DIRECTORY).generate());
            } else {
                createDirectoryLocal(
                        dTarget,
                        StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_DIRECTORY).generate());
            }
        }

        // Each of the three planned sets is split by type. The local parts are scanned and handled
        // here, and the service parts are passed to onBatchCopyService or onBatchDeleteService.
        StorageSDKFileSource.TypeSplitter operate = new StorageSDKFileSource.TypeSplitter(checker.getOperateSources());
        StorageSDKFileSource.TypeSplitter preClean = new StorageSDKFileSource.TypeSplitter(checker.getPreOperateClean());
        StorageSDKFileSource.TypeSplitter postClean = new StorageSDKFileSource.TypeSplitter(checker.getPostOperateClean());

        StorageSDKFileSource[] localSourcesOperate = operate.getSourcesNot(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK);
        StorageSDKFileSource[] serviceSourcesOperate = operate.getSources(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK);

        StorageSDKFileSource[] localSourcesPreClean = preClean.getSourcesNot(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK);
        StorageSDKFileSource[] serviceSourcesPreClean = preClean.getSources(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK);

        StorageSDKFileSource[] localSourcesPostClean = postClean.getSourcesNot(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK);
        StorageSDKFileSource[] serviceSourcesPostClean = postClean.getSources(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK);

        // Operate trees are added with addFileTreeInfo, and the two clean sets with
        // addFileTreeInfoCompressed. This matches files_batch_delete_client, which uses the
        // compressed form for recursive deletes, and every clean deletion here is recursive.
        StorageSDKFileTree[] localTreesOperate;
        if (0 != localSourcesOperate.length) {
            StorageSDKDirectoryInfo getter = TreeGetter(localSourcesOperate, -1, progress);
            // A cancelled scan returns at once. The invalid-source errors collected so far are
            // kept, and the cancel flag is set.
            if (getter.isCancel()) {
                return new StorageSDKFileOperationsStatus(deleteBuilder.build(),
                        errors.toArray(new StorageSDKFileOperationError[0]), true);
            }

            StorageSDKFileTreeInfo info = getter.getInfo();
            deleteBuilder.addFileTreeInfo(info);
            localTreesOperate = info.getTrees();
        } else {
            localTreesOperate = new StorageSDKFileTree[0];
        }

        StorageSDKFileTree[] localTreesPreClean;
        if (0 != localSourcesPreClean.length) {
            StorageSDKDirectoryInfo getter = TreeGetter(localSourcesPreClean, -1, progress);
            if (getter.isCancel()) {
                return new StorageSDKFileOperationsStatus(deleteBuilder.build(),
                        errors.toArray(new StorageSDKFileOperationError[0]), true);
            }

            StorageSDKFileTreeInfo info = getter.getInfo();
            deleteBuilder.addFileTreeInfoCompressed(info);
            localTreesPreClean = info.getTrees();
        } else {
            localTreesPreClean = new StorageSDKFileTree[0];
        }

        StorageSDKFileTree[] localTreesPostClean;
        if (0 != localSourcesPostClean.length) {
            StorageSDKDirectoryInfo getter = TreeGetter(localSourcesPostClean, -1, progress);
            if (getter.isCancel()) {
                return new StorageSDKFileOperationsStatus(deleteBuilder.build(),
                        errors.toArray(new StorageSDKFileOperationError[0]), true);
            }

            StorageSDKFileTreeInfo info = getter.getInfo();
            deleteBuilder.addFileTreeInfoCompressed(info);
            localTreesPostClean = info.getTrees();
        } else {
            localTreesPostClean = new StorageSDKFileTree[0];
        }

        // When service operate sources exist, the service side drives the order. The default
        // files_batch_copy_service scans, does its pre-clean, calls onLocalCopy (where the local
        // pre-clean and copy run), then does its copy and post-clean. An override of
        // onBatchCopyService must call the callback, or the local part never runs.
        if (0 != serviceSourcesOperate.length) {
            StorageSDKFileOperationsStatus status = onBatchCopyService(serviceSourcesOperate, serviceSourcesPreClean, serviceSourcesPostClean,
                    batchSingle, target, checkFreeSpace, new LocalCopyCallback() {
                        @Nullable
                        @Override
                        public StorageSDKProgressInfo onLocalCopy(@NonNull StorageSDKProgressInfo info) {

                            // Takes over the service side's progress first, so the local counts
                            // add to it instead of starting from the totals built before the
                            // service call.
                            deleteBuilder.updateProgress(info);

                            LocalEnd res = deleteAndCopy(
                                    localSourcesOperate,
                                    localTreesOperate,
                                    localSourcesPreClean,
                                    localTreesPreClean,
                                    batchSingle,
                                    target,
                                    checkFreeSpace,
                                    errors,
                                    deleteBuilder,
                                    progress);

                            // Null tells files_batch_copy_service to stop, and it reports that as
                            // a cancel. A local ERROR is still visible, because deleteAndCopy
                            // already appended its errors to the shared list.
                            if (LocalEnd.OK != res) {
                                return null;
                            }

                            // Returns the combined progress, and the service side continues its
                            // own counts from it.
                            return deleteBuilder.build();
                        }
                    }, deleteBuilder.build(), progress);
            // Errors raised inside the callback are in errors already. Only the errors of the
            // service status are added here.
            if (!status.isNoError()) {
                Collections.addAll(errors, status.getErrors());
            }
            deleteBuilder.updateProgress(status.getProgressInformation());
            // A service error or cancel ends the batch before the local post-clean and the flush.
            // Only a real cancel sets the flag.
            if (status.isCancel() || !status.isNoError()) {
                return new StorageSDKFileOperationsStatus(
                        deleteBuilder.build(), errors.toArray(new StorageSDKFileOperationError[0]), status.isCancel());
            }
        } else {
            // With no service operate sources, service-side deletions can still exist, for example
            // overwritten destinations on a service target. They are run around the local copy in
            // the same pre, copy, post order.
            LocalEnd local;

            if (0 != serviceSourcesPreClean.length) {
                StorageSDKFileOperationsStatus status = onBatchDeleteService(serviceSourcesPreClean,
                        true, deleteBuilder.build(), progress);
                if (!status.isNoError()) {
                    Collections.addAll(errors, status.getErrors());
                }
                deleteBuilder.updateProgress(status.getProgressInformation());
                // Only a cancel stops the job here. Errors from the service pre-clean are kept,
                // and the local copy still runs.
                if (status.isCancel()) {
                    return new StorageSDKFileOperationsStatus(
                            deleteBuilder.build(), errors.toArray(new StorageSDKFileOperationError[0]), true);
                }
            }

            local = deleteAndCopy(
                    localSourcesOperate,
                    localTreesOperate,
                    localSourcesPreClean,
                    localTreesPreClean,
                    batchSingle,
                    target,
                    checkFreeSpace,
                    errors,
                    deleteBuilder,
                    progress);

            // ERROR and CANCEL both end the batch, and the returned cancel flag is true only for
            // CANCEL.
            if (LocalEnd.OK != local) {
                return new StorageSDKFileOperationsStatus(
                        deleteBuilder.build(),
                        errors.toArray(new StorageSDKFileOperationError[0]),
                        LocalEnd.CANCEL == local);
            }

            if (0 != serviceSourcesPostClean.length) {
                StorageSDKFileOperationsStatus status = onBatchDeleteService(serviceSourcesPostClean,
                        true, deleteBuilder.build(), progress);
                if (!status.isNoError()) {
                    Collections.addAll(errors, status.getErrors());
                }
                deleteBuilder.updateProgress(status.getProgressInformation());
                // As with the pre-clean, errors from the service post-clean are collected and only
                // a cancel returns early.
                if (status.isCancel()) {
                    return new StorageSDKFileOperationsStatus(
                            deleteBuilder.build(), errors.toArray(new StorageSDKFileOperationError[0]), true);
                }
            }
        }

        // The local post-clean removes moved sources and temporary rename paths. Its errors are
        // collected, but they do not stop the flush.
        StorageSDKDirectoryDeleter deleterPostClean = Deleter(
                createPairedItems(localSourcesPostClean, localTreesPostClean), deleteBuilder, true, progress);
        if (!deleterPostClean.getErrors().isEmpty()) {
            errors.addAll(deleterPostClean.getErrors());
        }

        // Volumes of operate sources are flushed, together with the target's volume.
        // Flush errors are appended but never cancel.
        StorageSDKFileOperationsStatus status = flushVolumes(operate, target);
        if (0 != status.getErrors().length) {
            Collections.addAll(errors, status.getErrors());
        }

        // The final cancel flag comes only from the local post-clean deleter, because every
        // earlier cancel has already returned.
        return new StorageSDKFileOperationsStatus(
                deleteBuilder.build(),
                errors.toArray(new StorageSDKFileOperationError[0]),
                deleterPostClean.isCancel());
    }

    /**
     * A single source goes onto the target itself, and otherwise the destination is the target's
     * child with the source's name. Example: /a/x and /a/y into /b give /b/x and /b/y, while a
     * lone /a/x into /b/z gives /b/z. This follows the same rule as
     * DestinationChecker.resolveTarget.
     */
    @NonNull
    private StorageSDKFileSource resolveDestination(@NonNull StorageSDKFileSource source,
                                                    @NonNull StorageSDKFileSource target,
                                                    boolean singleSource) {
        if (singleSource) {
            return target;
        } else {
            return target.children(source.getName());
        }
    }

    /**
     * Builds items from a directory listing. Each child source is source.children(name). The info
     * comes from the listing, and list() queries storage again on every call by the child's type,
     * recursing through this method.
     */
    @NonNull
    private StorageSDKDirectoryItem[] createItemsFromFiles(@NonNull final StorageSDKFileSource source, @NonNull final StorageSDKFile[] files) {
        StorageSDKDirectoryItem[] items = new StorageSDKDirectoryItem[files.length];

        for (int c = 0, size = items.length; c < size; c++) {
            final StorageSDKFileSource child = source.children(files[c].getName());
            final StorageSDKFile file = files[c];
            items[c] = new StorageSDKDirectoryItem() {
                @NonNull
                @Override
                public StorageSDKFile getInfo() {
                    return file;
                }

                @NonNull
                @Override
                public StorageSDKFileSource getSource() {
                    return child;
                }

                @Override
                public boolean isDirectory() {
                    return file.isDirectory();
                }

                @Override
                public boolean isExist() {
                    return true;
                }

                @NonNull
                @Override
                public StorageSDKDirectoryItem[] list() {
                    StorageSDKFile[] list;
                    if (child.isStorageSDK()) {
                        list = getListService(child);
                    } else {
                        list = getListLocal(child);
                    }
                    // A null listing and an empty one both give no children, so callers cannot
                    // tell a failed listing from an empty directory.
                    if (list != null && 0 != list.length) {
                        return createItemsFromFiles(child, list);
                    } else {
                        return new StorageSDKDirectoryItem[0];
                    }
                }
            };
        }
        return items;
    }

    /**
     * Makes one treeItem per node under source. A null source or null trees array gives an empty
     * array.
     */
    @NonNull
    private StorageSDKDirectoryItem[] createItemsFromTrees(@Nullable StorageSDKFileSource source, @Nullable StorageSDKFileTree[] trees) {
        if (null != trees && null != source) {
            StorageSDKDirectoryItem[] items = new StorageSDKDirectoryItem[trees.length];
            for (int c = 0, size = items.length; c < size; c++) {
                items[c] = treeItem(source.children(trees[c].get().getName()), trees[c]);
            }
            return items;
        } else {
            return new StorageSDKDirectoryItem[0];
        }
    }

    /**
     * Builds items for bare paths that have not been scanned. Info is looked up lazily on first
     * use and then cached. A null sources array gives an empty array.
     */
    private StorageSDKDirectoryItem[] createItemsFromSources(@Nullable StorageSDKFileSource[] sources) {
        if (null == sources) {
            return new StorageSDKDirectoryItem[0];
        }
        StorageSDKDirectoryItem[] items = new StorageSDKDirectoryItem[sources.length];

        for (int c = 0, size = items.length; c < size; c++) {
            final StorageSDKFileSource source = sources[c];

            items[c] = new StorageSDKDirectoryItem() {

                // exist starts as true and becomes false only after a lookup returns null, so it
                // is meaningful only after loadInfo has run. That is why isExist calls loadInfo
                // first.
                @Nullable
                StorageSDKFile cache = null;
                boolean exist = true;

                @NonNull
                private StorageSDKFile loadInfo() {
                    if (null == cache) {
                        // The lookup is sent to the service or the local hook by the source's
                        // type.
                        cache = source.isStorageSDK() ? getInfoService(source) : getInfoLocal(source);
                        if (null == cache) {
                            // A blank info stands in for a missing entry, so getInfo never returns
                            // null. Caching it also means the failed lookup is not repeated.
                            cache = StorageSDKFile.Builder.get().generate();
                            exist = false;
                        }
                    }
                    return cache;
                }

                @NonNull
                @Override
                public StorageSDKFile getInfo() {
                    return loadInfo();
                }

                @NonNull
                @Override
                public StorageSDKFileSource getSource() {
                    return source;
                }

                @Override
                public boolean isDirectory() {
                    return loadInfo().isDirectory();
                }

                @Override
                public boolean isExist() {
                    // Loads the info first so that exist reflects the lookup and not its initial
                    // true value.
                    loadInfo();
                    return exist;
                }

                @NonNull
                @Override
                public StorageSDKDirectoryItem[] list() {
                    StorageSDKFile[] list;
                    // Unlike the cached info, the listing is not cached, and each list() call
                    // queries storage again.
                    if (source.isStorageSDK()) {
                        list = getListService(source);
                    } else {
                        list = getListLocal(source);
                    }
                    if (list != null && 0 != list.length) {
                        return createItemsFromFiles(source, list);
                    } else {
                        return new StorageSDKDirectoryItem[0];
                    }
                }
            };
        }

        return items;
    }

    /**
     * Pairs sources[i] with trees[i] by position, so the trees must be in the same order as the
     * sources. The result has as many items as the shorter array: 3 sources and 2 trees give 2
     * items, and the third source is left out. Either array being null gives an empty result.
     */
    @NonNull
    private StorageSDKDirectoryItem[] createPairedItems(@Nullable StorageSDKFileSource[] sources, @Nullable StorageSDKFileTree[] trees) {
        if (null != trees && null != sources) {
            StorageSDKDirectoryItem[] items = new StorageSDKDirectoryItem[trees.length < sources.length ? trees.length : sources.length];
            for (int c = 0, size = items.length; c < size; c++) {
                items[c] = treeItem(sources[c], trees[c]);
            }
            return items;
        } else {
            return new StorageSDKDirectoryItem[0];
        }
    }

    /**
     * Builds a StorageSDKDirectoryCopier whose hooks send each file copy, directory creation, info
     * update and free-space query to the local or service abstract method, based on the types of
     * the paths involved. The progress callback is used both for breaking and, when it also
     * implements StorageSDKFileOperationStatus, for error decisions.
     */
    @NonNull
    protected StorageSDKDirectoryCopier Copier(
            @Nullable StorageSDKDirectoryItem[] items,
            @NonNull final StorageSDKFileSource target,
            @NonNull StorageSDKProgressInfo.Builder progressInfo,
            boolean singleSource, boolean overwrite,
            boolean checkFreeSpace,
            @Nullable final StorageSDKFileOperationProgress progress) {
        return new StorageSDKDirectoryCopier(items, target, progressInfo, singleSource, overwrite, checkFreeSpace) {

            @Override
            protected StorageSDKFileOperationError onCopy(@NonNull StorageSDKFileSource source,
                                                          @NonNull StorageSDKFile sourceInfo,
                                                          @NonNull StorageSDKFileSource target,
                                                          @Nullable StorageSDKProgressInfo.Builder progressInfo) {

                StorageSDKFileOperationsStatus copyStatus;
                StorageSDKProgressInfo info;

                // A null builder starts the file copy from progressPrepare. Its progress is then
                // not folded back anywhere, because that happens only for a non-null builder.
                if (null == progressInfo) {
                    info = StorageSDKProgressInfo.progressPrepare();
                } else {
                    info = progressInfo.build();
                }

                // There are four routes: same type stays within the service or within local, and
                // mixed types pick the direction by the source's type.
                if (source.equalsType(target)) {
                    if (source.isStorageSDK()) {
                        copyStatus = copyFormServiceToService(source, sourceInfo, target, info, progress);
                    } else {
                        copyStatus = copyFormClientToClient(source, sourceInfo, target, info, progress);
                    }
                } else {
                    if (source.isStorageSDK()) {
                        copyStatus = copyFormServiceToClient(source, sourceInfo, target, info, progress);
                    } else {
                        copyStatus = copyFormClientToService(source, sourceInfo, target, info, progress);
                    }
                }

                // Folds the per-file copy progress back into the directory copier's builder so the
                // totals keep rising.
                if (null != progressInfo) {
                    progressInfo.updateProgress(copyStatus.getProgressInformation());
                }

                // Cancel is checked before errors, so a cancelled copy is reported as the cancel
                // error. Otherwise only the first error in the status is returned to the copier.
                if (copyStatus.isCancel()) {
                    return StorageSDKFileOperationError.cancel();
                }

                if (copyStatus.isNoError()) {
                    return StorageSDKFileOperationError.noError();
                } else {
                    return copyStatus.getErrors()[0];
                }
            }

            @Override
            protected boolean onError(@NonNull StorageSDKFileOperationError error) {
                // Without a progress callback, or with one that does not implement
                // StorageSDKFileOperationStatus, this returns false. How the copier acts on that
                // value is up to StorageSDKDirectoryCopier.
                return null != progress && progress instanceof StorageSDKFileOperationStatus && ((StorageSDKFileOperationStatus) progress).onError(error);
            }

            @Override
            protected boolean isBreak(@NonNull StorageSDKProgressInfo progressInfo) {
                // onProgress returning false means stop. With no callback, the copy never breaks.
                return null != progress && !progress.onProgress(progressInfo);
            }

            @Override
            protected StorageSDKFileOperationError onCreateDirectory(@NonNull StorageSDKDirectoryItem source,
                                                                     @NonNull StorageSDKFileSource target,
                                                                     @Nullable StorageSDKProgressInfo.Builder progressInfo) {
                // Directories are created on the target's side, using the source item's info. The
                // error is wrapped with both paths, and the fourth argument is false.
                if (target.isStorageSDK()) {
                    return new StorageSDKFileOperationError(createDirectoryService(target, source.getInfo()), source.getSource(), target, false);
                } else {
                    return new StorageSDKFileOperationError(createDirectoryLocal(target, source.getInfo()), source.getSource(), target, false);
                }
            }

            @Override
            protected StorageSDKFileOperationError onSetObjectInformation(@NonNull StorageSDKFileSource target,
                                                                          @NonNull StorageSDKFile info) {
                // The target is the only path in the wrapped error, and the fourth argument is
                // true, as in Deleter.delete.
                if (target.isStorageSDK()) {
                    return new StorageSDKFileOperationError(setInfoService(target, info), target, null, true);
                } else {
                    return new StorageSDKFileOperationError(setInfoLocal(target, info), target, null, true);
                }
            }
            @Override
            protected boolean onCheckFreeSpace(@NonNull StorageSDKFile file, @NonNull StorageSDKFileSource location) {
                // Returns true when there is enough space, as the negation of noFreeSpace. The
                // free-space query inside is sent to the local or service hook by the location's
                // type.
                return !new StorageSDKFreeSpaceCheck(file, location.getPath()) {
                    @Override
                    long get_free_space(@NonNull String path) {
                    if (location.isStorageSDK()) {
                        return getFreeSpaceService(location);
                    } else {
                        return getFreeSpaceLocal(location);
                    }
                    }
                }.noFreeSpace();

            }
        };
    }

    /**
     * Helper for copy implementations. It runs a StorageSDKFileCopier between two IOCommands and
     * turns the optional progress callback into the copier's isBreak. On any failure, cancel
     * included, it writes the number of bytes processed so far as the destination's size. It
     * returns one error for a real failure, none for success or cancel, and sets the cancel flag
     * only when the copier reports a cancel.
     */
    @NonNull
    public StorageSDKFileOperationsStatus CopyFile(
            @NonNull StorageSDKFileCopier copier,
            @NonNull StorageSDKFileSource istore,
            @NonNull StorageSDKFileCopier.IOCommand source,
            @NonNull StorageSDKFile sourceInfo,
            @NonNull StorageSDKFileSource ostore,
            @NonNull StorageSDKFileCopier.IOCommand target,
            @NonNull StorageSDKProgressInfo info,
            @Nullable final StorageSDKFileOperationProgress progress) {

        // Without a callback, a null Progress is passed and the copy cannot be stopped from
        // outside.
        StorageSDKError error = copier.copy(source, sourceInfo, target, info,
                null == progress ? null : new StorageSDKFileCopier.Progress() {

                    @Override
                    public boolean isBreak(@NonNull StorageSDKProgressInfo info) {
                        return !progress.onProgress(info);
                    }
                });
        // Example: a copy that fails after 4096 bytes sets SIZE_FILE 4096 on ostore. The result of
        // that info write is not added to the returned status.
        if (!error.isNoError()) {
            StorageSDKFile file = StorageSDKFile.Builder.get().setOption(
                    StorageSDKFile.FILE_OPTIONS.SIZE_FILE, copier.getProcessedSize()).generate();
            if (ostore.isStorageSDK()) {
                setInfoService(ostore, file);
            } else {
                setInfoLocal(ostore, file);
            }
        }
        // The progress in the status is the info that was passed in. Any progress the copier added
        // to it is not rebuilt here.
        return new StorageSDKFileOperationsStatus(
                info,
                !error.isNoError() && !error.isCancel() ? new StorageSDKFileOperationError[]{
                        new StorageSDKFileOperationError(error, istore, ostore, !error.isTargetError())
                } : new StorageSDKFileOperationError[0],
                error.isCancel()
        );
    }

    /**
     * Builds a StorageSDKDirectoryDeleter whose delete hook sends each item to deleteLocal or
     * deleteService by its source's type. Errors are wrapped with the item's path as the only
     * path. isBreak and onError follow the same rules as in Copier.
     */
    @NonNull
    protected StorageSDKDirectoryDeleter Deleter(
            @Nullable StorageSDKDirectoryItem[] items,
            @NonNull StorageSDKProgressInfo.Builder progressInfo,
            boolean recursive,
            @Nullable final StorageSDKFileOperationProgress progress) {

        return new StorageSDKDirectoryDeleter(items, progressInfo, recursive) {
            @Override
            protected boolean isBreak(@NonNull StorageSDKProgressInfo progressInfo) {
                return null != progress && !progress.onProgress(progressInfo);
            }

            @Override
            protected StorageSDKFileOperationError delete(@NonNull final StorageSDKDirectoryItem item) {
                if (item.getSource().isStorageSDK()) {
                    return new StorageSDKFileOperationError(deleteService(item.getSource()), item.getSource(), null, true);
                } else {
                    return new StorageSDKFileOperationError(deleteLocal(item.getSource()), item.getSource(), null, true);
                }
            }

            @Override
            protected boolean onError(@NonNull StorageSDKFileOperationError error) {
                return null != progress && progress instanceof StorageSDKFileOperationStatus && ((StorageSDKFileOperationStatus) progress).onError(error);
            }
        };
    }

    /**
     * Builds a StorageSDKDirectoryInfo over lazily loaded items for the sources, passing depth
     * through unchanged. The three-argument overload passes a null builder. Its callers then add
     * the resulting tree info to their own builders.
     */
    @NonNull
    protected StorageSDKDirectoryInfo TreeGetter(
            @Nullable StorageSDKProgressInfo.Builder progressInfo,
            @Nullable StorageSDKFileSource[] sources,
            int depth,
            @Nullable final StorageSDKFileOperationProgress progress) {

        return new StorageSDKDirectoryInfo(progressInfo, createItemsFromSources(sources), depth) {
            @Override
            protected boolean isBreak(@NonNull StorageSDKProgressInfo progressInfo) {
                return null != progress && !progress.onProgress(progressInfo);
            }
        };
    }

    @NonNull
    protected StorageSDKDirectoryInfo TreeGetter(
            @Nullable StorageSDKFileSource[] sources,
            int depth,
            @Nullable final StorageSDKFileOperationProgress progress) {
        return TreeGetter(null, sources, depth, progress);
    }

    /**
     * Used for the directories re-created in batchCopyCore and for Copier's onCreateDirectory.
     * info describes the directory to make, and only the returned error is checked.
     */
    @NonNull
    abstract StorageSDKError createDirectoryLocal(@NonNull StorageSDKFileSource target, @NonNull StorageSDKFile info);

    /**
     * Called once per file by Copier when the source is on the service and the target is local.
     * The returned status is reduced to cancel, no error, or its first error.
     */
    @NonNull
    abstract StorageSDKFileOperationsStatus copyFormServiceToClient(@NonNull StorageSDKFileSource source,
                                                                    @NonNull StorageSDKFile sourceInfo,
                                                                    @NonNull StorageSDKFileSource target,
                                                                    @NonNull StorageSDKProgressInfo progressInfo,
                                                                    @Nullable StorageSDKFileOperationProgress progress);

    /**
     * Called once per file by Copier for a local source and a service target. It gets the current
     * progress and must return it updated, because Copier copies it back into the shared builder.
     */
    @NonNull
    abstract StorageSDKFileOperationsStatus copyFormClientToService(@NonNull StorageSDKFileSource source,
                                                                    @NonNull StorageSDKFile sourceInfo,
                                                                    @NonNull StorageSDKFileSource target,
                                                                    @NonNull StorageSDKProgressInfo progressInfo,
                                                                    @Nullable StorageSDKFileOperationProgress progress);

    /**
     * Called once per file by Copier when the source and the target are both local.
     */
    @NonNull
    abstract StorageSDKFileOperationsStatus copyFormClientToClient(@NonNull StorageSDKFileSource source,
                                                                   @NonNull StorageSDKFile sourceInfo,
                                                                   @NonNull StorageSDKFileSource target,
                                                                   @NonNull StorageSDKProgressInfo progressInfo,
                                                                   @Nullable StorageSDKFileOperationProgress progress);

    /**
     * Service counterpart of createDirectoryLocal, chosen when the target path is of type
     * STORAGE_SDK.
     */
    @NonNull
    abstract StorageSDKError createDirectoryService(@NonNull StorageSDKFileSource target, @NonNull StorageSDKFile info);

    /**
     * Used by Copier to apply the source info, by files_batch_move_client to restore the info
     * after a rename, and by CopyFile to record a partial size.
     */
    @NonNull
    abstract StorageSDKError setInfoLocal(@NonNull StorageSDKFileSource target, @NonNull StorageSDKFile fileInfo);

    @NonNull
    abstract StorageSDKError setInfoService(@NonNull StorageSDKFileSource source, @NonNull StorageSDKFile fileInfo);

    /**
     * Called by Deleter for each local item. Whether directories are deleted recursively is
     * decided by StorageSDKDirectoryDeleter, not here.
     */
    @NonNull
    abstract StorageSDKError deleteLocal(@NonNull StorageSDKFileSource source);

    @NonNull
    abstract StorageSDKError deleteService(@NonNull StorageSDKFileSource source);

    /**
     * Used for the conflict renames in batchCopyCore and for the rename-first path of
     * files_batch_move_client. In a move, a failed rename makes the source fall back to copy plus
     * delete.
     */
    @NonNull
    protected abstract StorageSDKError renameService(@NonNull StorageSDKFileSource source, @NonNull StorageSDKFileSource destination);

    @NonNull
    protected abstract StorageSDKError renameLocal(@NonNull StorageSDKFileSource source,
                                                                                      @NonNull StorageSDKFileSource destination);

    /**
     * Called once per file by Copier when the source and the target are both service paths.
     */
    @NonNull
    abstract StorageSDKFileOperationsStatus copyFormServiceToService(@NonNull StorageSDKFileSource source,
                                                                     @NonNull StorageSDKFile file,
                                                                     @NonNull StorageSDKFileSource target,
                                                                     @NonNull StorageSDKProgressInfo progressInfo,
                                                                     @Nullable StorageSDKFileOperationProgress progress);

    /**
     * Both null and an empty array are read as having no children.
     */
    @Nullable
    abstract StorageSDKFile[] getListService(@NonNull StorageSDKFileSource source);

    @Nullable
    abstract StorageSDKFile[] getListLocal(@NonNull StorageSDKFileSource source);

    /**
     * A null result means the path does not exist. DestinationChecker.exists,
     * createItemsFromSources and files_batch_move_client all read it that way.
     */
    @Nullable
    abstract StorageSDKFile getInfoLocal(@NonNull StorageSDKFileSource source);

    @Nullable
    abstract StorageSDKFile getInfoService(@NonNull StorageSDKFileSource source);

    /**
     * Public copy entry. Single-source mode is used only when exactly one source is given, and a
     * null array is planned as an empty batch.
     */
    @NonNull
    public StorageSDKFileOperationsStatus files_batch_copy_client(@Nullable StorageSDKFileSource[] sources,
                                                                  @NonNull StorageSDKFileSource target,
                                                                  boolean overwrite,
                                                                  boolean checkFreeSpace,
                                                                  @Nullable StorageSDKFileOperationProgress progress) {
        return batchCopyCore(sources, target, overwrite, checkFreeSpace, progress,
                null != sources && 1 == sources.length, false);
    }

    /**
     * Runs the service half of a batch copy for sources of one kind. It scans all three sets,
     * deletes the pre-clean set, calls callback so the caller's local part can run, copies, and
     * then deletes the post-clean set. A cancel at any point returns at once, and a null from the
     * callback is reported as a cancel. It does no volume flush, which batchCopyCore does
     * afterwards.
     */
    @NonNull
    public StorageSDKFileOperationsStatus files_batch_copy_service(@NonNull StorageSDKFileSource[] sources,
                                                                   @NonNull StorageSDKFileSource[] patchDeleteSource,
                                                                   @NonNull StorageSDKFileSource[] postDeleteSource,
                                                                   boolean singleSource,
                                                                   @NonNull StorageSDKFileSource target,
                                                                   boolean checkFreeSpace,
                                                                   @NonNull LocalCopyCallback callback,
                                                                   @NonNull StorageSDKProgressInfo info,
                                                                   @Nullable StorageSDKFileOperationProgress progress) {

        List<StorageSDKFileOperationError> errors = new LinkedList<>();
        // Seeded with the caller's progress, so these counts continue from the local scan totals.
        StorageSDKProgressInfo.Builder deleteBuilder = new StorageSDKProgressInfo.Builder(info);

        StorageSDKFileTree[] localTreesOperate;
        if (0 != sources.length) {
            StorageSDKDirectoryInfo getter = TreeGetter(sources, -1, progress);
            if (getter.isCancel()) {
                return new StorageSDKFileOperationsStatus(deleteBuilder.build(),
                        errors.toArray(new StorageSDKFileOperationError[0]), true);
            }

            StorageSDKFileTreeInfo treeInfo = getter.getInfo();
            deleteBuilder.addFileTreeInfo(treeInfo);
            localTreesOperate = treeInfo.getTrees();
        } else {
            localTreesOperate = new StorageSDKFileTree[0];
        }

        StorageSDKFileTree[] localTreesPreClean;
        if (0 != patchDeleteSource.length) {
            StorageSDKDirectoryInfo getter = TreeGetter(patchDeleteSource, -1, progress);
            if (getter.isCancel()) {
                return new StorageSDKFileOperationsStatus(deleteBuilder.build(),
                        errors.toArray(new StorageSDKFileOperationError[0]), true);
            }

            StorageSDKFileTreeInfo treeInfo = getter.getInfo();
            deleteBuilder.addFileTreeInfoCompressed(treeInfo);
            localTreesPreClean = treeInfo.getTrees();
        } else {
            localTreesPreClean = new StorageSDKFileTree[0];
        }

        StorageSDKFileTree[] localTreesPostClean;
        if (0 != postDeleteSource.length) {
            StorageSDKDirectoryInfo getter = TreeGetter(postDeleteSource, -1, progress);
            if (getter.isCancel()) {
                return new StorageSDKFileOperationsStatus(deleteBuilder.build(),
                        errors.toArray(new StorageSDKFileOperationError[0]), true);
            }

            StorageSDKFileTreeInfo treeInfo = getter.getInfo();
            deleteBuilder.addFileTreeInfoCompressed(treeInfo);
            localTreesPostClean = treeInfo.getTrees();
        } else {
            localTreesPostClean = new StorageSDKFileTree[0];
        }

        StorageSDKDirectoryDeleter deleterPreClean = Deleter(
                createPairedItems(patchDeleteSource, localTreesPreClean), deleteBuilder, true, progress);
        // Pre-clean errors are kept, but only a cancel stops the job here.
        if (!deleterPreClean.getErrors().isEmpty()) {
            errors.addAll(deleterPreClean.getErrors());
        }

        if (deleterPreClean.isCancel()) {
            return new StorageSDKFileOperationsStatus(
                    deleteBuilder.build(),
                    errors.toArray(new StorageSDKFileOperationError[0]),
                    true);
        }

        // The caller's local deletions and copies run here, between this side's pre-clean and
        // copy. A non-null result is the caller's updated progress, and the counts continue from
        // it.
        StorageSDKProgressInfo ret = callback.onLocalCopy(deleteBuilder.build());
        if (null != ret) {
            deleteBuilder.updateProgress(ret);
            StorageSDKDirectoryCopier copier = Copier(
                    createPairedItems(sources, localTreesOperate), target,
                    deleteBuilder, singleSource, false, checkFreeSpace, progress);
            // Copy errors do not stop the job. A cancelled copy returns before the post-clean, so
            // in a move the sources are not deleted.
            if (!copier.getErrors().isEmpty()) {
                errors.addAll(copier.getErrors());
            }

            if (copier.isCancel()) {
                return new StorageSDKFileOperationsStatus(
                        deleteBuilder.build(),
                        errors.toArray(new StorageSDKFileOperationError[0]),
                        true);
            } else {
                StorageSDKDirectoryDeleter deleterPostClean = Deleter(
                        createPairedItems(postDeleteSource, localTreesPostClean), deleteBuilder, true, progress);
                if (!deleterPostClean.getErrors().isEmpty()) {
                    errors.addAll(deleterPostClean.getErrors());
                }

                return new StorageSDKFileOperationsStatus(
                        deleteBuilder.build(),
                        errors.toArray(new StorageSDKFileOperationError[0]),
                        deleterPostClean.isCancel());
            }
        } else {
            return new StorageSDKFileOperationsStatus(
                    deleteBuilder.build(),
                    errors.toArray(new StorageSDKFileOperationError[0]),
                    true);
        }
    }

    /**
     * Deletes the service sources first through onBatchDeleteService and then the local ones from
     * trees scanned beforehand. Errors from both sides are gathered, and the volumes are flushed
     * at the end. Service errors do not stop the local deletion. The final cancel flag comes only
     * from the local deleter.
     */
    @NonNull
    public StorageSDKFileOperationsStatus files_batch_delete_client(@Nullable StorageSDKFileSource[] sources, boolean recursive,
                                                                    @Nullable StorageSDKFileOperationProgress progress) {
        StorageSDKProgressInfo.Builder progressInfo = new StorageSDKProgressInfo.Builder();
        List<StorageSDKFileOperationError> errors = new LinkedList<>();

        StorageSDKFileSource.TypeSplitter splitter = new StorageSDKFileSource.TypeSplitter(sources);
        StorageSDKFileSource[] locals = splitter.getSourcesNot(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK);

        // The local trees are scanned before any deletion, so the progress totals include them
        // before the service side starts.
        StorageSDKDirectoryInfo getter = TreeGetter(
                locals,
                -1,
                progress);

        if (getter.isCancel()) {
            return new StorageSDKFileOperationsStatus(
                    progressInfo.build(),
                    errors.toArray(new StorageSDKFileOperationError[0]),
                    true);
        }

        StorageSDKFileTreeInfo treeInfo = getter.getInfo();
        // A recursive delete counts the trees in the compressed form, and a non-recursive one uses
        // the plain form.
        if (recursive) {
            progressInfo.addFileTreeInfoCompressed(treeInfo);
        } else {
            progressInfo.addFileTreeInfo(treeInfo);
        }


        StorageSDKFileSource[] services = splitter.getSources(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK);
        if (0 != services.length) {
            StorageSDKFileOperationsStatus status = onBatchDeleteService(
                    services,
                    recursive,
                    progressInfo.build(),
                    progress);
            if (!status.isNoError()) {
                Collections.addAll(errors, status.getErrors());
            }

            // A service cancel returns before the local deletion and the flush.
            if (status.isCancel()) {
                return new StorageSDKFileOperationsStatus(
                        progressInfo.build(),
                        errors.toArray(new StorageSDKFileOperationError[0]),
                        true);
            }
            progressInfo.updateProgress(status.getProgressInformation());
        }

        // The local items are paired with their scanned trees by position.
        StorageSDKDirectoryDeleter deleter = Deleter(
                createPairedItems(locals, treeInfo.getTrees()),
                progressInfo,
                recursive, progress);
        if (!deleter.getErrors().isEmpty()) {
            errors.addAll(deleter.getErrors());
        }


        // The flush runs even if some deletions failed or the local deleter was cancelled.
        StorageSDKFileOperationsStatus status = flushVolumes(splitter, null);
        if (0 != status.getErrors().length) {
            Collections.addAll(errors, status.getErrors());
        }

        return new StorageSDKFileOperationsStatus(
                progressInfo.build(),
                errors.toArray(new StorageSDKFileOperationError[0]),
                deleter.isCancel()
        );
    }

    /**
     * Service half of a batch delete. Every given source is scanned and then deleted from its
     * tree, without splitting by type.
     */
    @NonNull
    public StorageSDKFileOperationsStatus files_batch_delete_service(@NonNull StorageSDKFileSource[] sources,
                                                                     boolean recursive,
                                                                     @NonNull StorageSDKProgressInfo progressInfo,
                                                                     @Nullable StorageSDKFileOperationProgress progress) {
        StorageSDKProgressInfo.Builder builder = new StorageSDKProgressInfo.Builder(progressInfo);
        List<StorageSDKFileOperationError> errors = new LinkedList<>();

        StorageSDKDirectoryInfo getter = TreeGetter(
                sources,
                -1,
                progress);
        if (getter.isCancel()) {
            return new StorageSDKFileOperationsStatus(
                    builder.build(),
                    errors.toArray(new StorageSDKFileOperationError[0]),
                    true);
        }

        StorageSDKFileTreeInfo treeInfo = getter.getInfo();
        if (recursive) {
            builder.addFileTreeInfoCompressed(treeInfo);
        } else {
            builder.addFileTreeInfo(treeInfo);
        }

        StorageSDKDirectoryDeleter deleter = Deleter(
                createPairedItems(sources, treeInfo.getTrees()),
                builder,
                recursive,
                progress);
        if (!deleter.getErrors().isEmpty()) {
            errors.addAll(deleter.getErrors());
        }

        // Both branches differ only in the cancel flag, which mirrors deleter.isCancel().
        if (deleter.isCancel()) {
            return new StorageSDKFileOperationsStatus(
                    builder.build(),
                    errors.toArray(new StorageSDKFileOperationError[0]),
                    true
            );
        } else {
            return new StorageSDKFileOperationsStatus(
                    builder.build(),
                    errors.toArray(new StorageSDKFileOperationError[0]),
                    false
            );
        }
    }

    /**
     * Tries a plain rename for each source first, and sends only the sources that could not be
     * renamed through batchCopyCore in move mode. A source whose destination is itself or lies
     * inside it is skipped entirely. So is a source whose info lookup returns null, which is
     * neither renamed nor copied. Example: moving /a/x and /a/y into /b renames /a/x to /b/x. If
     * renaming /a/y fails, only /a/y is copied to /b/y and then deleted.
     */
    @NonNull
    public StorageSDKFileOperationsStatus files_batch_move_client(@Nullable StorageSDKFileSource[] sources,
                                                                  @NonNull StorageSDKFileSource target,
                                                                  boolean overwrite,
                                                                  boolean checkFreeSpace,
                                                                  @Nullable StorageSDKFileOperationProgress progress) {
        // Computed from the original count, so a lone source keeps single mode in the copy
        // fallback even after the other sources were renamed away.
        boolean singleSource = null != sources && 1 == sources.length;
        List<StorageSDKFileSource> proceedClient = new LinkedList<>();

        if (null != sources) {
            for (StorageSDKFileSource source : sources) {
                StorageSDKFileSource destination = resolveDestination(source, target, singleSource);

                if (!source.equals(destination) && !destination.isChildOf(source)) {
                    boolean noError = true;

                    // A rename cannot cross between local and service storage, so mixed types
                    // always take the copy path.
                    if (!source.equalsType(destination)) {
                        noError = false;
                    } else {
                        if (source.isStorageSDK()) {

                            // The info is read before the rename, because the source path no
                            // longer exists afterwards, and it is reapplied to the destination.
                            StorageSDKFile info = getInfoService(source);
                            if (null == info) {
                                continue;
                            }

                            noError = renameService(source, destination).isNoError();
                            if (noError) {
                                setInfoService(destination, info);
                            }
                        } else {

                            StorageSDKFile info = getInfoLocal(source);
                            if (null == info) {
                                continue;
                            }

                            noError = renameLocal(source, destination).isNoError();
                            if (noError) {
                                setInfoLocal(destination, info);
                            }
                        }
                    }


                    // Only failed renames go on to the copy step.
                    if (!noError) {
                        proceedClient.add(source);
                    }

                    // Progress is checked after each handled source using a blank prepare-level
                    // info. A cancel returns with that blank progress and no errors, even though
                    // some renames are already done.
                    if (null != progress && !progress.onProgress(StorageSDKProgressInfo.progressPrepare())) {
                        return new StorageSDKFileOperationsStatus(StorageSDKProgressInfo.progressPrepare(),
                                new StorageSDKFileOperationError[0], true);
                    }
                }
            }
        }

        // batchMove is true, so the fallback copies are followed by deleting their sources.
        return batchCopyCore(proceedClient.toArray(new StorageSDKFileSource[0]),
                target, overwrite, checkFreeSpace, progress, singleSource, true);
    }

    @NonNull
    public StorageSDKFilesTreeStatus files_batch_tree_client(@NonNull StorageSDKFileSource[] sources,
                                                             int levels,
                                                             @Nullable StorageSDKFileOperationProgress progress) {
        // The builder is passed into TreeGetter, so the local scan counts straight into it.
        StorageSDKProgressInfo.Builder progressInfo = new StorageSDKProgressInfo.Builder();

        StorageSDKFileSource.TypeSplitter splitter = new StorageSDKFileSource.TypeSplitter(sources);
        StorageSDKFileSource[] serviceSources = splitter.getSources(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK);

        // Local sources are scanned down to levels. The service sources are handled afterwards by
        // onBatchTreeService, which gets the builder's progress so far.
        StorageSDKDirectoryInfo getter = TreeGetter(
                progressInfo,
                splitter.getSourcesNot(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK),
                levels,
                progress);

        // A cancelled local scan returns a null tree and skips the service side.
        if (getter.isCancel()) {
            return new StorageSDKFilesTreeStatus(new StorageSDKFileOperationsStatus(
                    progressInfo.build(),
                    getter.getErrors().isEmpty() ? new StorageSDKFileOperationError[0] :
                            getter.getErrors().toArray(new StorageSDKFileOperationError[0]), true),
                    null);
        } else {
            if (0 != serviceSources.length) {
                StorageSDKFilesTreeStatus filesTreeStatus = onBatchTreeService(
                        serviceSources,
                        levels,
                        progressInfo.build(),
                        progress);
                // The capacity is the exact total of the local and service errors.
                List<StorageSDKFileOperationError> errors
                        = new ArrayList<>(getter.getErrors().size() + filesTreeStatus.getStatus().getErrors().length);
                errors.addAll(getter.getErrors());
                Collections.addAll(errors, filesTreeStatus.getStatus().getErrors());
                progressInfo.updateProgress(filesTreeStatus.getStatus().getProgressInformation());
                // A service cancel also returns a null tree. Its errors and progress are still
                // kept.
                if (filesTreeStatus.getStatus().isCancel()) {
                    return new StorageSDKFilesTreeStatus(new StorageSDKFileOperationsStatus(
                            progressInfo.build(),
                            errors.isEmpty() ? new StorageSDKFileOperationError[0] :
                                    errors.toArray(new StorageSDKFileOperationError[0]), true),
                            null);
                }
                // The service trees are merged into the local tree info, and the result is the
                // combined tree.
                return new StorageSDKFilesTreeStatus(new StorageSDKFileOperationsStatus(
                        progressInfo.build(),
                        errors.isEmpty() ? new StorageSDKFileOperationError[0] :
                                errors.toArray(new StorageSDKFileOperationError[0]), false),
                        getter.getInfo().merge(filesTreeStatus.getTreeInfo()));
            } else {
                return new StorageSDKFilesTreeStatus(new StorageSDKFileOperationsStatus(
                        progressInfo.build(),
                        getter.getErrors().isEmpty() ? new StorageSDKFileOperationError[0] :
                                getter.getErrors().toArray(new StorageSDKFileOperationError[0]), false),
                        getter.getInfo());
            }
        }
    }

    /**
     * Service half of a tree scan. The given sources are scanned to levels, continuing from the
     * passed progress, and a cancel yields a null tree.
     */
    @NonNull
    public StorageSDKFilesTreeStatus files_batch_tree_service(@NonNull StorageSDKFileSource[] sources,
                                                              int levels, @NonNull StorageSDKProgressInfo progressInfo,
                                                              @Nullable StorageSDKFileOperationProgress progress) {
        StorageSDKProgressInfo.Builder progressInfoBuilder = new StorageSDKProgressInfo.Builder(progressInfo);
        StorageSDKDirectoryInfo getter = TreeGetter(
                progressInfoBuilder,
                sources,
                levels,
                progress);

        if (getter.isCancel()) {
            return new StorageSDKFilesTreeStatus(new StorageSDKFileOperationsStatus(
                    progressInfoBuilder.build(),
                    getter.getErrors().isEmpty() ? new StorageSDKFileOperationError[0] :
                            getter.getErrors().toArray(new StorageSDKFileOperationError[0]), true),
                    null);
        } else {
            return new StorageSDKFilesTreeStatus(new StorageSDKFileOperationsStatus(
                    progressInfoBuilder.build(),
                    getter.getErrors().isEmpty() ? new StorageSDKFileOperationError[0] :
                            getter.getErrors().toArray(new StorageSDKFileOperationError[0]), false),
                    getter.getInfo());
        }
    }

    /**
     * Deletes paths without scanning trees first. The local items load their info lazily, and the
     * builder is marked as a delete. The service paths go first through onFilesDelete, then the
     * local ones, and then the volumes are flushed. Service errors do not stop the local part, but
     * a service cancel returns before it.
     */
    @NonNull
    public StorageSDKFileOperationsStatus files_delete_client(@Nullable StorageSDKFileSource[] sources,
                                                              boolean recursive,
                                                              @Nullable StorageSDKFileOperationProgress progress) {
        StorageSDKProgressInfo.Builder progressInfoBuilder = new StorageSDKProgressInfo.Builder();
        progressInfoBuilder.setDelete();
        StorageSDKFileSource.TypeSplitter splitter = new StorageSDKFileSource.TypeSplitter(sources, true);
        StorageSDKFileSource[] services = splitter.getSources(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK);
        List<StorageSDKFileOperationError> errors = new LinkedList<>();

        if (0 != services.length) {
            StorageSDKFileOperationsStatus status = onFilesDelete(
                    services,
                    recursive,
                    progressInfoBuilder.build(),
                    progress);
            if (!status.isNoError()) {
                Collections.addAll(errors, status.getErrors());
            }
            if (status.isCancel()) {
                return new StorageSDKFileOperationsStatus(
                        progressInfoBuilder.build(),
                        errors.toArray(new StorageSDKFileOperationError[0]),
                        true);
            }
            progressInfoBuilder.updateProgress(status.getProgressInformation());
        }

        StorageSDKDirectoryDeleter deleter = Deleter(
                createItemsFromSources(splitter.getSourcesNot(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK)),
                progressInfoBuilder,
                recursive, progress);
        // Adding an empty error list changes nothing, so no isEmpty check is needed here.
        errors.addAll(deleter.getErrors());

        StorageSDKFileOperationsStatus status = flushVolumes(splitter, null);
        if (0 != status.getErrors().length) {
            Collections.addAll(errors, status.getErrors());
        }

        return new StorageSDKFileOperationsStatus(
                progressInfoBuilder.build(),
                errors.toArray(new StorageSDKFileOperationError[0]),
                deleter.isCancel()
        );
    }

    /**
     * Service half of files_delete_client. All given sources are deleted from lazily loaded items,
     * and progress continues from the passed info, marked as a delete.
     */
    @NonNull
    public StorageSDKFileOperationsStatus files_delete_service(@Nullable StorageSDKFileSource[] sources,
                                                               boolean recursive,
                                                               @NonNull StorageSDKProgressInfo progressInfo,
                                                               @Nullable StorageSDKFileOperationProgress progress) {
        StorageSDKProgressInfo.Builder builder = new StorageSDKProgressInfo.Builder(progressInfo);
        builder.setDelete();
        StorageSDKDirectoryDeleter deleter = Deleter(
                createItemsFromSources(sources),
                builder, recursive, progress);
        return new StorageSDKFileOperationsStatus(
                builder.build(),
                deleter.getErrors().toArray(new StorageSDKFileOperationError[0]),
                deleter.isCancel());
    }

    /**
     * Does nothing and reports success. flushVolumes does real flushing only when a subclass
     * overrides this.
     */
    protected StorageSDKFileOperationsStatus flush_volumes_service(@NonNull String[] volumes) {
        return new StorageSDKFileOperationsStatus(
                StorageSDKProgressInfo.progressPrepare(),
                new StorageSDKFileOperationError[0],
                false);
    }

    /**
     * Queried by Copier's free-space check for local locations.
     */
    abstract long getFreeSpaceLocal(@NonNull StorageSDKFileSource source);

    abstract long getFreeSpaceService(@NonNull StorageSDKFileSource source);

    /**
     * Hook for the service half of a batch copy, which by default runs files_batch_copy_service on
     * this object. batchCopyCore runs its local copy only inside callback, so an override must
     * invoke it between the service pre-clean and the copy.
     */
    @NonNull
    protected StorageSDKFileOperationsStatus onBatchCopyService(@NonNull StorageSDKFileSource[] copy_sources,
                                                                @NonNull StorageSDKFileSource[] patchDeleteSource,
                                                                @NonNull StorageSDKFileSource[] postDeleteSource,
                                                                boolean singleSource,
                                                                @NonNull StorageSDKFileSource target,
                                                                boolean checkFreeSpace,
                                                                @NonNull LocalCopyCallback callback,
                                                                @NonNull StorageSDKProgressInfo info,
                                                                @Nullable StorageSDKFileOperationProgress progress) {
        return files_batch_copy_service(copy_sources, patchDeleteSource, postDeleteSource,
                singleSource, target, checkFreeSpace, callback, info, progress);
    }

    /**
     * Hook for service-side batch deletions in batchCopyCore and files_batch_delete_client. By
     * default it runs files_batch_delete_service on this object.
     */
    @NonNull
    protected StorageSDKFileOperationsStatus onBatchDeleteService(@NonNull StorageSDKFileSource[] localSources,
                                                                  boolean recursive,
                                                                  @NonNull StorageSDKProgressInfo progressInfo,
                                                                  @Nullable StorageSDKFileOperationProgress progress) {
        return files_batch_delete_service(localSources, recursive, progressInfo, progress);
    }

    /**
     * Hook for the service part of files_batch_tree_client. By default it runs
     * files_batch_tree_service on this object.
     */
    @NonNull
    protected StorageSDKFilesTreeStatus onBatchTreeService(@NonNull StorageSDKFileSource[] sources,
                                                           int levels,
                                                           @NonNull StorageSDKProgressInfo progressInfo,
                                                           @Nullable StorageSDKFileOperationProgress progress) {
        return files_batch_tree_service(sources, levels, progressInfo, progress);
    }

    /**
     * Hook for the service part of files_delete_client. By default it runs files_delete_service on
     * this object.
     */
    @NonNull
    protected StorageSDKFileOperationsStatus onFilesDelete(@Nullable StorageSDKFileSource[] sources,
                                                           boolean recursive,
                                                           @NonNull StorageSDKProgressInfo progressInfo,
                                                           @Nullable StorageSDKFileOperationProgress progress) {
        return files_delete_service(sources, recursive, progressInfo, progress);
    }

    /**
     * Progress callback. Returning false asks the running job to stop, and every isBreak in this
     * class is the negation of onProgress.
     */
    interface StorageSDKFileOperationProgress {
        boolean onProgress(@NonNull StorageSDKProgressInfo progressInfo);
    }

    /**
     * Lets the service side run the caller's local work in the middle of its own. It returns the
     * updated progress to continue, or null to stop the batch.
     */
    interface LocalCopyCallback {
        @Nullable
        StorageSDKProgressInfo onLocalCopy(@NonNull StorageSDKProgressInfo progressInfo);
    }

    /**
     * A progress callback that also receives errors. Copier and Deleter pass errors to it only
     * when the given progress implements this interface.
     */
    interface StorageSDKFileOperationStatus extends StorageSDKFileOperationProgress {
        boolean onError(@NonNull StorageSDKFileOperationError error);
    }

    /**
     * Plans a batch copy or move in its constructor, using existence lookups and the
     * temporary-name search only. It changes nothing itself: batchCopyCore performs the renames,
     * creates, deletions and copies in the order these arrays describe. The arrays are fixed after
     * construction.
     */
    private class DestinationChecker {
        @NonNull
        private final StorageSDKFileSource[] invalidSources;
        @NonNull
        private final StorageSDKFileSource[] operateSources;
        @NonNull
        private final StorageSDKFileSource[] preOperateClean;
        @NonNull
        private final StorageSDKFileSource[] postOperateClean;
        @NonNull
        private final RenameHolder[] preCopyRename;
        @NonNull
        private final StorageSDKFileSource[] preCopyCreate;

        /**
         * One planned rename, from source to destination.
         */
        class RenameHolder {
            @NonNull
            private final StorageSDKFileSource destination;
            @NonNull
            private final StorageSDKFileSource source;

            public RenameHolder(@NonNull StorageSDKFileSource source, @NonNull StorageSDKFileSource destination) {
                this.source = source;
                this.destination = destination;
            }

            @NonNull
            public StorageSDKFileSource getDestination() {
                return destination;
            }

            @NonNull
            public StorageSDKFileSource getSource() {
                return source;
            }
        }

        /**
         * Decides the fate of each source in turn. A source that maps onto itself is skipped
         * without an error, for example a lone /b copied to target /b. An existing destination
         * makes the source invalid unless override is set. With override, a nested pair is
         * resolved by renaming, and any other pair queues the destination for pre-clean. A move is
         * skipped when the target lies inside the source and the destination does not exist yet.
         */
        DestinationChecker(@Nullable StorageSDKFileSource[] srcs,
                           boolean single,
                           @NonNull StorageSDKFileSource dst,
                           boolean override,
                           boolean move) {
            List<StorageSDKFileSource> invalidSrcList = new LinkedList<>();
            List<StorageSDKFileSource> operateSrcList = new LinkedList<>();
            List<StorageSDKFileSource> preOperateCleanList = new LinkedList<>();
            List<StorageSDKFileSource> postOperateCleanList = new LinkedList<>();
            List<RenameHolder> preCopyRenameList = new LinkedList<>();
            List<StorageSDKFileSource> preCopyCreateList = new LinkedList<>();

            // A null array is planned as an empty batch, so every result array comes out empty.
            if (null == srcs) {
                srcs = new StorageSDKFileSource[0];
            }
            for (StorageSDKFileSource src : srcs) {
                StorageSDKFileSource dest = resolveTarget(src, dst, single);
                if (!src.equals(dest)) {
                    if (exists(dest)) {
                        if (!override) {
                            addUnique(invalidSrcList, dest);
                            continue;
                        } else {
                            if (!src.equals(dest)) {
                                // A true result means resolveConflict already added the operate
                                // and clean entries, so the plain handling below is skipped.
                                if (!resolveConflict(src, dest, operateSrcList, preCopyRenameList, postOperateCleanList, preCopyCreateList)) {
                                    addUnique(preOperateCleanList, dest);
                                } else {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                        }
                    } else {
                        // This check is reached only when the destination does not exist. A plain
                        // copy in this situation still goes ahead.
                        if (dst.isChildOf(src) && move) {
                            continue;
                        }
                    }

                    // addUnique makes repeated sources copy once and, in a move, delete once.
                    addUnique(operateSrcList, src);
                    if (move) {
                        addUnique(postOperateCleanList, src);
                    }
                }
            }

            invalidSources = invalidSrcList.toArray(new StorageSDKFileSource[0]);
            operateSources = operateSrcList.toArray(new StorageSDKFileSource[0]);
            preOperateClean = preOperateCleanList.toArray(new StorageSDKFileSource[0]);
            postOperateClean = postOperateCleanList.toArray(new StorageSDKFileSource[0]);
            preCopyRename = preCopyRenameList.toArray(new RenameHolder[0]);
            preCopyCreate = preCopyCreateList.toArray(new StorageSDKFileSource[0]);
        }

        /**
         * List.contains relies on StorageSDKFileSource.equals to find repeats.
         */
        private void addUnique(@NonNull List<StorageSDKFileSource> list, @NonNull StorageSDKFileSource path) {
            if (!list.contains(path)) {
                list.add(path);
            }
        }

        /**
         * A path exists when its info lookup, on the side that matches its type, returns non-null.
         */
        private boolean exists(@NonNull StorageSDKFileSource source) {
            if (source.isStorageSDK()) {
                return null != getInfoService(source);
            } else {
                return null != getInfoLocal(source);
            }
        }

        // When source and destination are nested, the outer one is first renamed to a free temporary name
        private boolean resolveConflict(@NonNull StorageSDKFileSource src,
                                        @NonNull StorageSDKFileSource dest,
                                        @NonNull List<StorageSDKFileSource> operate,
                                        @NonNull List<RenameHolder> preCopyRenameList,
                                        @NonNull List<StorageSDKFileSource> postClean,
                                        @NonNull List<StorageSDKFileSource> preCopyCreate) {
            // In the first case the source lies inside the existing destination. The destination
            // is renamed to a temporary path, and the copy reads the source at its new location
            // under it. The whole temporary tree is deleted afterwards, which for a move also
            // removes the source. Returning false sends any other overlap-free pair to the plain
            // pre-clean path.
            if (src.isChildOf(dest)) {
                StorageSDKFileSource tmp;
                int suffix = 0;
                // Suffixes are tried from 0 upward until exists reports nothing. Example: if
                // dest_0 is taken and dest_1 is free, the temporary path is dest_1.
                do {
                    tmp = StorageSDKFileSource.like(dest, dest.getPath() + "_" + Integer.toString(suffix++));
                } while (exists(tmp));
                preCopyRenameList.add(new RenameHolder(dest, tmp));
                // The source is rewritten with updatePart(dest, tmp), so the copy reads it at the
                // path it will have after the rename.
                operate.add(src.updatePart(dest, tmp));
                postClean.add(tmp);
                return true;
            } else if (dest.isChildOf(src)) {
                StorageSDKFileSource tmp;
                int suffix = 0;
                do {
                    tmp = StorageSDKFileSource.like(src, src.getPath() + "_" + Integer.toString(suffix++));
                } while (exists(tmp));
                preCopyRenameList.add(new RenameHolder(src, tmp));
                // The re-create must follow the rename, and batchCopyCore runs every rename before
                // any re-create.
                preCopyCreate.add(src);
                operate.add(src.updatePart(src, tmp));
                postClean.add(tmp);
                return true;
            }
            return false;
        }

        /**
         * Uses the same mapping as resolveDestination: a single source goes onto dst itself, and
         * otherwise the destination is dst's child with the source's name.
         */
        @NonNull
        private StorageSDKFileSource resolveTarget(@NonNull StorageSDKFileSource src,
                                                   @NonNull StorageSDKFileSource dst,
                                                   boolean single) {
            if (single) {
                return dst;
            } else {
                return dst.children(src.getName());
            }
        }

        @NonNull
        public StorageSDKFileSource[] getInvalidSources() {
            return invalidSources;
        }

        @NonNull
        public StorageSDKFileSource[] getOperateSources() {
            return operateSources;
        }

        @NonNull
        public StorageSDKFileSource[] getPostOperateClean() {
            return postOperateClean;
        }

        @NonNull
        public StorageSDKFileSource[] getPreCopyCreate() {
            return preCopyCreate;
        }

        @NonNull
        public RenameHolder[] getPreCopyRename() {
            return preCopyRename;
        }

        @NonNull
        public StorageSDKFileSource[] getPreOperateClean() {
            return preOperateClean;
        }
    }
}
