/*
 * Reads and writes SkipDTO as a structure of two fields. The descriptor fixes element 0 as
 * availableSkips and element 1 as waitingTime. Both deserialize and serialize address the fields
 * by these indices, so all three must keep the same order.
 */
package app.skip3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * The serializer of SkipDTO, which its Companion hands out: both fields are required.
 */
object SkipDTOSerializer : KSerializer<SkipDTO> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("app.skip3.SkipDTO") {
        element<Int>("availableSkips")
        element<Long>("waitingTime")
    }

    override fun deserialize(decoder: Decoder): SkipDTO = decoder.decodeStructure(descriptor) {
        // Bit 1 marks that availableSkips was read and bit 2 that waitingTime was read, so reading
        // both gives 3.
        var seenFields = 0
        var availableSkips = 0
        var waitingTime = 0L
        while (true) {
            // Elements may arrive in any order, and a repeated field keeps its last value. Any
            // index other than 0, 1 or DECODE_DONE throws IllegalStateException.
            when (val index = decodeElementIndex(descriptor)) {
                0 -> {
                    availableSkips = decodeIntElement(descriptor, 0)
                    seenFields = seenFields or 1
                }
                1 -> {
                    waitingTime = decodeLongElement(descriptor, 1)
                    seenFields = seenFields or 2
                }
                CompositeDecoder.DECODE_DONE -> break
                else -> error("Unexpected index $index")
            }
        }
        // The constructor throws MissingFieldException unless both fields were read.
        SkipDTO(seenFields, availableSkips, waitingTime)
    }

    /**
     * Both fields are always written, in descriptor order.
     */
    override fun serialize(encoder: Encoder, value: SkipDTO) = encoder.encodeStructure(descriptor) {
        encodeIntElement(descriptor, 0, value.availableSkips)
        encodeLongElement(descriptor, 1, value.waitingTime)
    }
}
