/*
 * Builds a vertical list of two-column rows, each a label on the left and a value on the right, in
 * two separate ways. The string-keyed path (itemInit, itemNormalInit, itemTextLinkInit) builds
 * rows through addRow and createCellView and records each row's value and label views in
 * targetViews and targetLabels under the label text. The ID path (setIdAndInit,
 * setLayoutIdAndInit, setIdsAndInit) builds cells through createLabelView and createValueView and
 * keeps them in the views SparseArray for get, setText and the other ID-based setters. Sizes,
 * weight, gravity and margins are read when a cell is created, so their setters must run before
 * the init calls they should affect.
 */
package ttl.android.winvest.custom_control;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.HashMap;
import java.util.Iterator;

import ttl.android.winvest.R;

/**
 * This class display two columns. The first
 * column always display the label. The second column
 * depend on the mode.
 * <p>
 * Designed for key-value list.
 */
public class ttlLabelValueContainerControl extends ttlLinearLayout {
    private Context context;
    /**
     * targetViews maps a label text to its value view and, for link rows, the label text plus
     * "link" to the link label view; targetLabels maps the label text to its label view. A
     * repeated label overwrites the earlier entry.
     */
    private HashMap targetViews, targetLabels;
    /**
     * Holds only the views created by the ID path, keyed by the caller's view ID.
     */
    private SparseArray<View> views;
    private int labelFontSize, valueFontSize, itemMarginTop;
    private int itemPaddingTopBottom;
    /**
     * In weight mode the label gets this share and the value the rest, so the default gives 0.35
     * and 0.65 of the row width.
     */
    private float labelWeight = 0.35f;
    private int valueGravity = Gravity.START;
    private boolean useWeight = true;
    private int itemMarginStart = 0;
    private int itemMarginEnd = 0;
    private int itemMarginBottom = 0;

    public ttlLabelValueContainerControl(Context context) {
        super(context);
        init(context);
    }

    public ttlLabelValueContainerControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ttlLabelValueContainerControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * With useWeight both cells get width 0 and a weight share, for example 0.35 for the label or
     * link and 0.65 for the value. Without it, the label wraps its text and the value fills the
     * remaining width. Start and end margins apply only in weight mode.
     */
    private ttlTextView createCellView(CellType cellType, String value) {
        ttlTextView view = new ttlTextView(getContext());
        // The generated ID is not put into views, so get(int) cannot find these cells; they are
        // reached through the target maps.
        view.setId(View.generateViewId());
        LayoutParams param;
        if (useWeight) {
            param = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            param.setMargins(itemMarginStart, 0, itemMarginEnd, 0);
            if (CellType.LINK == cellType || CellType.LABEL == cellType) {
                param.weight = labelWeight;
            } else {
                param.weight = 1 - labelWeight;
            }
        } else {
            if (CellType.LINK == cellType || CellType.LABEL == cellType) {
                param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
        }
        view.setLayoutParams(param);

        switch (cellType) {
            case LABEL:
                view.setTextSize(COMPLEX_UNIT_PX, labelFontSize);
                view.setTextColorRscID("sys_label_text_font_color");
                view.setGravity(Gravity.START);
                view.setLabelID(value);
                break;
            case LINK:
                view.setTextSize(COMPLEX_UNIT_PX, labelFontSize);
                view.setTextColorRscID("sys_link_font_light_color");
                view.setGravity(Gravity.START);
                // The link text is looked up once here and set as underlined text, while LABEL and
                // VALUE hand the key to setLabelID instead.
                SpannableString spannable = new SpannableString(LanguageManager.getInstance().getLabel(value));
                spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
                view.setText(spannable);
                break;
            case VALUE:
                view.setTextSize(COMPLEX_UNIT_PX, valueFontSize);
                view.setTextColorRscID("sys_value_text_font_color");
                view.setGravity(Gravity.END);
                view.setLabelID(value);
                break;
            // Not reached, since all three CellType constants have a case.
            default:
                // Nothing
        }

        return view;
    }

    private ttlLinearLayout addLabelValueRow(String label, String value) {
        return addRow(label, value, false);
    }

    /**
     * Adds one horizontal row to this container, with itemMarginBottom below it, and registers its
     * views in the target maps. A hotspot row uses a LINK cell as its label, and that cell is also
     * stored under the label plus "link", the key getTargetLinkView looks up.
     */
    private ttlLinearLayout addRow(String label, String value, boolean isHotSpot) {
        ttlLinearLayout row = new ttlLinearLayout(getContext());
        row.setBackgroundColorRscID("sys_section_bg_color");

        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param.setMargins(0, 0, 0, itemMarginBottom);
        row.setLayoutParams(param);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER);

        CellType labelType;
        if (isHotSpot) {
            labelType = CellType.LINK;
        } else {
            labelType = CellType.LABEL;
        }
        ttlTextView labelView = createCellView(labelType, label);
        ttlTextView valueView = createCellView(CellType.VALUE, value);

        row.addView(labelView);
        row.addView(valueView);
        addView(row);

        if (isHotSpot) {
            targetViews.put(label.concat("link"), labelView);
        }
        targetViews.put(label, valueView);
        targetLabels.put(label, labelView);
        return row;
    }

    /**
     * Adds a row with "-" as its value only for labels that have no value view registered yet, so
     * a label passed twice or passed again in a later call gets one row.
     */
    private void addMissingItems(boolean isHotSpot, String... labels) {
        for (String label : labels) {
            if (Utils.isNullOrEmpty(targetViews) || Utils.isNullOrEmpty(targetViews.get(label))) {
                ttlLinearLayout row = addRow(label, "-", isHotSpot);
                row.setPadding(0, itemPaddingTopBottom, 0, itemPaddingTopBottom);
            }
        }
        // The container's theme and language refresh runs even when no row was added.
        onThemeChanged();
        changeLanguage();
    }

    /**
     * Create the label view and associate with the given system id
     *
     * @param id View ID
     */
    private ttlTextView createLabelView(int id) {
        // Registers the cell under the caller's ID and leaves a 2dp gap at its end;
        // itemMarginStart and itemMarginEnd are not used here.
        ttlTextView view = new ttlTextView(context);
        view.setId(id);
        LayoutParams param;
        if (useWeight) {
            param = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            param.weight = labelWeight;
        } else {
            param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        param.setMargins(0, 0, Utils.dip2px(context, 2.0F), 0);
        view.setLayoutParams(param);
        view.setTextColorRscID("sys_label_text_font_color");
        view.setTextSize(COMPLEX_UNIT_PX, labelFontSize);
        view.setGravity(Gravity.START);
        views.put(id, view);

        return view;
    }

    /**
     * Create the value view and associate with the given system id
     * Created TextView to display the value by default
     *
     * @param id View ID
     */
    private ttlTextView createValueView(int id) {
        // Uses valueGravity, START unless changed, and shows "-" until text is set.
        ttlTextView view = new ttlTextView(context);
        view.setId(id);
        LayoutParams param;
        if (useWeight) {
            param = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            param.weight = 1 - labelWeight;
        } else {
            param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        view.setLayoutParams(param);

        view.setTextColorRscID("sys_value_text_font_color");
        view.setTextSize(COMPLEX_UNIT_PX, valueFontSize);
        view.setGravity(valueGravity);
        view.setText("-");
        views.put(id, view);

        return view;
    }

    /**
     * Called by every constructor before anything else, so the maps, the SparseArray and the
     * default sizes exist for all later calls. Both font sizes come from the sp_12 dimension in
     * pixels, cut to an int. The margin is 10dp and the padding 5dp.
     */
    private void init(Context ctx) {
        this.context = ctx;
        setOrientation(VERTICAL);
        labelFontSize = (int) ctx.getResources().getDimension(R.dimen.sp_12);
        valueFontSize = (int) ctx.getResources().getDimension(R.dimen.sp_12);
        views = new SparseArray<>();
        itemMarginTop = Utils.dip2px(context, 10.0F);
        itemPaddingTopBottom = Utils.dip2px(context, 5.0F);
        targetLabels = new HashMap();
        targetViews = new HashMap();
    }

    /**
     * Get the text view registered with the given ID. If the ID
     * cannot be found, a null object is returned.
     *
     * @param id View ID
     * @return TextView
     */
    public ttlTextView get(int id) {
        // Returns null both for an unknown ID and for a registered view that is not a ttlTextView.
        View v = views.get(id);
        if (v instanceof ttlTextView) {
            return (ttlTextView) v;
        } else {
            return null;
        }

    }

    /**
     * Returns null unless the view registered under this ID is a ttlLinearLayout.
     */
    public ttlLinearLayout getLayout(@IdRes int id) {
        View v = views.get(id);
        if (v instanceof ttlLinearLayout) {
            return (ttlLinearLayout) v;
        } else {
            return null;
        }

    }

    /**
     * Returns null when no row with this label was created.
     */
    public ttlTextView getTargetLabel(String target) {
        return (ttlTextView) targetLabels.get(target);
    }

    public ttlTextView getTargetView(String target) {
        return (ttlTextView) targetViews.get(target);
    }

    /**
     * The "link" suffix matches the key addRow uses for hotspot labels.
     */
    public ttlTextView getTargetLinkView(String target) {
        return (ttlTextView) targetViews.get(target.concat("link"));
    }

    /**
     * If the two arrays differ in length, nothing changes. Otherwise every child view and both
     * target maps are cleared before one row is added per index, so labels {"a","b"} with values
     * {"1","2"} give exactly two rows.
     */
    public void itemInit(String[] labels, String[] values) {
        if (labels.length != values.length) {
            return;
        }

        removeAllViews();
        targetViews.clear();
        targetLabels.clear();
        for (int i = 0; i < labels.length; i++) {
            ttlLinearLayout row = addLabelValueRow(labels[i], values[i]);
            // Each row gets itemPaddingTopBottom, 5dp by default, above and below.
            row.setPadding(0, itemPaddingTopBottom, 0, itemPaddingTopBottom);
        }
        onThemeChanged();
        changeLanguage();
    }

    /**
     * Adds plain label rows for labels not yet present, keeping existing rows.
     */
    public void itemNormalInit(String... labels) {
        addMissingItems(false, labels);
    }

    /**
     * Same as itemNormalInit, but the labels are underlined links reachable through
     * getTargetLinkView.
     */
    public void itemTextLinkInit(String... labels) {
        addMissingItems(true, labels);
    }

    /**
     * Create a horizontal LinearLayout and add in 2 views (Label and Value)
     *
     * @param labelId Label System-ID
     * @param valueId Value System-ID
     */
    public void setIdAndInit(@IdRes int labelId, @IdRes int valueId) {
        // Passes NO_ID as the row's layout ID.
        setLayoutIdAndInit(View.NO_ID, labelId, valueId);
    }

    /**
     * Set ids and init the view
     *
     * @param idSet label-value pair
     */
    public void setIdsAndInit(@IdRes int... idSet) {
        // IDs are read in pairs, so {l1, v1, l2, v2} gives two rows. An odd count throws before
        // any row is added.
        if (idSet.length % 2 != 0) {
            throw new IllegalStateException("The length is not a multiple of two.");
        }

        for (int i = 0; i < idSet.length; i += 2) {
            ttlLinearLayout childLayout = new ttlLinearLayout(context);
            LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // Each row is pushed down by itemMarginTop, 10dp unless setItemMarginTop ran earlier.
            param.setMargins(0, itemMarginTop, 0, 0);
            childLayout.setLayoutParams(param);
            childLayout.setOrientation(HORIZONTAL);
            childLayout.setGravity(Gravity.CENTER_VERTICAL);

            addView(childLayout);
            // The explicit indexes keep the label before the value in the row.
            childLayout.addView(createLabelView(idSet[i]), 0);
            childLayout.addView(createValueView(idSet[i + 1]), 1);
        }
    }

    public void setItemMarginBottom(int itemMarginBottom) {
        this.itemMarginBottom = itemMarginBottom;
    }

    public void setItemMarginEnd(int itemMarginEnd) {
        this.itemMarginEnd = itemMarginEnd;
    }

    public void setItemMarginStart(int itemMarginStart) {
        this.itemMarginStart = itemMarginStart;
    }

    /**
     * Set container control margin top value to pixel
     *
     * @param itemMarginTop int
     */
    public void setItemMarginTop(int itemMarginTop) {
        this.itemMarginTop = itemMarginTop;
    }

    public void setLabelFontSize(int labelFontSize) {
        this.labelFontSize = labelFontSize;
    }

    /**
     * Only views created after this call use the new weight.
     */
    public void setLabelPosWeight(@FloatRange(from = 0, to = 1) float labelWeight) {
        this.labelWeight = labelWeight;
    }

    public void setLabelText(int id, String text, String colorRscId) {
        ttlTextView currentView = get(id);
        if (currentView != null) {
            currentView.setLabelID(text);
            currentView.setTextColorRscID(colorRscId);
        }
    }

    /**
     * Create a horizontal LinearLayout and add in 2 views (Label and Value)
     *
     * @param layoutId Layout System-ID
     * @param labelId  Label System-ID
     * @param valueId  Value System-ID
     */
    public void setLayoutIdAndInit(@IdRes int layoutId, @IdRes int labelId, @IdRes int valueId) {
        // Builds one row in the same layout as setIdsAndInit, with the label cell first and the
        // value cell second.
        ttlLinearLayout newLayout = new ttlLinearLayout(context);
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        param.setMargins(0, itemMarginTop, 0, 0);
        newLayout.setLayoutParams(param);
        newLayout.setOrientation(HORIZONTAL);
        newLayout.setGravity(Gravity.CENTER_VERTICAL);

        if (labelId != View.NO_ID) {
            newLayout.setId(layoutId);
        }

        addView(newLayout);
        newLayout.addView(createLabelView(labelId), 0);
        newLayout.addView(createValueView(valueId), 1);
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /**
     * Set the gravity of the value views.
     *
     * @param valueAlignGravity Gravity
     */
    public void setValueAlignGragity(int valueAlignGravity) {
        this.valueGravity = valueAlignGravity;
    }

    public void setValueFontSize(int valueFontSize) {
        this.valueFontSize = valueFontSize;
    }

    /**
     * Only the colour resource of the view changes; its text is left as it is.
     */
    public void setValueText(int id, String colorRscId) {
        ttlTextView currentView = get(id);
        if (currentView != null) {
            currentView.setTextColorRscID(colorRscId);
        }
    }

    /**
     * Bolds every view held in targetViews: each value view, plus the link label views stored
     * under their "link" keys. Plain label views and ID-path views are not touched.
     */
    public void setValueTextBold() {
        if (!Utils.isNullOrEmpty(targetViews)) {
            Iterator iterator = targetViews.values().iterator();
            ttlTextView ttlTextView;
            while (iterator.hasNext()) {
                ttlTextView = (ttlTextView) iterator.next();
                ttlTextView.setTypeface(null, Typeface.BOLD);
            }
        }
    }

    /**
     * Returns false and does nothing when the view is null, otherwise true after setting the
     * visibility.
     */
    public boolean changeVisibleState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
            return true;
        }
        return false;
    }

    /**
     * The ID is searched in this container's view tree, so an ID that is not found returns false.
     */
    public boolean changeVisibleState(@IdRes int layoutId, int visibility) {
        View view = findViewById(layoutId);
        return changeVisibleState(view, visibility);
    }

    public void setText(int id, String value) {
        ttlTextView currentView = get(id);
        if (currentView != null) {
            currentView.setText(value);
        }
    }

    /**
     * The colour here is a colour int applied directly, not a resource name as in setValueText.
     */
    public void setText(int id, String value, int color) {
        ttlTextView currentView = get(id);
        if (currentView != null) {
            currentView.setTextColor(color);
            currentView.setText(value);
        }
    }

    public ttlTextView getTargetView(String target, int color, String value) {
        // There is no null check, so an unknown target throws a NullPointerException on the next
        // line.
        ttlTextView targetView = (ttlTextView) targetViews.get(target);
        targetView.setTextColor(color);
        targetView.setText(value);

        return targetView;
    }

    /**
     * LINK is the label cell type of hotspot rows.
     */
    private enum CellType {
        LABEL, VALUE, LINK
    }
}
