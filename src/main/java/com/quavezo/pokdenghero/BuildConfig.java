package com.quavezo.pokdenghero;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
