package com.dortedex.companion;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.dortedex.companion";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 80003;

  public static final String VERSION_NAME = "8.0.3";

  public static final boolean BETA_FEATURES_ON = false;

  public static final boolean DEV_FEATURES_ON = false;

  public static final boolean LOGS_ON = false;

  // Field to know if app is running automated tests.
  public static final AtomicBoolean AUTOMATIC_TESTING = new AtomicBoolean(false);
}
