/*
 * Resolves Android resource IDs by name for drawables, view IDs, styles and styleable entries. The
 * getIdentifier-based methods try two fixed package names in turn and then the running app's
 * package, returning 0 when none match. Styleable lookups instead use reflection over the
 * generated R classes and return 0 or null when nothing is found.
 */
package app.keyboard.layout;

import android.content.Context;

import com.ixdato.safekeyboard.R;

import java.lang.reflect.Field;

/**
 * 类作用: Android 资源查找工具集合，封装 drawable / id / style / R.styleable 的反射与多包名兜底查找。
 */
public abstract class ResourceLookup {

    /**
     * 静态资源余反射
     *
     * @return 0  job is error
     */
    public static int findStyleableId(Context context, String name, String item) {
        // Generated styleable index fields are named styleable plus underscore plus attribute, so
        // name "Key" and item "textColor" look up Key_textColor; the value found is an index into
        // the styleable array.
        String resourceName = name + "_" + item;
        try {
            Class<?> clazz = null;
            try {
                clazz = R.styleable.class;
            } catch (Exception e) {
                try {
                    clazz = Class.forName("com.ixdato.appsafekbsdk.R$styleable");
                } catch (ClassNotFoundException e1) {
                    clazz = Class.forName(context.getPackageName() + ".R$styleable");
                }
            }

            // getFields lists only public fields, which covers the generated constants; the first
            // exact name match is returned.
            Field[] declaredFields = clazz.getFields();
            int id = 0;

            for (Field declaredField : declaredFields) {

                if (declaredField.getName().equals(resourceName)) {
                    id = (int) declaredField.get(null);
                    return id;
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The second pass runs when the first found nothing or threw: it scans R's nested public
        // classes for the one named styleable. Every exception in either pass is printed and
        // swallowed.
        try {
            Class<?> clazz = null;
            try {
                clazz = R.class;
            } catch (Exception e) {
                try {
                    clazz = Class.forName("com.ixdato.appsafekbsdk.R");
                } catch (ClassNotFoundException e1) {
                    clazz = Class.forName(context.getPackageName() + ".R");
                }
            }
            for (Class<?> aClass : clazz.getClasses()) {
                if (aClass.getSimpleName().equals("styleable")) {
                    for (Field field : aClass.getFields()) {
                        if (field.getName().equals(resourceName)) {
                            return (int) field.get(null);
                        }
                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 0 is returned when both passes fail.
        return 0;
    }

    /**
     * Finds a drawable resource by name, checking multiple packages.
     */
    public static int findDrawableId(Context context, String name) {
        // Try com.ixdato.safekeyboard first
        int drawableId = context.getResources().getIdentifier(name, "drawable", "com.ixdato.safekeyboard");
        // getIdentifier returns 0 when the name is absent in that package, which moves the lookup
        // on; this order decides which package wins when several define the same name.
        if (drawableId == 0) {
            // Try com.ixdato.appsafekbsdk
            drawableId = context.getResources().getIdentifier(name, "drawable", "com.ixdato.appsafekbsdk");
        }
        if (drawableId == 0) {
            // Fallback to app's package name
            drawableId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return drawableId;
    }

    /**
     * Finds an ID resource by name, checking multiple packages.
     */
    public static int findViewId(Context context, String name) {
        // Try com.ixdato.safekeyboard first
        int viewId = context.getResources().getIdentifier(name, "id", "com.ixdato.safekeyboard");
        if (viewId == 0) {
            // Try com.ixdato.appsafekbsdk
            viewId = context.getResources().getIdentifier(name, "id", "com.ixdato.appsafekbsdk");
        }
        if (viewId == 0) {
            // Fallback to app's package name
            viewId = context.getResources().getIdentifier(name, "id", context.getPackageName());
        }
        return viewId;
    }

    /**
     * 查找style
     *
     * @param context Context to look up resources
     * @param name    Style name
     * @return Resolved style resource id, or 0 if not found
     */
    public static int findStyleId(Context context, String name) {
        int styleId = context.getResources().getIdentifier(name, "style", "com.ixdato.safekeyboard");
        if (styleId == 0) {
            styleId = context.getResources().getIdentifier(name, "style", "com.ixdato.appsafekbsdk");
        }
        if (styleId == 0) {
            styleId = context.getResources().getIdentifier(name, "style", context.getPackageName());
        }
        return styleId;
    }

    /**
     * Returns the int[] of attribute IDs for a styleable, e.g. name "Key" gives the field Key, the
     * form passed to obtainStyledAttributes; null when no field matches or reflection fails.
     * Unlike findStyleableId there is no second pass over R's nested classes.
     */
    public static int[] findStyleableArray(Context context, String name) {

        try {
            Class<?> clazz = null;
            try {
                clazz = R.styleable.class;
            } catch (Exception e) {
                try {
                    clazz = Class.forName("com.ixdato.appsafekbsdk.R$styleable");
                } catch (ClassNotFoundException e1) {
                    clazz = Class.forName(context.getPackageName() + ".R$styleable");
                }
            }

            Field[] declaredFields = clazz.getFields();
            for (Field declaredField : declaredFields) {
                if (declaredField.getName().equals(name)) {
                    return (int[]) declaredField.get(null);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
