package app.keyboard.layout;

/**
 * 类作用: 按键类型判定工具，集中管理各类按键的归类逻辑。
 */
public abstract class KeyTypeChecks {

    /**
     * Any type outside 0 to 3, negatives included, counts as other.
     */
    public static boolean isOtherType(int type) {
        return !isBasicType(type) && !isSpecialType(type);
    }

    public static boolean isSpecialType(int type) {
        return type == 3 || type == 2;
    }

    /**
     * Keys that do something when pressed (all but the basic types 0 and 1); one without text is
     * drawn as an image on its background.
     */
    public static boolean isContentButton(int type) {
        return !isBasicType(type);
    }

    public static boolean isBasicType(int type) {
        return type == 1 || type == 0;
    }
}
