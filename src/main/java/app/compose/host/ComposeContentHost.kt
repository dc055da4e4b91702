package app.compose.host

import androidx.compose.ui.platform.ComposeView
import app.ui.binding.ContainerBinding
import app.home.observers.HomeItemClickHandler
import app.content.items.ContentItemViewHolder
import app.ui.semantics.PlayerSide
import home.ui.ComposeLambda
import media.Playable

/**
 * The base holder is given owner.textLayout, while content goes to owner.container.
 */
class ComposeContentHost(
    @JvmField val owner: ContainerBinding,
    @JvmField val contentDelegate: HomeItemClickHandler
) : ContentItemViewHolder(owner.textLayout as ComposeView) {

    /**
     * Each call replaces whatever owner.container showed before, so rebinding never stacks
     * content.
     */
    override fun bind(
        content: Playable,
        windowSizeClass: PlayerSide,
        width: Int
    ) {
        (owner.container as ComposeView).setContent { ComposeLambda(2, content, this)() }
    }

    /**
     * Playing-state changes leave the set content untouched.
     */
    override fun updatePlayingState(isPlaying: Boolean) {
    }
}
