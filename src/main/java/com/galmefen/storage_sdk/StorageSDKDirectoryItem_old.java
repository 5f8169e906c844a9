/*
 * Minimal entry the older walker needs: kind, name and children.
 */
package com.galmefen.storage_sdk;

import androidx.annotation.NonNull;

public interface StorageSDKDirectoryItem_old
{
	boolean isDirectory();

	@NonNull
	String getName();

	@NonNull StorageSDKDirectoryItem_old[] list();
}
