package app.favorites

import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import app.ui.sections.ButtonPanelBinding
import app.ui.sections.LoadingBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator

/*
 * The favourites screen's views (fragment_favorite, FavoriteBindingInflater) under the names that
 * FavoriteStateCollector reads them by.
 */

/** The spinner shown while the favourites load (@id/progress_bar). */
internal val LoadingBinding.progressBar: CircularProgressIndicator get() = progressIndicator

/** The list's Compose host (@id/header_layout). */
internal val LoadingBinding.headerLayout: ComposeView get() = composeView

/** The panel shown in the list's place (@id/bottom_sheet). */
internal val LoadingBinding.bottomSheet: ButtonPanelBinding get() = content

/** The panel's button (@id/action_button): sign in. */
internal val ButtonPanelBinding.actionButton: MaterialButton get() = button

/** The panel's hint (@id/panel_text). */
internal val ButtonPanelBinding.panelText: TextView get() = title

/** The panel's second line (@id/panel_subtext). */
internal val ButtonPanelBinding.panelSubtext: TextView get() = subtitle

/** The panel's frame (@id/bottom_sheet itself). */
internal val ButtonPanelBinding.panelLayout: FrameLayout get() = overlay
