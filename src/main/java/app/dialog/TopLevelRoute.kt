package app.dialog

/**
 * A route that the dialog container opens from the root of its graph: the back stack is popped
 * to the graph first.
 */
interface TopLevelRoute
