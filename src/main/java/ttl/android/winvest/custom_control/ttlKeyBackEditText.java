/*
 * Reports the back key to an optional listener before the input method handles it, then passes the
 * key on for default handling.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.welnerix.android.view.ttlEditText;

public class ttlKeyBackEditText extends ttlEditText{

	private KeyBackListener keyBackListener;
	
	public ttlKeyBackEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ttlKeyBackEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ttlKeyBackEditText(Context context) {
		super(context);
	}
	
	public interface KeyBackListener{
		void onKeyBack();
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		
		// Fires only on ACTION_UP, so one press notifies once; returning the parent's result
		// leaves the key unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(event.getAction() == KeyEvent.ACTION_UP){
            	if(keyBackListener != null){
            		keyBackListener.onKeyBack();
            	}
            }
        }
		return super.onKeyPreIme(keyCode, event);
	}

	public void setBackListener(KeyBackListener keyBackListener) {
		this.keyBackListener = keyBackListener;
	}
	
	

}
