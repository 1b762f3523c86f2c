/*
 * A compound row that pairs a question label with a clearable answer field, both taken from one
 * inflated layout; callers set and read the two texts, and both getters return the text trimmed by
 * Utils.trim.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.welnerix.android.view.ttlClearableEditText;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;

public class ttlQuestionItemControl extends ttlLinearLayout {

	private ttlTextView questionTextView;
	private ttlClearableEditText answerEditText;

	public ttlQuestionItemControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ttlQuestionItemControl(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * The row is inflated with attachToRoot false, so the lookups below work only after addView
	 * puts it under this view. In edit mode it returns before attaching, which leaves both fields
	 * null, so every accessor would throw there.
	 */
	private void initView(Context context){
		View view = LayoutInflater.from(context).inflate(R.layout.wv_question_item_layout, this, false);

		if (isInEditMode()) {
			return;
		}

		addView(view);

		questionTextView = (ttlTextView) findViewById(R.id.label_question);
		answerEditText = (ttlClearableEditText) findViewById(R.id.txtQuestion);
		// The colour resource name is set before onThemeChanged is called, so that call sees the
		// new name.
		questionTextView.setTextColorRscID("sys_value_text_font_color");
		questionTextView.onThemeChanged();
	}

	public String getAnswerText(){
		return Utils.trim(answerEditText.getText());
	}

	public ttlClearableEditText getEditText() {
		return answerEditText;
	}

	public String getQuestion(){
		return Utils.trim(questionTextView.getText());
	}

	public void setAnswerText(String text){
		answerEditText.setText(text);
	}

	public void setQuestion(String question){
		questionTextView.setText(question);
	}
}
