package com.garlator.eastercue2;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
