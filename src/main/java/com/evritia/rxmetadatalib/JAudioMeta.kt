/*
 * Wraps an AudioFile as an RxMetaInfo result, and getAudioFileInfo returns it unchanged.
 */
package com.evritia.rxmetadatalib

import com.evritia.rxmetadatalib.audio.jaudiotagger.audio.AudioFile

data class JAudioMeta(val audioFile: AudioFile) : RxMetaInfo(){
    fun getAudioFileInfo() : AudioFile{
        return audioFile
    }
}
