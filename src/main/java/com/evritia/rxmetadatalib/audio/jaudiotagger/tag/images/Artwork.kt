/*
 * Lets code in this package name jaudiotagger's Artwork directly.
 */
package com.evritia.rxmetadatalib.audio.jaudiotagger.tag.images

typealias Artwork = org.jaudiotagger.tag.images.Artwork
