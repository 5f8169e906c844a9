package com.evritia.rxmetadatalib.audio.jaudiotagger.tag;

/**
 * A tag read through this package; every jaudiotagger tag operation applies.
 */
public interface Tag extends org.jaudiotagger.tag.Tag {
}
