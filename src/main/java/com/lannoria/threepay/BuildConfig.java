package com.lannoria.threepay;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
