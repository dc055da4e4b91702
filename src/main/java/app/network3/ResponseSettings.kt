package app.network3

/** The settings of a cached HTTP response; ResponseDefaults stands for the defaults. */
interface ResponseSettings
