package de.bellarex.payment;

public final class BuildConfig {
}
