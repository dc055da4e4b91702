package http2

/** The queue that api/ApiClient sends its requests through; the client calls nothing on it yet. */
interface RequestQueue
