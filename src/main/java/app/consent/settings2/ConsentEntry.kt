package app.consent.settings2

/** A stored consent entry: consent/format/EntryKeyFormatter keys it as "a@b". */
class ConsentEntry(val a: String, val b: String)
