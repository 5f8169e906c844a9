package com.selnobex.tote.ui.home.fragments.folders

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

/**
 * True only when this context currently holds the permission.
 */
fun Context.isPermissionProvided(permission: String): Boolean {
    return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}
