/*
 * Supplies a bearer Authorization header for web settings pages and, after such a page was loaded,
 * refreshes the session before the base invalidation runs.
 */
package settings.web

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.dispatch.ConsentConfig
import app.session.Session
import app.settings.UserSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Bearer token interceptor
 */
class BearerTokenInterceptor(
   private val tokenStore: Session,
   private val tokenRepository: ConsentConfig
): BaseViewModel() {

   /**
    * Set by loadSettingsUrl before an authorized load; while false, invalidateSession does
    * nothing.
    */
   var authorized: Boolean = false

   override fun invalidateSession() {
      if (authorized) {
         viewModelScope.launch {
            // Base invalidation runs after the refresh, whether it succeeded or failed.
            tokenStore.refreshSession(tokenRepository.tokenFlow.first().refreshToken).apply {
               if (isSuccess) {
                  super.invalidateSession()
               }

               if (isFailure) {
                  super.invalidateSession()
               }
            }
         }
      }
   }

   /**
    * Fetch authorization header
    */
   suspend fun fetchAuthorizationHeader(): Map<String, String> {
      return mapOf(
         "Authorization" to
                 "Bearer ${(tokenStore.settings as UserSettings).primaryFlow.first().token}"
      )
   }

}
