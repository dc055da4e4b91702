/*
 * Wraps a map of properties as a typed object value. Its only native method is hasOwnProperty,
 * held in a static unmodifiable map; any other name makes getNativeMethod throw
 * IllegalStateException, so hasNativeMethod can be checked first. Missing properties read as
 * ControlSignal.UNDEFINED rather than null, and two wrappers are equal when their property entries
 * match.
 */
package app.dispatch4;

import app.core.Strings;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ListWrapper extends TypedValue2 {
    public static final Map nativeMethods;
    public boolean locked = false;

    static {
        HashMap methods = new HashMap();
        methods.put("hasOwnProperty", BuiltinFunction2.HAS_PROPERTY);
        nativeMethods = Collections.unmodifiableMap(methods);
    }

    public ListWrapper(HashMap properties) {
        // The map is stored as given, not copied, so later changes by the caller are visible
        // through this wrapper.
        this.properties = properties;
    }

    @Override
    public final Callable2 getNativeMethod(String name) {
        Map methods = nativeMethods;
        if (methods.containsKey(name)) {
            return (Callable2)methods.get(name);
        } else {
            throw new IllegalStateException(Strings.concat("Native Method ", name, " is not defined for type ListWrapper."));
        }
    }

    @Override
    public final TypedValue2 getProperty(String key) {
        TypedValue2 value = super.getProperty(key);
        TypedValue2 result = value;
        // A missing key, or one mapped to null, returns UNDEFINED; on an empty map
        // getProperty("x") gives UNDEFINED.
        if (value == null) {
            result = ControlSignal.UNDEFINED;
        }

        return result;
    }

    @Override
    public final Object getValue() {
        return this.properties;
    }

    @Override
    public final Iterator elementIterator() {
        return this.propertyIterator();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ListWrapper)) {
            return false;
        } else {
            ListWrapper wrapper = (ListWrapper)other;
            // Entry-set equality needs the same keys mapped to equal values; map order does not
            // matter.
            return this.properties.entrySet().equals(wrapper.properties.entrySet());
        }
    }

    @Override
    public final boolean hasNativeMethod(String name) {
        return nativeMethods.containsKey(name);
    }

    @Override
    public final String toString() {
        return this.properties.toString();
    }
}
