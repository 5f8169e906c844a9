/*
 * Builds "folderName:identity" from the new folder and the resolver's shared identity reference,
 * records it through the configuration, and reduces the emitted string to its part before the
 * first colon.
 */
package com.selnobex.tote.utils.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.Single
import io.reactivex.functions.Function

internal class DeviceMappingAppender(private val resolver: DeviceMappingResolver) : Function<StorageSDKFileSource, Single<String>> {
    override fun apply(deviceFolder: StorageSDKFileSource): Single<String> {
        val addedConfiguration = deviceFolder.name + ":" + resolver.deviceIdentity.element
        return resolver.configuration
                .addDeviceMappingToConfigurationFile(addedConfiguration).map(DeviceIdentityExtractor)
    }
}
