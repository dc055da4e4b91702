package app.tvads

/** The parameter names of an Android TV ads request that MediaUiUtils.buildAdParams fills. */
enum class AdKeys(val key: String) {
    BUILD_FINGERPRINT_PREFIX("build_fingerprint_prefix"),
    LAUNCHER_TYPE("launcher_type"),
    OPERATOR_TIER("operator_tier"),
    SDK_VERSION("sdk_version"),
    TVLAUNCHER_VERSION_CODE("tvlauncher_version_code"),
    TVRECOMMENDATIONS_VERSION_CODE("tvrecommendations_version_code"),
    LAUNCHERX_VERSION_CODE("launcherx_version_code"),
}
