/*
 * Singleton that owns the optional third-party checker and the SMS code listener. The constructor
 * reads two company config flags once; init(Context) must then run before the others, because it
 * stores the context, loads the checker class by reflection and registers the SMS receiver. Later
 * checkCertificate/checkFile calls are passed to the loaded checker, or pass by default when none
 * loaded. startSmsRetriever hands a listener to the registered receiver and starts a consent
 * request, and the receiver calls back into getSmsOTP to pull a six-digit code from the message
 * text.
 */
package ttl.android.winvest.thirdsdk;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.welnerix.log.Logr;

import java.lang.reflect.Constructor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.thirdsdk.sms.SmsBroadcastReceiver;

public class ThirdPartySDKManager {
	
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a partly built object
	 * to another thread.
	 */
	private static volatile ThirdPartySDKManager instance;
	/**
	 * Stays null when the flag is off or reflection fails; both check methods then return true.
	 */
	private IThirdPartyService service = null;
	private Context context;
	private boolean thirdPartyEnabled = false;
	private boolean smsRetrieverEnabled = false;
    private SmsBroadcastReceiver smsReceiver = null;

	/**
	 * Flags are read only here, so config changes after the first getInstance call have no effect;
	 * each cast needs the stored value to be a Boolean.
	 */
	private ThirdPartySDKManager(){
		thirdPartyEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("ThirdPartySDKConfig");
        smsRetrieverEnabled = (boolean) WinvestConfig.getInstance().getCompanyProperty("SmsRetrieverEnable");
	}
	
	public static ThirdPartySDKManager getInstance() {
		if (instance == null) {
			synchronized (ThirdPartySDKManager.class) {
                if (instance == null) {
                    instance = new ThirdPartySDKManager();
                }
            }
		}
		return instance;
	}

	public boolean checkCertificate() {
		if(service == null) {
			return true;
		}
		return service.checkCertificate();
	}

	public boolean checkFile() {
		if(service == null) {
			return true;
		}
		return service.checkFile();
	}

    /**
     * Returns the last run of exactly six digits, or "" when none is found. The lookarounds reject
     * runs that are part of longer digit runs: for "Code 123456, ref 9876543", the seven-digit run
     * gives no match, so "123456" is returned; for "111111 then 222222" the loop keeps overwriting
     * and returns "222222".
     */
    public String getSmsOTP(String message) {
        String otp = "";
        Pattern pattern = Pattern.compile("(?<![0-9])([0-9]{6})(?![0-9])");
        Matcher matcher = pattern.matcher(message);
        while(matcher.find()) {
            otp = matcher.group(1);
            Logr.i("### get sms otp:" + otp);
        }
        return otp;
    }

    public void init(Context context) {
        this.context = context;
        if(thirdPartyEnabled) {
            // The class name comes from the property key "ThirdPartySDKConfigClassName"; the class
            // needs a public constructor taking one Context and must implement IThirdPartyService.
            String className = (String) WinvestConfig.getInstance().getCompanyProperty("ThirdPartySDKConfig".concat("ClassName"));
            try {
                Class<?>[] classarg = new Class[1];
                classarg[0] = Context.class;
                Object[] args = new Object[1];
                args[0] = this.context;
                Class<?> clazz = Class.forName(className);
                Constructor<?> constructor = clazz.getConstructor(classarg);
                service = (IThirdPartyService) constructor.newInstance(args);

            } catch (Exception e) {
                // Any reflection or constructor failure lands here and leaves service null, so the
                // checks silently pass.
                e.printStackTrace();
                Logr.d("************ThirdPartySDKManager,ClassNotFoundException:" + className);
            }
        }
        if(smsRetrieverEnabled) {
            // On a repeat init the one receiver is unregistered before being registered again, so
            // it is never registered twice.
            if(smsReceiver == null) {
                smsReceiver = new SmsBroadcastReceiver();
            } else {
                this.context.unregisterReceiver(smsReceiver);
            }
            // From Android 14 a receiver registered at runtime must state whether it is exported.
            // SEND_PERMISSION limits which senders can deliver the broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                this.context.registerReceiver(smsReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
            } else {
                this.context.registerReceiver(smsReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION, null);
            }
        }
    }

    /**
     * Needs init first: it uses the stored context and the registered receiver. The listener is
     * set before the request starts so no result is missed. A null sender number in
     * startSmsUserConsent accepts a message from any sender.
     */
    public void startSmsRetriever(final SmsMessageListener smsMessageListener) {
        if(smsRetrieverEnabled) {
            if(smsReceiver != null) smsReceiver.setSmsMessageListener(smsMessageListener);
            SmsRetrieverClient client = SmsRetriever.getClient(context);
            Task<Void> task = client.startSmsUserConsent(null);
            // Listen for success/failure of the start Task. If in a background thread, this
            // can be made blocking using Tasks.await(task, [timeout]);
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    // Successfully started SMS Retriever, can now handle broadcast in SMSBroadcastReceiver
                    Logr.d("SmsRetrieverClient listener success");
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Failed to start retriever, inspect Exception for more details
                    Logr.d("SmsRetrieverClient listener Failure:" + e.getMessage());
                }
            });
        }
    }
}
