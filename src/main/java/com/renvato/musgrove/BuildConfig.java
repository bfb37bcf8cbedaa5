package com.renvato.musgrove;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
