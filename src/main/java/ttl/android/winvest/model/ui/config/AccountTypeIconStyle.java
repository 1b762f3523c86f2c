/*
 * Builds the text colour and the rounded background drawable for an account-type badge from a
 * short style string. All the work happens in the constructor. It starts from a transparent
 * rectangle with the skin engine's selected-item text colour, then applies comma-separated text
 * and background colours, then dash-separated gradient colours. The two getters just return the
 * results, and getBackground hands out the same drawable object on every call.
 */
package ttl.android.winvest.model.ui.config;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.utility.Utils;

public class AccountTypeIconStyle {

    private final GradientDrawable background;
    private int textColor;

    public AccountTypeIconStyle(String style, int strokeWidth) {

        // The default text colour is read from the skin engine, and the default outline below uses
        // it too.
        textColor = SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color");
        background = new GradientDrawable();

        // default
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(5);
        background.setColor(Color.TRANSPARENT);
        // A stroke width of 0 or less gives no outline; the same check guards each later setStroke
        // that uses the width.
        if (strokeWidth > 0)
            background.setStroke(strokeWidth, textColor);

        // A null or empty style returns at once, keeping the transparent rectangle and skin text
        // colour built above.
        if (Utils.isNullOrEmpty(style)) {
            return;
        }

        // Only one or two comma parts take effect. "txt," splits to one part because split drops
        // trailing empty strings, "txt,bg" splits to two, and three or more parts, or a bare ",",
        // which splits to none, leave the defaults unchanged.
        if (style.contains(",")) {

            String[] params = style.split(",");
            // txt
            if (params.length == 1) {
                String param = params[0];
                // A part that contains # goes to Color.parseColor as a literal colour; any other
                // part is looked up as a skin colour resource name. If Color.parseColor cannot
                // read the value it throws IllegalArgumentException out of the constructor.
                if (param.contains("#"))
                    textColor = Color.parseColor(param);
                else
                    textColor = SkinEngineManager.getInstance().getColorByRscId(param);
                background.setColor(Color.TRANSPARENT);
                // The stroke is set again so the outline takes the new text colour, not the
                // default one.
                if (strokeWidth > 0)
                    background.setStroke(strokeWidth, textColor);
            }
            // txt,bg
            if (params.length == 2) {

                String param1 = params[0];
                if (param1.contains("#"))
                    textColor = Color.parseColor(param1);
                else
                    textColor = SkinEngineManager.getInstance().getColorByRscId(param1);

                // The second part fills the background and follows the same # versus resource-name
                // rule as the text part.
                String param2 = params[1];
                if (param2.contains("#"))
                    background.setColor(Color.parseColor(param2));
                else
                    background.setColor(SkinEngineManager.getInstance().getColorByRscId(param2));

                if (strokeWidth > 0)
                    background.setStroke(strokeWidth, textColor);
            }

        }

        // gradient colours separated by "-"
        if (style.contains("-")) {

            // This check runs separately from the comma branch. A dash style forces the text to
            // white and sends each part straight to Color.parseColor, with no resource-name
            // lookup; for example "#112233-#445566" gives a two-colour gradient running left to
            // right.
            String[] params = style.split("-");

            // A style made only of dashes splits to an empty array, so this block is skipped and
            // the text colour stays as it was.
            if (params.length > 0) {

                textColor = Color.WHITE;
                background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

                int[] colors = new int[params.length];
                for (int i = 0; i < params.length; i++) {
                    colors[i] = Color.parseColor(params[i]);
                }
                background.setColors(colors);
                background.setStroke(2, null);
            }

        }

    }

    public GradientDrawable getBackground() {
        return background;
    }

    public int getTextColor() {
        return textColor;
    }

}
