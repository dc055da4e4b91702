package app.events

/** A request to show the screen at [route] (ClickDispatcher kind 5 hands the route on). */
class ScreenEvent(val route: String)
