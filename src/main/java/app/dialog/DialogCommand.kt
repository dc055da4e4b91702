package app.dialog

/**
 * A command of the maxi player, sent through its progress flow once a dialog request is shown
 * (the playback-mode switch and the upsell send 3): the same request as [DialogRequest], which
 * MaxiPlayerStateCollector hands to UiEventCollector kind 21 to navigate the maxi player to the
 * dialog container.
 */
typealias DialogCommand = DialogRequest
