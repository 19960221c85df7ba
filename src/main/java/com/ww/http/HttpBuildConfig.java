/*
 * Build-time constants for the library module: debugging off, release build type, empty flavor,
 * and version code and name.
 */
package com.ww.http;

public final class HttpBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ww.http";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 201;
  public static final String VERSION_NAME = "2.0.1";
}
