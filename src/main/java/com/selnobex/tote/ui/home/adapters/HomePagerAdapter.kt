/*
 * Supplies the home pager's pages, one fragment per bottom-navigation option, matching each page
 * position to an option's position. With aggregation off, the pager shows a single page.
 */
package com.selnobex.tote.ui.home.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.selnobex.tote.ui.customView.BottomNavigationView
import com.selnobex.tote.ui.home.fragments.document.DocumentFragmentTote
import com.selnobex.tote.ui.home.fragments.folders.FolderFragment
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragment
import com.selnobex.tote.ui.home.fragments.music.musicbrowser.FragmentMusicBrowser

class HomePagerAdapter(fm: FragmentManager, val showAggregation: Boolean) : FragmentPagerAdapter(fm)  {

    /**
     * Any position that matches none of the four options returns null instead of a fragment.
     */
    override fun getItem(position: Int): Fragment? {
        return when(position) {
            BottomNavigationView.BottomNavigationOption.FOLDERS.position -> FolderFragment.getInstance()
            BottomNavigationView.BottomNavigationOption.MUSIC.position -> FragmentMusicBrowser.newInstance()
            BottomNavigationView.BottomNavigationOption.GALLERY.position -> GalleryFragment.getInstance()
            BottomNavigationView.BottomNavigationOption.DOCUMENTS.position -> DocumentFragmentTote.getInstance()
            else -> null
        }
    }

    /**
     * The page count must stay in step with the options that getItem maps. For example,
     * showAggregation false gives 1, so the pager only ever asks for position 0.
     */
    override fun getCount(): Int {
        return if (!showAggregation) {
            1
        } else {
            BottomNavigationView.BottomNavigationOption.values().size
        }
    }

}
