package de.bellarex.common;

public final class BuildConfig {
}
