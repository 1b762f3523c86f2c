/*
 * Shows a banner pager with one local image and a list of fixed tutorial titles. initData builds a
 * one-page list whose imgUrl entry holds a drawable resource id as a string. The pager creates
 * ImageViews, and bindItem parses that id back to set the image. Auto-turning is then stopped. The
 * adapter is created, and loadItems builds a bean for each title and appends them.
 */
package ttl.android.winvest.ui.admin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.MapV2;
import ttl.android.view.banner.CustomViewPager;
import ttl.android.view.banner.imp.ViewCreator;
import ttl.android.winvest.R;
import ttl.android.winvest.ui.admin.adapter.TeachCenterAdapter;
import ttl.android.winvest.ui.admin.adapter.TeachCenterBean;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class TechCenterActivity extends BaseNewActivity{

	private ttlLinearLayout rootLayout;
	private CustomViewPager iconPager;
	private TeachCenterAdapter adapter;
	private ttlRecyclerView recyclerView;
	private ttlTextView divider;
	/**
	 * Rebuilt on each loadItems call; it is still unassigned when the adapter is constructed in
	 * initData.
	 */
	private List<TeachCenterBean> teachItems;

	public TechCenterActivity() {
		super(true);
	}

	/**
	 * Needs rootLayout and divider, so findViewById calls it only after looking them up.
	 */
	private void applyTheme() {
		rootLayout.setBackgroundColorRscID("sys_bg_color");
		divider.setBackgroundColorRscID("sys_bg_color");
	}

	private void loadItems() {
		// Eleven fixed titles, and the rows appear in this order.
		String contents[] = { "示例券商手機股票開戶流程", "網上對接銀行說明",
				"網上開戶詳細流程說明", "證券賬戶開立與使用常見問題解答",
				"證券賬戶查詢業務常見問題解答",
				"證券賬戶信息變更常見問題解答",
				"證券賬戶註銷常見問題解答", "休眠賬戶業務和不合格賬戶業務常見問題解答",
				"證券賬戶關聯關係維護","非現場賬戶業務相關問題", "特殊機構及產品證券賬戶業務常見問題解答" };
		teachItems=new ArrayList<>();
		for (int i = 0; i < contents.length; i++) {
			TeachCenterBean bean = new TeachCenterBean();
			bean.setContent(contents[i]);
			teachItems.add(bean);
		}
		adapter.appendDataList(teachItems);
	}

	@Override
	public void findViewById() {
		super.findViewById();
		if (mvHeaderControl != null) {
			mvHeaderControl.setTitle(getLabelString("teachCenter_title"));
		}
		rootLayout = (ttlLinearLayout) findViewById(R.id.llyt_root);
		divider = (ttlTextView) findViewById(R.id.divider);
		iconPager = (CustomViewPager) findViewById(R.id.teach_icon);
		iconPager.setTouch(true);
		recyclerView = (ttlRecyclerView) findViewById(R.id.rv_teach);
		recyclerView.setLayoutManager(new CustomLinearLayoutManager(this.context));

		applyTheme();
		rootLayout.onThemeChanged();
	}

	@Override
	public void initData() {
		super.initData();
		List<MapV2> lstMap = new ArrayList<MapV2>();
		MapV2 map = new MapV2();

		// The resource id is stored as a string and turned back into an int in bindItem.
		map.put("imgUrl", String.valueOf(R.drawable.home_pic_banner));
		lstMap.add(map);

		iconPager.setPages(new ViewCreator() {

			@Override
			public View createView(Context context, int position) {
				ImageView view = new ImageView(context);
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				return view;
			}

			@Override
			public void reset() {

			}

			@Override
			public void updateView(Context context, View ITem, int position, Object obj) {
				bindItem(context, ITem, position, (MapV2) obj);
			}

			public void bindItem(Context context, View view, int position, MapV2 map) {
				// Integer.parseInt reverses the String.valueOf used when the page map was built,
				// giving the drawable resource id.
				Drawable drawable = context.getResources().getDrawable(Integer.parseInt(String.valueOf(map.get("imgUrl"))));
				((ImageView) view).setImageDrawable(drawable);
			}
		}, lstMap);

		// Auto-turning is stopped, so the single banner page stays in place.
		iconPager.stopTurning();
		// The adapter has to exist before loadItems, because loadItems appends its rows through
		// adapter.appendDataList.
		adapter=new TeachCenterAdapter(this,teachItems);
		recyclerView.setAdapter(adapter);
		loadItems();
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_techcenter;
	}

	@Override
	public void setListener() {
		super.setListener();

	}

}
