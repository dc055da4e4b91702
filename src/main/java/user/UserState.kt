package user

/** Whether a user is signed in; the favourites screen loads its list again when this changes. */
data class UserState(val signedIn: Boolean)
