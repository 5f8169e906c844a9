/*
 * A small replacement of sectioned-recyclerview (com.afollestad:sectioned-recyclerview): the section
 * of an adapter position and the position inside it (-1 for the section's header).
 */
package com.afollestad.sectionedrecyclerview;

public class ItemCoord {

    private final int section;
    private final int relativePos;

    ItemCoord(int section, int relativePos) {
        this.section = section;
        this.relativePos = relativePos;
    }

    public int section() {
        return section;
    }

    public int relativePos() {
        return relativePos;
    }
}
