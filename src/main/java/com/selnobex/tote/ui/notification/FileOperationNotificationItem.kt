/*
 * Lets a FileOperationModel sit in the notification list as a NotificationItem. Unless an id is
 * passed, each instance gets a fresh random UUID as its operation id. Any initial event is handed
 * to updateLatestEvent during construction.
 */
package com.selnobex.tote.ui.notification

import android.net.Uri
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.events.OperationEvents
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.OperationType
import java.util.UUID

class FileOperationNotificationItem(
    operationType: OperationType,
    selectedFiles: List<StorageSDKFileSource>?,
    destination: StorageSDKFileSource?,
    operationId: String = UUID.randomUUID().toString(),
    operationEvent: OperationEvents? = null,
    uriList: List<Uri>? = null
) :
    FileOperationModel(operationType, selectedFiles, destination, operationId, uriList = uriList),
    NotificationItem {

    init {
        updateLatestEvent(operationEvent)
    }
}
