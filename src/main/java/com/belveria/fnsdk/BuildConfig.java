package com.belveria.fnsdk;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
