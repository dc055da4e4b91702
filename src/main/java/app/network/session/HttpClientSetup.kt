package app.network.session

import app.auth.dto.DependencyProvider

import app.cast.ui.ConfigBlock

import app.media.dispatch.DispatchConfig

import app.tasks.r_2

import cg.n_2

import ne.N_2

import te.j

internal abstract class HttpClientSetup {

    companion object {
        val headers: ConfigBlock =
            ConfigBlock(21)

        /**
         * One map is shared by every user of HttpClientSetup.
         */
        val pendingRequests =
            LinkedHashMap<Any, Any>()

        val jsonFormat: n_2 = U3.a_2.f(
            ConfigBlock(19)
        )

        /**
         * Built on first access, not when the companion loads.
         */
        val tokenLazy =
            r_2.z(DependencyProvider(18))

        val pluginConfig =
            DispatchConfig(27)

        val authPlugin =
            ConfigBlock(22)

        /**
         * Each plugin key is installed once per builder, and builder.g is set after all of them.
         */
        fun configureHttpClient(builder: ie.f_2<*>) {
            builder.a(ne.f_2.b, ConfigBlock(24))
            builder.a(j.d, ConfigBlock(25))
            builder.a(se.g_2.c, ConfigBlock(26))
            builder.a(ne.r_2.d, ConfigBlock(27))
            builder.a(N_2.g, ConfigBlock(28))
            builder.a(qe.e_2.c, ie.b_2.s)
            builder.g = true
        }
    }
}
