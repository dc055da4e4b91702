package app.session

/**
 * What a view tree is shown for: set on a view with MediaUiUtils.setSessionTag
 * (R.id.tag_session_owner) and found from any view below it with MediaUiUtils.getSessionTag.
 */
interface SessionOwner
