/*
 * Lets RecyclerView holders in the music tabs receive @Inject members from ViewHolderModule. Each
 * holder type has its own inject overload, and scoped bindings are shared only within one
 * component instance.
 */
package com.selnobex.tote.injection.component

import com.selnobex.tote.injection.module.ViewHolderModule
import com.selnobex.tote.injection.scope.ViewHolderScope
import com.selnobex.tote.ui.home.fragments.music.tabalbum.adapter.AlbumHolder
import com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter.AudioGridHolder
import com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter.AudioListHolder
import com.selnobex.tote.ui.home.fragments.music.tabartist.adapter.ArtistHolder
import com.selnobex.tote.ui.home.fragments.music.tabgenre.adapter.GenreHolder
import dagger.Subcomponent

/**
 * As a subcomponent it has to be created from a parent graph.
 */
@ViewHolderScope
@Subcomponent(modules = [ViewHolderModule::class])
interface ViewHolderComponent {
    fun inject(albumHolder: AlbumHolder)
    fun inject(audioListHolder: AudioListHolder)
    fun inject(audioHolder: AudioGridHolder)
    fun inject(artistHolder: ArtistHolder)
    fun inject(genreHolder: GenreHolder)
}
