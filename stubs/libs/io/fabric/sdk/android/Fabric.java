/*
 * A stand-in for Fabric (io.fabric.sdk.android:fabric), which starts the crash-reporting kits:
 * with() keeps each kit, getKit() gives it back.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Fabric {

    private static final Map<Class<?>, Object> KITS = new ConcurrentHashMap<>();

    private Fabric() {
    }

    public static Fabric with(Context context, Object... kits) {
        for (Object kit : kits) KITS.put(kit.getClass(), kit);
        return new Fabric();
    }

    public static <T> T getKit(Class<T> type) {
        return type.cast(KITS.get(type));
    }
}
