package com.selnobex.tote.utils.backup

import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers

/**
 * Gets entries of config file and tries to find the device in it
 */
internal class CheckEntryOnSubscribe(
    private val configuration: BackupConfiguration,
    private val deviceMapping: String
) : SingleOnSubscribe<String> {

    override fun subscribe(emitter: SingleEmitter<String>) {
        // Reads the config as a map from device mapping to its folder name.
        configuration.getMappingOfConfigurationFileEntries(configuration.confFile)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { listOfDeviceIdMappedToTheirFolderName ->
                    if (listOfDeviceIdMappedToTheirFolderName.containsKey(deviceMapping)) {// Force unwrap always safe here
                        // The key is checked first, so the lookup is done only for a device that
                        // is present. An absent device gives an empty string, not an error.
                        emitter.safeOnSuccess(listOfDeviceIdMappedToTheirFolderName[deviceMapping]!!)
                    } else {
                        // return empty if device isn't in list
                        emitter.safeOnSuccess("")
                    }
                },
                { error ->
                    emitter.safeOnError(error)
                })
    }


}
