/*
 * Lets code in this package name jaudiotagger's FieldKey directly.
 */
package com.evritia.rxmetadatalib.audio.jaudiotagger.tag

typealias FieldKey = org.jaudiotagger.tag.FieldKey
