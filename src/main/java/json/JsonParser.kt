package json

/** The JSON parser that api/ApiClient is given; the client calls nothing on it yet. */
interface JsonParser
