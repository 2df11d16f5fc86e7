/*
 * Shared constants for reflective calls: name prefixes, a timeout, and ready-made parameter type
 * arrays to pass as method signatures. It also has helpers that split a dotted class name.
 */
package app.core;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Ark reflect type utility
 */
public class ReflectTypes {

    public static final String ROOT_PREFIX = "yy";

    public static final String HTTPD_PREFIX = "yy.httpd";

    public static final String NET_PREFIX = "yy.net";

    /**
     * One second.
     */
    public static final long TIMEOUT_MS = 1000;


    /**
     * Class.getMethod treats a null parameter type array as empty, so this selects a method that
     * takes no arguments.
     */
    public static final Class<?>[] NO_TYPES = (Class<?>[]) null;

    public static final Class<?>[] APPLICATION_TYPES = {
            Application.class,
    };

    public static final Class<?>[] STRING_TYPES = {
            String.class,
    };

    public static final Class<?>[] OBJECT_TYPES = {
            Object.class
    };

    public static final Class<?>[] BOOLEAN_TYPES = {
            Boolean.class
    };

    public static final Class<?>[] PRIMITIVE_BOOLEAN_TYPES = {
            boolean.class
    };

    public static final Class<?>[] CHAR_SEQUENCE_TYPES = {
            CharSequence.class
    };

    public static final Class<?>[] INTEGER_TYPES = {
            Integer.class
    };

    public static final Class<?>[] INTEGER_PAIR_TYPES = {
            Integer.class,
            Integer.class
    };

    public static final Class<?>[] DOUBLE_TYPES = {
            Double.class
    };

    public static final Class<?>[] FLOAT_TYPES = {
            Float.class
    };


    /**
     * An Integer followed by an Object array, matching a method whose second parameter is Object[]
     * or Object varargs.
     */
    public static final Class<?>[] INTEGER_ARRAY_TYPES = {
            Integer.class,
            Object[].class
    };

    public static final Class<?>[] RUNNABLE_TYPES = {
            Runnable.class,
    };

    public static final Class<?>[] RUNNABLE_INTEGER_TYPES = {
            Runnable.class,
            Integer.class,
    };

    public static final Class<?>[] INTEGER_PAIR_TYPES_COPY = {
            Integer.class,
            Integer.class
    };

    /**
     * Generics are erased at run time, so the element built here equals ArrayList.class.
     */
    public static final Class<?>[] ARRAY_LIST_TYPES = {
            new ArrayList<Object>().getClass()
    };

    public static final Class<?>[] URI_TYPES = {
            Uri.class
    };

    public static final Class<?>[] BITMAP_TYPES = {
            Bitmap.class
    };

    public static final Class<?>[] MODULE_TYPES = {
            ModuleData.class,
    };

    public static final String simpleNameOf(String fullName) {
        // Example: "app.core.Foo" gives "Foo"; a name with no dot comes back whole, since pos is
        // -1.
        int pos = fullName.lastIndexOf('.');
        return fullName.substring(pos + 1);
    }

    public static final String packageNameOf(String fullName) {
        // Expects at least one dot: "app.core.Foo" gives "app.core", but with no dot substring(0,
        // -1) throws.
        int pos = fullName.lastIndexOf('.');
        return fullName.substring(0, pos);
    }

    public static final Class<?>[] typesOf(Class<?>... types) {
        // Varargs lets callers build a type array inline, such as typesOf(String.class,
        // Integer.class).
        return types;
    }
}
