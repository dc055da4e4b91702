package de.bellarex.settings.ui.news

import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.render.ItemContentRenderer
import app.settings.news.HiltSettingsFragment
import app.settings.news.NewsSettingsBindingInflater
import app.settings.news.NewsSettingsLifecycleCollector
import app.settings.news.NewsSettingsViewModel
import app.ui.binding2.SettingsSwitchBinding
import kotlinx.coroutines.launch

class NewsSettingsFragment : HiltSettingsFragment<SettingsSwitchBinding>() {
    private val screenName = "settings_news"
    val newsViewModel: NewsSettingsViewModel by viewModels<NewsSettingsViewModel>()

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: android.os.Bundle?
    ) {
        attachToView(fragment = this, root = binding.root)
        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(NewsSettingsLifecycleCollector(this))
        (binding.header.container as FrameLayout).setBackgroundColor(requireContext().getColor(2131100482))
        val content = binding.newsSwitch.content.layout
        content.setBackgroundColor(content.context.getColor(2131100482))
        val string = getString(2132083376)
        // Read once when the view is created; this value only sets the switch's starting state.
        val value = newsViewModel.newsSetting.state.value

        // Toggling the switch calls setNews, so the view model receives every user change.
        binding.newsSwitch.bind(string, value, newsViewModel::setNews)
    }

    override fun getScreenName(): String {
        return screenName
    }

    override fun getBindingInflater(): ItemContentRenderer {
        return NewsSettingsBindingInflater.INSTANCE
    }
}
