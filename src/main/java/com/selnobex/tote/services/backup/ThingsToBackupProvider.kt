/*
 * Hands back the list it was built with and ignores its Unit input.
 */
package com.selnobex.tote.services.backup

import com.selnobex.tote.ui.backup.ContentEntity
import com.selnobex.tote.utils.backup.ContentTypes

import io.reactivex.functions.Function

internal class ThingsToBackupProvider(val thingsToBackupFromSdCard: MutableList<Pair<ContentTypes, List<ContentEntity>>>) : Function<Unit, MutableList<Pair<ContentTypes, List<ContentEntity>>>> {
    override fun apply(ignored: Unit): MutableList<Pair<ContentTypes, List<ContentEntity>>> {
        // Returns the same list instance, not a copy.
        return thingsToBackupFromSdCard
    }
}
