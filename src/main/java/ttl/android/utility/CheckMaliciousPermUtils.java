/*
 * Decides whether a string, the parameter named uri, holds a risky combination of Android
 * permission names, using plain substring tests. Permissions are grouped into arrays. Each private
 * check is true once any member of its group occurs in the string, and the pair helpers need both
 * of two groups. A level method ANDs these checks, so a string matches a level only if it hits
 * every group that level needs. The levels nest: basic needs call log, phone, microphone, camera,
 * storage and contacts; medium adds location; high risk adds calendar; severe adds SMS.
 */
package ttl.android.utility;

import android.Manifest;

/**
 * Check malicious permissions
 */
public class CheckMaliciousPermUtils {

    /**
     * Read by checkContact, and by checkContactAndSms at the severe level.
     */
    private static final String[] contactPermissions = new String[] {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS
    };

    private static final String[] calendarPermissions = new String[] {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
    };

    private static final String[] smsPermissions = new String[] {
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_WAP_PUSH,
            Manifest.permission.RECEIVE_MMS,
    };

    /**
     * checkStorage scans this array and mediaPermissions, so a name from either satisfies the
     * storage group.
     */
    private static final String[] storagePermissions = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private static final String[] mediaPermissions = new String[] {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO,
    };

    private static final String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * Scanned by checkCallLog, so PROCESS_OUTGOING_CALLS counts toward the call log group.
     */
    private static final String[] callLogPermissions = new String[] {
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
    };

    private static final String[] phonePermissions = new String[] {
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.USE_SIP,
            Manifest.permission.ADD_VOICEMAIL,
            Manifest.permission.ANSWER_PHONE_CALLS,
            Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.ACCEPT_HANDOVER
    };

    private static final String[] microphonePermissions = new String[] {
            Manifest.permission.RECORD_AUDIO,
    };

    private static final String[] cameraPermissions = new String[] {
            Manifest.permission.CAMERA
    };

    private static final String[] bodySensorPermissions = new String[] {
            Manifest.permission.BODY_SENSORS,
    };

    private static final String[] notificationPermissions = new String[] {
            Manifest.permission.POST_NOTIFICATIONS,
    };

    /**
     * Dispatches on a case-sensitive letter: 'S', 'H', 'M' or 'L'. Any other char, such as 'm' or
     * 'X', falls back to basic just like 'L'. Higher levels need more groups, so a string that
     * matches 'S' also matches every lower level.
     */
    public static boolean isMalicious(String uri, char sLevel){
        if (sLevel == 'S') // severe level
            return isMaliciousSevereSet(uri);
        if (sLevel == 'H') // High risk level
            return isMaliciousHighRiskSet(uri);
        if (sLevel == 'M') // medium level
            return isMaliciousMediumSet(uri);
        if (sLevel == 'L') // basic level
            return isMaliciousBasicSet(uri);
        return isMaliciousBasicSet(uri);
    }
    /**
     * Defaults to the medium level.
     */
    public static boolean isMalicious(String uri){
        return isMalicious(uri, 'M');
    }

    /**
     * uri must be non-null, because contains throws NullPointerException on a null receiver.
     */
    private static boolean checkCalendar(String uri){
        for (String s : calendarPermissions){
            if (uri.contains(s)) return true;
        }
        return false;
    }
    private static boolean checkCallLog(String uri){
        for (String s : callLogPermissions){
            if (uri.contains(s)) return true;
        }
        return false;
    }
    private static boolean checkCamera(String uri){
        for (String s : cameraPermissions){
            if (uri.contains(s)) return true;
        }
        return false;
    }
    private static boolean checkContact(String uri){
        for (String s : contactPermissions){
            if (uri.contains(s)) return true;
        }
        return false;
    }
    private static boolean checkLocation(String uri){
        for (String s : locationPermissions){
            if (uri.contains(s)) return true;
        }
        return false;
    }
    private static boolean checkMicrophone(String uri){
        for (String s : microphonePermissions){
            if (uri.contains(s)) return true;
        }
        return false;
    }
    private static boolean checkPhone(String uri){
        for (String s : phonePermissions){
            if (uri.contains(s)) return true;
        }
        return false;
    }
    private static boolean checkSms(String uri){
        for (String s : smsPermissions){
            if (uri.contains(s)) return true;
        }
        return false;
    }
    /**
     * Two arrays are scanned here, so either a legacy storage permission or a media read
     * permission is enough.
     */
    private static boolean checkStorage(String uri){
        for (String s : storagePermissions){
            if (uri.contains(s)) return true;
        }
        for (String s : mediaPermissions){
            if (uri.contains(s)) return true;
        }
        return false;
    }
    /**
     * For example, a string naming READ_CALL_LOG, CALL_PHONE, RECORD_AUDIO, CAMERA,
     * ACCESS_FINE_LOCATION, READ_MEDIA_IMAGES, READ_CONTACTS and READ_CALENDAR passes every term.
     * Without the calendar name it matches only medium and basic. && short-circuits, so the arrays
     * after the first miss are not scanned.
     */
    private static boolean isMaliciousHighRiskSet(String uri){
        return checkCalendarAndCallLog(uri) && checkMicrophoneAndCamera(uri) && checkLocation(uri)
                && checkStorage(uri) &&checkContact(uri) && checkCalendar(uri);
    }
    /**
     * High risk plus an SMS permission; contacts are tested inside checkContactAndSms rather than
     * on their own.
     */
    private static boolean isMaliciousSevereSet(String uri){
        return checkContactAndSms(uri) && checkCalendarAndCallLog(uri) && checkMicrophoneAndCamera(uri) && checkLocation(uri)
        && checkStorage(uri) && checkCalendar(uri);
    }
    /**
     * Least demanding set, and the fallback for unknown level letters.
     */
    private static boolean isMaliciousBasicSet(String uri){
        return checkCalendarAndCallLog(uri) && checkMicrophoneAndCamera(uri) && checkStorage(uri) && checkContact(uri);
    }
    private static boolean isMaliciousMediumSet(String uri){
        return checkCalendarAndCallLog(uri) && checkMicrophoneAndCamera(uri) && checkLocation(uri) && checkStorage(uri) && checkContact(uri);
    }
    // checks call log and phone permissions
    private static boolean checkCalendarAndCallLog(String uri){
        return checkCallLog(uri) && checkPhone(uri);
    }
    private static boolean checkContactAndSms(String uri){
        return checkContact(uri) && checkSms(uri);
    }
    /**
     * A string with RECORD_AUDIO but no CAMERA fails here, and so fails every level, since all
     * four level methods include this check.
     */
    private static boolean checkMicrophoneAndCamera(String uri){
        return checkMicrophone(uri) && checkCamera(uri);
    }
}
