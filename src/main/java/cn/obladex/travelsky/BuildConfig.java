package cn.obladex.travelsky;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
