/*
 * Sends device registrations to the API, either one device at a time or as a replay of every
 * registration stored in PrefsUtils. The replay pushes stored entries one at a time through a
 * PublishProcessor, and each API reply triggers the next entry. Successful serials move from the
 * pending requests to the registered list. After the last reply, all stored registration data is
 * cleared and the Single succeeds. Any failed call ends the whole batch with that error.
 */
package com.selnobex.tote.utils

import com.selnobex.tote.network.ApiService
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor
import java.util.Locale
import timber.log.Timber

fun makeDeviceRegistrationCall(
    apiService: ApiService,
    firstName: String,
    lastName: String,
    email: String,
    serialNumber: String,
    modelNumber: String,
    optInOut: String
): Single<Boolean> {
    // Language and country come from the default locale. The model sent is the fixed string, and
    // modelNumber is used only in the log line.
    return  apiService.doRegistration(
        Locale.getDefault().language,
        serialNumber,
        "STGV1000400",
        firstName,
        lastName,
        email,
        Locale.getDefault().country,
        optInOut = optInOut,
    ).map {
        Timber.d("Registration Api Response" + it.message + " serialNumber=" + serialNumber + " modelNumber=" + modelNumber)
        // The call counts as registered when the result field contains "true" in any letter case.
        it.result.contains("true", ignoreCase = true)
    }
}

fun makeDeviceRegistrationCallForAllPendingRequests(
    apiService: ApiService, prefsUtils: PrefsUtils
): Single<Boolean> {
    val registrationDetails = prefsUtils.getRegistrationDetails()
    if (registrationDetails.isEmpty()) {
        // With nothing pending there is nothing to send, so the Single succeeds at once.
        return Single.just(true)
    }

    return Single.create { emitter ->
        var count = 0
        val processor: PublishProcessor<String> = PublishProcessor.create()
        processor.subscribe({ requestDetails ->
            val arr = requestDetails.split("<>")
            val userFirstName = arr[0]
            val userLastName = arr[1]
            val serialNumber = arr[3]
            val productItemNumber = arr[4]
            val emailAddress = arr[2]
            val optField = arr[5]
            makeDeviceRegistrationCall(
                apiService,
                userFirstName,
                userLastName,
                emailAddress,
                serialNumber,
                productItemNumber,
                optField
            ).subscribe({ isRegistered->
                if (isRegistered) {
                    prefsUtils.clearRequestForSerialNumber(serialNumber)
                    prefsUtils.addSerialNumberToSerialNumberList(serialNumber)
                }
                // count already points past the last entry sent. Example with 2 entries: index 0
                // is sent and count becomes 1, its reply sends index 1 and count becomes 2, and
                // the second reply sees 2 == size and completes.
                if (count == registrationDetails.size) {
                    processor.onComplete()
                    return@subscribe
                }
                processor.onNext(registrationDetails[count++])
            }, {
                processor.onError(it)
            })
        }, {
            emitter.safeOnError(it)
        }, {
            prefsUtils.clearRegistrationData()
            emitter.safeOnSuccess(true)
        })

        // Subscribers are attached above, so this first emission reaches them and starts the
        // chain.
        processor.onNext(registrationDetails[count++])
    }
}
