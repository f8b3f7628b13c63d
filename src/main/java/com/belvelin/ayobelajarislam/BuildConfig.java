package com.belvelin.ayobelajarislam;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
