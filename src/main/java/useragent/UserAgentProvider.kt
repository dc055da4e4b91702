package useragent

/** Supplies the user agent that api/ApiClient sends in its default headers. */
interface UserAgentProvider {
    val userAgent: String
}
