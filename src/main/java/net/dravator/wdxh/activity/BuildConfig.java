package net.dravator.wdxh.activity;

public final class BuildConfig {

	public final static boolean DEBUG = false;

}
