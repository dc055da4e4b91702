package app.network

/** Which consent-platform hosts app/config2/ApiUrlResolver picks when no own domains are set. */
enum class NetworkMode {
    PROD,
    EU,
}
