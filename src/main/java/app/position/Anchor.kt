package app.position

/** What an app/cast/RelativeSpec is placed relative to. */
interface Anchor
