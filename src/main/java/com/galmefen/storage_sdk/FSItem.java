/*
 * A read-only view of one file or directory that resolves its metadata once, from java.io or from
 * a remote IStorageSDKFileManager depending on the source kind. get builds items from sources,
 * listChildren builds child items the same way, and the remaining getters read the cached
 * StorageSDKFile. A lookup that fails for any reason still yields an item, only without info. As a
 * result, isExist, isDirectory and size report a missing file rather than leaving callers to
 * handle null.
 */
package com.galmefen.storage_sdk;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class FSItem implements StorageSDKDirectoryItem_old {
    @NonNull final StorageSDKFileSource source;
    final IStorageSDKFileManager fileManager;
    /**
     * Null means the file was not found or could not be read. The field is set in the constructor
     * and never refreshed.
     */
    @Nullable private final StorageSDKFile file;

    FSItem(@NonNull StorageSDKFileSource source, @Nullable StorageSDKFile file, @Nullable IStorageSDKFileManager fileManager) {
        this.source = source;
        this.file = file;
        this.fileManager = fileManager;
    }

    @NonNull
    static FSItem get(@NonNull StorageSDKFileSource source, @Nullable IStorageSDKFileManager fileManager) {
        FSItem item;

        if (source.isJavaIO()) {
            // java.io sources are inspected inside a StorageSDKMainThreadRunner wrapped by
            // StorageSDKSynced. Items built here carry no fileManager. A missing file
            // (setResult(null)) or any null result falls back to an item with no info just below.
            item = new StorageSDKSynced<FSItem>() {
                @Override
                public void executeAsync() {
                    new StorageSDKMainThreadRunner() {
                        protected void loadItem(Void v) {
                            final File file = new File(source.getPath());

                            if (file.exists()) {
                                setResult(new FSItem(source, StorageSDKClientFileOperations.getInfo(file), null));
                            }
                            else {
                                setResult(null);
                            }
                        }

                        @Override
                        protected void onRun(Object param) {
                            loadItem((Void) param);
                        }
                    }.run();
                }
            }.getResult();

            if (item == null) {
                item = new FSItem(source, null, null);
            }
        }
        else if (source.isStorageSDK() && (fileManager != null)) {
            item = null;

            try {
                // Only the first entry of file_info_get is kept, and only when the status is no
                // error. A RemoteException, an error status or a null array all fall through to an
                // item with no info.
                StorageSDKFilesResult result = fileManager.file_info_get(source.getPath());

                if ((result.getFiles() != null) && result.getStatus().isNoError()) {
                    item = new FSItem(source, result.getFiles()[0], fileManager);
                }
            }
            catch (RemoteException ignore) {}

            if (item == null) {
                item = new FSItem(source, null, null);
            }
        }
        else {
            item = new FSItem(source, null, null);
        }

        return item;
    }

    @NonNull
    static FSItem[] get(@NonNull StorageSDKFileSource[] sources, @Nullable IStorageSDKFileManager fileManager) {
        // Resolves each source in turn with the single-source get, keeping the input order and
        // length. An empty array gives an empty result.
        List<FSItem> buffer = new ArrayList<>(sources.length);

        for (StorageSDKFileSource source : sources) {
            buffer.add(get(source, fileManager));
        }

        return buffer.toArray(new FSItem[0]);
    }

    @NonNull
    public FSItem[] listChildren() {
        // Never returns null. Non-directories, unknown source kinds, a missing fileManager and
        // listing failures all yield an empty array.
        FSItem[] result;

        if (isDirectory()) {
            if (source.isJavaIO()) {
                result = new StorageSDKSynced<FSItem[]>() {
                    @Override
                    public void executeAsync() {
                        new StorageSDKMainThreadRunner() {
                            protected void listChildItems(Void v) {
                                final File file = new File(source.getPath());
                                final File[] children = file.listFiles();
                                FSItem[] items = null;

                                if (children != null) {
                                    List<FSItem> buffer = new ArrayList<>(children.length);

                                    for (File child : children) {
                                        // Entries that vanish between listFiles and this check are
                                        // skipped, so the result can be shorter than children.
                                        // Each child gets a java.io source and this item's
                                        // fileManager.
                                        if (child.exists()) {
                                            buffer.add(new FSItem(StorageSDKFileSource.javaIOSource(child.getAbsolutePath()),
                                                                  StorageSDKClientFileOperations.getInfo(child), fileManager));
                                        }
                                    }

                                    items = buffer.toArray(new FSItem[0]);
                                }

                                setResult(items);
                            }

                            @Override
                            protected void onRun(Object param) {
                                listChildItems((Void) param);
                            }
                        }.run();
                    }
                }.getResult();

                if (result == null) {
                    result = new FSItem[0];
                }
            }
            else if (source.isStorageSDK() && (fileManager != null)) {
                StorageSDKFilesResult list;
                StorageSDKFile[] children;

                result = null;

                try {
                    list = fileManager.file_list(source.getPath());
                    children = list.getFiles();

                    if ((children != null) && list.getStatus().isNoError()) {
                        result = new FSItem[children.length];

                        // A child's path is the parent path, a slash and the child name; for
                        // example, parent "/docs" and child "a.txt" give "/docs/a.txt".
                        final String path = source.getPath() + "/";

                        for (int i = 0; i < result.length; ++i) {
                            StorageSDKFile file = children[i];
                            result[i] = new FSItem(StorageSDKFileSource.storageSDKIOSource(path + file.getName()), file, fileManager);
                        }
                    }
                }
                catch (RemoteException ignore) {}

                if (result == null) {
                    result = new FSItem[0];
                }
            }
            else {
                result = new FSItem[0];
            }
        }
        else {
            result = new FSItem[0];
        }

        return result;
    }

    @Nullable
    StorageSDKFile getInfo() {
        return file;
    }

    @NonNull
    public String getName() {
        return source.getName();
    }

    @NonNull
    String getPath() {
        return source.getPath();
    }

    @NonNull
    StorageSDKFileSource getSource() {
        return source;
    }

    public boolean isDirectory() {
        return (file != null) && file.isDirectory();
    }

    boolean isExist() {
        return file != null;
    }

    @NonNull
    public StorageSDKDirectoryItem_old[] list() {
        return listChildren();
    }

    long size() {
        // Returns -1 when no info was loaded, otherwise the SIZE_FILE option of the cached info.
        return (file == null) ? -1 : file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE);
    }
}
