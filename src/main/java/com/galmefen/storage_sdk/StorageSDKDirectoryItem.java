/*
 * Abstracts a walkable file system entry: its kind, existence, children, metadata and source.
 */
package com.galmefen.storage_sdk;

import androidx.annotation.NonNull;

public interface StorageSDKDirectoryItem
{
	boolean isDirectory();

	boolean isExist();

	@NonNull StorageSDKDirectoryItem[] list();

	@NonNull StorageSDKFile getInfo();

	@NonNull StorageSDKFileSource getSource();
}
