package com.galmefen.storage_sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Stack;

/**
 * Copies a tree of directory items into the destination given as source; subclasses supply the
 * file operations. currentSource tracks the destination directory for the level being visited. It
 * moves into a child in onDirectoryIn and back to its parent in onDirectoryOut.
 */
public abstract class StorageSDKDirectoryCopier extends StorageSDKDirectoryIterator {
    @NonNull
    private static final StorageSDKDirectoryItem[] emptyItems = new StorageSDKDirectoryItem[0];
    private final boolean overwrite;
    @NonNull
    private final Stack<StorageSDKDirectoryItem[]> itemsStack = new Stack<>();
    private final boolean updateTimes;
    /**
     * While true, the next item resolved maps to the destination root itself instead of a child
     * named after the item. It is cleared after that first use.
     */
    private boolean useRootTarget = false;
    @NonNull
    private StorageSDKFileSource currentSource;

    /*
     * Constructors
     */

    /**
     * Protected basic constructor. You must iterate directory items using {@link #iterate(StorageSDKDirectoryItem[])}
     *
     * @param source
     *         root of copied items. Be sure {@code source.exists()} == {@code true}
     * @param progressInfo
     *         information about operation progress
     * @param useRootTarget
     *         if {@code true} copies source folder into {@code source} directory
     * @param overwrite
     *         if {@code true} overwrites existing files and folders
     * @param updateTimes
     *         if {@code true} times of copied items will be synced with originals
     */

    protected StorageSDKDirectoryCopier( @NonNull StorageSDKFileSource source,
                                         @NonNull StorageSDKProgressInfo.Builder progressInfo,
                                         boolean useRootTarget,
                                         boolean overwrite,
                                         boolean updateTimes ) {
        super( progressInfo, false );
        this.overwrite = overwrite;
        this.updateTimes = updateTimes;
        this.useRootTarget = useRootTarget;
        this.currentSource = source;
    }

    /**
     * Default public constructor. Iterate all source items. The source folder is copied into {@code source} directory
     * when exactly one item is given.
     * <p>
     * Simpler version of {@link #StorageSDKDirectoryCopier(StorageSDKDirectoryItem[], StorageSDKFileSource,
     * StorageSDKProgressInfo.Builder, boolean, boolean, boolean)}.
     * </p>
     *
     * @param items
     *         items to copy
     * @param source
     *         root of copied items. Be sure {@code source.exists()} == {@code true}
     * @param progressInfo
     *         information about operation progress
     * @param overwrite
     *         if {@code true} overwrites existing files and folders
     * @param updateTimes
     *         if {@code true} times of copied items will be synced with originals
     */
    public StorageSDKDirectoryCopier( @Nullable StorageSDKDirectoryItem[] items,
                                      @NonNull StorageSDKFileSource source,
                                      @NonNull StorageSDKProgressInfo.Builder progressInfo,
                                      boolean overwrite,
                                      boolean updateTimes ) {
        // Root-target mode is on only when exactly one item is given; a null items array counts as
        // zero. For example, one folder "A" copied to destination D fills D itself, while "A" and
        // "B" become D/A and D/B.
        this( items, source, progressInfo, ( 1 == ( null != items ? items.length : 0 ) ), overwrite, updateTimes );
    }

    /**
     * Default public constructor. Iterate all source items.
     *
     * @param items
     *         items to copy
     * @param source
     *         root of copied items. Be sure {@code source.exists()} == {@code true}
     * @param progressInfo
     *         information about operation progress
     * @param useRootTarget
     *         if {@code true} copies source folder into {@code source} directory
     * @param overwrite
     *         if {@code true} overwrites existing files and folders
     * @param updateTimes
     *         if {@code true} times of copied items will be synced with originals
     */
    public StorageSDKDirectoryCopier( @Nullable StorageSDKDirectoryItem[] items,
                                      @NonNull StorageSDKFileSource source,
                                      @NonNull StorageSDKProgressInfo.Builder progressInfo,
                                      boolean useRootTarget,
                                      boolean overwrite,
                                      boolean updateTimes ) {
        this( source, progressInfo, useRootTarget, overwrite, updateTimes );
        // Iteration is started from inside the constructor, before any subclass constructor body
        // runs. Subclass fields assigned there are not yet set during anything this call reaches.
        iterate( items );
    }

    /**
     * Default public constructor. Iterate all source items.
     * <p>
     * Simpler version of {@link #StorageSDKDirectoryCopier(StorageSDKDirectoryItem[], StorageSDKFileSource,
     * StorageSDKProgressInfo.Builder, boolean, boolean)}.
     * </p>
     *
     * @param items
     *         items to copy
     * @param source
     *         root of copied items. Be sure {@code source.exists()} == {@code true}
     * @param progressInfo
     *         information about operation progress
     * @param overwrite
     *         if {@code true} overwrites existing files and folders
     * @param updateTimes
     *         if {@code true} times of copied items will be synced with originals
     */
    public StorageSDKDirectoryCopier( @Nullable StorageSDKDirectoryItem[] items,
                                      @NonNull StorageSDKFileSource source,
                                      @Nullable StorageSDKProgressInfo progressInfo,
                                      boolean overwrite,
                                      boolean updateTimes ) {
        // A null progress info is still wrapped in a new builder.
        this( items, source, new StorageSDKProgressInfo.Builder( progressInfo ), overwrite, updateTimes );
    }

    /*
     * Private methods
     */
    @NonNull
    private StorageSDKFileSource resolveTarget( @NonNull StorageSDKDirectoryItem source ) {
        // The flag is consumed here, so only the first call returns the root itself.
        if ( this.useRootTarget ) {
            this.useRootTarget = false;
            return this.currentSource;
        }
        // Otherwise the target is the child of the current destination with the source item's
        // name.
        return this.currentSource.children( source.getSource().getName() );
    }

    /*
     * Protected abstract methods
     */

    /**
     * When item have been copied (or has not been copied due to error) tries to remove it.
     *
     * @param items
     *         items to clean
     * @return result of operation
     */
    protected StorageSDKFileOperationError clean( @NonNull StorageSDKDirectoryItem[] items ) {
        return StorageSDKFileOperationError.noError();
    }

    /**
     * Do checking that item's size is less than remaining space before copying file.
     *
     * @param item
     *         file to copy
     * @param destination
     *         file target
     * @return {@code true} if there are enough space to copy file
     */
    protected abstract boolean onCheckFreeSpace( @NonNull StorageSDKFile item,
                                                 @NonNull StorageSDKFileSource destination );

    /**
     * Implement copying file into target destination.
     * <p>
     * If directory {@code target} doesn't exists you'd probably want to create it. You can call
     * {@link #onCreateDirectory(StorageSDKDirectoryItem, StorageSDKFileSource, StorageSDKProgressInfo.Builder)} to do
     * that.
     * </p>
     * <p>
     * If file {@code target} already exists the copier behaviour will depend of value of {@link #overwrite} field..
     * </p>
     *
     * @param source
     *         file to copy
     * @param info
     *         information about file to copy
     * @param target
     *         target destination
     * @param progressInfo
     *         information about operation progress
     * @return result of operation
     */
    protected abstract StorageSDKFileOperationError onCopy( @NonNull StorageSDKFileSource source,
                                                            @NonNull StorageSDKFile info,
                                                            @NonNull StorageSDKFileSource target,
                                                            @Nullable StorageSDKProgressInfo.Builder progressInfo );

    /**
     * Create directory at given path. See {@link #onPrepareDestination(StorageSDKDirectoryItem, StorageSDKFileSource,
     * boolean, StorageSDKProgressInfo.Builder)}.
     *
     * @param source
     *         directory item being created
     * @param directoryPath
     *         target path to create underlying directory
     * @param progressInfo
     *         information about operation progress
     * @return result of operation
     */
    protected abstract StorageSDKFileOperationError onCreateDirectory( @NonNull StorageSDKDirectoryItem source,
                                                                       @NonNull StorageSDKFileSource directoryPath,
                                                                       @Nullable
                                                                               StorageSDKProgressInfo.Builder progressInfo );

    /**
     * Update copied item information with source objects.
     *
     * @param source
     *         target object which information has to be updated
     * @param info
     *         reference to original (source) information
     * @return result of operation
     */
    protected abstract StorageSDKFileOperationError onSetObjectInformation( @NonNull StorageSDKFileSource source,
                                                                            @NonNull StorageSDKFile info );

    /*
     * Protected methods
     */

    /**
     * Does nothing by default. Subclasses may remove an existing target before copying if {@code overwrite} is set.
     *
     * @param source
     *         file or directory being copied
     * @param destination
     *         target path
     * @param overwrite
     *         if {@code true} overwrites existing files and folders
     * @param progressInfo
     *         information about operation progress
     * @return result of operation; no error if new target can be created without colliding
     */
    protected StorageSDKFileOperationError onPrepareDestination( @NonNull StorageSDKDirectoryItem source,
                                                                 @NonNull StorageSDKFileSource destination,
                                                                 boolean overwrite,
                                                                 @Nullable
                                                                         StorageSDKProgressInfo.Builder progressInfo ) {
        return StorageSDKFileOperationError.noError();
    }

    /**
     * Lists items already present in the target directory. Returns no items by default.
     *
     * @param source
     *         target directory
     * @return existing items
     */
    @NonNull
    protected StorageSDKDirectoryItem[] list( @NonNull StorageSDKFileSource source ) {
        return StorageSDKDirectoryCopier.emptyItems;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.galmefen.storage_sdk. StorageSDKDirectoryIterator#onDirectoryIn(com.galmefen.storage_sdk
     * .StorageSDKDirectoryItem, com.galmefen.storage_sdk.StorageSDKDirectoryItem[],
     * com.galmefen.storage_sdk.StorageSDKProgressInfo.Builder)
     */
    @Override
    protected StorageSDKFileOperationError onDirectoryIn( @NonNull StorageSDKDirectoryItem source,
                                                          @NonNull StorageSDKDirectoryItem[] items,
                                                          @Nullable StorageSDKProgressInfo.Builder progressInfo ) {
        final StorageSDKFileSource target = this.resolveTarget( source );
        // Copying a directory onto itself is refused with userLimit before anything is created.
        if ( target.equals( source.getSource() ) ) {
            // Copying to same directory, don't have sense
            return StorageSDKFileOperationError.userLimit();
        }
        // When source lies under target, no directory is created and descent moves straight into
        // target. The items already listed there are remembered for clean when leaving, but only
        // if the list is non-empty.
        if ( source.getSource().isChildOf( target ) ) {
            // No need to create root directory
            final StorageSDKDirectoryItem[] targetItems = this.list( target );
            if ( targetItems.length > 0 ) {
                this.itemsStack.add( targetItems );
            }
            this.currentSource = target;
            return StorageSDKFileOperationError.noError();
        }
        // Prepare runs before creation, with overwrite passed through. currentSource advances only
        // if both prepare and create succeed.
        StorageSDKFileOperationError result = this.onPrepareDestination( source,
                                                                         target,
                                                                         this.overwrite,
                                                                         progressInfo );
        if ( result.isNoError() ) {
            result = this.onCreateDirectory( source, target, progressInfo );
            if ( result.isNoError() ) {
                this.currentSource = target;
            }
        }
        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.galmefen.storage_sdk. StorageSDKDirectoryIterator#onDirectoryOut(com.galmefen.storage_sdk
     * .StorageSDKDirectoryItem, com.galmefen.storage_sdk.StorageSDKProgressInfo.Builder)
     */
    @Override
    protected StorageSDKFileOperationError onDirectoryOut( @NonNull StorageSDKDirectoryItem source,
                                                           @Nullable StorageSDKProgressInfo.Builder progressInfo ) {
        StorageSDKFileOperationError cleanResult = StorageSDKFileOperationError.noError();
        // At most one list is popped per exit, and an empty stack means there is nothing to clean.
        if ( !this.itemsStack.empty() ) {
            cleanResult = this.clean( this.itemsStack.pop() );
        }
        StorageSDKFileOperationError returnValue = StorageSDKFileOperationError.noError();
        // Times are applied to currentSource, the directory being left, before stepping up to its
        // parent.
        if ( this.updateTimes ) {
            returnValue = this.onSetObjectInformation( this.currentSource,
                                                       source.getInfo()
                                                             .getTimesUpdatedInfo() );
        }
        this.currentSource = this.currentSource.parent();
        // A clean error takes precedence over the time-update result.
        if ( cleanResult.isNoError() ) {
            return returnValue;
        } else {
            return cleanResult;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.galmefen.storage_sdk.StorageSDKDirectoryIterator#onFile(com.galmefen.storage_sdk
     * .StorageSDKDirectoryItem, com.galmefen.storage_sdk.StorageSDKProgressInfo.Builder)
     */
    @Override
    protected StorageSDKFileOperationError onFile( @NonNull StorageSDKDirectoryItem source,
                                                   @Nullable StorageSDKProgressInfo.Builder progressInfo ) {
        final StorageSDKFileSource target = this.resolveTarget( source );
        // The path is shown while the file is handled and cleared again on every return path
        // below.
        if ( null != progressInfo ) {
            progressInfo.setFsObjectPath( target );
        }
        StorageSDKFileOperationError result = this.onPrepareDestination( source,
                                                                         target,
                                                                         this.overwrite,
                                                                         progressInfo );
        if ( result.isNoError() ) {
            // Free space is checked before copying. If it is short, nothing is copied and a
            // noFreeSpace error naming source and target is returned.
            if ( this.onCheckFreeSpace( source.getInfo(), target ) ) {
                result = this.onCopy( source.getSource(), source.getInfo(), target, progressInfo );
                // Times are also set after a cancel, so a partly copied file still receives the
                // source times.
                if ( ( this.updateTimes && result.isNoError() ) || result.isCancel() ) {
                    // Times are also updated when copying was cancelled
                    final StorageSDKFileOperationError updateError =
                            this.onSetObjectInformation( target, source.getInfo()
                                                                       .getTimesUpdatedInfo() );
                    // On cancel the cancel result is kept and the update error is dropped.
                    // Otherwise the update result, success or error, replaces the copy result.
                    if ( !result.isCancel() ) {
                        // But if there are error don't ignore it
                        result = updateError;
                    }
                }
            } else {
                if ( null != progressInfo ) {
                    progressInfo.setFsObjectPath( null );
                }
                return new StorageSDKFileOperationError( StorageSDKError.noFreeSpace(),
                                                         source.getSource(),
                                                         target, false );
            }
        }
        if ( null != progressInfo ) {
            progressInfo.setFsObjectPath( null );
        }
        return result;
    }
}
