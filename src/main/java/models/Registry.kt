package models

/**
 * The registered components: [build] returns those of [type] that handle data of [dataClass].
 */
interface Registry {
    fun <T> build(type: Class<T>, dataClass: Class<*>): List<T>
}
