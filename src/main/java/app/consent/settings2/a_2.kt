package app.consent.settings2

/** A stored consent entry: consent/format/EntryKeyFormatter keys it as "a@b". */
class a_2(val a: String, val b: String)
