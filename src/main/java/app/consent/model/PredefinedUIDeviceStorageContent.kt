/*
 * Pairs a title with a content list and gives them value equality and a readable toString.
 */
package app.consent.model

import java.util.ArrayList

class PredefinedUIDeviceStorageContent(val title: String, val content: ArrayList<*>) {
    /**
     * Two instances are equal when they are the same object, or when their titles match and their
     * lists are equal element by element.
     */
    override fun equals(other: Any?): Boolean {
        return if (this !== other) {
            if (other is PredefinedUIDeviceStorageContent) {
                val that = other
                val otherTitle = that.title
                this.title == otherTitle && this.content.equals(that.content)
            } else {
                false
            }
        } else {
            true
        }
    }

    /**
     * Combines both hashes with the factor 31, so objects that are equal always get the same hash.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (content.hashCode())
        return result
    }

    override fun toString(): String {
        return "PredefinedUIDeviceStorageContent(title=" + this.title + ", content=" + this.content + ")"
    }
}
