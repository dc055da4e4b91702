package de.bellarex.tracking;

public final class BuildConfig {
}
