package ttl.android.utility.luncherMsgNumber;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import java.lang.reflect.Method;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;

/**
 * Sets the launcher badge count through a posted notification, with a broadcast used instead if
 * the reflective call fails.
 */
public class XiaoMiBadgeNum implements ILauncherNumber {
    private Context context;
    private Notification notification;

    public XiaoMiBadgeNum(Context context) {
        this.context=context;
    }

    @Override
    public boolean setBadgeNumber(int num) {
        if(this.context==null)
            return false;
        NotificationManager nm = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Built only once and then reused, so setNumber keeps the count from the first call. Only
        // setMessageCount below changes on later calls.
        if(notification==null){
            notification=buildNotification(nm,num);
        }
        try {
            // Cancelling id 322 first means the notify below reposts the same notification with
            // the new count.
            nm.cancel(322);
            // Reflection on "extraNotification". If the field or method does not exist, the
            // exception falls through to the broadcast below.
            Object miuiNotification=notification.getClass().getDeclaredField("extraNotification").get(notification);
            Method method=miuiNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(miuiNotification, num);//设置通知小圆点里的数字
            nm.notify(322, notification);
        } catch (Exception e) {
            e.printStackTrace();
            // The component name is the package plus a fixed activity path, so the launcher
            // matches it against that activity.
            Intent localIntent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
            localIntent.putExtra("android.intent.extra.update_application_component_name", this.context.getPackageName() + "/com.richapp.home.MainActivity");
            localIntent.putExtra("android.intent.extra.update_application_message_text", num);
            this.context.sendBroadcast(localIntent);
        }
        // Returns true whenever context is non-null, whichever path ran.
        return true;
    }

    private Notification buildNotification(NotificationManager nm,int num){
        Class targetClass= WinvestConfig.getInstance().getTargetFunctionClass("000001");
        Intent contentIntent = new Intent(context, targetClass);
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context,0,contentIntent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        int icon=R.drawable.ic_launcher;
        String title = "Message Tips";
        String content = "You have unread messages";
        boolean autoCancel=true;
        Uri soundUri=RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // construct notification
        Notification.Builder builder = new Notification.Builder(context);
        // determine the icon we will use
        builder.setSmallIcon(icon);
        Bitmap largeIcon= BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        builder.setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(autoCancel)
                .setContentIntent(pendingIntent)
                .setSound(soundUri)
                .setNumber(num)
                .setStyle(new Notification.BigTextStyle().bigText(content));

        NotificationChannel channel=new NotificationChannel("default_channel","default_name", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.setShowBadge(true);
        channel.enableLights(true);
        nm.createNotificationChannel(channel);
        // Must match the id of the channel created above.
        builder.setChannelId("default_channel");
        return builder.build();
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }
}
