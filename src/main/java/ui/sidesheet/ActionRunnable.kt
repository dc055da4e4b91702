/*
 * Runs one of five actions picked by kind, casting target to the type that kind assumes and
 * passing arg along: settle a side sheet, a RecyclerView call, an int callback, an audio focus
 * change, or removing an id from a task registry. A target of the wrong type throws
 * ClassCastException when run.
 */
package ui.sidesheet

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.sidesheet.SideSheetBehavior
import p7.BrushStyleFormatter
import t1.IntCallback
import z2.AudioFocusHolder
import z3.TaskRegistry

/**
 * Runnable shared by several callers; [kind] selects which action runs on [target] with [arg].
 */
class ActionRunnable(
    val target: Any,
    val arg: Int,
    val kind: Int
) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                val view = (this.target as SideSheetBehavior<*>).viewRef.get()
                // If the referenced view is null, nothing settles.
                if (view != null) {
                    (this.target as SideSheetBehavior<*>).startSettling(view, this.arg, false)
                }
            }
            1 -> {
                (this.target as RecyclerView).f0(this.arg)
            }
            2 -> {
                (this.target as IntCallback).call(this.arg)
            }
            3 -> {
                val manager = (this.target as AudioFocusHolder).manager
                val focusChange = this.arg
                when (focusChange) {
                    -3, -2 -> {
                        // Trace: -2, or -3 with content type 1, sends command 0 and sets state 2,
                        // while -3 with any other content type only sets state 3.
                        if (focusChange == -2 || (manager.audioAttributes?.contentType == 1)) {
                            // Without a listener only the focus state changes.
                            if (manager.playerCommandListener != null) {
                                val holder = manager.playerCommandListener
                                // The last argument is 2 while playWhenReady is true, otherwise 1.
                                holder.player.updatePlayWhenReady(0, holder.player.getPlayWhenReady(), if (holder.player.getPlayWhenReady()) 2 else 1)
                            }
                            manager.setFocusState(2)
                        } else {
                            manager.setFocusState(3)
                        }
                    }
                    -1 -> {
                        if (manager.playerCommandListener != null) {
                            val holder = manager.playerCommandListener
                            holder.player.updatePlayWhenReady(-1, holder.player.getPlayWhenReady(), if (holder.player.getPlayWhenReady()) 2 else 1)
                        }
                        // The player gets -1 before focus is abandoned.
                        manager.abandonFocus()
                    }
                    1 -> {
                        // The state is set before the player gets command 1, whose last argument
                        // is always 1.
                        manager.setFocusState(1)
                        if (manager.playerCommandListener != null) {
                            val holder = manager.playerCommandListener
                            holder.player.updatePlayWhenReady(1, holder.player.getPlayWhenReady(), 1)
                        }
                    }
                    else -> BrushStyleFormatter.warn(focusChange, "Unknown focus change type: ", "AudioFocusManager")
                }
            }
            else -> {
                // Every kind other than 0 to 3 lands here and removes arg from activeIds.
                val id = this.arg
                (this.target as TaskRegistry).activeIds.remove(id)
            }
        }
    }
}
