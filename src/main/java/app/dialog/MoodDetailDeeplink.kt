/*
 * Route path carries the mood id and the URI-encoded title.
 */
package app.dialog

import android.net.Uri

data class MoodDetailDeeplink(val moodId : Int,val title : String) : Route("exampleapp://mood_detail_deeplink/$moodId/${Uri.encode(title)}")
