/*
 * Gathers SD card content for backup by asking getDataToBackup for the allowed categories under
 * the external SD card root. It then appends the photo, video, music and document results, in that
 * order, to thingsToBackupFromSdCard. It changes that list rather than returning it, and the Unit
 * result lets it sit in a stream step ahead of ThingsToBackupProvider.
 */
package com.selnobex.tote.services.backup

import com.selnobex.tote.ui.backup.ContentEntity
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.file.FileUtils

import io.reactivex.functions.Function

/**
 * Collects photos, videos, music and documents from the SD card into the list of things to back up
 * Does nothing unless at least one of these categories is allowed for backup
 */
internal class SdCardBackupCollector(val backupService: BackupService,
                                     val thingsToBackupFromSdCard: MutableList<Pair<ContentTypes, List<ContentEntity>>>) : Function<Unit, Unit> {
    override fun apply(ignored: Unit) {
        // If all three preference flags are off, nothing is added and the list stays as it was.
        if (backupService.prefUtils.isPhotosAndVideosAllowedForBackup ||
                backupService.prefUtils.isMusicAllowedForBackup ||
                backupService.prefUtils.isDocumentAllowedForBackup
        ) {

            val dataToBackup = getDataToBackup(
                    backupService.backupDataCrawler,
                    FileUtils.EXTERNAL_SD_CARD_ROOT,
                    backupService.prefUtils.isPhotosAndVideosAllowedForBackup,
                    backupService.prefUtils.isMusicAllowedForBackup,
                    backupService.prefUtils.isDocumentAllowedForBackup
            )

            val addToList = { pair: Pair<ContentTypes, List<ContentEntity>> -> thingsToBackupFromSdCard.add(pair) }

            // Only the first pair of each type is taken, and a type missing from the result adds
            // nothing. For example, a result holding MUSIC then PHOTOS still adds PHOTOS before
            // MUSIC.
            dataToBackup
                    .firstOrNull { it.first == ContentTypes.PHOTOS }
                    ?.run { addToList(Pair(first, second)) }

            dataToBackup
                    .firstOrNull { it.first == ContentTypes.VIDEOS }
                    ?.run { addToList(Pair(first, second)) }

            dataToBackup
                    .firstOrNull { it.first == ContentTypes.MUSIC }
                    ?.run { addToList(Pair(first, second)) }

            dataToBackup
                    .firstOrNull { it.first == ContentTypes.DOCUMENT }
                    ?.run { addToList(Pair(first, second)) }
        }
    }
}
