package core

/** The base of the single-instance holders (app/cast/CastInitializer); it adds no members. */
abstract class BaseSingleton
