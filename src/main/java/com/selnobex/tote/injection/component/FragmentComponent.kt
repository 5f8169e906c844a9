/*
 * Declares the fragment-level Dagger graph backed by FragmentModule. Each inject overload fills
 * the @Inject members of one fragment or dialog: the home tabs, the music browser and its tabs,
 * onboarding and the firmware-update dialog. Bindings marked @FragmentScope last as long as one
 * component instance.
 */
package com.selnobex.tote.injection.component

import com.selnobex.tote.injection.module.FragmentModule
import com.selnobex.tote.injection.scope.FragmentScope
import com.selnobex.tote.ui.connectfailed.fragment.ConnectionFailedFragment
import com.selnobex.tote.ui.firmwareupdate.dialog.DialogFirmwareUpdate
import com.selnobex.tote.ui.home.fragments.document.DocumentFragmentTote
import com.selnobex.tote.ui.home.fragments.folders.FolderFragment
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragment
import com.selnobex.tote.ui.home.fragments.music.bottomplaybackcontrol.FragmentPlaybackControl
import com.selnobex.tote.ui.home.fragments.music.musicbrowser.FragmentMusicBrowser
import com.selnobex.tote.ui.home.fragments.music.tabalbum.FragmentAlbum
import com.selnobex.tote.ui.home.fragments.music.taballtracks.FragmentAudio
import com.selnobex.tote.ui.home.fragments.music.tabartist.FragmentArtist
import com.selnobex.tote.ui.home.fragments.music.tabgenre.FragmentGenre
import com.selnobex.tote.ui.onboarding.OnBoardingFragment
import com.selnobex.tote.ui.onboarding.OnBoardingFragmentNew
import dagger.Subcomponent

/**
 * As a subcomponent it must be created from a parent graph, and it can also use that parent's
 * bindings.
 */
@FragmentScope
@Subcomponent(modules = [FragmentModule::class])
interface FragmentComponent {
    fun inject(dialog: DialogFirmwareUpdate)


fun inject(connectionFailedFragment: ConnectionFailedFragment)

fun inject(galleryFragment: GalleryFragment)

fun inject(folderFragment: FolderFragment)
   fun inject(documentFragment: DocumentFragmentTote)


    fun inject(mFragmentAudio: FragmentAudio)

    fun inject(mFragmentArtist: FragmentArtist)

    fun inject(mFragmentAlbum: FragmentAlbum)

    fun inject(mFragmentGenre: FragmentGenre)

    /**
     * Playback control and the tab fragments are injected separately. Scoped bindings are shared
     * between them only when they are injected through the same component instance.
     */
    fun inject(mFragmentPlaybackControl: FragmentPlaybackControl)

    fun inject(mFragmentMusicBrowser: FragmentMusicBrowser)

    fun inject(onBoardingFragment: OnBoardingFragment)

    fun inject(onBoardingFragment: OnBoardingFragmentNew)

}
