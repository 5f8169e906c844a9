/*
 * Two integer constants naming the list and grid layout types.
 */
package com.selnobex.tote.ui

const val LAYOUT_TYPE_LIST = 0

const val LAYOUT_TYPE_GRID = 1
