package com.melralor.smallant.mi;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
