package decoration

/** The insets injector (kind 27, as BindingFragment's) under the name the home screen uses. */
typealias ItemDecorationRegistry = app.ui.ViewInjector
