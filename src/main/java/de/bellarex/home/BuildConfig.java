package de.bellarex.home;

public final class BuildConfig {
}
