/*
 * Runs the test panel in one of two ways: standalone, in a window with a Traditional Chinese
 * default locale and a plain 12-point font, or as an applet whose init adds the same panel on a
 * light grey background.
 */
package test.base;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.util.Locale;

public class JAPExample extends Applet {
    public static void main(String[] args) {
        Locale.setDefault(new Locale("zh", "TW"));
        Font f = new Font("MINGLUI", 0, 12);

        Frame frame = new Frame();
        frame.setBackground(Color.lightGray);
        frame.add(new JAPTestPanel());
        frame.setFont(f);
        frame.pack();
        frame.setVisible(true);
    }

    @Override
    public void init() {
        add("Center", new JAPTestPanel());
        setBackground(Color.lightGray);
    }
}
