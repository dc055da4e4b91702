package de.bellarex.network;

public final class BuildConfig {
}
