package de.bellarex.home.ui.album

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardBinding
import app.ui.binding.ContainerPairBinding
import app.ui.sections.ScrollableListBinding

/*
 * The album detail screen reads the views of its ScrollableListBinding (AlbumDetailBindingInflater)
 * under the names below.
 */

/** The track list. */
internal val ScrollableListBinding.list: RecyclerView get() = recyclerView

/** The scrolling content: header, texts and track list. */
internal val ScrollableListBinding.content: NestedScrollView get() = scrollView

/** The frame over the content, shown while the album loads. */
internal val ScrollableListBinding.loadingIndicator: FrameLayout get() = container

/** The header, which holds the pause and the play control. */
internal val ScrollableListBinding.actions: CardBinding get() = card

/** The header, which holds the pause and the play control (toggled with the playing state). */
internal val ScrollableListBinding.playbackControls: CardBinding get() = card

/** The text row under the header: the title and the description. */
internal val ScrollableListBinding.section: ContainerPairBinding get() = containerPair

/** The header's pause control (ConstraintLayout 2131428344): AlbumDetailClickListener action 0 pauses. */
internal val CardBinding.viewAlbumDetailPauseContainer: View get() = textLayout as View

/** The header's play control (ConstraintLayout 2131428345): AlbumDetailClickListener action 1 plays the album. */
internal val CardBinding.viewAlbumDetailPlayContainer: View get() = ViewCompat.requireViewById<View>(root, 2131428345)

/** The control that the fragment wires to action 0 (pause). */
internal val CardBinding.playButton: View get() = viewAlbumDetailPauseContainer

/** The control that the fragment wires to action 1 (play the album again). */
internal val CardBinding.favoriteButton: View get() = viewAlbumDetailPlayContainer

/** The album title, a heading for accessibility. */
internal val ContainerPairBinding.errorText: View get() = firstHolder
