package animation.volume

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The stop rules of the player's volume fade: a fade in ends at full volume, a fade out at silence. */
class VolumeConditionTest {

    @Test
    fun fadeInEndsAtFullVolumeAndAfterAnOvershootingStep() {
        val condition = InTimeCondition(3000L)
        assertFalse(condition.isSatisfied(0.0F))
        assertFalse(condition.isSatisfied(0.99F))
        assertTrue(condition.isSatisfied(1.0F))
        assertTrue(condition.isSatisfied(1.083F))
    }

    @Test
    fun fadeOutEndsAtSilenceAndAfterAnUndershootingStep() {
        val condition = OutTimeCondition(3000L)
        assertFalse(condition.isSatisfied(1.0F))
        assertFalse(condition.isSatisfied(0.01F))
        assertTrue(condition.isSatisfied(0.0F))
        assertTrue(condition.isSatisfied(-0.083F))
    }
}
