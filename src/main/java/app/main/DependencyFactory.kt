package app.main

import analytics.AnalyticsTracker
import app.di2.ServiceModule
import app.listener.MediaSessionController
import app.mood.MoodDetailArgs
import app.mood.MoodDetailViewModel

/**
 * The assisted factory of [MoodDetailViewModel] (view-model id 28, reached through
 * ViewModelBindings.lazyBindings): the screen supplies the mood's arguments, the singleton
 * component of [provider] the rest, as the other view-model ids build theirs.
 */
class DependencyFactory(val provider: DependencyProvider) {
    fun create(args: MoodDetailArgs): MoodDetailViewModel {
        val module = provider.module
        return MoodDetailViewModel(
            args,
            module.playerManager.get() as MediaSessionController,
            AppComponent2.createContentRepository(module),
            module.createPlaybackSettings(),
            ServiceModule.provideDispatcher(),
            ServiceModule.buildSecondaryAdapter(),
            module.analyticsTracker.get() as AnalyticsTracker
        )
    }
}
