/*
 * Maps notification delivery media to an upper-case code and a label resource id.
 */
package ttl.android.winvest.model.enums;

public enum NotifictionContactType {
    Default("DEFAULT", "label_notification_Default"),

    Sms("SMS", "label_notification_Sms"),

    Email("EMAIL", "label_notification_Email"),

    PUSH("PUSH", "label_notification_Push"),

    SmsEmail("SMSEMAIL", "label_notification_SmsEmail"),

    NoMedia("NOMEDIA", "label_notification_Nomedia");
    private String code;
    private String labelId;

    NotifictionContactType(String code, String labelId){
        this.code=code;
        this.labelId=labelId;
    }

    /**
     * Matches the code exactly and case-sensitively. Unlike the other lookups, it returns null
     * when nothing matches, so "sms" or a null value gives null and callers must check for it.
     */
    public static NotifictionContactType getNotifictionContactType(String value){

        NotifictionContactType[] values = values();
        for(NotifictionContactType type:values){
            if(type.getCode().equals(value)){
                return type;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getLabelID() {
        return labelId;
    }

}
