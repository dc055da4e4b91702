/*
 * Wraps one block as a single-argument function whose handling of argument and result is fixed by
 * mode at construction. The modes forward-and-cast, build a Registration with a fresh id, run the
 * block only for its effect, or unpack an int index and pack the block's numeric result. The
 * argument must match the type the chosen path casts to, or a ClassCastException is thrown.
 */
package app.mapping

import androidx.lifecycle.a0_2
import config.ControllerConfig
import encoding.ParcelWriter
import kotlin.jvm.internal.Lambda
import packing.PackedInt
import packing.PackedLong
import registry.IdGenerator
import registry.Owner
import registry.Registration

// Single-argument function whose behaviour is picked by [mode].
internal class SwitchMapper(
    private val mode: Int,
    private val block: (Any?) -> Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                val map = arg;
                return this.block.invoke(map) as a0_2
            }
            1 -> {
                val owner: Owner = arg as Owner
                // Ids are handed out under the shared lock
                val id: Int = synchronized(IdGenerator.lock) {
                    val next = IdGenerator.nextId++
                    next
                }
                val draftState = Registration(id, owner, this.block)
                return draftState
            }
            2 -> {
                val controllerConfig = arg as ControllerConfig
                this.block.invoke(controllerConfig)
                // The block's result is discarded, so this path always returns Unit.
                return Unit
            }
            3 -> {
                // Lower 32 bits of the packed value
                val edge = 0xffffffffL
                val board = (arg as PackedInt).packed
                // toInt reads the low 32 bits as a signed value, so a low half of 0x00000007 gives
                // index 7 and 0xFFFFFFFF gives -1.
                val index = (board and edge).toInt()
                val value = this.block.invoke(index)
                val countNumber = (value as Number).toInt()
                val encoded = ParcelWriter.pack(0, countNumber)
                val encodedValue = PackedLong(encoded)
                return encodedValue
            }
            else -> {
                // Lower 32 bits of the packed value
                val edge = 0xffffffffL
                // Any mode other than 0 to 3 takes the same unpack-and-pack steps as mode 3.
                val board = (arg as PackedInt).packed
                val index = (board and edge).toInt()
                val value = this.block.invoke(index)
                val countNumber = (value as Number).toInt()
                val encoded = ParcelWriter.pack(0, countNumber)
                val encodedValue = PackedLong(encoded)
                return encodedValue
            }
        }
    }
}
