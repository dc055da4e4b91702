package app.startup

import android.app.Activity
import app.holder.Failure
import app.ui.semantics.Success
import update.UpdateType
import version.NeedsUpdate
import version.UpToDate
import kotlinx.coroutines.withContext

internal suspend fun startupFlowJob(
    viewModel: StartupViewModel,
    activity: Activity,
    callback: () -> Unit
) {
    val versionComparator = viewModel.forcedUpdateHandler
    // The version check runs on the comparator's settings context; the branches below run back on
    // the caller's context.
    when (val result = withContext(versionComparator.settings) {
        checkVersion(versionComparator)
    }) {
        UpToDate -> viewModel.checkConsentAndNavigate(activity, callback)
        // A failed check goes the way of a failed consent step: on to home when a consent is stored,
        // else the error.
        is Failure -> conditionalEventJob(viewModel, result)
        is NeedsUpdate -> {
            val updateInfo = result.updateData
            // Required updates are always announced; other updates only once per version.
            val needsUpdate = updateInfo.type == UpdateType.REQUIRED ||
                    updateInfo.version != viewModel.preferenceStore.getRecommendedUpdate()

            if (!needsUpdate) {
                viewModel.checkConsentAndNavigate(activity, callback)
                return
            }

            // The update event is emitted before the version is stored, so a failed emit leaves
            // the recommendation to be shown again.
            viewModel.eventFlow.emit(Success(UpdateNeeded(updateInfo)))
            // Required versions are never stored, so they are announced on every launch.
            if (updateInfo.type == UpdateType.RECOMMENDED) {
                val preferenceStore = viewModel.preferenceStore
                preferenceStore.saveRecommendedUpdate(updateInfo.version)
            }
        }
    }
}
