package com.calnevio.android.taihoe;

/**
 * Build constants of this app.
 */
public final class BuildConfig {
    public static final String FLAVOR = "dev";
}
