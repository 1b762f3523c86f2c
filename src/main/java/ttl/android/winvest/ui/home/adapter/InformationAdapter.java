/*
 * Shows a list of drawable resource IDs as images in a RecyclerView, one wv_information row per
 * ID. onCreateViewHolder inflates a row into a holder that finds its image view once.
 * onBindViewHolder sets that view's image from the ID at the bound position.
 */
package ttl.android.winvest.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ttl.android.winvest.R;

public class InformationAdapter extends RecyclerView.Adapter {
    private List<Integer> iconIds;
    private Context context;

    public InformationAdapter(Context context, List<Integer> listImgPath) {
        this.context = context;
        this.iconIds = listImgPath;
    }

    @Override
    public int getItemCount() {
        // The caller's list is held by reference, so its current size sets the row count.
        return iconIds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates InformationViewHolder.
        InformationViewHolder informationViewHolder = (InformationViewHolder) holder;
        informationViewHolder.imageView.setImageResource(iconIds.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.wv_information, parent, false);
        return new InformationViewHolder(view);
    }

    private class InformationViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public InformationViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.news_img);
        }
    }
}
