package com.selnobex.tote.utils.musicutil

/**
 * Posted when the playlists have changed.
 */
class PlaylistUpdatedEvent
