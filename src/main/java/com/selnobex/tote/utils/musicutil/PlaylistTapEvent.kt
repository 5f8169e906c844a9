package com.selnobex.tote.utils.musicutil

/**
 * Posted when a playlist row is tapped.
 */
class PlaylistTapEvent
