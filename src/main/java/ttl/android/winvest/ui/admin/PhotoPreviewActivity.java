/*
 * Shows a horizontally swiped, one-page-at-a-time gallery of photos passed in through the launch
 * argument, with the header title tracking the current page as "current/total". Layout and
 * snapping are set up when views are bound. The adapter is filled and scrolled to the starting
 * page when data is initialised, and a scroll listener refreshes the title each time scrolling
 * comes to rest.
 */
package ttl.android.winvest.ui.admin;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.ui.admin.adapter.PhotoPreviewAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class PhotoPreviewActivity extends BaseNewActivity {

	private ttlRecyclerView photoRecyclerView;
	private PhotoPreviewAdapter photoAdapter;

	public PhotoPreviewActivity() {super(true);}

	@Override public void findViewById() {
		super.findViewById();
		photoRecyclerView = findViewById(R.id.rlvPhotoPreview);
		photoRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		photoRecyclerView.setHasFixedSize(true);
		// Snaps each fling to a single item so the list behaves like a pager.
		new PagerSnapHelper().attachToRecyclerView(photoRecyclerView);
		this.applyRootTheme();
	}

	private void applyRootTheme() {
		ttlLinearLayout layoutRoot = (ttlLinearLayout) findViewById(R.id.layoutRoot);
		layoutRoot.onThemeChanged();
	}

	@Override public void initData() {
		super.initData();
		photoAdapter = new PhotoPreviewAdapter(this);
		photoRecyclerView.setAdapter(photoAdapter);
		// Without a launch argument the adapter stays empty and the title is left as is.
		if (mvArgumentValue != null) {
			// the argument type carries the index of the page shown first
			int position = Utils.parseInt(mvArgumentValue.getArgumentType());
			// Anything other than a List leaves the gallery empty; the adapter is already
			// attached, so the screen still shows.
			if (mvArgumentValue.getArgumentValue() == null || !(mvArgumentValue.getArgumentValue() instanceof List))
				return;

			List photoList = (List) mvArgumentValue.getArgumentValue();
			photoAdapter.updateData(photoList);
			photoRecyclerView.scrollToPosition(position);
			if (mvHeaderControl != null) {
				// The title is 1-based: starting position 2 with 5 photos gives "3/5".
				int total = photoAdapter.getDataCount();
				mvHeaderControl.setTitle((Utils.trim(position + 1)).concat("/")
						.concat(Utils.trim(total)));
			}
		}

	}

	@Override public int layout() {
		return R.layout.wv_activity_photo_preview;
	}

	@Override public void setListener() {
		super.setListener();
		photoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
					// Falls back to -1 when there is no linear layout manager;
					// findFirstVisibleItemPosition also gives -1 when nothing is visible, and
					// either case leaves the title unchanged.
					int position = (mLayoutManager != null && mLayoutManager instanceof LinearLayoutManager) ? ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition() : -1;
					if (position == -1)
						return;

					if (mvHeaderControl != null) {
						int total = photoAdapter.getDataCount();
						mvHeaderControl.setTitle((Utils.trim(position + 1)).concat("/")
								.concat(Utils.trim(total)));
					}
				}
			}
		});
	}
}
