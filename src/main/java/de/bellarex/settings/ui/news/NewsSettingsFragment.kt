/*
 * Shows the news settings screen as a single switch, labelled from a string resource and seeded
 * from NewsSettingsViewModel, whose changes go back through setNews. On view creation the fragment
 * attaches itself to the view and starts a collector tied to the view lifecycle. It then gives the
 * ad frame and the switch row the same background color and binds the switch.
 */
package de.bellarex.settings.ui.news

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.settings.news.HiltSettingsFragment
import app.settings.news.NewsSettingsBindingInflater
import app.settings.news.collectNewsSettingsLifecycle
import app.settings.news.NewsSettingsViewModel
import de.bellarex.settings.databinding.FragmentSettingsNewsBinding
import kotlinx.coroutines.launch

class NewsSettingsFragment : HiltSettingsFragment<FragmentSettingsNewsBinding>() {
    override val screenName = "settings_news"
    val newsViewModel: NewsSettingsViewModel by viewModels<NewsSettingsViewModel>()

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: android.os.Bundle?
    ) {
        attachToView(fragment = this, root = binding.root)
        // The view lifecycle scope cancels this collector when the view is destroyed, even if the
        // fragment instance is kept.
        viewLifecycleOwner.lifecycleScope.launch { collectNewsSettingsLifecycle() }
        (binding.adFrame.container as FrameLayout).setBackgroundColor(requireContext().getColor(2131100482))
        val content = binding.swEnable.binding.root
        content.setBackgroundColor(content.context.getColor(2131100482))
        val string = getString(2132083376)
        // Only the state at this moment is passed to bind, so the switch starts from a snapshot
        // rather than following later changes.
        val value = newsViewModel.state.value

        binding.swEnable.bind(string, value, newsViewModel::setNews)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSettingsNewsBinding
        get() = NewsSettingsBindingInflater
}
