/*
 * Supplies a four-tab pager of song, album, artist and genre fragments, each created with an empty
 * list and served through a child fragment manager. Each fragment the manager hands back from
 * instantiateItem is recorded in fragmentMap, so getFragment can reach it later by tab index.
 * getItem builds a new fragment only when the manager has none to restore. Tab titles come from
 * string resources and become empty text when no context is given.
 */
package com.selnobex.tote.ui.home.fragments.music.musicbrowser.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.welsatia.mayankrai.welsatia.injection.qualifiers.ChildFragmentManager
import com.selnobex.tote.R
import com.selnobex.tote.ui.home.fragments.music.tabalbum.FragmentAlbum
import com.selnobex.tote.ui.home.fragments.music.taballtracks.FragmentAudio
import com.selnobex.tote.ui.home.fragments.music.tabartist.FragmentArtist
import com.selnobex.tote.ui.home.fragments.music.tabgenre.FragmentGenre

class ViewPagerAdapter(
    @param:ChildFragmentManager val manager: FragmentManager,
    val context: Context?
) : FragmentPagerAdapter(manager) {

    /**
     * Filled only by instantiateItem, so getFragment returns null for any tab that has not been
     * instantiated yet.
     */
    val fragmentMap: HashMap<Int, Fragment> = HashMap()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val createdFragment = super.instantiateItem(container, position) as Fragment
        // Only the first fragment stored for a position is kept; a later instance at the same
        // position does not replace it.
        if (!fragmentMap.containsKey(position)) {
            fragmentMap[position] = createdFragment
        }
        return createdFragment
    }

    /**
     * get item of give [position]
     *
     * @param position at which fragment needs to be return
     * @return created fragment
     */
    override fun getItem(position: Int): Fragment {
        // Indexes 0 to 3 map to songs, albums, artists and genres, matching getCount; any other
        // index throws.
        return when (position) {
            INDEX_FRAGMENT_SONG ->
                FragmentAudio.newInstance(ArrayList())

            INDEX_FRAGMENT_ALBUM ->
                FragmentAlbum.newInstance(ArrayList())

            INDEX_FRAGMENT_ARTIST ->
                FragmentArtist.newInstance(ArrayList())

            INDEX_FRAGMENT_GENRE ->
                FragmentGenre.newInstance(ArrayList())

            else -> throw IllegalArgumentException("Un supported fragment index")
        }
    }

    /**
     * get fragment of give [position]
     *
     * @param position at which fragment needs to be return
     * @return created fragment
     */
    fun getFragment(position: Int): Fragment? {
        return fragmentMap[position]
    }

    /**
     * get title of pager item at [position]
     *
     * @param position at which pager title need
     * @return string title
     */
    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            // With a null context the title is an empty string instead of a failure.
            INDEX_FRAGMENT_SONG -> context?.getString(R.string.songs) ?: ""
            INDEX_FRAGMENT_ALBUM -> context?.getString(R.string.albums) ?: ""
            INDEX_FRAGMENT_ARTIST -> context?.getString(R.string.artists) ?: ""
            INDEX_FRAGMENT_GENRE -> context?.getString(R.string.genres) ?: ""

            else -> throw IllegalArgumentException("Un supported fragment index")
        }
    }

    /**
     * total supported fragment count
     */
    override fun getCount(): Int {
        // Must match the four companion indexes; a larger count without new branches would make
        // getItem and getPageTitle throw.
        return 4
    }

    companion object {
        private const val INDEX_FRAGMENT_SONG = 0
        private const val INDEX_FRAGMENT_ALBUM = 1
        private const val INDEX_FRAGMENT_ARTIST = 2
        private const val INDEX_FRAGMENT_GENRE = 3
    }
}
