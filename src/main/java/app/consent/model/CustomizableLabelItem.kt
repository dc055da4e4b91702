/*
 * A label item that also carries an item type and a customization holder.
 */
package app.consent.model

import app.callbacks.LoadHolder
import util.gmtdate.LabeledItem

class CustomizableLabelItem(label: String, val type: ItemType, val customization: LoadHolder) : LabeledItem(label, 1)
