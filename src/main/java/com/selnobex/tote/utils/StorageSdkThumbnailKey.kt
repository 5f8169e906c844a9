/*
 * Glide cache key that identifies a thumbnail by its file path alone; equality, hash and the
 * disk-cache digest all come from that path.
 */
package com.selnobex.tote.utils

import com.bumptech.glide.load.Key

import java.security.MessageDigest

class StorageSdkThumbnailKey(private val filePath: String) : Key {

  override fun equals(other: Any?): Boolean {
    if (other is StorageSdkThumbnailKey) {
      return filePath == other.filePath
    }
    return false
  }

  override fun hashCode(): Int {
    return filePath.hashCode()
  }

  override fun updateDiskCacheKey(md: MessageDigest) {
    md.update(filePath.toByteArray())
  }
}
