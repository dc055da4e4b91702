/*
 * Implements two-argument suspend transforms, each picked by kind and reading its inputs through
 * unchecked casts, so a wrong argument type fails at the cast. Most turn flow values into UI
 * results: mini player readiness, login state, album detail, presets state and selection checks.
 * One migrates shared-preferences values into a preferences map, and kind 5 merges a default
 * request's headers, url and attributes into an outgoing request. Only kinds 0 and 5 read
 * captured, and any kind outside 0 to 6 runs the track-selection check.
 */
package app.player2

import app.albumdetail.AlbumDetailData
import app.model2.AudioPreset
import app.model2.PresetItem
import app.presets.PresetsState
import app.ui.semantics.StationEmpty
import app.ui.semantics.StationFailure
import app.ui.semantics.StationResult
import app.ui.semantics.Success
import auth.UserSubscription
import cast.ConnectionStatus
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.e2_2
import media.Album
import media.Track
import settings.account.LoggedIn
import settings.account.LoggedOut

/**
 * Two-argument suspend transforms; [kind] selects which one runs.
 */
class PlayerSuspendTask(
    private val captured: Any?,
    private val kind: Int
) : suspend (Any?, Any?) -> Any? {

    /**
     * Suits only kinds that never read captured; kinds 0 and 5 cast it and would fail with null.
     */
    constructor(kind: Int) : this(null, kind)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            // When connected, the mini player counts as ready only with both an active session and
            // a media client; any other status returns true, and first is ignored.
            0 -> {
                val viewModel = captured as PlayerViewModel
                val miniPlayerState = second as MiniPlayerState
                return when (miniPlayerState.playerState) {
                    ConnectionStatus.CONNECTED ->
                        viewModel.errorHandler.activeSession.value != null &&
                            viewModel.errorHandler.mediaClient != null
                    else -> true
                }
            }
            1 -> {
                val userId = first as String?
                val subscription = second as UserSubscription
                // A null user id gives LoggedOut; otherwise LoggedIn carries the id and
                // subscription, both wrapped in Success.
                return if (userId == null) Success(LoggedOut) else Success(LoggedIn(userId, subscription))
            }
            // Copies values from the shared-preferences source into the current preferences data
            // and returns a new T1.b_2 built from them with a true flag.
            2 -> {
                val sharedPrefs = first as R1.e_2
                val currentData = second as T1.b_2
                // Names of keys already present, so migrated values never overwrite existing data.
                val currentKeys = currentData.a().keys.map { it.a }
                val allPrefs = sharedPrefs.a.all
                // Only the configured keys (all when none are set), sets copied, keys already migrated skipped
                val filteredPrefs = allPrefs
                    .filter { (key, _) -> sharedPrefs.b?.contains(key) ?: true }
                    .mapValues { (_, value) -> if (value is Set<*>) value.toSet() else value }
                    .filter { (key, _) -> key !in currentKeys }
                // Writes go to a copy of the current map, leaving currentData itself untouched.
                val mutablePreferences = T1.b_2(currentData.a().toMutableMap(), false)
                for ((key, value) in filteredPrefs) {
                    // Each supported type uses its own Gf.v_2 key factory; values of any other
                    // type match no branch and are dropped.
                    when (value) {
                        is Boolean -> mutablePreferences.f(Gf.v_2.l(key), value)
                        is Float -> mutablePreferences.f(Gf.v_2.A(key), value)
                        is Int -> mutablePreferences.f(Gf.v_2.G(key), value)
                        is Long -> mutablePreferences.f(Gf.v_2.H(key), value)
                        is String -> mutablePreferences.f(Gf.v_2.V(key), value)
                        is Set<*> -> mutablePreferences.f(Gf.v_2.W(key), value as Set<String>)
                    }
                }
                return T1.b_2(mutablePreferences.a().toMutableMap(), true)
            }
            // True only when the result is Success and its item list holds an id equal to U3.a_2.D
            // of the destination; a null destination or a non-success result gives false.
            3 -> {
                val result = first as StationResult
                val destination = second as p2.H_2?
                val items = (result as? Success)?.data as List<PresetItem>?
                return items != null && items.any { destination != null && it.id == U3.a_2.D(destination) }
            }
            // Both Success gives album detail; either StationFailure gives StationFailure(null);
            // anything else, such as album Success with tracks StationEmpty, gives StationEmpty.
            4 -> {
                val albumResult = first as StationResult
                val tracksResult = second as StationResult
                return if (albumResult is Success && tracksResult is Success) {
                    Success(AlbumDetailData(albumResult.data as Album, tracksResult.data as List<Track>))
                } else if (albumResult !is StationFailure && tracksResult !is StationFailure) {
                    StationEmpty
                } else {
                    StationFailure(null)
                }
            }
            5 -> {
                val pipelineContext = first as Je.f_2
                val request = pipelineContext.d as we.d_2
                // Taken before any change, so the log shows the url as it arrived.
                val originalUrl = request.a_3.toString()
                val defaultRequest = ne.e_2()
                val defaultHeaders = defaultRequest.a
                // The request's headers go into the default builder before the captured block
                // runs, so the built headers hold both.
                a.a_2.s(defaultHeaders, request.c)
                (captured as ne.f_2).a.invoke(defaultRequest)
                val defaultUrl = defaultRequest.b.b()
                val url = request.a_3
                // A request whose protocol equals Ae.F_2.c takes the default's protocol.
                if (url.a == Ae.F_2.c) {
                    url.d(defaultUrl.a)
                }
                // Merge the default url into requests that have no host of their own
                if (url.b.isEmpty()) {
                    // Starts from a copy of every default url field, then overlays the request's
                    // own parts.
                    val resultUrl = Ae.D_2()
                    val protocol = defaultUrl.a
                    resultUrl.d(protocol)
                    resultUrl.b = defaultUrl.b
                    val specifiedPort = defaultUrl.c
                    // A zero default port falls back to the protocol's port, protocol.b.
                    resultUrl.c = if (specifiedPort != 0) specifiedPort else protocol.b
                    B1_2.E(resultUrl, defaultUrl.i.value as String)
                    resultUrl.e = defaultUrl.k.value as String
                    resultUrl.f = defaultUrl.l.value as String
                    val parameters = Ae.B(3)
                    parameters.r(A1_2.K(defaultUrl.j.value as String))
                    resultUrl.i = parameters
                    resultUrl.j = b4.k_2(parameters)
                    resultUrl.g = defaultUrl.m.value as String
                    resultUrl.d = defaultUrl.g
                    // The request's protocol always wins, and its port only when non-zero.
                    resultUrl.d(url.a)
                    if (url.c != 0) {
                        resultUrl.c = url.c
                    }
                    var pathSegments = resultUrl.h
                    val requestSegments = url.h
                    if (requestSegments.isNotEmpty()) {
                        // An empty default path, or a request path whose first segment is empty,
                        // is replaced outright; otherwise the default's last segment is dropped,
                        // so [api, v1] plus [users] gives [api, users].
                        if (pathSegments.isEmpty() || (requestSegments.first() as CharSequence).length == 0) {
                            pathSegments = requestSegments
                        } else {
                            val basePath = pathSegments
                            pathSegments = buildList(basePath.size + requestSegments.size - 1) {
                                for (index in 0 until basePath.size - 1) {
                                    add(basePath[index])
                                }
                                addAll(requestSegments)
                            }
                        }
                    }
                    resultUrl.h = pathSegments
                    // The request's g overrides the default's only when non-empty.
                    if (url.g.isNotEmpty()) {
                        resultUrl.g = url.g
                    }
                    // Default parameters are set aside, the request's take over, and a default key
                    // is added only where the request lacks it, so on a duplicate key the
                    // request's values win.
                    val defaultParameters: C9.a_2 = Ae.B(3)
                    a.a_2.s(defaultParameters, resultUrl.i)
                    val requestParameters = url.i
                    resultUrl.i = requestParameters
                    resultUrl.j = b4.k_2(requestParameters)
                    for (entry in defaultParameters.a()) {
                        val key = entry.key
                        val values = entry.value
                        if (!resultUrl.i.s(key)) {
                            resultUrl.i.p(key, values)
                        }
                    }
                    e2_2.L(url, resultUrl)
                }
                val attributes = defaultRequest.c
                // Keys are snapshotted with toList; a default attribute is set only where the
                // request has none for that key.
                for (attributeKey in attributes.d().keys.toList()) {
                    if (!request.f.b(attributeKey)) {
                        request.f.f(attributeKey, attributes.c(attributeKey))
                    }
                }
                val requestHeaders = request.c
                val builtHeaders = defaultHeaders.c0()
                // The built headers already hold the request's own, so the request's are replaced.
                requestHeaders.clear()
                builtHeaders.d { name, values -> requestHeaders.p(name, values) }
                ne.g_2.a.c("Applied DefaultRequest to $originalUrl. New url: ${request.a_3}")
                return Unit
            }
            6 -> {
                // Pairs a preset with its items into a PresetsState.
                val preset = first as AudioPreset
                val items = second as List<PresetItem>
                return PresetsState(preset, items)
            }
            else -> {
                // True when a Success track list holds a track with the selected id; a null id or
                // non-success result gives false.
                val result = first as StationResult
                val selectedId = second as Int?
                return result is Success &&
                    (result.data as Iterable<Track>).any { selectedId != null && it.id == selectedId }
            }
        }
    }
}
