package ttl.android.winvest.notification;

public interface IMessage<currency> {
    /**
     * Get message object.
     */
    currency getMessageObject();
    /**
     * Get message type.
     */
    MessageType getMessageType();
}
