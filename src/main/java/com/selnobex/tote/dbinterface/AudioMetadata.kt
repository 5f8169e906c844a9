/*
 * Holds audio tag values, defaulting to empty strings and a zero duration.
 */
package com.selnobex.tote.dbinterface

class AudioMetadata:UsbTypeMetadata {
    var albumName:String = ""
    var artistName:String=""
    var genre:String=""
    var title:String=""
    var albumArtPath:String=""
    var year:String=""
    var duration:Long = 0
}
