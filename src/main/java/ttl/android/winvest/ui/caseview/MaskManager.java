/*
 * Decides whether a configured tutorial mask for a key should appear, and shows it either as a
 * MaskViewDialog or as a chain of ShowcaseView targets. Display needs the company
 * "MaskCaseViewEnable" flag and a MaskCaseViewInfo for the key. The stored MaskUtil flag for its
 * spKey must also read false. Closing either UI calls markMaskSeen, which stores true for that
 * spKey and notifies RuntimeData holding subscribers. The shared maskShowing flag is set before
 * showing and cleared on close, so calls made while a mask is up return early.
 */
package ttl.android.winvest.ui.caseview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.welnerix.android.view.ttlImageView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.MaskUtil;
import ttl.android.winvest.WSLibrary;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.model.ui.config.CaseViewItemInfo;
import ttl.android.winvest.model.ui.config.MaskCaseViewInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.caseview.target.ShowViewTarget;
import ttl.android.winvest.ui.dialog.MaskViewDialog;

public class MaskManager {
	private volatile static MaskManager instance;
	/**
	 * Not cleared on any path other than the close and dismiss callbacks below.
	 */
	private boolean maskShowing = false;

	public void showMaskView(final Activity activity, String maskkey) {
		if (maskShowing) {
			return;
		}
		if (maskkey == null) {
			return;
		}
		// The property must be present, since unboxing a null Boolean throws.
		final boolean maskViewEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("MaskCaseViewEnable");
		boolean isLogin = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin();
		String maskColor = (String) WinvestConfig.getInstance().getCompanyProperty("maskbgColor");
		if (maskViewEnable) {
			final MaskCaseViewInfo caseViewInfo = WinvestConfig.getInstance().getMaskCaseViewInfo(maskkey);

			if (caseViewInfo == null) {
				return;
			}

			// Only this overload honours the per-item login requirement; the view overloads and
			// canShowMaskView require login unconditionally.
			if (caseViewInfo.isLoginrequire() && !isLogin) {
				return;
			}

			if (!MaskUtil.getMask(activity, caseViewInfo.getSpKey(), caseViewInfo.isRemind()) && !maskShowing) {
				maskShowing = true;

				// For these two function codes the dialog's case views are swapped for a set keyed
				// by account type. Login state for this is read from the Stock channel, not the
				// default one.
				if (caseViewInfo.getFunctionCode().equals("300001") || caseViewInfo.getFunctionCode().equals("000001")) {
					boolean joint = LoginManager.Instance(ServerChannel.Stock).isJoinAccount();
					boolean migrate = LoginManager.Instance(ServerChannel.Stock).isMigratedClient();

					List<AccType> types = new ArrayList<AccType>();
					AccType type = AccType.NEW_ACC;
					// Example: a migrated joint client gets MIGRATE_JOINT_ACC; a client who is
					// neither migrated nor joint keeps NEW_ACC.
					if (migrate) {
						type = AccType.MIGRATE_ACC;
						if (joint)
							type = AccType.MIGRATE_JOINT_ACC;
					} else {
						type = AccType.NEW_ACC;
						if (joint)
							type = AccType.NEW_JOINT_ACC;
					}
					caseViewInfo.setTempCaseViews(type.getCode());
				}

				MaskViewDialog maskViewDialog = new MaskViewDialog.Builder(activity).setMaskColor(maskColor).setMaskCaseViewInfo(caseViewInfo).setOnMaskCloseListener(new MaskViewDialog.OnMaskCloseListener() {
					@Override
					public void onPreView() {
					}

					@Override
					public void onClose() {
						// The seen flag is written only on close, so a dialog dismissed without
						// onClose shows again next time.
						markMaskSeen(activity, caseViewInfo.getSpKey());
						maskShowing = false;
					}

					@Override
					public void onChangePage(int pre, int next) {

					}
				}).build();
				maskViewDialog.show();
			}
		}

	}

	public void showMaskView(final Activity activity, String maskkey, View[] view) {
		showMaskView(activity, maskkey, view, null);
	}

	/**
	 * Case view i is paired with view[i] and listener[i]. Items without an overPic whose index is
	 * past the view array, or whose view array is null, add no target. Items with an overPic add
	 * an image target instead.
	 */
	public void showMaskView(final Activity activity, String maskkey, View[] view, ShowcaseView.ShowcaseListener[] listener) {
		if (maskShowing) {
			return;
		}

		boolean maskViewEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("MaskCaseViewEnable");
		boolean isLogin = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin();
		String maskColor = (String) WinvestConfig.getInstance().getCompanyProperty("maskbgColor");
		if (isLogin && maskViewEnable) {
			final MaskCaseViewInfo caseViewInfo = WinvestConfig.getInstance().getMaskCaseViewInfo(maskkey);

			if (caseViewInfo == null) {
				return;
			}
			ttlImageView imageView = new ttlImageView(activity);
			imageView.setDrawableRscID("icon_tutorial_close");
			imageView.setContentDescLabelID("talkback_close_button");
			imageView.onThemeChanged();
			// The recheck of maskShowing repeats the guard at entry before the flag is claimed.
			if (!MaskUtil.getMask(activity, caseViewInfo.getSpKey(), caseViewInfo.isRemind()) && !maskShowing) {
				maskShowing = true;
				ShowcaseView.Builder builder = new ShowcaseView.Builder(activity).setDismissOnTouch(true).setTargetPadding(4).setMaskColor(maskColor);
				int i = 0;
				for (CaseViewItemInfo item : caseViewInfo.getCaseViews()) {
					if (i < caseViewInfo.getCaseViews().size()) {
						String overPic = item.getOverPic();
						if (Utils.isNullOrEmpty(overPic)) {
							if (view != null) {
								if (i < view.length) {
									String labelID = item.getLabelID();
									boolean above = item.isAbove();
									ShowViewTarget.Orientation orientation = above ? ShowViewTarget.Orientation.Above : ShowViewTarget.Orientation.Below;
									String arrowimage = "icon_tutorial_line";
									if (!item.isAbove()) {
										arrowimage = "icon_tutorial_line1";
									}
									builder.addTarget(view[i], 1, orientation, labelID, arrowimage, true);
								}
							}
						} else {
							builder.addTarget(overPic, true);
						}

						// In step mode each item is queued as its own showcase. The listener for
						// item i is added before queueing, so it belongs to that step.
						if (caseViewInfo.isStep()) {

							if (listener != null) {
								if (i < listener.length) {
									ShowcaseView.ShowcaseListener listener2 = listener[i];
									if (listener2 != null) {
										builder.addShowcaseListener(listener2);
									}
								}
							}
							// Only the last step gets the close image and the listener that
							// records the mask as seen.
							if (i == caseViewInfo.getCaseViews().size() - 1) {
								builder.addShowView(imageView, -2, -2, 9, 0.2f);
								builder.setDismissView(imageView);
								builder.addShowcaseListener(new ShowcaseView.ShowcaseListener() {
									
									@Override
									public void onDisplay(ShowcaseView showcaseView) {													
										maskShowing = true;

									}
									
									@Override
									public void onDismiss(ShowcaseView showcaseView) {
										markMaskSeen(activity, caseViewInfo.getSpKey());
										maskShowing = false;
									}
								});
							}
							builder.addShowcaseQueue();
						} else {
							if (i == caseViewInfo.getCaseViews().size() - 1) {
								builder.addShowView(imageView, -2, -2, 9, 0.2f);
								builder.setDismissView(imageView);
							}
						}
					}
					i++;
				}
				// Without steps there is one showcase, so a single listener added after the loop
				// covers all targets.
				if (!caseViewInfo.isStep()) {
					builder.addShowcaseListener(new ShowcaseView.ShowcaseListener() {
						@Override
						public void onDisplay(ShowcaseView showcaseView) {													
							maskShowing = true;

						}
						
						@Override
						public void onDismiss(ShowcaseView showcaseView) {
							markMaskSeen(activity, caseViewInfo.getSpKey());
							maskShowing = false;
						}
					});
				}
				if (caseViewInfo.isStep()) {
					builder.build().showQueue();
				} else {
					builder.build().show();
				}
			}
		}
	}

	private MaskManager() {
	}

	/**
	 * Stores true under the spKey, which is what later getMask checks read before allowing the
	 * mask again.
	 */
	private void markMaskSeen(Context activity, String maskkey) {
		MaskUtil.setMask(activity, maskkey, true);
		RuntimeData.getInstance().notifyHoldingDataSubscriber();
	}

	public static MaskManager getInstance() {
		// Locks on WSLibrary.class, so creation contends with any other code synchronizing on that
		// class. At most one instance is created.
		synchronized (WSLibrary.class) {
			if (instance == null) {
				instance = new MaskManager();
			}
		}
		return instance;
	}

	/**
	 * Uses the same tests as the view-based overloads but ignores maskShowing, so it can return
	 * true while a mask is already on screen.
	 */
	public boolean canShowMaskView(Context activity, String maskkey) {
		boolean maskViewEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("MaskCaseViewEnable");
		boolean isLogin = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel()).isLogin();
		if (isLogin && maskViewEnable) {
			MaskCaseViewInfo caseViewInfo = WinvestConfig.getInstance().getMaskCaseViewInfo(maskkey);
			if (caseViewInfo == null) {
				return false;
			}
			if (!MaskUtil.getMask(activity, caseViewInfo.getSpKey(), caseViewInfo.isRemind())) {
				return true;
			}
		}
		return false;
	}
}
