/*
 * Screen for writing a community post made of text, stock tags and optional pictures. Tapping the
 * header's send text collects the stock tags and asks the comment controller to create the post.
 * The controller answers through setNoteId, which either finishes or encodes the chosen pictures
 * and uploads them against the returned note id. setUploadSuccess then closes the screen or offers
 * a retry. The send control is kept disabled while a request is in flight, and noteId,
 * imageDataUris and uploadSucceeded carry state between these callbacks.
 */
package ttl.android.winvest.ui.community.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Base64Utils;
import com.welnerix.utility.ImageUtils;
import com.welnerix.utility.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.controller.cms.community.CommentController;
import ttl.android.winvest.controller.view.cms.community.CommentView;
import ttl.android.winvest.custom_control.PageHeaderControl;
import ttl.android.winvest.custom_control.riceEditText.AbsRuleTextSpan;
import ttl.android.winvest.custom_control.riceEditText.FixedPrefixEditText;
import ttl.android.winvest.custom_control.riceEditText.StockRuleTextSpan;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.PreviewDataModel;
import ttl.android.winvest.model.ui.cms.community.CustomerProfileResp;
import ttl.android.winvest.model.ui.cms.community.PostsListInfo;
import ttl.android.winvest.model.ui.cms.community.ReplyCommentResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveFollowsListResp;
import ttl.android.winvest.model.ui.cms.community.RetrieveReportSpamInfo;
import ttl.android.winvest.model.ui.cms.community.SubscribeStatusResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteResp;
import ttl.android.winvest.model.ui.order.InstrumentInfoResp;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.RuntimeData;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.community.adapter.PostPictureAdapter;
import ttl.android.winvest.ui.dialog.CommentDialog;
import ttl.android.winvest.ui.dialog.PictureDialog;
import ttl.android.winvest.ui.dialog.SearchStockListPopup;

/**
 * Implements the whole CommentView callback set, but only setNoteId and setUploadSuccess act here;
 * the other callbacks are left empty.
 */
public class CommunityCommentPostActivity extends BaseNewActivity implements CommentView {
	private FixedPrefixEditText commentEditText;
	private ttlTextView postTextView;
	private ttlRecyclerView pictureRecyclerView;
	private PostPictureAdapter pictureAdapter;
	private ttlTextView uploadAgainView;
	private ttlLinearLayout rootLayout;
	private SearchStockListPopup stockSearchPopup;
	private PictureDialog pictureDialog;
	/**
	 * Stock taken from the launch argument in initData; used as the fallback tag when the text
	 * carries no stock span.
	 */
	private MarketID quoteMarketId;
	private String symbolCode;
	/**
	 * Base64 data URIs of the pictures, rebuilt on each uploadPictures call and resent unchanged
	 * by the retry dialog.
	 */
	private List imageDataUris;
	/**
	 * Starts true so the upload-again button stays hidden until an upload has failed.
	 */
	private boolean uploadSucceeded = true;
	/**
	 * Set only when the controller returns a non-empty id; picture uploads and the upload-again
	 * click need it.
	 */
	private String noteId;

	private CommentController commentController;

	public CommunityCommentPostActivity() {
		super(true);
		// The controller is given this activity as its view, so its results come back through the
		// CommentView methods below.
		commentController = new CommentController(this);
	}

	private void addPicturePaths(List paths) {
		if (!Utils.isNullOrEmpty(paths)) {
			List<PreviewDataModel> previewDataList = new ArrayList<PreviewDataModel>();
			for (String path : (List<String>) paths) {
				PreviewDataModel previewData = new PreviewDataModel();
				previewData.setCheckAdd(false);
				previewData.setImgPath(path);
				previewDataList.add(previewData);
			}
			pictureAdapter.addGroup(previewDataList);
		}
		// Once an upload has failed, adding pictures shows the upload-again button so they can be
		// sent under the existing noteId.
		if (!uploadSucceeded && pictureAdapter.getSelectData().size() > 0) {
			uploadAgainView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs at the end of findViewById, after the views it styles have been looked up.
	 */
	private void applySkinTheme() {
		rootLayout = (ttlLinearLayout) findViewById(R.id.layoutRoot);
		rootLayout.setBackgroundColorRscID("sys_section_bg_color");

		commentEditText.setHintTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_inputbox_hints_font_color"));
		commentEditText.setTextColorRscID("sys_font_color");

		postTextView.setText(getLabelString("label_picture"));
		postTextView.setTextColorRscID("sys_value_text_font_color");
		Drawable swipeDrawable = SkinEngineManager.getInstance().getDrawable("icon_post_uploadpicture");
		postTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(swipeDrawable, null, null, null);

		uploadAgainView.setBackgroundDrawableResID("bg_btn_stroke_theme");
		uploadAgainView.setAllCaps(false);
		uploadAgainView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_stroke_btn_font_color"));

		// Language and theme are refreshed on the root only after the resource IDs above are set.
		rootLayout.changeLanguage();
		rootLayout.onThemeChanged();
	}

	/**
	 * A disabled send control is also recoloured, so its look follows its state; with no header
	 * this does nothing.
	 */
	private void setRightHeaderEnabled(boolean enable) {
		if (mvHeaderControl != null) {
			mvHeaderControl.getRightTextTV().setTextColor(SkinEngineManager.getInstance().getColorByRscId(
					enable ? "sys_top_header_font_color" : "state_font_color"));
			mvHeaderControl.getRightTextTV().setEnabled(enable);
		}
	}

	/**
	 * Returns true when an upload request was sent and false when no pictures are selected;
	 * setNoteId uses false to finish at once.
	 */
	private boolean uploadPictures() {
		if (pictureAdapter != null && pictureAdapter.getSelectData().size() > 0) {
			//上传前禁止点击发送
			setRightHeaderEnabled(false);

			// Cleared first so a second upload does not send the earlier pictures twice.
			imageDataUris.clear();
			for (PreviewDataModel info : pictureAdapter.getSelectData()) {
				String pic = info.getImgPath();

				if (!Utils.isNullOrEmpty(pic)) {
					Bitmap bitmapPhoto = BitmapFactory.decodeFile(pic);
					// Files that cannot be decoded are skipped; the request is still sent with
					// whatever list remains.
					if (bitmapPhoto == null) {
						continue;
					}

					// Each picture is shrunk via compressImage with the bounds 300 and 300, then
					// sent as a PNG data URI.
					bitmapPhoto = ImageUtils.compressImage(bitmapPhoto, new File(pic), 300, 300);
					byte[] bytes = ImageUtils.Bitmap2Bytes(bitmapPhoto);
					imageDataUris.add("data:image/png;base64," + Base64Utils.encode(bytes));
				}
			}
			commentController.setFileUpload(noteId, imageDataUris);
			return true;
		}
		return false;
	}

	private void showTakePictureDialog() {
		// Created once and reused; this activity is its dismiss listener, so picked paths arrive
		// in onAfterDismiss.
		if (pictureDialog == null) {
			pictureDialog = new PictureDialog(this);
			pictureDialog.setDismissListener(this);
		}
		pictureDialog.show();
	}

	@Override
	public void beforeSubmit() {
		super.beforeSubmit();
		// The loading dialog shown here is hidden again in setNoteId or setUploadSuccess.
		showLoadingDialog();
	}

	@Override
	public void findViewById() {
		super.findViewById();
		if (mvHeaderControl != null) {
			mvHeaderControl.setTitle(getLabelString("post_title"));
			mvHeaderControl.setRightTV(getLabelString("label_send"));
			mvHeaderControl.setShowRightImp(new PageHeaderControl.ShowRightImp() {

				@Override
				public void showRight() {
					//send
					String contentStr = commentEditText.getEditContent();
					List<String> stockInfoList = new ArrayList<String>();
					if (commentEditText != null) {
						// Each stock span with both a market and a code becomes "code:marketCode",
						// and duplicates are dropped, so tagging the same stock twice sends one
						// entry.
						for (AbsRuleTextSpan abs : commentEditText.getRuleTextSpanList()) {
							if (abs != null && abs instanceof StockRuleTextSpan) {
								StockRuleTextSpan spans = (StockRuleTextSpan) abs;
								MarketID marketID = spans.getMarketID();
								String symbolCode = spans.getSymbolCode();
								if (marketID != null && !Utils.isNullOrEmpty(symbolCode)) {
									//format: symbolCode:marketID
									String stockStr = String.format("%s:%s", symbolCode, marketID.getCode());
									if (!stockInfoList.contains(stockStr)) {
										stockInfoList.add(stockStr);
									}
								}
							}
						}
					}
					// Falls back to the launch stock only when the text yields no stock entries.
					if (Utils.isNullOrEmpty(stockInfoList) && !Utils.isNullOrEmpty(symbolCode) && quoteMarketId != null) {
						stockInfoList.add(String.format("%s:%s", symbolCode, quoteMarketId.getCode()));
					}
					//发送的时候禁止点击
					setRightHeaderEnabled(false);
					// The post is created first; its id comes back in setNoteId, which re-enables
					// sending.
					commentController.setPostComment(contentStr, stockInfoList);
				}
			});
		}

		commentEditText = (FixedPrefixEditText) findViewById(R.id.etPostComment);
		commentEditText.setSpanForegroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
		postTextView = (ttlTextView) findViewById(R.id.txtPost);
		pictureRecyclerView = (ttlRecyclerView) findViewById(R.id.rv_picture);
		// Pictures are laid out three per row.
		pictureRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		uploadAgainView = (ttlTextView) findViewById(R.id.txtUploadAgain);
		applySkinTheme();
	}

	@Override
	public void initData() {
		super.initData();
		pictureAdapter = new PostPictureAdapter(this);
		pictureRecyclerView.setAdapter(pictureAdapter);
		imageDataUris = new ArrayList<>();

		String stockInfo = "";
		if (mvArgumentValue != null && mvArgumentValue.getArgumentValue() instanceof MdsQuoteResp) {
			StringBuffer sb = new StringBuffer();
			MdsQuoteResp quoteResp = (MdsQuoteResp) mvArgumentValue.getArgumentValue();
			if (quoteResp != null) {

				MdsQuoteInfoResp quoteInfoResp = quoteResp.getQuote();
				this.quoteMarketId = quoteInfoResp.getMarketID();
				this.symbolCode = quoteInfoResp.getSymbol();
				sb.append(quoteInfoResp.getDesc(mvPreferenceInstance.getLanguage()));
				// Builds the tag label as description, market code and symbol, for example
				// "ABC(HK.00001)".
				sb.append("(").append(quoteMarketId.getCode()).append(".").append(symbolCode).append(")");
			}
			if (sb.toString().trim().length() > 0) {
				stockInfo = sb.toString();
			}
		}
		// A span is added even without a launch stock; with a null market it is skipped by the
		// send handler.
		StockRuleTextSpan span = new StockRuleTextSpan(quoteMarketId, symbolCode, stockInfo);
		commentEditText.addSingleSpan(span);
		commentEditText.setEditHit(getLabelString("label_write_comment"));
		//按钮初始无法点击
		setRightHeaderEnabled(false);
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_comment_post;
	}

	@Override
	public void onAfterDismiss(final DialogType type, Object data) {
		super.onAfterDismiss(type, data);
		// These three picture-dialog results carry the list of chosen file paths.
		if (type == DialogType.TAKE_PICTURE || type == DialogType.TAKE_ALBUM_PICTURE || type == DialogType.TAKE_CAMERA_PICTURE) {//选择照片回调
			if (data != null && data instanceof List) {
				addPicturePaths((List) data);
			}
		}
	}

	@Override
	public void onClickEvent(View view) {
		super.onClickEvent(view);
		if (view.getId() == R.id.txtUploadAgain) {
			// Re-uploading needs the id of the post already created, so the click does nothing
			// without it.
			if (!Utils.isNullOrEmpty(noteId)) {
				uploadPictures();
			}
		}
	}

	@Override
	public void setAccountInfo(CustomerProfileResp customerProfileResp) {

	}

	@Override
	public void setEditProfileSuccess(boolean isSuccess) {

	}

	@Override
	public void setFollowingList(RetrieveFollowsListResp listResp) {

	}

	@Override
	public void setListener() {
		super.setListener();
		uploadAgainView.setOnClickListener(this);
		commentEditText.setRuleMatchListener(new FixedPrefixEditText.RuleMatchListener() {

			@Override
			public void onRuleMatch(char ruleChar) {
				// Typing '$' opens the stock search popup, which is built once and then reused.
				if ('$' == ruleChar) {
					if (stockSearchPopup == null) {
						stockSearchPopup = new SearchStockListPopup(CommunityCommentPostActivity.this);
						stockSearchPopup.setDismissListener(new IDialogDismissListener() {

							@Override
							public void onAfterDismiss(DialogType type, Object data) {
								if (type == DialogType.INSTRUMENT_READ_DIALOG && data instanceof InstrumentInfoResp) {
									InstrumentInfoResp resp = (InstrumentInfoResp) data;
									String shortName = "";
									// Chinese short names are used for zh_CN and zh_TW, and the
									// plain short name otherwise.
									if (WinvestPreferenceManager.getInstance().getLanguage() == Language.zh_CN
											|| WinvestPreferenceManager.getInstance().getLanguage() == Language.zh_TW) {
										shortName = resp.getChineseShortName();
									} else {
										shortName = resp.getShortName();
									}
									StringBuilder stockList = new StringBuilder();
									stockList.append(shortName).append("(").append(resp.getMarketID().getCode()).append(".").append(resp.getInstrumentCode()).append(")");
									//将点击时输入的“$”去掉
									int selectionStart = Selection.getSelectionStart(commentEditText.getText());
									int selectionEnd = selectionStart - 1;
									String editInputStr = String.valueOf(commentEditText.getText()).substring(selectionEnd, selectionStart);
									if ("$".equals(editInputStr)) {
										commentEditText.getText().delete(selectionEnd, selectionStart);
									}
									// The chosen stock is inserted as a tag span carrying its
									// market and code, which the send handler later reads back.
									StockRuleTextSpan span = new StockRuleTextSpan(resp.getMarketID(), resp.getInstrumentCode(), stockList.toString());
									commentEditText.addSingleSpan(span);
								}
							}
						});
						stockSearchPopup.setReadETValue(false);
						stockSearchPopup.setWidthAndHeight(-1, -1);
					}

					// Prevents a second show while the popup is already open.
					if (!(stockSearchPopup.isShowing())) {
						stockSearchPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
					}
				}
			}
		});

		commentEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Sending is enabled by typed content or by encoded pictures; imageDataUris is
				// filled only in uploadPictures, so picked but unsent pictures do not count here.
				boolean enable = !Utils.isNullOrEmpty(commentEditText.getEditContent()) || !Utils.isNullOrEmpty(imageDataUris);
				setRightHeaderEnabled(enable);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		pictureAdapter.setOnPreviewListener(new PostPictureAdapter.PreviewPhotoListener() {
			@Override
			public void onItemClick(int position, boolean addItem) {
				// The add tile opens the picture dialog; a picture opens the preview screen with
				// its position and the current list.
				if (addItem) {
					showTakePictureDialog();
				} else {
					List<PreviewDataModel> selectData = pictureAdapter.getSelectData();
					ActivityLaunchArgument argument = new ActivityLaunchArgument();
					argument.setArgumentType(Utils.trim(position));
					argument.setArgumentValue(selectData);
					startActivity("110038", argument);
				}
			}

			@Override
			public void onItemDelete(View view) {
				int viewId = view.getId();
				// After a failed upload, deleting the last picture hides the upload-again button
				// again.
				if (viewId == R.id.imgDelete && !uploadSucceeded) {
					if (pictureAdapter.getSelectData().size() < 1) {
						uploadAgainView.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	@Override
	public void setNoteId(String noteId) {
		//获取id返回后可以点击发送
		setRightHeaderEnabled(true);
		if (!Utils.isNullOrEmpty(noteId)) {
			this.noteId = noteId;
			//上传图片
			if (!uploadPictures()) {
				hideDialog();
				// Tells subscribers of COMMENT_POSTS_LIST that the posts list has changed.
				RuntimeData.getInstance().notifySettingSubscribers(MessageType.COMMENT_POSTS_LIST);
				finish();
			}
		} else {
			// An empty id leaves the screen open with its text, so the user can send again.
			hideDialog();
		}
	}

	@Override
	public void setPostsList(String nextPostId, String followListName, List<PostsListInfo> listResp) {

	}

	@Override
	public void setRepliesDetail(ReplyCommentResp repliesListResp) {

	}

	@Override
	public void setReplyComment(String replyResp) {

	}

	@Override
	public void setReportSpam(boolean isSuccess) {

	}

	@Override
	public void setRetrieveReportSpamList(List<RetrieveReportSpamInfo> listResp) {

	}

	@Override
	public void setSetSubscribeStatusList(SubscribeStatusResp statusResp) {

	}

	@Override
	public void setUploadSuccess(boolean isSuccess) {
		// The loading dialog is hidden whichever way the upload ended.
		hideDialog();
		if (isSuccess) {
			// On success the post lists are told to refresh and the screen closes.
			uploadSucceeded = isSuccess;
			//恢复点击
			setRightHeaderEnabled(true);
			RuntimeData.getInstance().notifySettingSubscribers(MessageType.COMMENT_POSTS_LIST);
			finish();
		} else {
			uploadSucceeded = false;
			// The post already exists, so its text is locked and only picture uploads remain
			// possible.
			commentEditText.setEnabled(false);
			setRightHeaderEnabled(false);
			// The retry dialog appears only when a post id exists to attach pictures to.
			if (!Utils.isNullOrEmpty(noteId)) {
				final CommentDialog dialog = new CommentDialog(activity);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setLeftBtnContent(getLabelString("label_cancel"));
				dialog.setRightBtnContent(getLabelString("label_upload_again"));
				dialog.setRightBtnTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
				dialog.setStateImgAndTip(SkinEngineManager.getInstance().getDrawable("comment_icon_uploadpicfail"), getLabelString("label_fail_upload"));
				dialog.setConfirmListener(new OnConfirmListener() {

					@Override
					public void onConfirmListener() {
						// Retry resends the already encoded imageDataUris rather than encoding
						// again from the adapter.
						commentController.setFileUpload(noteId, imageDataUris);
						dialog.dismiss();
					}
				});
				dialog.setCancelListener(new OnCancelsListener() {
					@Override
					public void onCancelListener() {
						// Cancelling leaves the upload-again button, which re-encodes the
						// adapter's current pictures.
						uploadAgainView.setVisibility(View.VISIBLE);
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		}
	}

	@Override
	public void setWriteComment(String replyResp) {

	}
}
