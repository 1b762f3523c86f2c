/*
 * Lists the configured page-function background colours as a grouped list. initData reads the
 * SupportPageFuncBGColor company property and groups its entries by type. Each group becomes a
 * DataTree node, a header model with its entries as children, and the nodes are handed to the
 * adapter. setListener needs the adapter that initData creates.
 */
package ttl.android.winvest.ui.admin;

import android.view.View;

import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.ui.config.PageFuncBGColorInfo;
import ttl.android.winvest.model.ui.config.PageFuncBGModel;
import ttl.android.winvest.ui.admin.adapter.PageFuncBgColorItemAdapter;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

/**
 * Lists the page function background colours, grouped by type
 */
public class PageFuncBGColorActivity extends BaseNewActivity {

    private ttlRecyclerView recyclerView;
    private PageFuncBgColorItemAdapter adapter;

    public PageFuncBGColorActivity() {
        super(true);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_page_func_bgcolor;
    }

    @Override
    public void findViewById() {
        super.findViewById();

        if (mvHeaderControl != null)
            mvHeaderControl.setTitle(getLabelString("label_page_func_bgcolor"));

        recyclerView = (ttlRecyclerView) findViewById(R.id.rv_contact);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
        recyclerView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));

        applyTheme();
    }

    @Override
    public void initData() {
        super.initData();

        adapter = new PageFuncBgColorItemAdapter(this);
        recyclerView.setAdapter(adapter);

        List<DataTree<PageFuncBGModel, PageFuncBGColorInfo>> groupData = buildGroupedData();
        adapter.updateData(groupData);
    }

    private List<DataTree<PageFuncBGModel, PageFuncBGColorInfo>> buildGroupedData() {
        // The property is cast to a list unchecked, so it must hold PageFuncBGColorInfo items.
        List<PageFuncBGColorInfo> pageFuncBGColorInfoList = (List<PageFuncBGColorInfo>) WinvestConfig.getInstance().getCompanyProperty("SupportPageFuncBGColor");
        //把属于相同type的分成一组
        List<PageFuncBGModel> pageFuncBGModelList = new ArrayList<>();
        // Collects each distinct type once; since it is a HashMap, group order follows hashing,
        // not the order in the config.
        Map<String, String> familyMap = new HashMap<>();
        for (PageFuncBGColorInfo pageFuncBGColorInfo : pageFuncBGColorInfoList) {
            if (!familyMap.containsKey(pageFuncBGColorInfo.getType())) {
                familyMap.put(pageFuncBGColorInfo.getType(), pageFuncBGColorInfo.getType());
            }
        }
        for (Map.Entry<String, String> entry : familyMap.entrySet()) {
            PageFuncBGModel pageFuncBGModel = new PageFuncBGModel();
            pageFuncBGModel.setType(entry.getKey());
            List<PageFuncBGColorInfo> pageFuncBGColorInfos = new ArrayList<>();
            // Entries keep their config order within a group. The group label is set from every
            // match, so the last entry of a type decides it. For example, types T1, T2, T1 give
            // group T1 with two entries labelled from the third, and group T2 with one.
            for (PageFuncBGColorInfo pageFuncBGColorInfo : pageFuncBGColorInfoList) {
                if (pageFuncBGColorInfo.getType().equals(entry.getKey())) {
                    pageFuncBGModel.setLabelID(pageFuncBGColorInfo.getGroupLabelID());
                    pageFuncBGColorInfos.add(pageFuncBGColorInfo);
                }
            }
            pageFuncBGModel.setPageFuncBGColorInfoList(pageFuncBGColorInfos);
            pageFuncBGModelList.add(pageFuncBGModel);
        }

        List<DataTree<PageFuncBGModel, PageFuncBGColorInfo>> trees = new ArrayList<>();
        for (int i = 0; i < pageFuncBGModelList.size(); i++) {
            List<PageFuncBGColorInfo> moreData = pageFuncBGModelList.get(i).getPageFuncBGColorInfoList();
            // Each tree node pairs the group model with the same entry list that the model holds.
            trees.add(new DataTree(pageFuncBGModelList.get(i), moreData));
        }
        return trees;
    }

    private void applyTheme() {
        ttlLinearLayout llRoot = (ttlLinearLayout) findViewById(R.id.llyt_root);
        llRoot.setBackgroundColorRscID("sys_bg_color");
        llRoot.onThemeChanged();
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
    }

    @Override
    public void afterSubmit(UIModelBase uiModel) {
        super.afterSubmit(uiModel);
    }

    @Override
    public void setListener() {
        super.setListener();
        // The adapter is created in initData, so this must run after it.
        adapter.setItemClickCallback(new ItemClickCallback<DataTree<PageFuncBGModel, PageFuncBGColorInfo>>() {
            @Override
            public void onItemClick(int position, DataTree<PageFuncBGModel, PageFuncBGColorInfo> item, View v) {

            }
        });
    }
}
