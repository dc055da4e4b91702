/*
 * Wraps an info card row and switches it between a loading look and an idle look.
 */
package app.albumdetail

import android.os.Build
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.bellarex.home.R
import app.ui.sections.InfoCardBinding

class LoadingViewHolder(
    
    val backupCover: String,
    
    val binding: InfoCardBinding

) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Updates the chevron (secondImage) and badge (thirdImage) visibility for loading and non-loading states.
     */
    
    fun setLoading(isLoading: Boolean) {
        binding.secondImage.visibility = if (isLoading) View.GONE else View.VISIBLE
        binding.thirdImage.visibility = if (isLoading) View.VISIBLE else View.GONE
        // stateDescription exists only from API 30 (R), so older devices get only the visibility
        // change; null clears the description when not loading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.root.stateDescription = if (isLoading)
                binding.root.context.getString(R.string.market_exception_restore_failed) else null
        }
    }
}
