/*
 * Host glue (not app code): RxJava asks the JVM's system class loader for android.os.Build, which
 * outside Robolectric's sandbox is the raw android-all class whose static init needs native code.
 * This shadow answers the API level from inside the sandbox instead (robolectric.properties).
 */
package com.ww.velbevex.host;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {

    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
