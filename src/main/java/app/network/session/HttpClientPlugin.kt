package app.network.session

/** Case 0 configures the HTTP client; any other case configures its auth plugin. */
internal class HttpClientPlugin(private val manager: SessionManager, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any {
        when (kind) {
            0 -> {
                return (obj as ie.f_2<*>).run {
                    val builder = obj
                    HttpClientSetup.configureHttpClient(builder)
                    // Installs this class again with kind 1, so the plugin's config runs the else
                    // branch with the same manager.
                    builder.a(oe.b_2.b, HttpClientPlugin(manager, 1))

                    kotlin.Unit
                }

            }

            else -> {
                return (obj as oe.b_2).run {
                    val config = obj
                    pe.e_2(2, null)
                    pe.d_2(1, null)
                    val loadTokens = FetchTokenCoroutine(manager)
                    val refreshTokens = RefreshFailureCoroutine(manager)
                    // Register the bearer token provider
                    config.a.add(pe.i_2(refreshTokens, loadTokens))

                    kotlin.Unit
                }
            }
        }
    }
}
