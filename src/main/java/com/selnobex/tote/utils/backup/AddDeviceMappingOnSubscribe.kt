/*
 * Adds a device mapping to the backup config file and emits that mapping when the write succeeds.
 * It first reads the config file, then writes the mapping, passing the length of the text just
 * read. Both steps run on the io scheduler as nested subscriptions. A read or write error is
 * forwarded to the emitter.
 */
package com.selnobex.tote.utils.backup

import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers

/**
 * Writes new deviceMapping to the config file
 */
internal class AddDeviceMappingOnSubscribe(
    private val configuration: BackupConfiguration,
    private val deviceMapping: String
) : SingleOnSubscribe<String> {

    override fun subscribe(emitter: SingleEmitter<String>) {
        // The read has to finish before the write starts, because the write needs the length of
        // the data read here.
        configuration.getFileData(configuration.confFile)
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    // The third argument is the length of the file text received from the read,
                    // handed over unchanged.
                    configuration
                        .writeDataToFile(
                            configuration.confFile,
                            deviceMapping, it.length
                        ).subscribeOn(Schedulers.io())
                        .subscribe(
                            {
                                // Success is emitted only when the write reports true; a write
                                // error or a false result goes to onError.
                                if (it) {
                                    // The emitted value is the mapping string given at
                                    // construction, not the file contents.
                                    emitter.safeOnSuccess(deviceMapping)
                                } else {
                                    emitter.safeOnError(IllegalStateException("Config file write was not completed"))
                                }
                            },
                            { error ->
                                emitter.safeOnError(error)
                            })

                },
                { error -> // onError -> error upward
                    emitter.safeOnError(error)
                })

    }

}
