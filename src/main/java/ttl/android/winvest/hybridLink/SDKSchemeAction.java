/*
 * Opens scheme links through the system by firing an ACTION_VIEW intent for the given URL. Every
 * public method is a named entry point for one link target and passes the full URL unchanged to
 * the same private opener, so they all behave alike.
 */
package ttl.android.winvest.hybridLink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SDKSchemeAction {
    private Context context;

    public SDKSchemeAction(Context context) {
        this.context = context;
    }

    private void openUrl(final String url) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is needed when the held context is not an Activity, for example an
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void aastocksnews(final String url) {
        openUrl(url);
    }

    public void accountopening(final String url) {
        openUrl(url);
    }

    public void corporateaction(final String url) {
        openUrl(url);

    }

    public void feecalculator(final String url) {
        openUrl(url);
    }

    public void home(final String url) {
        openUrl(url);
    }

    public void ipo(final String url) {
        openUrl(url);
    }

    public void ipoopenlist(final String url) {
        openUrl(url);
    }

    public void marginlimit(final String url) {
        openUrl(url);
    }

    public void message(final String url) {
        openUrl(url);
    }

    public void msp(final String url) {
        openUrl(url);
    }

    public void orderbook(final String url) {
        openUrl(url);
    }

    public void portfolio(final String url) {
        openUrl(url);
    }

    public void pricealert(final String url) {
        openUrl(url);
    }

    public void quote(final String url) {
        openUrl(url);
    }

    public void trade(final String url) {
        openUrl(url);
    }

    public void virtual(final String url) {
        openUrl(url);
    }

    public void watchlist(final String url) {
        openUrl(url);
    }
}
