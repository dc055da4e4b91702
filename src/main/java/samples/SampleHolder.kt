package samples

/**
 * The buffer that a sample reader fills; [flags] tell what the read produced (4 = end of stream).
 */
class SampleHolder {
    var flags: Int = 0
}
