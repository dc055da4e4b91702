package app.session

import android.view.View

/** The steps of MediaUiUtils.getSessionTag's walk up a view tree. */
object ViewTreeLookup {
    /** A view's parent, or null at the top or where the parent is no view. */
    @JvmField
    val parentView: (View) -> View? = { view -> view.parent as? View }

    /** The [SessionOwner] set on a view (R.id.tag_session_owner), if any. */
    @JvmField
    val ownerFromTag: (View) -> SessionOwner? = { view -> view.getTag(2131428373) as? SessionOwner }
}
