package decoder

/**
 * What a sample reader is given besides the buffer it fills (the format of the stream, when it
 * changes).
 */
class DecoderInput
