package de.bellarex.settings;

public final class BuildConfig {
}
