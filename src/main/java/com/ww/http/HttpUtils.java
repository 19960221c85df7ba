/*
 * Declares an empty final class with no members or behavior.
 */
package com.ww.http;

public final class HttpUtils {
}
