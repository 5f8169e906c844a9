/*
 * Walks the given items depth-first and calls delete on each file as it is reached, and on each
 * directory only after its contents have been walked, so a directory is handled once its entries
 * have been. The walk runs inside the constructor, and delete here reports success without
 * touching anything, so a subclass supplies the actual removal.
 */
package com.galmefen.storage_sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class StorageSDKDirectoryDeleter extends StorageSDKDirectoryIterator
{
	public StorageSDKDirectoryDeleter(@Nullable StorageSDKDirectoryItem [] items, @NonNull StorageSDKProgressInfo.Builder progress, boolean report_files)
	{
		super(progress, report_files);
		iterate(items);
	}

	public StorageSDKDirectoryDeleter(@Nullable StorageSDKDirectoryItem [] items, @Nullable StorageSDKProgressInfo progress, boolean report_files)
	{
		// Builds a fresh builder from the given progress, which may be null, so the walk has one
		// to update.
		super(new StorageSDKProgressInfo.Builder(progress), report_files);
		iterate(items);
	}

	@NonNull
	@Override
	protected StorageSDKFileOperationError onFile(@NonNull StorageSDKDirectoryItem item, @Nullable StorageSDKProgressInfo.Builder progress)
	{
		return file_delete(item);
	}

	@NonNull
	@Override
	protected StorageSDKFileOperationError onDirectoryOut(@NonNull StorageSDKDirectoryItem item, @Nullable StorageSDKProgressInfo.Builder progress)
	{
		return directory_delete(item);
	}

	@NonNull
	protected StorageSDKFileOperationError file_delete(@NonNull StorageSDKDirectoryItem item)
	{
		return delete(item);
	}

	@NonNull
	protected StorageSDKFileOperationError directory_delete(@NonNull StorageSDKDirectoryItem item)
	{
		return delete(item);
	}

	@NonNull
	protected StorageSDKFileOperationError delete(@NonNull StorageSDKDirectoryItem item)
	{
		return StorageSDKFileOperationError.noError();
	}
}
