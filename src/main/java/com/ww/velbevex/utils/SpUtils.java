/*
 * Wraps Android SharedPreferences with typed put and get calls keyed by file name, plus remove,
 * clear, contains and getAll; the put and get overloads without a file name use the "default"
 * file. Every write goes through EditorApplier, which looks up Editor.apply once by reflection and
 * falls back to commit when that lookup or the invoke fails.
 */
package com.ww.velbevex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SpUtils {
    public static final String DEFAULT_PREFERENCES_NAME = "default";

    public static void put(Context context, String key, Object object) {
        SpUtils.put(DEFAULT_PREFERENCES_NAME, context, key, object);
    }

    public static <T> T get(Context context, String key, Object defaultValue, Class<T> clazz) {
        return SpUtils.get(DEFAULT_PREFERENCES_NAME, context, key, defaultValue, clazz);
    }

    /**
     * The value's runtime type picks the editor method, and any other type is stored as its
     * toString text. For example, a Double 1.5 is saved as the string "1.5", and a null object
     * throws NullPointerException at toString.
     */
    public static void put(String preferencesName, Context context, String key, Object object) {

        SharedPreferences sp = context.getSharedPreferences(preferencesName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        EditorApplier.apply(editor);
    }

    /**
     * The type of defaultValue, not clazz, picks the getter. For example, get(ctx, "age", 0,
     * Integer.class) calls getInt and returns the stored int, or 0 when the key is absent.
     */
    public static <T> T get(String preferencesName, Context context, String key,
                            Object defaultValue, Class<T> clazz) {
        SharedPreferences sp = context.getSharedPreferences(preferencesName,
                Context.MODE_PRIVATE);
        Object obj = null;
        if (defaultValue instanceof String) {
            obj = sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            obj = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            obj = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            obj = sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            obj = sp.getLong(key, (Long) defaultValue);
        }
        // With a default of any other type, including null, obj stays null and null is returned. A
        // clazz that does not match the getter's result makes cast throw ClassCastException.
        return clazz.cast(obj);
    }


    /**
     * Unlike put and get, these helpers take the context first and the file name second, and none
     * has a default-file variant.
     */
    public static void remove(Context context, String preferencesName, String key) {
        SharedPreferences sp = context.getSharedPreferences(preferencesName,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.remove(key);
        EditorApplier.apply(editor);
    }

    public static void clearAll(Context context, String preferencesNames) {
        SharedPreferences preferences = context.getSharedPreferences(preferencesNames, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.clear();
        EditorApplier.apply(editor);
    }

    public static boolean contains(Context context, String preferencesName, String key) {
        SharedPreferences sp = context.getSharedPreferences(preferencesName,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public static Map<String, ?> getAll(Context context, String preferencesName) {
        SharedPreferences sp = context.getSharedPreferences(preferencesName,
                Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * 通过反射调用 apply，不可用时回退到 commit
     */
    private static class EditorApplier {
        /**
         * Resolved once, when EditorApplier is first used, and shared by every write; if it is
         * null, every write goes through commit.
         */
        private static final Method APPLY_METHOD = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<Editor> cls = Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                return null;
            }
        }

        /**
         * apply returns without waiting for the disk write, while commit writes synchronously. If
         * the invoke fails, control leaves the catch and reaches commit, so the edit is still
         * committed.
         */
        public static void apply(Editor editor) {
            if (APPLY_METHOD != null) {
                try {
                    APPLY_METHOD.invoke(editor);
                    return;
                } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException unused) {
                }
            }
            editor.commit();
        }
    }

}
