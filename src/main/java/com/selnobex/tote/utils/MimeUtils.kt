package com.selnobex.tote.utils

/**
 * The app looks MIME types up through the metadata library's MimeUtils.
 */
typealias MimeUtils = com.evritia.rxmetadatalib.MimeUtils
