/*
 * Backs a grid of up to three picked pictures for a post editor, followed by an "add picture"
 * placeholder entry. Entries flagged with setCheckAdd(true) are placeholders. getSelectData
 * filters them out, and its size drives the cap of three. addGroup and addOne insert new pictures
 * ahead of the placeholder and drop the placeholder once the cap is reached; the delete click
 * restores it. Item clicks and deletions are forwarded to a PreviewPhotoListener set through
 * setOnPreviewListener.
 */
package ttl.android.winvest.ui.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.ui.PreviewDataModel;

public class PostPictureAdapter extends AbsSimpleRecyclerAdapter<PreviewDataModel> {

	/**
	 * Optional; each callback is skipped while it is null.
	 */
	private PreviewPhotoListener previewListener;

	/**
	 * Seeds the list with only the placeholder, so an empty adapter still offers the add button
	 * and later inserts can rely on the placeholder being the last entry.
	 */
	public PostPictureAdapter(Activity act){
		super(act);

		PreviewDataModel model = new PreviewDataModel();
		model.setDrawable(SkinEngineManager.getInstance().getDrawable("comment_post_btn_addpic"));
		model.setCheckAdd(true);

        List<PreviewDataModel> list = new ArrayList<>();
        list.add(model);
		updateData(list);
	}

	/**
	 * Full means three real pictures; placeholders are not counted.
	 */
	private boolean isSelectionFull() {
	    return getSelectData().size() >= 3;
    }

	/**
	 * Adds as many of the given pictures as free slots allow, keeping their order and dropping the
	 * rest. Example: one picture is selected plus the placeholder, and four models are passed.
	 * format is 2, so the first two are inserted at index 1. The selection then reaches three and
	 * the placeholder at the end is removed.
	 */
	public void addGroup(List<PreviewDataModel> models){
		if(Utils.isNullOrEmpty(models)){
			return;
		}
        int format = 3 - getSelectData().size();
		if(format > 0){
		    List<PreviewDataModel> appendModels = new ArrayList<>();
            if(models.size() <= format) {
                appendModels.addAll(models);
            } else {
                for(int i = 0; i < format; i ++){
                    appendModels.add(models.get(i));
                }
            }
            // Targets the index of the last entry, where the placeholder sits while the selection
            // is not full; 0 covers an empty list.
            int position = getDataCount() > 0 ? getDataCount() - 1 : 0;
            insertData(position, appendModels);

            if(isSelectionFull()){
                removeData(getDataCount() - 1);
            }
        }
	}

	/**
	 * Single-picture form of addGroup; the model is ignored once three pictures are selected.
	 */
	public void addOne(PreviewDataModel model){
		if(model == null){
			return;
		}
		if(!isSelectionFull()){
		    int position = getDataCount() > 0 ? getDataCount() - 1 : 0;
			insertData(position, model);

			if(isSelectionFull()){
                removeData(getDataCount() - 1);
            }
		}
	}

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_activity_item_post;
    }

	@Override
	public void onBindData(final AbsRecyclerViewHolder<PreviewDataModel> holder, final int position, PreviewDataModel model) {
		ttlFrameLayout rootView = (ttlFrameLayout) holder.get(R.id.rootLayout);
		ImageView ivImage = (ttlImageView) holder.get(R.id.iv_image);
        ttlImageView ivDelete = (ttlImageView) holder.get(R.id.imgDelete);

        if(model != null){
            String imgPath = model.getImgPath();
            if(!Utils.isNullOrEmpty(imgPath)){
                Glide.with(getActivity()).load(imgPath).into(ivImage);
            }else{
                ivImage.setImageDrawable(model.getDrawable());
            }

            // The root's tag tells the click handler whether the add placeholder or a picture was
            // tapped; the placeholder gets no delete icon.
            if(model.isCheckAdd()){
                rootView.setTag(true);

                ivDelete.setImageDrawable(null);
                ivDelete.setVisibility(View.GONE);

            }else{
                rootView.setTag(false);
                ivDelete.setVisibility(View.VISIBLE);
                ivDelete.setImageDrawable(SkinEngineManager.getInstance().getDrawable("comment_piccontainer_icon_delete"));
            }
        }


        View.OnClickListener onClickListener = new OnMultiClickListener() {
			@Override
			protected void onMulticlick(View v) {
				if(v.getId() == R.id.imgDelete){

				    // Read before removing: a full selection means no placeholder exists, so one
				    // must be appended after the deletion to let the user add again.
				    boolean isAdd = isSelectionFull();

                    removeData(position);
					notifyDataSetChanged();

					if(isAdd){
                        PreviewDataModel model = new PreviewDataModel();
                        model.setDrawable(SkinEngineManager.getInstance().getDrawable("comment_post_btn_addpic"));
                        model.setCheckAdd(true);
                        appendData(model);
                    }

						if(previewListener != null){
							previewListener.onItemDelete(v);
						}

                }else{
					// Passes the tag set during binding (true for the placeholder), so the
					// listener can tell an add request from a preview.
					if(v.getTag() != null && v.getTag() instanceof Boolean && previewListener != null){
						previewListener.onItemClick(position, (boolean) v.getTag());
					}
				}
			}
		};

		ivDelete.setOnClickListener(onClickListener);
		rootView.setOnClickListener(onClickListener);

		rootView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
	}

    @Override
    public boolean isPosition(int position) {
		return false;
    }

	/**
	 * Builds a new list on each call, skipping null entries and placeholders.
	 */
	public List<PreviewDataModel> getSelectData(){
        List<PreviewDataModel> models = new ArrayList<>();
        for (PreviewDataModel model : getData()) {
            if(model == null){
            	continue;
			}

			if(model.isCheckAdd()){
            	continue;
			}

            models.add(model);
        }

        return models;
    }

    public interface PreviewPhotoListener {

		void onItemClick(int position, boolean isAdd);

		void onItemDelete(View view);
	}

	public void setOnPreviewListener(PreviewPhotoListener listener) {
		this.previewListener = listener;
	}

}
