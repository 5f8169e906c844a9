/*
 * Marker type with no members that views implement for view models.
 */
package com.selnobex.tote.ui.base

interface MvvmView
