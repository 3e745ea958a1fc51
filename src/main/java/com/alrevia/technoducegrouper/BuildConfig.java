package com.alrevia.technoducegrouper;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
