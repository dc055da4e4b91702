package app.network3

/** The static companion of ResponseDefaults, through which callers reach it. */
class ResponseDefaultsCompanion
