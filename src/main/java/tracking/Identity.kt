package tracking

/**
 * A named analytics event with its parameters, as Firebase logs it.
 */
interface Identity : Event {
    val name: String
    val data: Map<String, Any?>
}
