package de.bellarex.player;

public final class BuildConfig {
}
