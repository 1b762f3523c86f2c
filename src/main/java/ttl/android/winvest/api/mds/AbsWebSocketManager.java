/*
 * Base for WebSocket managers that holds a context, URL, socket name, connection name and
 * reconnect flag. The constructor copies them once from a WebSocketBuilder and logs them.
 * Subclasses implement IWebSocketManager and read these protected fields.
 */
package ttl.android.winvest.api.mds;

import android.content.Context;

import com.welnerix.log.Logr;

public abstract class AbsWebSocketManager implements IWebSocketManager {
    protected Context mvContext;
    protected String mvUrl;
    protected String mvWSName = "WS";
    protected String mvCnnName = "";
    protected boolean mvIsNeedReconnect;

    public AbsWebSocketManager(WebSocketBuilder builder) {
        this.mvContext = builder.context;
        // The builder gives url no default, so it is null unless url() was called.
        this.mvUrl = builder.url;
        this.mvWSName = builder.wsName;
        this.mvCnnName = builder.cnnName;
        this.mvIsNeedReconnect = builder.needReconnect;
        Logr.d(String.format("********(%s) Websocket(%s) ,address:%s", mvCnnName, mvWSName, mvUrl));
    }

    /**
     * There is no build method here; the filled builder is passed to a subclass constructor, which
     * hands it to this one.
     */
    public static final class WebSocketBuilder {
        private Context context;
        private String url;
        private String wsName = "WS";
        private String cnnName = "";
        /**
         * Reconnecting is on by default, and only needReconnect(false) turns it off.
         */
        private boolean needReconnect = true;

        public WebSocketBuilder(Context context) {
            this.context = context;
        }

        /**
         * Each setter returns the builder so calls can be chained, e.g. new
         * WebSocketBuilder(ctx).url(u).CnnName(n).
         */
        public WebSocketBuilder url(String url) {
            this.url = url;
            return this;
        }

        public WebSocketBuilder WSName(String name) {
            this.wsName = name;
            return this;
        }

        public WebSocketBuilder CnnName(String name) {
            this.cnnName = name;
            return this;
        }

        public WebSocketBuilder needReconnect(boolean needRecon) {
            this.needReconnect = needRecon;
            return this;
        }
    }
}
