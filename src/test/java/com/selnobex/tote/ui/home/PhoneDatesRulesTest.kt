/*
 * Checks the date rules beneath the gallery and the songs without any screen.
 * ImageWrapper.lastModifiedDate turns the media store's second counts into milliseconds and falls
 * back from the modified date to the added date, then to the date taken.
 * PhoneDataProvider.getAvailableYears is fed two photos a year apart. The song test checks that
 * SongUtils reports a file's modification time in milliseconds.
 */
package com.selnobex.tote.ui.home

import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.dbinterface.phone.PhoneDataProvider
import com.selnobex.tote.dbinterface.phone.wrappers.ImageWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.Calendar

/** The rules the gallery's and the songs' dates rest on: the media store's seconds, its fallbacks, the year ranges. */
@RunWith(RobolectricTestRunner::class)
class PhoneDatesRulesTest {

    @Test
    fun storeSecondsBecomeMillisecondsWithTheirFallbacks() {
        // The path names no real file, so no fallback can read a date from disk.
        fun date(modified: Long, added: Long, taken: Long) =
            ImageWrapper().apply { dateModified = modified; dateAdded = added; dateTaken = taken; path = "/nowhere.jpg" }.lastModifiedDate()
        // The modified date wins: 1_600_000_000 s × 1000.
        assertEquals(1_600_000_000_000, date(1_600_000_000, 1_500_000_000, 1_400_000_000_000))
        // With modified at 0, the added date is used: 1_500_000_000 s × 1000.
        assertEquals(1_500_000_000_000, date(0, 1_500_000_000, 1_400_000_000_000))
        assertEquals(1_400_000_000_000, date(0, 0, 1_400_000_000_000))   // date taken is kept in milliseconds
        assertEquals(0, date(0, 0, 0))                                   // nor a file to ask
    }

    @Test
    fun yearRangesSpanTheOldestToTheNewestPhoto() {
        val phone = HomeJobs.phone()
        val years = listOf(2019, 2021)
        for (year in years) File(phone, "DCIM/$year.jpg").apply {
            parentFile!!.mkdirs()
            outputStream().use { android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, it) }
            // 100 days after 1 January, well inside that year.
            setLastModified(start(year) + 86_400_000L * 100)
        }
        stubs.phone.PhoneStores.register(HomeJobs.app, phone)
        val ranges = PhoneDataProvider(HomeJobs.app).getAvailableYears(PHONE_STORAGE_TYPE.STORAGE_TYPE_PHONE)
        // One range per year from the newest photo to the oldest, 2020 included though it holds no
        // photo. Each pair runs from the next year's start down to the year's start, e.g. 2021
        // gives (start(2022), start(2021)).
        assertEquals(listOf(2021, 2020, 2019).map { start(it + 1) to start(it) }, ranges)
    }

    @Test
    fun aPhoneSongsDateIsMadeMillisecondsToo() {
        val phone = HomeJobs.phone()
        // The file's time is set in milliseconds; the assertion expects the same number back from
        // the song's file option.
        val song = File(phone, "Music/a.mp3").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(417)); setLastModified(1_600_000_000_000) }
        stubs.phone.PhoneStores.register(HomeJobs.app, phone)
        val audio = com.selnobex.tote.utils.musicutil.SongUtils.getSongByPath(HomeJobs.app, song.path)!!
        assertEquals(1_600_000_000_000, audio.storageSDKFile!!.getOption(com.galmefen.storage_sdk.StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION))
    }

    /**
     * clear() zeroes every field, so this is 1 January 00:00:00.000 local of that year.
     */
    private fun start(year: Int) = Calendar.getInstance().apply { clear(); set(Calendar.YEAR, year) }.timeInMillis
}
