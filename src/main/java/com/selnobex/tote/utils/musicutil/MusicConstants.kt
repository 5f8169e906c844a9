/*
 * Shared keys, action strings, repeat values and MediaStore column projections for the music and
 * video code. Action strings share one prefix, while preference-style keys and integer values sit
 * beside them. Most entries are top-level var, so any code can reassign them at runtime.
 */
package com.selnobex.tote.utils.musicutil

import android.provider.MediaStore
import android.provider.MediaStore.Audio.AudioColumns

/**
 * Every action string below is this prefix plus its name, e.g. NEXT is
 * "com.selnobex.tote.action.NEXT".
 */
private val PATH = "com.selnobex.tote.action."

val CURRENT_SONG = "current_song"
val SONG_POS = "song_position"
/**
 * Together with REPEAT_STATUS (1) and REPEAT_ONE_STATUS (2), this gives three integer values. They
 * must stay distinct for comparisons to tell them apart.
 */
val DO_NOT_REPEAT_STATUS = 0
val EDITED_SONG = "edited_song"
val PROGRESS = "progress"

/**
 * These are var. Reassigning one changes it for every reader, so sender and receiver no longer
 * match only if one side kept an old copy.
 */
var INIT =  PATH+"INIT"
var INIT_PATH =  PATH+"INIT_PATH"
var SETUP =  PATH+"SETUP"
var FINISH = PATH+"FINISH"
var PREVIOUS = PATH+"PREVIOUS"
var PAUSE = PATH+"PAUSE"
var PLAYPAUSE = PATH+"PLAYPAUSE"
var NEXT = PATH+"NEXT"
var EDIT = PATH+"EDIT"
var PLAYPOS = PATH+"PLAYPOS"
var DEBOUNCE = PATH+"DEBOUNCE"
var REFRESH_LIST = PATH+"REFRESH_LIST"
var SET_PROGRESS = PATH+"SET_PROGRESS"
var VIDEO_PLAY = PATH+"VIDEO_PLAY"
var VIDEO_PAUSE = PATH+"VIDEO_PAUSE"

var INTENT_AUDIO_ITEM =  PATH + "INTENT_AUDIO_ITEM"
var INTENT_FILE_ENTRY =  PATH + "INTENT_FILE_ENTRY"

/**
 * Plain keys without the action prefix.
 */
var SHUFFLE =  "shuffle"
var REPEAT_SONG =  "repeat_song"
var AUTOPLAY = "autoplay"
var REPEAT_STATUS = 1
var REPEAT_ONE_STATUS = 2

/**
 * Values are used exactly as spelled, so the writer and reader must use the same constant, not a
 * retyped literal.
 */
var INTENT_AUDIO_LIST = "recieved_audio_list"
var INTENT_MUSIC_TOOLBAR_TITLE = "recieved_audio_name"

/**
 * Contains spaces, which is still a valid extra key.
 */
var INTENT_DETAIL_AUDIO_LIST = "audio detail list"


/**
 * Cursor columns follow this array's order, so index-based reads depend on it: TITLE is at 0 and
 * _ID at 1.
 */
val SONG_PROJECTION = arrayOf(
        AudioColumns.TITLE,
        AudioColumns._ID,
        AudioColumns.ARTIST,
        AudioColumns.ALBUM,
        AudioColumns.DURATION,
        AudioColumns.DATA,
        AudioColumns.YEAR,
        AudioColumns.DATE_ADDED,
        AudioColumns.ALBUM_ID,
        AudioColumns.ARTIST_ID,
        AudioColumns.TRACK,
        AudioColumns.DATE_MODIFIED,
        AudioColumns.IS_NOTIFICATION,
        AudioColumns.IS_RINGTONE,
        AudioColumns.SIZE
)


/**
 * Artist columns, including album and track counts.
 */
val ARTIST_PROJECTION = arrayOf(
        MediaStore.Audio.Artists._ID,
        MediaStore.Audio.Artists.ARTIST,
        MediaStore.Audio.Artists.ARTIST_KEY,
        MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
        MediaStore.Audio.Artists.NUMBER_OF_TRACKS
)


/**
 * Album columns, including ARTIST_ID for matching artist rows.
 */
val ALBUM_PROJECTION = arrayOf(
        MediaStore.Audio.Albums._ID,
        MediaStore.Audio.Albums.ALBUM,
        MediaStore.Audio.Albums.ARTIST_ID,
        MediaStore.Audio.Albums.ARTIST,
        MediaStore.Audio.Albums.LAST_YEAR,
        MediaStore.Audio.Albums.ALBUM_ART,
        MediaStore.Audio.Albums.NUMBER_OF_SONGS
)


val PLAYLIST_PROJECTION = arrayOf(
        MediaStore.Audio.Playlists._ID,
        MediaStore.Audio.Playlists.NAME
)


val GENRE_PROJECTION = arrayOf(
        MediaStore.Audio.Genres._ID,
        MediaStore.Audio.Genres.NAME
)

/**
 * TITLE is again at 0 and _ID at 1, as in SONG_PROJECTION, so index reads of those two match.
 */
val VIDEO_PROJECTION = arrayOf(
        MediaStore.Video.VideoColumns.TITLE,
        MediaStore.Video.VideoColumns._ID,
        MediaStore.Video.VideoColumns.DURATION,
        MediaStore.Video.VideoColumns.DATA,
        MediaStore.Video.VideoColumns.YEAR,
        MediaStore.Video.VideoColumns.DATE_ADDED,
        MediaStore.Video.VideoColumns.DATE_MODIFIED,
        MediaStore.Video.VideoColumns.SIZE
)
