/*
 * Reads resource ids by reflection on the nested R classes, so callers can ask for a layout or
 * view id by its string name.
 */
package com.kc.openset.util;

/**
 * Looks up the SDK's resources (com.kc.openset.R) by name.
 */
public class ResourceUtil {

    public static int getLayoutId(String name) {
        return get("layout", name);
    }

    public static int getId(String name) {
        return get("id", name);
    }

    private static int get(String type, String name) {
        try {
            return Class.forName("com.kc.openset.R$" + type).getField(name).getInt(null);
        } catch (Exception e) {
            // Any lookup failure, such as an unknown name, gives 0, which Android treats as no
            // resource.
            return 0;
        }
    }
}
