/*
 * Maps an entry lookup to a folder name. An empty result creates a device folder and records its
 * mapping; otherwise the text before the first colon is emitted.
 */
package com.selnobex.tote.utils.backup

import io.reactivex.Single
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

internal class DeviceMappingResolver(val configuration: BackupConfiguration, val deviceIdentity: Ref.ObjectRef<String>) : Function<String, Single<String>> {
    override fun apply(deviceMapping: String) = if (deviceMapping == "") {
        configuration.createBackupFolderForCurrentDevice().flatMap(DeviceMappingAppender(this))
    } else {
        deviceMapping.split(":")[0].toSingle()
    }
}
