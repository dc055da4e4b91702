/*
 * Shows one album's detail screen, inflated through AlbumDetailBindingInflater into a
 * ScrollableListBinding held by the Hilt base class. Its navigation arguments supply albumId and
 * albumCategoryId, and every resume launches both AlbumDetailLoadCoroutine and prefetch on the
 * PlaylistViewModel's scope. onViewCreated attaches the root view, gives the list a layout
 * manager, starts AlbumDetailLifecycleCoroutine in the view lifecycle scope, and sets
 * AlbumDetailClickListener on the play and favorite buttons with 0 and 1. setLoading switches
 * between the content and the loading indicator.
 */
package de.bellarex.home.ui.album

import android.view.ViewGroup
import android.view.LayoutInflater
import app.albumdetail.AlbumDetailBindingInflater
import app.albumdetail.AlbumDetailClickListener
import app.albumdetail.AlbumDetailFragmentArgs
import app.albumdetail.AlbumDetailHiltFragment
import app.albumdetail.AlbumDetailLifecycleCoroutine
import app.albumdetail.AlbumDetailLoadCoroutine
import app.albumdetail.EpisodeAdapter
import app.albumdetail.PlaylistViewModel
import app.albumdetail.prefetch
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import app.dispatch4.TaggedDelegate
import app.ui.sections.ScrollableListBinding
import app.event.SnackbarHelper

class AlbumDetailFragment : AlbumDetailHiltFragment<ScrollableListBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ScrollableListBinding
        get() = AlbumDetailBindingInflater
    override val screenName = "album_detail"

    val args: AlbumDetailFragmentArgs by navArgs()
    /**
     * Scoped to this fragment, unlike HomeFragment's activity-scoped view models.
     */
    val albumViewModel: PlaylistViewModel by viewModels()
    internal val taggedDelegate = TaggedDelegate(this, 27)
    // A field, so that the Hilt base (Java) assigns it directly.
    @JvmField
    var binding2: SnackbarHelper? = null

    internal var trackAdapter: EpisodeAdapter? = null

    /** The rows' click target: the tracks' listeners find this fragment through it. */
    internal val trackClickListener: TaggedDelegate get() = taggedDelegate

    /** The dialog helper that the Hilt base injects into binding2. */
    val dialogHandler: SnackbarHelper get() = binding2!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val root: FrameLayout = binding.root
        attachToView(this, root)

        val rv = binding.list
        rv.layoutManager = LinearLayoutManager(binding.root.context)

        // The labelled this is needed because inside launch a plain this is the CoroutineScope.
        viewLifecycleOwner.lifecycleScope.launch {
            AlbumDetailLifecycleCoroutine(this@AlbumDetailFragment)
        }

        (binding.actions.playButton as ConstraintLayout)
            .setOnClickListener(AlbumDetailClickListener(this, 0))

        (binding.actions.favoriteButton as ConstraintLayout)
            .setOnClickListener(AlbumDetailClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()

        // isAccessibilityHeading exists only from API 28, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val demoTextView = binding.section.errorText as TextView
            demoTextView.isAccessibilityHeading = true
        }

        val vm = albumViewModel
        val albumId = args.albumId
        val categoryId = args.albumCategoryId

        val scope = vm.scope
        // Load and prefetch run as separate coroutines with no order between them, and both repeat
        // on each resume.
        scope.launch { AlbumDetailLoadCoroutine(vm, albumId) }
        scope.launch { vm.prefetch(albumId, categoryId) }
    }

    /**
     * true hides the content (GONE, taking no space) and shows the indicator; false does the
     * reverse, so exactly one of the two is visible.
     */
    fun setLoading(loading: Boolean) {
        binding.content.visibility = if (!loading) View.VISIBLE else View.GONE
        binding.loadingIndicator.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
