package homescreen

/** The item-click listener that the home screen hands its section rows. */
typealias HomeAdapterListener = app.home.observers.HomeItemClickHandler
