/*
 * Custom view that draws a four-character captcha from a 32-character set over random noise lines,
 * and keeps the text for checking what the user types. A text is made in the constructor, so
 * getLastCaptchaText has a value from the start. refresh makes a new text and redraws. onDraw
 * picks new line positions, colours and letter offsets on every draw but keeps the text.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.security.SecureRandom;

/**
 * Draws a random captcha text over a few noise lines. A tap on the view (handled by its screen)
 * calls refresh for a new text; getLastCaptchaText is what the user must type.
 */
public class RandomCaptchaView extends View {

    /**
     * 32 characters with no I, O, 0 or 1; four of them give 32^4 = 1,048,576 possible texts.
     */
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final int LENGTH = 4;

    private final SecureRandom random = new SecureRandom();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String lastCaptchaText;

    public RandomCaptchaView(Context context) {
        this(context, null);
    }

    public RandomCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(2f);
        textPaint.setFakeBoldText(true);
        newText();
    }

    private void newText() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        lastCaptchaText = builder.toString();
    }

    public void refresh() {
        newText();
        invalidate();
    }

    public String getLastCaptchaText() {
        return lastCaptchaText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // random.nextInt needs a positive bound, so drawing before layout gives the view a size
        // would throw without this return.
        if (width <= 0 || height <= 0) {
            return;
        }
        canvas.drawColor(Color.rgb(235, 238, 242));
        for (int i = 0; i < 4; i++) {
            // Channels stay below 160 and the letters below 120, both darker than the light grey
            // background.
            linePaint.setColor(Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160)));
            canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height), linePaint);
        }
        float cell = (float) width / LENGTH;
        // Example: width 200 and height 60 give a cell of 50 and a text size of min(50, 60) * 0.7
        // = 35.
        textPaint.setTextSize(Math.min(cell, height) * 0.7f);
        for (int i = 0; i < LENGTH; i++) {
            textPaint.setColor(Color.rgb(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            // Each letter starts a fifth of the way into its cell; in that example the x values
            // are 10, 60, 110 and 160.
            float x = cell * i + cell * 0.2f;
            // The baseline sits at 70% of the height and moves up or down by at most 10% of it: 42
            // ± 6 for a height of 60.
            float y = height * 0.7f + (random.nextFloat() - 0.5f) * height * 0.2f;
            canvas.drawText(String.valueOf(lastCaptchaText.charAt(i)), x, y, textPaint);
        }
    }
}
