package audio

/**
 * A view that shows the gain applied to each equalizer band, in band order.
 */
interface GainDisplay {
    fun setGains(gains: ArrayList<Float>)
}
