/*
 * Finds or adds the headless result-proxy fragment under one fixed tag, so repeated calls on the
 * same host reuse a single proxy. Activities use the androidx or platform fragment manager
 * depending on whether they are a FragmentActivity, and fragments use their child manager, so
 * results come back to the proxy nested under them. Each attach path commits synchronously, which
 * means the returned proxy is already attached and can start an activity at once.
 */
package ttl.android.winvest.custom_control.takePhoto.agent;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ttl.android.winvest.custom_control.takePhoto.IHandleResult;

/**
 * <pre>
 *       description：Create result proxy fragment
 * </pre>
 */
public class CreateProxyFragmentFactory {
    /**
     * identity with result proxy fragment
     */
    private final static String PROXY_RESULT_TAG = "CreateProxyFragmentFactory";

    /**
     * @param activity place
     * @return create result proxy interface
     */
    public static IHandleResult create(Activity activity) {
        if (activity instanceof FragmentActivity) {
            FragmentManager fm =
                    ((FragmentActivity) activity).getSupportFragmentManager();
            Fragment fragment = fm.findFragmentByTag(PROXY_RESULT_TAG);
            // Anything found under this tag is cast to the proxy type, so the tag must stay
            // reserved for fragments created here.
            return fragment != null ? (AcceptResultSupportFragment) fragment
                                    : attachSupportFragment(fm);
        } else {
            android.app.FragmentManager fm = activity.getFragmentManager();
            android.app.Fragment fragment = fm.findFragmentByTag
                    (PROXY_RESULT_TAG);
            return fragment != null ? (AcceptResultFragment) fragment
                                    : attachFragment(fm);
        }
    }


	public static IHandleResult create(Fragment fragment) {
		// The child manager keeps the proxy inside this fragment, so it is removed together with
		// that fragment.
		FragmentManager fragmentManager = fragment.getChildFragmentManager();
		Fragment embeddedFragment = fragmentManager
				.findFragmentByTag(PROXY_RESULT_TAG);

		if (embeddedFragment != null) {
			return (AcceptResultSupportFragment) embeddedFragment;
		}
		
		return attachSupportFragment(fragment.getChildFragmentManager());
	}
	

	public static IHandleResult create(android.app.Fragment fragment) {
		android.app.FragmentManager fragmentManager = fragment
				.getChildFragmentManager();
		android.app.Fragment embeddedFragment = fragmentManager
				.findFragmentByTag(PROXY_RESULT_TAG);

		if (embeddedFragment != null) {
			return (AcceptResultFragment) embeddedFragment;
		}
		
		return attachFragment(fragmentManager);
	}

    /**
     * @param fm Fragment manager
     * @return create result proxy with fragment
     */
    private static AcceptResultFragment attachFragment(
        android.app.FragmentManager fm) {
        AcceptResultFragment proxyFragment = new AcceptResultFragment();
        fm.beginTransaction()
          .add(proxyFragment, PROXY_RESULT_TAG)
          .commitAllowingStateLoss();
        // The plain commit is asynchronous; running pending transactions attaches the proxy before
        // it is returned, since an unattached fragment cannot start an activity.
        fm.executePendingTransactions();
        return proxyFragment;
    }

    /**
     * @param fm Fragment manager
     * @return create result proxy with fragment
     */
    private static AcceptResultSupportFragment attachSupportFragment(
        FragmentManager fm) {
        AcceptResultSupportFragment proxyFragment = new AcceptResultSupportFragment();
        fm.beginTransaction()
          .add(proxyFragment, PROXY_RESULT_TAG)
          .commitNowAllowingStateLoss();
        return proxyFragment;
    }
}
