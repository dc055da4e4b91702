/*
 * Animates the color box over 1000 ms to Color2.Active when motionPreference is true and
 * I1_2.X(windowSizeClass) holds, and otherwise to Color2.Inactive; the target is chosen from the
 * preference's value at each call.
 */
package app.motion

import T.V_2
import animation.AnimationSpecs
import animation.ColorBox
import com.google.android.gms.internal.measurement.I1_2
import graphics.Color2

class EnterAnimation(
    val motionPreference: V_2<Boolean>,
    val windowSizeClass: app.ui.semantics.PlayerSide,
    val animatable: ColorBox,
) {
    suspend operator fun invoke() {
        val colorValue = if (motionPreference.value && I1_2.X(windowSizeClass)) Color2.Active else Color2.Inactive
        animatable.animateTo(
            Color2(colorValue),
            AnimationSpecs.timed(durationMillis = 1000)
        )
    }
}
