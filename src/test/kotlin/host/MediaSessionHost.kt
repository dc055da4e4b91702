package host

import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Parcel
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSessionService
import de.bellarex.app.audio.BellaRexMediaSessionService
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * The host's part for the player: as Android binds a declared service, the app's media session
 * service serves its binder to a MediaController (and a MediaBrowser) once the caller creates it.
 */
fun bindMediaSessionService(app: Context, service: ServiceController<BellaRexMediaSessionService>) {
    for (action in listOf(MediaLibraryService.SERVICE_INTERFACE, MediaSessionService.SERVICE_INTERFACE)) {
        val bind = Intent(action).setClassName(app, BellaRexMediaSessionService::class.java.name)
        val binder = object : Binder() {
            val target by lazy { service.get().onBind(bind)!! }
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) = target.transact(code, data, reply, flags)
        }
        shadowOf(app as android.app.Application).setComponentNameAndServiceForBindServiceForIntent(bind, bind.component, binder)
    }
}
