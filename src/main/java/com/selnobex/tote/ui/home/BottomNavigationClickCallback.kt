/*
 * Bottom navigation callback that returns true for every item click, whatever option was clicked.
 */
package com.selnobex.tote.ui.home

import com.selnobex.tote.ui.customView.BottomNavigationView

class BottomNavigationClickCallback : BottomNavigationView.BottomNavigationCallback {
    override fun onBottomNavigationItemClicked(option: BottomNavigationView.BottomNavigationOption) = true
}
