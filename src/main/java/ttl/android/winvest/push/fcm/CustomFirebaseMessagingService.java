/*
 * Handles Firebase Cloud Messaging callbacks: incoming messages become system notifications, and
 * new tokens are stored and, when company settings allow, sent to the server. onMessageReceived
 * takes the text from the notification body or, failing that, from the data map, picks a title and
 * an optional Scheme URL, and passes them to showNotification, which opens either that URL or a
 * configured default screen. onNewToken runs handleNewToken, which stores a non-empty token and
 * calls registerDevice. registerDevice sends the token with the stored registration ID and app
 * properties to the server and saves the ID that comes back.
 */
package ttl.android.winvest.push.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welnerix.log.Logr;
import com.welnerix.utility.Utils;

import java.util.Map;
import java.util.UUID;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.model.req.admin.ClientDeviceRegisterReq;
import ttl.android.winvest.model.ui.admin.ClientDeviceRegisterResp;

public class CustomFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * One fixed channel ID is used for every notification, so the channel is registered once and
     * later lookups find it with any changes the user made.
     */
    private final String channelId = "push_channel_fcm";
    private final String channelName = "push message";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        String strMessage = "";
        String strScheme = "";
        String strTitle = "";
        // A notification payload body wins; the data map's message or body is read only when this
        // leaves strMessage empty.
        if (null != remoteMessage.getNotification()) {
            strMessage = remoteMessage.getNotification().getBody();
        }
        Map<String, String> data = remoteMessage.getData();

        //多数第三方通路都是透過 data=map傳送,android client 收到的通知內容取法與IOS有差異
        //for data set content
        if (null != data && data.size() > 0) {
            //在send notification message
            if (Utils.isNullOrEmpty(strMessage)) {
                //舊的APP,是從message這個字段取contentText
                //新的APP,從body取contentText
                if (data.containsKey("message")) {
                    // message is checked before body, so a map that carries both uses the message
                    // value.
                    strMessage = Utils.trim(data.get("message"));
                } else if (data.containsKey("body")) {
                    strMessage = Utils.trim(data.get("body"));
                }
            }
            //舊的APP,是從contentTitle這個字段取contentTitle
            //新的APP,從title取contentTitle
            if (data.containsKey("contentTitle")) {
                // The title always comes from the data map, even when the notification payload
                // supplied the body; contentTitle wins over title, and the notification payload's
                // title is not read.
                strTitle = Utils.trim(data.get("contentTitle"));
            } else if (data.containsKey("title")) {
                strTitle = Utils.trim(data.get("title"));
            }
            //Scheme 帶有要開啟的URL
            strScheme = Utils.trim(data.get("Scheme"));
            //for debug
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                builder.append(String.format("{%s}-{%s}", entry.getKey(), entry.getValue()));
                builder.append("\n");
            }

            Logr.d("push message:" + builder.toString());

        }
        // Nothing is shown when no text was found, even if a title or Scheme arrived; such a
        // message is only logged.
        if (Utils.isNullOrEmpty(strMessage) == false) {
            showNotification(strTitle, strMessage, strScheme);
        }

        Logr.d("fcm push message:");
    }

    /**
     * handleNewToken for FCM
     * @param s
     */
    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        // handleNewToken may drop the token, depending on the GCM company property.
        handleNewToken(s);
    }

    /**
     * showNotification
     *
     * @param title   title
     * @param content content
     * @param url     scheme url to open, empty for the default page
     */
    private void showNotification(String title, String content, String url) {
        try {
            int notifyId;
            Intent notifyIntent;
            PendingIntent pendingIntent;

            // With an empty url, the class configured for "000001" is opened with CLEAR_TOP,
            // clearing activities above it in the task. Otherwise a VIEW intent for the url starts
            // in a new task, carrying SCHEMETYPE "L" for the activity that handles that scheme.
            if (Utils.isNullOrEmpty(url)) {
                Class className = WinvestConfig.getInstance().getTargetFunctionClass("000001");
                notifyIntent = new Intent(this, className);
                notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            } else {
                notifyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                notifyIntent.putExtra("SCHEMETYPE", "L");
                notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
            // A request code based on the time keeps each PendingIntent separate from earlier
            // ones. Android 12 and later require a mutability flag, and ONE_SHOT lets the intent
            // fire only once.
            pendingIntent = PendingIntent.getActivity(this, (int) (System.currentTimeMillis() % Integer.MAX_VALUE), notifyIntent, flags);
            int smallIcon = R.drawable.ic_launcher;
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // The channel is attached later with setChannelId, and only in the branch where the
            // channel is enabled.
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(smallIcon)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher))
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent)
                    .setStyle(new Notification.BigTextStyle().bigText(content));
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // An existing channel is looked up first so that an importance the user changed is
            // read back; a new channel starts at default importance and is only registered in the
            // else branch.
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            if (channel == null) {
                channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            }
            // A channel the user switched off reports IMPORTANCE_NONE; in that case the system
            // settings screen for this channel is opened instead of the channel being configured.
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                Logr.d("sendNotification push  notify do not enable");
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, this.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
                this.startActivity(intent);
            } else {
                // Registering an existing channel again only updates its name and description and
                // can lower its importance, so these visibility, badge and light values take
                // effect when the channel is first created.
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.setShowBadge(true);
                channel.enableLights(true);
                notificationManager.createNotificationChannel(channel);
                builder.setChannelId(channelId);
            }
            // The modulo keeps the value in int range; for example, 5,000,000,000 % 2,147,483,647
            // gives 705,032,706.
            notifyId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
            Notification notification = builder.build();
            notificationManager.notify(notifyId, notification);

        } catch (Exception e) {
            // Any exception is printed and the message produces no notification.
            e.printStackTrace();
        }
    }

    /**
     * handleNewToken
     *
     * @param token token
     */
    private void handleNewToken(String token) {
        // Only whether the token is empty is logged, not the token itself.
        Logr.d("###CustomFirebaseIIDService get new token, empty:" + Utils.isNullOrEmpty(token));
        if (Utils.isNullOrEmpty(token) == false) {
            //add boolean if do not have FCM access
            //false: skip tocken
            //true:for register service
            if (!(boolean) WinvestConfig.getInstance().getCompanyProperty("GCM")) {
                Logr.d("###FCM disable skip token");
                return;
            }

            // Stored first because registerDevice reads the token back from preferences instead of
            // taking it as an argument.
            WinvestPreferenceManager.getInstance().setStoreFCMToken(token);
            //1.存 token id 2.更新 Server
            registerDevice();
        }
    }

    /**
     * registerDevice for update token
     */
    private void registerDevice() {
        // Server registration has its own switch, so a token can be stored without being sent.
        if (!(boolean) WinvestConfig.getInstance().getCompanyProperty("DevicePushRegEnable")) {
            return;
        }
        try {
            // Sends the ID stored for the current client identity; onSuccess replaces it with the
            // ID the server returns.
            String registerID = WinvestPreferenceManager.getInstance().getStorePushID(WinvestConfig.getInstance().getClientIdentify());
            String token = WinvestPreferenceManager.getInstance().getStoreFCMToken();
            // DevicePushRegister must be a map: missing keys send null, while a missing map or
            // non-string values throw and are caught below.
            Map<String, Object> props = (Map<String, Object>) WinvestConfig.getInstance().getCompanyProperty("DevicePushRegister");
            ClientDeviceRegisterReq request = new ClientDeviceRegisterReq();
            request.setAppRegID(registerID);
            request.setRequestID(UUID.randomUUID().toString());
            request.setToken(token);
            request.setAppID((String) props.get("AppID"));
            request.setAppName((String) props.get("AppName"));
            request.setAppKey((String) props.get("AppKey"));
            request.setWebLink((String) props.get("WebLink"));
            request.setLanguage(WinvestPreferenceManager.getInstance().getLanguage());
            //call DevicePushReg for setting
            ServletFactoryManager.getInstance().enqueue(ServerChannel.Stock, "WSHksMobileDevicePushRegServlet", request, new RequestCallback() {
                @Override
                protected void onSuccess(UIModelBase response) {
                    ClientDeviceRegisterResp resp = (ClientDeviceRegisterResp) response;
                    if (WinvestServicesValidatorManager.isSuccessStatus(resp)) {
                        WinvestPreferenceManager.getInstance().setStorePushID(WinvestConfig.getInstance().getClientIdentify(), resp.getAppRegID());
                    }
                }
            });
        } catch (Exception e) {
            Logr.d("####FCM token update" + e.getMessage());
        }
    }
}
