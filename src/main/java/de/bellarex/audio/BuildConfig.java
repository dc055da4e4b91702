package de.bellarex.audio;

public final class BuildConfig {
}
