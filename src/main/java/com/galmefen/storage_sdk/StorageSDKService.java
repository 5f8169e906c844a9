/*
 * Runs as an Android bound service that hands clients four binder interfaces (device, file, media
 * and volume managers), whose calls are forwarded to NativeOperations, StorageDeviceHolder,
 * StorageFileOperations and a shared file copier. State shared across all of them is static:
 * cached device and volume arrays, the registered status listeners, the currently bound service
 * instance and the notification a client supplied. Native operations receive foregroundCallback,
 * through which they switch the service's foreground notification on or off and push fresh device
 * and volume lists into the caches. USB permission requests go out as broadcasts caught by a
 * receiver that exists only while answers are pending, and each answer opens the device on a
 * background thread. Batch file operations wrap the client's remote callbacks so a RemoteException
 * becomes a null, -1 or error value instead of an exception.
 */
package com.galmefen.storage_sdk;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Class for make cross process communications.
 */
public final class StorageSDKService extends Service {
  /**
   * Used both as the action of the broadcast PendingIntent sent with each permission request and
   * as the receiver's filter; onReceive also checks it before doing anything.
   */
  private static final String PERMISSION_ACTION = "com.galmefen.storage_sdk.req_permissions";
  /**
   * One copier instance is shared by every batch operation and by file_one_copy.
   */
  private static final StorageSDKFileCopier fileCopier = new StorageSDKFileCopier();
  /**
   * Set in onBind and cleared in onUnbind; foregroundCallback and requestPermission read it, so
   * they only act on the service while a client is bound, and do nothing about the service when it
   * is null.
   */
  private static final AtomicReference<StorageSDKService> serviceInstance = new AtomicReference<>(
          null);
  /**
   * Holds the notification a client passed to setNotification; startForegroundNotification does
   * nothing while it is null.
   */
  private static final AtomicReference<Notification> notificationHolder = new AtomicReference<>(
          null);
  /**
   * Null means no device list is known yet, which makes the device manager's list() query the
   * native layer; updateLists replaces it whenever the native side reports a change.
   */
  private static final AtomicReference<StorageSDKDevice[]> devicesCache = new AtomicReference<>(
          null);
  /**
   * Read by volume_list either raw or filtered; null means volume_list must query the native
   * layer.
   */
  private static final AtomicReference<StorageSDKVolume[]> volumesCache = new AtomicReference<>(
          null);
  /**
   * Counts permission requests still waiting for their broadcast answer; the receiver is
   * registered when the count goes from 0 to 1 and unregistered when it falls back to 0.
   */
  private static final AtomicInteger receiverCount = new AtomicInteger(0);
  /**
   * Guarded by synchronizing on the list itself, both in register and unregister and in
   * sendStatus's snapshot.
   */
  private static final List<IStorageSDKDeviceStatus> eventListeners = new LinkedList<>();
  /**
   * Passed to the native calls that may need the service in the foreground; onEnable and onDisable
   * show or remove the notification, and updateLists refreshes both caches together.
   */
  private static final NativeOperations.IForeground foregroundCallback = new NativeOperations.IForeground() {
    @Override
    public void onDisable() {
      final StorageSDKService service = serviceInstance.get();
      if (null != service) {
        service.stopForegroundNotification();
      }
    }

    @Override
    public void onEnable() {
      final StorageSDKService service = serviceInstance.get();
      if (null != service) {
        service.startForegroundNotification();
      }
    }

    @Override
    public void updateLists(StorageSDKDevice[] devices, StorageSDKVolume[] volumes) {
      // The arrays are stored as given and served as they are by list() and volume_list until the
      // next update.
      devicesCache.set(devices);
      volumesCache.set(volumes);
    }
  };

  /**
   * Returned from every onBind; each getter returns a process-wide stub created on first use.
   */
  private final IStorageSDKService.Stub binder = new IStorageSDKService.Stub() {
    @Override
    public IStorageSDKDeviceManager getDeviceManager() {
      // The UsbManager comes from this service's context, but only the first call's value is kept,
      // because later calls return the stub already created.
      return ServiceDeviceManager
              .getManager((UsbManager) getSystemService(USB_SERVICE));
    }

    @Override
    public IStorageSDKFileManager getFileManager() {
      return ServiceFilesManager.getManager();
    }

    @Override
    public IStorageSDKMediaManager getMediaManager() {
      return ServiceMediaManager.getManager();
    }

    @Override
    public IStorageSDKVolumeManager getVolumeManager() {
      return ServiceVolumeManager.getManager();
    }

    @Override
    public void setNotification(Notification notification) {
      // Only stored here; it becomes visible when the native layer calls onEnable.
      notificationHolder.set(notification);
    }
  };

  /**
   * Holds the device manager stub created lazily on first request and reused for the life of the
   * process.
   */
  private static class ServiceDeviceManager {
    private static IStorageSDKDeviceManager.Stub manager = null;

    static IStorageSDKDeviceManager.Stub getManager(@NonNull final UsbManager usbService) {
      if (null == manager) {
        manager = new IStorageSDKDeviceManager.Stub() {
          // Captured once so open_usb and scan_usb can reach the USB system service later.
          private final UsbManager usbManager = usbService;

          @Override
          public void close_device(String path) {
            StorageDeviceHolder.INSTANCE.close(path,
                    foregroundCallback);
          }

          @Override
          public void close_usb(UsbDevice usbDevice) {
            // A USB device is closed by its device name, the same key a path-based close uses.
            StorageDeviceHolder.INSTANCE.close(usbDevice.getDeviceName(),
                    foregroundCallback);
          }

          @Override
          public StorageSDKDeviceCommandResult custom_command(
                  String path, StorageSDKDeviceCommand command) {
            return NativeOperations.device_custom_command(path, command, foregroundCallback);
          }

          @Override
          public StorageSDKDevicesResult info(String path) {
            return NativeOperations.device_info(path);
          }

          // A non-null cache is returned with noError whatever flags are passed; flags only reach
          // the native layer when nothing is cached.
          @Override
          public StorageSDKDevicesResult list(int flags) {
            StorageSDKDevicesResult result;
            StorageSDKDevice[] cachedDevices = devicesCache.get();

            if (null != cachedDevices) {
              result = new StorageSDKDevicesResult(StorageSDKError.noError(),
                  cachedDevices
              );
            } else {
              result = NativeOperations.device_list(flags);
              // A copy of the array goes into the cache; a null device list leaves the cache null,
              // so the next call queries the native layer again.
              devicesCache.set(
                  result.getDevices() == null ? null : result.getDevices().clone());
            }

            return result;
          }

          @Override
          public void open_device(String path, ParcelFileDescriptor usbFileDescriptor) {
            StorageDeviceHolder.INSTANCE.open(path, usbFileDescriptor,
                    foregroundCallback);
          }

          @Override
          public void open_usb(UsbDevice usbDevice) {
            StorageDeviceHolder.INSTANCE.open(usbManager, usbDevice,
                    foregroundCallback);
          }

          @Override
          public void register_event_listener(IStorageSDKDeviceStatus status) {
            synchronized (eventListeners) {
              // Duplicates are not checked: the same listener registered twice is notified twice
              // per status.
              eventListeners.add(status);
            }
          }

          @Override
          public void scan_usb(UsbDevice usbDevice) {
            StorageDeviceHolder.INSTANCE.scan(usbManager, usbDevice,
                    foregroundCallback);
          }

          @Override
          public void unregister_event_listener(IStorageSDKDeviceStatus status) {
            synchronized (eventListeners) {
              // Removes only the first entry equal to the listener, so one unregister undoes one
              // register.
              eventListeners.remove(status);
            }
          }
        };
      }
      return manager;
    }
  }

  /**
   * Holds the file manager stub, built lazily on first request and reused afterwards.
   */
  private static class ServiceFilesManager {
    private static IStorageSDKFileManager.Stub manager = null;

    static IStorageSDKFileManager.Stub getManager() {
      if (null == manager) {
        manager = new IStorageSDKFileManager.Stub() {
          @Override
          public StorageSDKDestinationCheckResult check_destination(StorageSDKFileSource[] sources,
              StorageSDKFileSource destination) {
            // The checker is given an existence test: only sources marked as storage SDK are
            // looked up natively, and a successful access check with mode 0 counts as existing;
            // any other source is reported as not existing.
            final StorageSDKDestinationChecker destinationChecker = StorageSDKDestinationChecker
                .check(
                    new StorageSDKDestinationChecker.StorageSDKExistsChecker() {
                      @Override
                      public boolean exists(@NonNull StorageSDKFileSource fileSource) {
                        boolean result = false;

                        if (fileSource.isStorageSDK()) {
                          result = NativeOperations
                              .file_check_access(fileSource.getPath(),
                                  0
                              ).isNoError();
                        }

                        return result;
                      }
                    },
                    sources,
                    destination
                );

            return destinationChecker.getResult();
          }

          @Override
          public StorageSDKDeviceCommandResult custom_command(String path,
              StorageSDKDeviceCommand command) {
            return NativeOperations.file_custom_command(path, command, foregroundCallback);
          }

          @Override
          public StorageSDKFileOperationsStatus file_batch_copy_move(StorageSDKFileSource[] sources,
              StorageSDKFileSource[] sdk_tree_sources,
              StorageSDKFileSource[] storage_tree_sources,
              boolean overwrite,
              StorageSDKFileSource destination,
              boolean sdk2storage,
              final IStorageSDKFileOperations callback,
              StorageSDKProgressInfo progressPrepare,
              final IBatchProgressStatus progress) {
            // The anonymous ServiceFileOperations gives the batch copy its local-file hooks, each
            // forwarded over binder to the client's callback; a failed remote call yields null, -1
            // or serviceError so the batch sees a failure value rather than an exception.
            return (new ServiceFileOperations(fileCopier) {
              @Nullable
              @Override
              ParcelFileDescriptor createAndOpenFile(@NonNull StorageSDKFileSource fileSource,
                  @NonNull StorageSDKFile fileData) {
                ParcelFileDescriptor result = null;

                try {
                  // Null reaches the batch both when the client returns no descriptor and when the
                  // remote call fails.
                  result = callback.createAndOpenFile(fileSource, fileData);
                } catch (RemoteException ignore) {
                }

                return result;
              }

              @NonNull
              @Override
              StorageSDKError createDirectoryLocal(@NonNull StorageSDKFileSource fileSource,
                  @NonNull StorageSDKFile fileData) {
                StorageSDKError result;

                try {
                  result = callback.createDirectoryLocal(fileSource, fileData);
                } catch (RemoteException e) {
                  result = StorageSDKError.serviceError();
                }

                return result;
              }

              @NonNull
              @Override
              StorageSDKError deleteLocal(@NonNull StorageSDKFileSource fileSource) {
                StorageSDKError result;

                try {
                  result = callback.deleteLocal(fileSource);
                } catch (RemoteException e) {
                  result = StorageSDKError.serviceError();
                }

                return result;
              }

              @Override
              @SuppressWarnings("WeakerAccess")
              long getFreeSpaceLocal(@NonNull StorageSDKFileSource fileSource) {
                // -1 is the value reported when the client cannot be reached.
                long result = -1;

                try {
                  result = callback.getFreeSpaceLocal(fileSource);
                } catch (RemoteException ignore) {
                }

                return result;
              }

              @Nullable
              @Override
              StorageSDKFile getInfoLocal(@NonNull StorageSDKFileSource fileSource) {
                StorageSDKFile result = null;

                try {
                  result = callback.getInfoLocal(fileSource);
                } catch (RemoteException ignore) {
                }

                return result;
              }

              @NonNull
              @Override
              StorageSDKError setInfoLocal(@NonNull StorageSDKFileSource fileSource,
                  @NonNull StorageSDKFile fileData) {
                StorageSDKError result;

                try {
                  result = callback.setInfoLocal(fileSource, fileData);
                } catch (RemoteException e) {
                  result = StorageSDKError.serviceError();
                }

                return result;
              }
            }).files_batch_copy_service(
                    sources,
                    sdk_tree_sources,
                    storage_tree_sources,
                    overwrite,
                    destination,
                    sdk2storage,
                    new StorageSDKFileOperations.LocalCopyCallback() {
                      @Nullable
                      @Override
                      public StorageSDKProgressInfo onLocalCopy(
                              @NonNull StorageSDKProgressInfo progressInfo) {
                        StorageSDKProgressInfo result;

                        try {
                          result = callback.onLocalCopy(progressInfo);
                        } catch (RemoteException ignore) {
                          // A failed remote call turns into a null progress info for the copy.
                          result = null;
                        }

                        return result;
                      }
                    },
                    progressPrepare,
                    null != progress ?
                        new StorageSDKFileOperations.StorageSDKFileOperationProgress() {
                      @Override
                      public boolean onProgress(@NonNull StorageSDKProgressInfo progressInfo) {
                        // Starts at true, so a failed remote progress call yields true, the value
                        // file_one_copy's isBreak treats as keep going.
                        boolean result = true;

                        try {
                          result = progress.onProgress(progressInfo);
                        } catch (RemoteException ignore) {
                        }

                        return result;
                      }
                    }
                        : null);
          }

          @Override
          public StorageSDKFileOperationsStatus file_batch_delete(StorageSDKFileSource[] sources,
              boolean secure,
              StorageSDKProgressInfo progressPrepare,
              final IBatchProgressStatus progress) {
            // Deleting needs no local-file hooks, so each returns null, -1 or notImplemented and
            // only the service-side delete does work.
            return (new ServiceFileOperations(fileCopier) {
              @Nullable
              @Override
              ParcelFileDescriptor createAndOpenFile(@NonNull StorageSDKFileSource fileSource,
                  @NonNull StorageSDKFile fileData) {
                return null;
              }

              @NonNull
              @Override
              StorageSDKError createDirectoryLocal(@NonNull StorageSDKFileSource fileSource,
                  @NonNull StorageSDKFile fileData) {
                return StorageSDKError.notImplemented();
              }

              @NonNull
              @Override
              StorageSDKError deleteLocal(@NonNull StorageSDKFileSource fileSource) {
                return StorageSDKError.notImplemented();
              }

              @Override
              long getFreeSpaceLocal(@NonNull StorageSDKFileSource fileSource) {
                return -1;
              }

              @Nullable
              @Override
              StorageSDKFile getInfoLocal(@NonNull StorageSDKFileSource fileSource) {
                return null;
              }

              @NonNull
              @Override
              StorageSDKError setInfoLocal(@NonNull StorageSDKFileSource fileSource,
                  @NonNull StorageSDKFile fileData) {
                return StorageSDKError.notImplemented();
              }
            }).files_batch_delete_service(
                sources,
                secure,
                progressPrepare,
                progress != null ?
                    new StorageSDKFileOperations.StorageSDKFileOperationProgress() {
                      @Override
                      public boolean onProgress(@NonNull StorageSDKProgressInfo progressInfo) {
                        boolean result = true;

                        try {
                          result = progress.onProgress(progressInfo);
                        } catch (RemoteException ignore) {
                        }

                        return result;
                      }
                    }
                    : null);
          }

          @Override
          public StorageSDKFilesTreeStatus file_batch_tree(StorageSDKFileSource[] sources,
              int attributes,
              final StorageSDKProgressInfo progressPrepare,
              final IBatchProgressStatus progress) {
            // Building the tree uses the same inert hooks as delete; only sources, attributes and
            // progress matter.
            return (new ServiceFileOperations(fileCopier) {
              @Nullable
              @Override
              ParcelFileDescriptor createAndOpenFile(@NonNull StorageSDKFileSource fileSource,
                  @NonNull StorageSDKFile fileData) {
                return null;
              }

              @NonNull
              @Override
              StorageSDKError createDirectoryLocal(@NonNull StorageSDKFileSource fileSource,
                  @NonNull StorageSDKFile fileData) {
                return StorageSDKError.notImplemented();
              }

              @NonNull
              @Override
              StorageSDKError deleteLocal(@NonNull StorageSDKFileSource fileSource) {
                return StorageSDKError.notImplemented();
              }

              @Override
              long getFreeSpaceLocal(@NonNull StorageSDKFileSource fileSource) {
                return -1;
              }

              @Nullable
              @Override
              StorageSDKFile getInfoLocal(@NonNull StorageSDKFileSource fileSource) {
                return null;
              }

              @NonNull
              @Override
              StorageSDKError setInfoLocal(@NonNull StorageSDKFileSource fileSource,
                  @NonNull StorageSDKFile fileData) {
                return StorageSDKError.notImplemented();
              }
            }).files_batch_tree_service(
                    sources,
                    attributes,
                    progressPrepare,
                    null != progress ?
                        new StorageSDKFileOperations.StorageSDKFileOperationProgress() {
                      @Override
                      public boolean onProgress(@NonNull StorageSDKProgressInfo progressInfo) {
                        boolean result = true;

                        try {
                          result = progress.onProgress(progressInfo);
                        } catch (RemoteException ignore) {
                        }

                        return result;
                      }
                    }
                        : null);
          }

          @Override
          public StorageSDKError file_check_access(String path, int mode) {
            return NativeOperations.file_check_access(path, mode);
          }

          @Override
          public StorageSDKFileOperationsResult file_copy_1(String[] sources, String destination,
              boolean failFastMode, boolean symlink,
              final IProgressStatus progress) {
            // Path-based copy, fail-fast and symlink handling are all done by
            // StorageFileOperations; this method only forwards.
            return StorageFileOperations.copy(sources, destination, failFastMode, symlink,
                progress
            );
          }

          @Override
          public StorageSDKError file_copy_2(ParcelFileDescriptor io, StorageSDKFile stat,
              String destination, boolean overwrite, final IProgressStatus progress) {
            return StorageFileOperations.copy_file(io, stat, destination, overwrite, progress);
          }

          @Override
          public StorageSDKError file_copy_3(String source, ParcelFileDescriptor destination,
              final IProgressStatus progress) {
            return StorageFileOperations.copy_file(source, destination, progress);
          }

          @Override
          public StorageSDKError file_copy_4(final IStorageSDKReader source, StorageSDKFile stat,
              String destination, boolean overwrite, final IProgressStatus progress) {
            // Adapts the client's remote reader into an IOCommand: each operate builds an
            // unstarted FutureTask that fills the buffer's backing array through one remote read,
            // and close forwards to the reader.
            return StorageFileOperations.copy_file(new StorageSDKFileCopier.IOCommand() {
              @Override
              public void close() {
                try {
                  source.close();
                } catch (RemoteException ignore) {
                }
              }

              @Override
              public boolean needExecute() {
                return true;
              }

              @NonNull
              @Override
              public FutureTask<Integer> operate(@NonNull final ByteBuffer buffer) {
                return new FutureTask<>(
                        new Callable<Integer>() {
                          @Override
                          public Integer call() {
                            int result;

                            try {
                              // The whole capacity of the buffer is offered to the reader, and a
                              // failed remote call is reported as -1.
                              result = source.operate(buffer.array(), buffer.capacity());
                            } catch (RemoteException e) {
                              result = -1;
                            }

                            return result;
                          }
                        }
                );
              }
            }, stat, destination, overwrite, progress);
          }

          @Override
          public StorageSDKError file_copy_5(String source, final IStorageSDKWriter destination,
              final IProgressStatus progress) {
            // Mirror of file_copy_4 for the writing side: the client's remote writer receives the
            // buffer's backing array, with -1 on a failed call.
            return StorageFileOperations.copy_file(source, new StorageSDKFileCopier.IOCommand() {
              @Override
              public void close() {
                try {
                  destination.close();
                } catch (RemoteException ignore) {
                }
              }

              @Override
              public boolean needExecute() {
                return true;
              }

              @NonNull
              @Override
              public FutureTask<Integer> operate(@NonNull final ByteBuffer buffer) {
                return new FutureTask<>(
                        new Callable<Integer>() {
                          @Override
                          public Integer call() {
                            int result;

                            try {
                              result = destination.operate(buffer.array(), buffer.capacity());
                            } catch (RemoteException e) {
                              result = -1;
                            }

                            return result;
                          }
                        }
                );
              }
            }, progress);
          }

          @Override
          public StorageSDKError file_create(String path, StorageSDKFile stat) {
            return NativeOperations.file_create(path, stat);
          }

          @Override
          public StorageSDKFileOperationsResult file_delete(String[] sources,
              final IProgressStatus progress) {
            return StorageFileOperations.delete(sources, progress);
          }

          @Override
          public StorageSDKError file_flush(String path) {
            return NativeOperations.file_flush(path);
          }

          @Override
          public StorageSDKFileOperationsResult file_flush_volume(String[] paths) {
            // Every path is flushed even after a failure; only failing paths are collected with
            // their errors, so an empty array, or all paths succeeding, gives an empty failure
            // list.
            final List<Pair<String, StorageSDKError>> failedPaths = new LinkedList<>();

            for (final String path : paths) {
              final StorageSDKError flushResult =
                  NativeOperations.volume_flush(path, foregroundCallback);

              if (!flushResult.isNoError()) {
                failedPaths.add(new Pair<>(path, flushResult));
              }
            }

            // The failures are paired with a fresh prepare-state progress info, since no progress
            // was tracked here.
            return StorageSDKFileOperationsResult
                .get(failedPaths, StorageSDKProgressInfo.progressPrepare());
          }

          @Override
          public StorageSDKFilesResult file_info_get(String path) {
            return NativeOperations.file_info_get(path);
          }

          @Override
          public StorageSDKError file_info_set(String path, StorageSDKFile data) {
            return NativeOperations.file_info_set(path, data);
          }

          @Override
          public StorageSDKFilesResult file_list(String path) {
            return NativeOperations.file_list(path);
          }

          @Override
          public StorageSDKFileOperationsResult file_move(String[] sources, String destination,
              boolean failFastMode, boolean symlink,
              final IProgressStatus progress) {
            return StorageFileOperations.move(sources, destination, failFastMode, symlink,
                progress
            );
          }

          @Override
          public StorageSDKError file_one_copy(final ParcelFileDescriptor fileInfo,
              StorageSDKFile stat,
              final StorageSDKFileSource destination,
              StorageSDKProgressInfo storageSDKProgressInfo,
              final IBatchProgressStatus progressStatus) {
            StorageSDKError error;

            // An empty regular file is created at the destination before any data moves; if that
            // fails the copy is skipped and the creation error is returned.
            final StorageSDKFile destStat = StorageSDKFile.Builder
                .get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE).generate();

            error = NativeOperations.file_create(destination.getPath(), destStat);

            if (error.isNoError()) {
              // Reads the client's descriptor through a FileChannel; end of stream (-1) is
              // reported as 0 and an IOException as -1, so a read that hits end of file gives 0.
              StorageSDKFileCopier.IOCommand SI = new StorageSDKFileCopier.IOCommand() {
                // AutoCloseInputStream closes the descriptor itself when the stream is closed.
                private final FileInputStream fis = new ParcelFileDescriptor
                    .AutoCloseInputStream(fileInfo);
                private final FileChannel fch = fis.getChannel();

                @Override
                public void close() {
                  try {
                    // The channel is closed before the stream and each failure is suppressed, so
                    // the stream still closes if the channel fails.
                    fch.close();
                  } catch (IOException e) {
                    // suppressed
                  }

                  try {
                    fis.close();
                  } catch (IOException e) {
                    // suppressed
                  }
                }

                @Override
                public boolean needExecute() {
                  return true;
                }

                @NonNull
                @Override
                public FutureTask<Integer> operate(
                    @NonNull final ByteBuffer buffer) {
                  return new FutureTask<>(
                          new Callable<Integer>() {
                            @Override
                            public Integer call() {
                              Integer result;

                              try {
                                int readCount = fch.read(buffer);

                                result = (-1 == readCount) ? 0 : readCount;
                              } catch (IOException e) {
                                result = -1;
                              }

                              return result;
                            }
                          }
                  );
                }
              };
              // Writes the destination through the native layer, keeping one FileOffset object
              // across every write of this copy.
              StorageSDKFileCopier.IOCommand SO = new StorageSDKFileCopier.IOCommand() {
                private final NativeOperations.FileOffset offset = new NativeOperations.FileOffset();

                @Override
                public void close() {
                  // Closing the writer flushes the destination file natively.
                  NativeOperations.file_flush(destination.getPath());
                }

                @Override
                public boolean needExecute() {
                  // Reports false because its operate returns the task from file_write_direct
                  // instead of a task built here.
                  return false;
                }

                @NonNull
                @Override
                public FutureTask<Integer> operate(
                    @NonNull final ByteBuffer buffer) {
                  return NativeOperations
                      .file_write_direct(destination.getPath(), offset, buffer, 0,
                              buffer.limit()
                      );
                }
              };

              // The progress adapter inverts the client's answer: the client returns true to keep
              // going, while isBreak must return true to stop.
              error = fileCopier.copy(SI, stat, SO, storageSDKProgressInfo, null != progressStatus ?
                  new StorageSDKFileCopier.Progress() {
                    @Override
                    public boolean isBreak(@NonNull StorageSDKProgressInfo progressInfo) {
                      // Defaults to true so a failed remote call makes isBreak return false and
                      // the copy continues.
                      boolean result = true;

                      try {
                        result = progressStatus.onProgress(progressInfo);
                      } catch (RemoteException ignore) {
                      }

                      return !result;
                    }
                  }
                  : null);
            } else {
              try {
                // When the destination could not be created, the descriptor never reaches the
                // reader, so it is closed here.
                fileInfo.close();
              } catch (IOException e) {
                // suppressed
              }
            }

            return error;
          }

          @Override
          public StorageSDKIOResult file_read(String path, long offset, byte[] buffer, int start,
              int length) {
            return NativeOperations.file_read(path, offset, buffer, start, length);
          }

          @Override
          public boolean file_rename(String oldPath, String newPath) {
            // Only success or failure reaches the client; the error details are dropped.
            return NativeOperations.file_move(oldPath, newPath).isNoError();
          }

          @Override
          public boolean file_unlink(String path) {
            return NativeOperations.file_delete(path).isNoError();
          }

          @Override
          public StorageSDKIOResult file_write(String path, long offset, byte[] buffer, int start,
              int count) {
            return NativeOperations.file_write(path, offset, buffer, start, count);
          }

          @Override
          public StorageSDKVolumesResult volume_info_get(String path) {
            return NativeOperations.volume_info_by_path(path);
          }
        };
      }

      return manager;
    }
  }

  /**
   * Holds the media manager stub, created lazily and reused; each call forwards straight to the
   * native media server.
   */
  private static class ServiceMediaManager {
    private static IStorageSDKMediaManager.Stub manager = null;

    static IStorageSDKMediaManager.Stub getManager() {
      if (null == manager) {
        manager = new IStorageSDKMediaManager.Stub() {
          @Override
          public String media_server_path() {
            return NativeOperations.media_server_path();
          }

          @Override
          public void media_server_start() {
            NativeOperations.media_server_start();
          }

          @Override
          public void media_server_stop() {
            NativeOperations.media_server_stop();
          }
        };
      }

      return manager;
    }
  }

  /**
   * Holds the volume manager stub, created lazily and reused afterwards.
   */
  private static class ServiceVolumeManager {
    private static IStorageSDKVolumeManager.Stub manager = null;

    static IStorageSDKVolumeManager.Stub getManager() {
      if (null == manager) {
        manager = new IStorageSDKVolumeManager.Stub() {
          @Nullable
          private StorageSDKVolume[] listVisibleVolumes() {
            if (null == volumesCache.get()) {
              return null;
            }

            final List<StorageSDKVolume> result = new ArrayList<>();

            for (final StorageSDKVolume volume : volumesCache.get()) {
              if (volume.getState() != StorageSDKVolume.FILESYSTEM_STATE.FS_STATE_HIDDEN) {
                result.add(volume);
              }
            }

            // A zero-length array, not null, when every volume is hidden, so volume_list treats it
            // as a cached answer instead of querying the native layer.
            if (0 == result.size()) {
              return new StorageSDKVolume[0];
            }

            return result.toArray(new StorageSDKVolume[0]);
          }

          @Override
          public StorageSDKDeviceCommandResult custom_command(String path,
                  StorageSDKDeviceCommand command) {
            return NativeOperations.volume_custom_command(path, command, foregroundCallback);
          }

          @Override
          public void set_default_volume_name(String name) {
            NativeOperations.set_default_volume_name(name);
          }

          @Override
          public void set_prefix_volume_name(String prefix) {
            NativeOperations.set_prefix_volume_name(prefix);
          }

          @Override
          public StorageSDKError volume_attach(String mountPoint, int flags) {
            return NativeOperations.volume_attach(mountPoint, flags, foregroundCallback);
          }

          @Override
          public StorageSDKError volume_detach(String mountPoint) {
            return NativeOperations.volume_detach(mountPoint, foregroundCallback);
          }

          @Override
          public StorageSDKError volume_flush(String path) {
            return NativeOperations.volume_flush(path, foregroundCallback);
          }

          @Override
          public StorageSDKVolumesResult volume_info(String mountPoint) {
            return NativeOperations.volume_info(mountPoint);
          }

          @Override
          public StorageSDKVolumesResult volume_list(boolean fromCache) {
            StorageSDKVolumesResult result;
            // Both branches read the cache: true returns it raw with hidden volumes, false returns
            // the filtered list; only an empty cache makes the native call.
            StorageSDKVolume[] cachedVolumes =
                    fromCache ? volumesCache.get() : listVisibleVolumes();

            if (null != cachedVolumes) {
              result = new StorageSDKVolumesResult(StorageSDKError.noError(),
                      cachedVolumes
              );
            } else {
              // The native list is always asked with true, whatever fromCache was, and the
              // returned volumes are cached as a copy; a null list leaves the cache empty.
              result = NativeOperations.volume_list(true);
              volumesCache.set(
                  result.getVolumes() == null ? null : result.getVolumes().clone());
            }

            return result;
          }

          @Override
          public StorageSDKError volume_reattach(String mountPoint, int flags) {
            return NativeOperations.volume_reattach(mountPoint, flags, foregroundCallback);
          }

          @Override
          public StorageSDKError volume_rename(String mountPoint, String label) {
            return NativeOperations.volume_rename(mountPoint, label, foregroundCallback);
          }
        };
      }

      return manager;
    }
  }

  /**
   * Uses notification id 1; without a client notification the service stays out of the foreground.
   */
  private void startForegroundNotification() {
    final Notification notification = notificationHolder.get();

    if (null != notification) {
      this.startForeground(1, notification);
    }
  }

  private void stopForegroundNotification() {
    // Passing true also removes the notification.
    this.stopForeground(true);
  }

  /**
   * First checks the device is still attached by looking its device name up in the current device
   * list; a missing device is reported as not found and no permission is asked. With no bound
   * service nothing further happens.
   */
  static void requestPermission(final UsbManager usbManager, final UsbDevice usbDevice) {
    final boolean deviceExists = usbManager.getDeviceList().containsKey(usbDevice.getDeviceName());

    if (!deviceExists) {
      StorageDeviceHolder.INSTANCE.open_not_found(usbDevice, foregroundCallback);

      return;
    }

    final StorageSDKService service = serviceInstance.get();

    if (null != service) {
      final Context context = service.getApplicationContext();

      if (null != context) {
        // The receiver is registered once and removed after the last pending answer
        if (1 == receiverCount.addAndGet(1)) {
          context.registerReceiver(
                  new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                      // Broadcasts with another action are ignored and do not count down the
                      // pending requests.
                      if (0 != PERMISSION_ACTION.compareTo(intent.getAction())) {
                        return;
                      }

                      // Without a device extra nothing is opened, but the answer still counts
                      // toward unregistering below.
                      final UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                      if (null != usbDevice) {
                        // Both the granted flag in the broadcast and a fresh hasPermission check
                        // must hold; otherwise the device is reported as not permitted.
                        if (intent
                                .getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                                && usbManager.hasPermission(usbDevice)) {
                          // Opening runs on the thread pool so the receiver's onReceive returns
                          // without waiting on device work.
                          new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... voids) {
                              StorageDeviceHolder.INSTANCE
                                  .open_permissive(usbManager, usbDevice,
                                      foregroundCallback
                                  );

                              return null;
                            }
                          }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                          new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... voids) {
                              StorageDeviceHolder.INSTANCE
                                  .open_not_permissive(usbDevice,
                                      foregroundCallback
                                  );

                              return null;
                            }
                          }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                      }

                      // Each answer counts down once; with two requests pending the count goes 2,
                      // 1, 0 and the receiver is removed only after the second answer.
                      if (0 == receiverCount.decrementAndGet()) {
                        context.unregisterReceiver(this);
                      }
                    }
                  }, new IntentFilter(PERMISSION_ACTION));
        }

        // The broadcast intent is limited to this app's package; the answer identifies the device
        // through EXTRA_DEVICE, not through the request code, which is always 0.
        usbManager.requestPermission(
                usbDevice,
                PendingIntent.getBroadcast(
                        context,
                        0,
                        new Intent(PERMISSION_ACTION).setPackage(context.getPackageName()),
                        0
                )
        );
      }
    }
  }

  /**
   * A listener whose remote call fails is skipped and stays registered; the remaining listeners
   * are still notified. They are called outside the list's lock: a listener in this process may
   * hold its own lock while it registers or unregisters here.
   */
  static void sendStatus(StorageSDKDeviceManagerStatus status) {
    final List<IStorageSDKDeviceStatus> callbacks;
    synchronized (eventListeners) {
      // The copy lets listeners register or unregister during delivery; such changes take effect
      // from the next status.
      callbacks = new ArrayList<>(eventListeners);
    }
    for (final IStorageSDKDeviceStatus callback : callbacks) {
      try {
        callback.device_event(status);
      } catch (RemoteException ignore) {
      }
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Recording the instance here lets foregroundCallback and requestPermission reach the service;
    // every bind returns the same binder.
    serviceInstance.set(this);

    return binder;
  }

  @Override
  public boolean onUnbind(Intent intent) {
    // After unbinding, foreground requests and permission requests no longer reach this instance,
    // and any foreground notification is removed.
    serviceInstance.set(null);
    stopForegroundNotification();

    // Service's default onUnbind returns false, so onRebind is not requested for later binds.
    return super.onUnbind(intent);
  }
}
