/*
 * Returns the fragment's arguments for kind 0, throwing if they are null, and the fragment itself
 * for any other kind.
 */
package settings.web

import de.bellarex.settings.ui.web.WebSettingsFragment
import kotlin.jvm.internal.Lambda

class FragmentArgumentsProvider(private val fragment: WebSettingsFragment, private val kind: Int) :
   Lambda<Any>(0), () -> Any {
   override fun invoke(): Any = when (kind) {
      0 -> fragment.arguments
         ?: throw IllegalStateException("Fragment $fragment has null arguments")
      else -> fragment
   }
}
