/*
 * Shared folder and source names, plus the file name and separators of the mapping file.
 * DEVICE_MAPPING_SEPARATER ends every entry that FileWriteOnSubscribe writes.
 */
package com.selnobex.tote.utils.backup

const val VIDEOS_FOLDER = "VIDEOS"
const val MUSIC_FOLDER = "MUSIC"
const val PHOTOS_FOLDER = "PHOTOS"
const val MESSAGES_FOLDER = "MESSAGES"
const val CONTACTS_FOLDER = "CONTACTS"
const val DOCUMENT_FOLDER = "DOCUMENTS"

const val BACKUP_PHONE = "Phone"
const val BACKUP_SD_CARD = "SdCard"
const val ROOT_BACKUP_FOLDER = "Backup"

const val BACKUP_DEST_FOLDER = "BACKUP_DEST_FOLDER"

const val BACKUP_CONFIGURATION_FILE = "backupConf"

const val DEVICE_MAPPING_SEPARATER = "%"

const val INODE_SEPARATOR = "_"

const val PREVIOUS_FOLDER = "Previous"
