package com.galmefen.storage_sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Stack;

/**
 * Provides basic directory copying.
 *
 */
abstract class StorageSDKDirectoryCopier_old extends StorageSDKDirectoryIterator_old {

    /**
     * Local path stack
     */
    private final Stack< String > pathStack = new Stack< String >();

    /**
     * Target path
     */

    private StorageSDKFileSource currentTarget;
    /**
     * Use root target flag
     */
    private boolean useRootTarget = false;

    /** Copies StorageSDKDirectoryItem_old[] to a corresponding destination
     * @param source the directory tree to copy
     * @param target destination file path
     * @param useRootTarget use {@code target} name instead of copied root
     */

    public final void copy( @Nullable StorageSDKDirectoryItem_old[] source, @NonNull StorageSDKFileSource target,
                            boolean useRootTarget ) {
        // Target and flag are assigned before list is called, so getTarget resolves against them.
        this.currentTarget = target;
        this.useRootTarget = useRootTarget;
        this.list( source );
    }

    /**
     * Returns the corresponding target of {@code source}
     *
     * @param source source item
     * @return the corresponding target of {@code source}
     */
    @Nullable
    protected StorageSDKFileSource getTarget( @NonNull StorageSDKDirectoryItem_old source ) {
        // The flag is consumed on the first call, so only the first item resolved maps to the
        // target itself.
        if ( this.useRootTarget ) {
            this.useRootTarget = false;
            return this.currentTarget;
        }
        final String childName = source.getName();
        // With no current target the item has no destination; both callers skip it on null.
        if ( null == this.currentTarget ) {
            return null;
        }
        return this.currentTarget.children( childName );
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.galmefen.storage_sdk.StorageSDKDirectoryIterator_old#onDown(com
     * .galmefen.storage_sdk.StorageSDKDirectoryItem_old)
     */

    @Override
    protected boolean onDown( @NonNull StorageSDKDirectoryItem_old item ) {
        final StorageSDKFileSource target = this.getTarget( item );
        // The current path is pushed only after onMkDir succeeds. A failed mkdir returns false and
        // leaves currentTarget unchanged.
        if ( null != target && this.onMkDir( item, target ) ) {
            this.pathStack.push( this.currentTarget.getPath() );
            this.currentTarget = target;
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.galmefen.storage_sdk.StorageSDKDirectoryIterator_old#onItem(com
     * .galmefen.storage_sdk.StorageSDKDirectoryItem_old)
     */
    @Override
    protected final void onItem( @NonNull StorageSDKDirectoryItem_old item ) {
        final StorageSDKFileSource target = this.getTarget( item );
        // Items without a resolvable target are skipped without a callback.
        if ( null != target ) {
            this.onItem( item, target );
        }
    }

    protected abstract void onItem( @NonNull StorageSDKDirectoryItem_old source,
                                    @NonNull StorageSDKFileSource destination );

    /**
     * Event when item's parent new directory need to be created
     *
     * @param item
     *         directory to create
     * @param target
     *         target path
     * @return {@code true} if directory was created successfully or already exists
     */
    protected abstract boolean onMkDir( @NonNull StorageSDKDirectoryItem_old item, @NonNull StorageSDKFileSource target );

    /*
     * (non-Javadoc)
     *
     * @see
     * com.galmefen.storage_sdk.StorageSDKDirectoryIterator_old#onUp(com
     * .galmefen.storage_sdk.StorageSDKDirectoryItem_old)
     */
    @Override
    protected final void onUp( @NonNull StorageSDKDirectoryItem_old item ) {
        // The hook sees the directory just finished. Only then is currentTarget rebuilt from the
        // popped parent path with StorageSDKFileSource.like; with an empty stack it stays where it
        // is.
        this.onUp( this.currentTarget, item );
        if ( !this.pathStack.empty() ) {
            this.currentTarget = StorageSDKFileSource.like( this.currentTarget, this.pathStack.pop() );
        }
    }

    /**
     * Event raised when finished scanning sub directory of target item.
     *
     * @param target
     *         new directory was scanned
     * @param item
     *         scanned item
     */
    protected void onUp( @NonNull StorageSDKFileSource target, @NonNull StorageSDKDirectoryItem_old item ) {
        // Subclasses may override to get behaviour
    }
}
