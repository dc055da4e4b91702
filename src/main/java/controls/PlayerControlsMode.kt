package controls

/** How the maxi player's controls are laid out; DEFAULT is the plain play/pause layout. */
enum class PlayerControlsMode {
    DEFAULT,
}
