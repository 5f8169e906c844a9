/*
 * Column names shared by the UsbType annotations and the raw SQL in DbRepositories. Changing a
 * value changes the stored column name and the text of those queries together.
 */
package com.selnobex.tote.dbinterface

const val PATH="fullPath"
const val NAME="name"
const val FILE_TYPE="file_type"
const val FILE_EXTENTION="file_extention"
const val PARENT_PATH="parentPath"
const val SIZE="size"
const val MODIFIED_DATE="modifiedDate"
const val IS_DIR="isDir"
const val HIDDEN="hidden"
const val META_REQUESTED="metaRequested"
const val ALBUM_ART="albumArt"
const val ALBUM_NAME="albumName"
const val SONG_NAME="songName"
const val ARTIST_NAME="artistName"
const val GENRE="genre"
const val YEAR="YEAR"
const val HEIGHT="height"
const val WIDTH="width"
const val DURATION="duration"
const val VOLUME="volume"
