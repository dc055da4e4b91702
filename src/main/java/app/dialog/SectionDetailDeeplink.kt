/*
 * Route path carries the category id and the URI-encoded title.
 */
package app.dialog

import android.net.Uri

data class SectionDetailDeeplink(val categoryId: Int, val title: String) :
    Route("exampleapp://section_detail_deeplink/$categoryId/${Uri.encode(title)}")
