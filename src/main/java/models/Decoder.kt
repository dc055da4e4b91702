package models

/**
 * A decoder of data of type [T].
 */
interface Decoder<T>
