package app.flow.continuations

/** The user's account and subscription state, under the name the view models use. */
typealias PlayerHolder = app.dispatch.ConsentConfig
