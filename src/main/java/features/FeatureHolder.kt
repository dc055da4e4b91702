package features

/**
 * Gives out the digest that keys are hashed with.
 */
interface FeatureHolder {
    fun createDigest(): Any
}
