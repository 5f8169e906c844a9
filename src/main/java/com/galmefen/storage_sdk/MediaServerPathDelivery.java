/*
 * Hands a stored path to a media-manager path callback when the runner base class calls onRun; the
 * Void argument goes unused.
 */
package com.galmefen.storage_sdk;

final class MediaServerPathDelivery extends StorageSDKMainThreadRunner<Void> {
    final MediaServerManager.StorageSDKMediaManagerPath callback;
    final String path;

    MediaServerPathDelivery(MediaServerManager.StorageSDKMediaManagerPath callback, String path) {
        this.callback = callback;
        this.path = path;
    }

    @Override
    protected void onRun(Void arg) {
        this.callback.onResult(this.path);
    }
}
