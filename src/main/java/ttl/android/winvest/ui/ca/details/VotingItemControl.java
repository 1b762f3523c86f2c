/*
 * Builds one resolution row of a voting form, with a label for the resolution sequence and three
 * numeric boxes for votes for, against and abstain. setItemText puts the row into entry mode with
 * a total. Watchers on the for and against boxes cap each entry at the total minus the other box
 * and rewrite abstain as the remainder. setItemsText instead shows saved values read-only, and
 * setItemEdit switches entry on or off. getItemContent reads the boxes back into an
 * InstructionResp and turns empty boxes into "0".
 */
package ttl.android.winvest.ui.ca.details;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.ca.InstructionResp;

public class VotingItemControl extends ttlLinearLayout {

    private ttlTextView resolutionLabel;
    private ttlEditText forEditText;
    private ttlEditText againstEditText;
    private ttlEditText abstainEditText;

    /**
     * Kept so initView can convert the corner radius and stroke width from dp to pixels.
     */
    private Context context;

    private boolean enabled = true;

    public VotingItemControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VotingItemControl(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The view is inflated without attaching it, so the isInEditMode check can return before
        // anything is added; in the layout editor the row stays empty and every field stays null.
        View view = LayoutInflater.from(context).inflate(R.layout.wv_view_voting_item, this, false);
        if (isInEditMode()) return;
        addView(view);
        ttlLinearLayout rootLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        // Colors are looked up from the skin engine by resource name, so the row follows the
        // current skin rather than fixed colors.
        rootLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        resolutionLabel = (ttlTextView) findViewById(R.id.txtResolution);
        resolutionLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        forEditText = (ttlEditText) findViewById(R.id.edtFor);
        // Each box gets its own GradientDrawable with a 5dp radius and a 1dp separator-colored
        // stroke. A Drawable keeps a single set of bounds, so one instance cannot back three
        // views.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(Utils.dip2px(this.context, 5));
        drawable.setStroke(Utils.dip2px(this.context, 1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        forEditText.setBackground(drawable);
        forEditText.setTextColorRscID("sys_font_color");
        againstEditText = (ttlEditText) findViewById(R.id.edtAgainst);
        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setCornerRadius(Utils.dip2px(this.context, 5));
        drawable2.setStroke(Utils.dip2px(this.context, 1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        againstEditText.setBackground(drawable2);
        againstEditText.setTextColorRscID("sys_font_color");
        abstainEditText = (ttlEditText) findViewById(R.id.edtAbstain);
        GradientDrawable drawable3 = new GradientDrawable();
        drawable3.setCornerRadius(Utils.dip2px(this.context, 5));
        drawable3.setStroke(Utils.dip2px(this.context, 1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
        abstainEditText.setBackground(drawable3);
        abstainEditText.setTextColorRscID("sys_font_color");
        // Applies language and theme to the whole inflated tree after the individual colors are
        // set.
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();
    }

    /**
     * For and against go through parseInt and back to text, so a box holding "007" is returned as
     * "7", and an empty box becomes "0". Abstain is returned as its raw text, or "0" when empty.
     * The resolution label text becomes the vote sequence.
     */
    public InstructionResp getItemContent() {
        InstructionResp response = new InstructionResp();
        response.setVoteSeq(resolutionLabel.getText().toString());
        response.setInstructionFor((Utils.isNullOrEmpty(forEditText.getText().toString())) ? "0" : String.valueOf(Utils.parseInt(forEditText.getText().toString())));
        response.setInstructionAgainst((Utils.isNullOrEmpty(againstEditText.getText().toString()) ? "0" : String.valueOf(Utils.parseInt(againstEditText.getText().toString()))));
        response.setInstructionAbstain((!Utils.isNullOrEmpty(abstainEditText.getText().toString())) ? abstainEditText.getText().toString() : "0");
        return response;
    }

    /**
     * Disabling also clears all three boxes, so values typed earlier are not kept; enabling leaves
     * the current text as it is.
     */
    public void setItemEdit(boolean isEnable) {
        forEditText.setEnabled(isEnable);
        againstEditText.setEnabled(isEnable);
        abstainEditText.setEnabled(isEnable);
        if (!isEnable) {
            forEditText.setText("");
            againstEditText.setText("");
            abstainEditText.setText("");
        }
    }

    /**
     * Shows seq in the label and wires the entry rules against total, the number of votes this row
     * can share out among the three boxes.
     */
    public void setItemText(final int total, String seq) {
        resolutionLabel.setText(seq);

        // Caps "for" votes at the remaining total and puts the rest into "abstain"
        forEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                int result;
                int value;
                // Clearing the box skips the whole update, so abstain keeps its last value until a
                // number is typed again.
                if (!Utils.isNullOrEmpty(sequence)) {
                    value = Utils.parseInt(String.valueOf(sequence));

                    // Example with total 100 and against 30: typing 80 exceeds 100 - 30 = 70, so
                    // the box is rewritten to "70" with the cursor at its end. That setText fires
                    // this watcher again with 70, which is within the cap, so the nested call only
                    // recomputes abstain.
                    if (value > (total - Utils.parseInt(againstEditText.getText().toString()))) {
                        forEditText.setText("" + (total - Utils.parseInt(againstEditText.getText().toString())));
                        forEditText.setSelection(String.valueOf(total - Utils.parseInt(againstEditText.getText().toString())).length());
                        value = total - Utils.parseInt(againstEditText.getText().toString());
                    }
                    if (!Utils.isNullOrEmpty(againstEditText.getText().toString())) {
                        result = Utils.parseInt(againstEditText.getText().toString());
                    } else {
                        // An empty against box is filled with "0" so that later reads parse a
                        // number; this setText also runs the against watcher.
                        againstEditText.setText("0");
                        result = 0;
                    }
                    // Continuing the example, abstain becomes 100 - 70 - 30 = 0. Typing 50 instead
                    // would leave abstain at 20.
                    int abstainCount = total - value - result;
                    abstainEditText.setText("" + abstainCount);
                }
            }
        });

        // Caps "against" votes at the remaining total and puts the rest into "abstain"
        againstEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                int result;
                int value;
                if (!Utils.isNullOrEmpty(sequence)) {
                    value = Utils.parseInt(String.valueOf(sequence));

                    // Mirror of the for box: with total 100 and for 60, typing 50 caps against at
                    // 40 and abstain becomes 0, while typing 10 gives abstain 30.
                    if (value > (total - Utils.parseInt(forEditText.getText().toString()))) {
                        againstEditText.setText("" + (total - Utils.parseInt(forEditText.getText().toString())));
                        againstEditText.setSelection(String.valueOf(total - Utils.parseInt(forEditText.getText().toString())).length());
                        value = total - Utils.parseInt(forEditText.getText().toString());
                    }
                    if (!Utils.isNullOrEmpty(forEditText.getText().toString())) {
                        Utils.parseInt(forEditText.getText().toString());
                    } else {
                        // Fills an empty for box with "0" so the parse on the next line and the
                        // for box's own cap both see a number.
                        forEditText.setText("0");
                    }
                    result = Utils.parseInt(forEditText.getText().toString());
                    int abstainCount = total - result - value;
                    abstainEditText.setText("" + abstainCount);
                }
            }
        });

        // When focus leaves an empty for or against box, the box is filled with "0", so
        // getItemContent and the other box's cap both read a number.
        forEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (Utils.isNullOrEmpty(forEditText.getText().toString())) {
                        forEditText.setText("0");
                    }
                }
            }
        });
        againstEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (Utils.isNullOrEmpty(againstEditText.getText().toString())) {
                        againstEditText.setText("0");
                    }
                }
            }
        });
    }

    /**
     * Read-only display of saved votes: fills all four texts, then drops the rounded border and
     * disables each box so nothing can be edited.
     */
    public void setItemsText(String seq, String forItem, String againstItem, String abstinItem) {
        resolutionLabel.setText(seq);
        forEditText.setText(forItem);
        againstEditText.setText(againstItem);
        abstainEditText.setText(abstinItem);

        forEditText.setBackgroundColorRscID("sys_section_bg_color");
        forEditText.setBackground(null);
        forEditText.setEnabled(false);

        againstEditText.setBackgroundColorRscID("sys_section_bg_color");
        againstEditText.setBackground(null);
        againstEditText.setEnabled(false);

        abstainEditText.setBackgroundColorRscID("sys_section_bg_color");
        abstainEditText.setBackground(null);
        abstainEditText.setEnabled(false);
    }
}
