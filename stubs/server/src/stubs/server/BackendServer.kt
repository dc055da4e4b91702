/*
 * Stand-in for the app's backend, which cannot be had here: a small working server on 127.0.0.1
 * with the REST API under /api/public and /api/private, token login and refresh, registration,
 * password reset, the user profile, the catalogue, favourites, songs and song URLs, skips, KPI
 * events, Play purchase claims, the app version, translations, the live metadata WebSocket and a
 * placeholder image for each image of its data. Its content comes from
 * the JSON files in its data folder; users, tokens, favourites and skips are its own state, and
 * users and favourites are kept in users.json of its state folder.
 */
package stubs.server

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondBytes
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.put
import io.ktor.server.routing.routing
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.Frame
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class BackendServer(
    private val dataDir: File,
    private val stateDir: File,
    /** Lifetime of an access token; a test shortens it to see the app refresh. */
    var tokenLifetimeSeconds: Long = 3600,
) {
    private class User(val id: String, val email: String, var password: String, val newsletter: Boolean,
                       val created: Long, var subscription: JsonObject?, val favourites: MutableSet<Int>)

    private class Token(val email: String, val expiresAt: Instant)

    private val json = Json { prettyPrint = true }
    private val users = ConcurrentHashMap<String, User>()
    private val accessTokens = ConcurrentHashMap<String, Token>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    private val skipsUsed = ConcurrentHashMap<String, MutableList<Instant>>()
    val kpiEvents: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf())
    /** The purchase claims that the app sent (POST /api/private/purchase), paid or not. */
    val purchaseClaims: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf())
    val passwordResets: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    private var engine: EmbeddedServer<*, *>? = null

    /** The base URL that the app's API setting is pointed at. */
    var baseUrl: String = ""
        private set

    private fun data(name: String): JsonElement = Json.parseToJsonElement(File(dataDir, name).readText())
    private val content by lazy { data("content.json").jsonObject }

    fun start(port: Int = 0): BackendServer {
        loadUsers()
        val server = embeddedServer(CIO, port = port, host = "127.0.0.1") {
            install(WebSockets)
            routing {
                post("/api/public/user/register") { register(call) }
                post("/api/login_check") { login(call) }
                post("/api/token/refresh") { refresh(call) }
                post("/api/public/user/reset-password") { resetPassword(call) }
                get("/api/private/user") { withUser(call) { call.respondJson(profile(it)) } }
                get("/api/public/catalogue") { call.respondJson(content["sections"]!!) }
                get("/api/private/catalogue") { withUser(call) { call.respondJson(content["sections"]!!) } }
                get("/{lang}/api/public/category-slugs/{type}") {
                    val slugs = content["categorySlugs"]?.jsonObject?.get(call.parameters["type"]!!)
                    if (slugs == null) call.respondError(HttpStatusCode.NotFound, "unknown type") else call.respondJson(slugs)
                }
                get("/api/public/category/{slug}") { category(call, null) }
                get("/api/private/category/my-favourites") { withUser(call) { call.respondJson(favouritesCategory(it)) } }
                get("/api/private/category/{slug}") { withUser(call) { user -> category(call, user) } }
                post("/api/private/favourites/{id}") { withUser(call) { favourite(call, it, add = true) } }
                put("/api/private/favourites/{id}") { withUser(call) { favourite(call, it, add = false) } }
                get("/api/private/favourites") { withUser(call) { call.respondJson(favourites(it, "list")) } }
                get("/api/private/songs/{id}") { withUser(call) { call.respondJson(songs(call.parameters["id"]!!)) } }
                get("/api/private/song-url/{id}/{bitrate}") { withUser(call) { songUrl(call) } }
                get("/api/private/skip") { withUser(call) { call.respondJson(skips(it, consume = false)) } }
                get("/api/private/skip/{id}") { withUser(call) { user ->
                    // A skip is refused once the hour's budget is used up.
                    val left = skips(user, consume = true)
                    if (left["spent"]?.jsonPrimitive?.booleanOrNull == false) call.respondCode(HttpStatusCode.Forbidden, 403, "no skips left")
                    else call.respondJson(JsonObject(left - "spent"))
                } }
                post("/api/private/kpi") { withUser(call) { kpi(call) } }
                post("/api/private/purchase") { withUser(call) { purchase(call, it) } }
                get("/api/private/hourly-news") { withUser(call) { call.respondJson(content["hourlyNews"]!!) } }
                get("/api/public/app-version/android") { call.respondJson(data("app-version.json")) }
                get("/translations/translations-{lang}.json") {
                    val file = File(dataDir, "translations-${call.parameters["lang"]}.json")
                    if (file.exists()) call.respondText(file.readText(), ContentType.Application.Json)
                    else call.respondError(HttpStatusCode.NotFound, "no translations")
                }
                get("/stream/{file}") {
                    val name = call.parameters["file"]!!.substringAfterLast('/')
                    // Every song's URL (song-{id}-{bitrate}.mp3) streams the one song file.
                    val file = File(dataDir, "audio/" + if (name.startsWith("song-")) "song.mp3" else name)
                    if (file.exists()) call.respondBytes(file.readBytes(), ContentType.parse("audio/mpeg"))
                    else call.respondError(HttpStatusCode.NotFound, "no such stream")
                }
                get("/images/{file}") {
                    // Each image path that the data names is served as a placeholder in a colour of its own.
                    val path = "{base}/images/" + call.parameters["file"]
                    if ("\"$path\"" in content.toString()) call.respondBytes(placeholderImage(path), ContentType.Image.PNG)
                    else call.respondError(HttpStatusCode.NotFound, "no such image")
                }
                webSocket("/metadata/{station}") {
                    val station = call.parameters["station"]!!
                    val playlist = content["metadata"]?.jsonObject?.get(station)?.jsonArray ?: JsonArray(emptyList())
                    var index = 0
                    while (playlist.isNotEmpty()) {
                        send(Frame.Text(playlist[index % playlist.size].toString()))
                        index++
                        delay(metadataIntervalMillis)
                    }
                }
            }
        }
        server.start(wait = false)
        val actualPort = runBlocking { server.engine.resolvedConnectors().first().port }
        baseUrl = "http://127.0.0.1:$actualPort"
        engine = server
        return this
    }

    /** How often the metadata stream names what plays. */
    var metadataIntervalMillis: Long = 10_000

    fun stop() {
        engine?.stop(0, 0)
        engine = null
    }

    // --- accounts ---

    private suspend fun register(call: ApplicationCall) {
        val body = call.bodyJson()
        val email = body.string("username")
        val password = body.string("password")
        when {
            email.isNullOrBlank() || !email.contains('@') -> call.respondCode(HttpStatusCode.BadRequest, 400, "invalid email")
            password.isNullOrEmpty() -> call.respondCode(HttpStatusCode.BadRequest, 400, "invalid password")
            body["agb"]?.jsonPrimitive?.booleanOrNull != true -> call.respondCode(HttpStatusCode.BadRequest, 400, "terms not accepted")
            users.containsKey(email.lowercase()) -> call.respondCode(HttpStatusCode.Conflict, 409, "Diese E-Mail-Adresse ist bereits registriert.")
            else -> {
                users[email.lowercase()] = User(UUID.randomUUID().toString(), email, password,
                    body["newsletter"]?.jsonPrimitive?.booleanOrNull ?: false, Instant.now().epochSecond, null, mutableSetOf())
                saveUsers()
                call.respondCode(HttpStatusCode.OK, 200, "registered")
            }
        }
    }

    private suspend fun login(call: ApplicationCall) {
        val body = call.bodyJson()
        val user = users[body.string("username")?.lowercase() ?: ""]
        if (user == null || user.password != body.string("password")) {
            call.respondCode(HttpStatusCode.Unauthorized, 401, "Invalid credentials.")
        } else {
            call.respondJson(session(user))
        }
    }

    private suspend fun refresh(call: ApplicationCall) {
        val email = refreshTokens.remove(call.bodyJson().string("refresh_token") ?: "")
        val user = email?.let { users[it] }
        if (user == null) call.respondCode(HttpStatusCode.Unauthorized, 401, "Invalid refresh token.")
        else call.respondJson(session(user))
    }

    private suspend fun resetPassword(call: ApplicationCall) {
        val email = call.bodyJson().string("email")
        if (email == null || !users.containsKey(email.lowercase())) {
            call.respondCode(HttpStatusCode.NotFound, 404, "unknown email")
        } else {
            passwordResets += email
            call.respondCode(HttpStatusCode.OK, 200, "reset mail sent")
        }
    }

    private fun session(user: User): JsonObject {
        val token = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[token] = Token(user.email.lowercase(), Instant.now().plusSeconds(tokenLifetimeSeconds))
        refreshTokens[refresh] = user.email.lowercase()
        return buildJsonObject {
            put("token", token)
            put("refresh_token", refresh)
            put("refresh_token_expiration", Instant.now().plusSeconds(30L * 24 * 3600).epochSecond.toString())
            put("user_profile", profile(user))
        }
    }

    private fun profile(user: User) = buildJsonObject {
        put("id", user.id)
        put("email", user.email)
        put("subscription", user.subscription ?: JsonPrimitive(null as String?))
        put("created", user.created)
    }

    /** Runs [block] for the user that the request's bearer token names, or answers 401. */
    private suspend fun withUser(call: ApplicationCall, block: suspend (User) -> Unit) {
        val token = call.request.headers["Authorization"]?.removePrefix("Bearer")?.trim()
        val entry = token?.let { accessTokens[it] }
        val user = entry?.takeIf { it.expiresAt.isAfter(Instant.now()) }?.let { users[it.email] }
        if (user == null) call.respondCode(HttpStatusCode.Unauthorized, 401, "Expired JWT Token") else block(user)
    }

    /** The newsletter choice that [email] registered with; null for an unknown user. */
    fun newsletter(email: String): Boolean? = users[email.lowercase()]?.newsletter

    /** Only test code calls this, to make a user premium as a claimed purchase would. */
    fun setSubscription(email: String, subscription: JsonObject?) {
        users[email.lowercase()]?.subscription = subscription
        saveUsers()
    }

    /**
     * Google Play's server side (the Developer API), which the real backend asks whether a purchase
     * token is a paid purchase of a product, and which acknowledges it. It is not here: tests hand
     * in the Play Store stand-in's (stubs.playstore.PlayStore.verifyAndAcknowledge); without it no
     * purchase counts as paid.
     */
    var playCheck: (purchaseToken: String, productId: String) -> Boolean = { _, _ -> false }

    /** A Play purchase claimed for the user: a paid one gives the user its plan's subscription. */
    private suspend fun purchase(call: ApplicationCall, user: User) {
        val body = call.bodyJson()
        purchaseClaims += body
        val token = body.string("purchase_token")
        val productId = body.string("subscription_id")
        when {
            body.string("source") != "google_play_store" || token.isNullOrEmpty() || productId.isNullOrEmpty() ->
                call.respondCode(HttpStatusCode.BadRequest, 400, "invalid purchase")
            !playCheck(token, productId) -> call.respondCode(HttpStatusCode.PaymentRequired, 402, "purchase not paid")
            else -> {
                user.subscription = buildJsonObject {
                    put("title", productId)
                    put("type", if (productId.startsWith("premium")) "premium" else "live")
                    put("source", "android")
                }
                saveUsers()
                call.respondCode(HttpStatusCode.OK, 200, "purchase registered")
            }
        }
    }

    // --- content ---

    private suspend fun category(call: ApplicationCall, user: User?) {
        // A category is asked for by its slug, or by its id (deep links and a playing station carry the id).
        val slug = call.parameters["slug"]!!
        val categories = content["categories"]?.jsonObject
        val found = categories?.get(slug) ?: categories?.values?.firstOrNull { it.jsonObject["id"]?.jsonPrimitive?.content == slug }
        val region = call.request.queryParameters["region"]
        if (found == null) call.respondError(HttpStatusCode.NotFound, "unknown category") else call.respondJson(forRegion(found.jsonObject, region))
    }

    /** Items and subcategories that name regions are served in those regions only. */
    private fun forRegion(category: JsonObject, region: String?): JsonObject = JsonObject(category.mapValues { (key, value) ->
        if ((key == "data" || key == "subcategories") && value is JsonArray) JsonArray(value.filter { item ->
            val regions = (item as? JsonObject)?.get("regions")?.jsonArray?.map { it.jsonPrimitive.content }
            region == null || regions == null || region in regions
        }.map { if (it is JsonObject) JsonObject(it - "regions") else it }) else value
    })

    private fun item(id: Int): JsonElement? = content["categories"]?.jsonObject?.values
        ?.flatMap { it.jsonObject["data"]?.jsonArray ?: JsonArray(emptyList()) }
        ?.firstOrNull { it.jsonObject["id"]?.jsonPrimitive?.content == id.toString() }

    private fun favouritesCategory(user: User) = buildJsonObject {
        put("id", 0)
        put("title", "Meine Favoriten")
        put("slug", "my-favourites")
        put("data", JsonArray(user.favourites.mapNotNull { item(it) }))
        put("subcategories", JsonArray(emptyList()))
    }

    private suspend fun favourite(call: ApplicationCall, user: User, add: Boolean) {
        val id = call.parameters["id"]!!.toIntOrNull()
        if (id == null || item(id) == null) {
            call.respondCode(HttpStatusCode.NotFound, 404, "unknown item")
            return
        }
        if (add) user.favourites += id else user.favourites -= id
        saveUsers()
        call.respondJson(favourites(user, if (add) "added" else "removed"))
    }

    private fun favourites(user: User, message: String) = buildJsonObject {
        put("code", 200)
        put("message", message)
        put("favourites", JsonArray(user.favourites.map { buildJsonObject { put("id", it) } }))
    }

    private fun songs(id: String): JsonElement = content["songs"]?.jsonObject?.get(id) ?: JsonArray(emptyList())

    private suspend fun songUrl(call: ApplicationCall) {
        val id = call.parameters["id"]!!
        val bitrate = call.parameters["bitrate"]!!
        call.respondJson(buildJsonObject { put("url", "$baseUrl/stream/song-$id-$bitrate.mp3") })
    }

    private fun skips(user: User, consume: Boolean): JsonObject {
        val budget = content["skips"]?.jsonObject
        val perHour = budget?.get("perHour")?.jsonPrimitive?.content?.toInt() ?: 6
        val used = skipsUsed.getOrPut(user.email.lowercase()) { mutableListOf() }
        synchronized(used) {
            used.removeAll { it.isBefore(Instant.now().minusSeconds(3600)) }
            val spent = consume && used.size < perHour
            if (spent) used += Instant.now()
            val waiting = if (used.size < perHour) 0 else used.first().plusSeconds(3600).epochSecond - Instant.now().epochSecond
            return buildJsonObject {
                put("availableSkips", perHour - used.size)
                put("waitingTime", waiting)
                if (consume) put("spent", spent)
            }
        }
    }

    private suspend fun kpi(call: ApplicationCall) {
        val event = call.bodyJson()
        kpiEvents += event
        call.respondJson(buildJsonObject { put("kpi_reference", event.string("kpi_reference") ?: UUID.randomUUID().toString()) })
    }

    /** A plain 64 x 64 PNG in one solid colour, whose hue follows [path], so that items tell apart. */
    private fun placeholderImage(path: String): ByteArray {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val rgb = Color.HSBtoRGB((path.hashCode() and 0xffff) / 65536f, 0.55f, 0.8f)
        for (x in 0 until 64) for (y in 0 until 64) image.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    // --- state ---

    private fun loadUsers() {
        val file = File(stateDir, "users.json")
        if (!file.exists()) return
        Json.parseToJsonElement(file.readText()).jsonArray.forEach {
            val o = it.jsonObject
            val user = User(o.string("id")!!, o.string("email")!!, o.string("password")!!,
                o["newsletter"]?.jsonPrimitive?.booleanOrNull ?: false, o.string("created")!!.toLong(),
                o["subscription"] as? JsonObject, o["favourites"]!!.jsonArray.map { f -> f.jsonPrimitive.content.toInt() }.toMutableSet())
            users[user.email.lowercase()] = user
        }
    }

    private fun saveUsers() {
        stateDir.mkdirs()
        File(stateDir, "users.json").writeText(json.encodeToString(JsonElement.serializer(), buildJsonArray {
            users.values.forEach { u ->
                add(buildJsonObject {
                    put("id", u.id); put("email", u.email); put("password", u.password)
                    put("newsletter", u.newsletter); put("created", u.created.toString())
                    u.subscription?.let { put("subscription", it) }
                    put("favourites", JsonArray(u.favourites.map { JsonPrimitive(it) }))
                })
            }
        }))
    }

    private suspend fun ApplicationCall.bodyJson(): JsonObject =
        runCatching { Json.parseToJsonElement(receiveText()).jsonObject }.getOrDefault(JsonObject(emptyMap()))

    private fun JsonObject.string(key: String) = (this[key] as? JsonPrimitive)?.content

    /** The data files write {base} and {wsbase} where this server's own address belongs. */
    private suspend fun ApplicationCall.respondJson(element: JsonElement) = respondText(
        element.toString().replace("{wsbase}", baseUrl.replace("http://", "ws://")).replace("{base}", baseUrl),
        ContentType.Application.Json)

    private suspend fun ApplicationCall.respondCode(status: HttpStatusCode, code: Int, message: String) =
        respondText(buildJsonObject { put("code", code); put("message", message) }.toString(), ContentType.Application.Json, status)

    private suspend fun ApplicationCall.respondError(status: HttpStatusCode, message: String) =
        respondCode(status, status.value, message)

    companion object {
        /** Runs the server on its own: `main [port] [state folder]`; it prints its base URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer(File("stubs/server/data"), File(args.getOrElse(1) { "target/stub-server" }))
                .start(args.getOrNull(0)?.toInt() ?: 0)
            println(server.baseUrl)
            Thread.currentThread().join()
        }
    }
}
