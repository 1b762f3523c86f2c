/*
 * Hands out one MessageDAO per message channel from a lazily created singleton, building each DAO
 * on its first request with the application context. CMS, FOEDDS, WS and MDS each get their own
 * subclass. Any other channel, null included, falls through to the EDDS store.
 */
package ttl.android.winvest.runtime.db;

import com.welnerix.utility.AppContext;

import ttl.android.winvest.model.enums.MessageChannel;

public class MessageDaoFactory {

    private static volatile MessageDaoFactory instance;
    private EDDSMessageDAO eddsMessageDao = null;
    private CMSMessageDAO cmsMessageDao = null;
    private MDSMessageDAO mdsMessageDao = null;
    private WSMessageDAO wsMessageDao = null;
    private FOEDDSMessageDAO foeddsMessageDao = null;

    private MessageDaoFactory() {
    }

    public static MessageDaoFactory getInstance() {
        if (instance == null) {
            synchronized (MessageDaoFactory.class) {
                if (instance == null)
                    instance = new MessageDaoFactory();
            }
        }
        return instance;
    }

    /**
     * Channels are compared by identity, which is exact for enum constants. Later calls return the
     * cached instance, so all callers share one DAO per channel.
     */
    public MessageDAO getMessageDao(MessageChannel channel) {

        if (channel == MessageChannel.CMS) {
            if (cmsMessageDao == null)
                cmsMessageDao = new CMSMessageDAO(AppContext.getInstance().getContext());

            return cmsMessageDao;
        }

        if (channel == MessageChannel.FOEDDS) {
            if (foeddsMessageDao == null)
                foeddsMessageDao = new FOEDDSMessageDAO(AppContext.getInstance().getContext());

            return foeddsMessageDao;
        }

        if (channel == MessageChannel.WS) {
            if (wsMessageDao == null)
                wsMessageDao = new WSMessageDAO(AppContext.getInstance().getContext());

            return wsMessageDao;
        }

        if (channel == MessageChannel.MDS) {
            if (mdsMessageDao == null)
                mdsMessageDao = new MDSMessageDAO(AppContext.getInstance().getContext());

            return mdsMessageDao;
        }

        // Default branch: every channel not matched above shares the EDDS DAO.
        if (eddsMessageDao == null)
            eddsMessageDao = new EDDSMessageDAO(AppContext.getInstance().getContext());
        return eddsMessageDao;

    }

}
