package com.selnobex.tote;

/** The app's build constants that the code reads. */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.selnobex.tote";
}
