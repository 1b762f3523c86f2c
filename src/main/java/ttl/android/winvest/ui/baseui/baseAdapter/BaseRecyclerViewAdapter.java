/*
 * Generic RecyclerView adapter base that owns one mutable item list, inflates a single layout
 * resource for every row and hands each row's item to the subclass's bindData. The mutation
 * helpers edit that list and then fire the matching RecyclerView notification (item removed,
 * inserted, range inserted or full change), so the on-screen rows stay in step with the data. The
 * constructor reads three number-format strings from company configuration once for subclasses to
 * use. It also holds three optional click-listener fields that subclasses may invoke.
 */
package ttl.android.winvest.ui.baseui.baseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.i18n.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestConfig;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private List<T> data;

    protected int resource;
    protected OnItemEventClickListener<T> onItemEventClickListener;
    protected OnItemClickListener onItemClickListener;
    protected OnItemLongClickListener onItemLongClickListener;
    protected boolean clickFlag = true;
    protected LayoutInflater inflater;
    protected Context mContext;
    protected LanguageManager mvLanguageManager = LanguageManager.getInstance();

    protected String mvPriceFormat;
    protected String mvAmtPriceFormat;
    protected String mvAvgPriceFormat;



    /**
     * Called from onBindViewHolder with the item at the bound position; subclasses fill the
     * holder's views here.
     */
    protected abstract void bindData(BaseViewHolder vh, T t, int pos);

    public BaseRecyclerViewAdapter(Context context, List<T> data, int res) {
        mContext = context;
        this.resource = res;
        this.inflater = LayoutInflater.from(context);

        mvPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        mvAmtPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");
        mvAvgPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AvgPriceFormat");

        // A null list becomes an empty one, so getData never returns null; a non-null list is kept
        // by reference, so the caller and the adapter share it.
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList();
        }
    }


    public interface OnItemEventClickListener<T> {
        void onItemClick(View view, int pos, T t);
    }


    public interface OnItemClickListener{
        void onItemClickListener(View view, int pos);
    }
    public interface OnItemLongClickListener{
        void onItemLongClickListener(View view, int pos);
    }


    public List<T> getData() {
        return this.data;
    }

    /**
     * Valid positions run from 0 to size minus one, e.g. with three items only 0, 1 and 2 pass.
     */
    public boolean isPosition(int position) {
        return position >= 0 && position < getData().size();
    }

    public void remove(int position) {
        if (!isPosition(position)) {
            return;
        }

        getData().remove(position);
        notifyItemRemoved(position);
    }

    public void remove(T data) {
        if (data == null) {
            return;
        }
        // indexOf finds the first equal element, so with duplicates only the earliest one is
        // removed.
        if (getData().contains(data)) {
            remove(getData().indexOf(data));
        }
    }


    /**
     * A null item is ignored; position must lie between 0 and the current size or List.add throws
     * IndexOutOfBoundsException.
     */
    public void appendData(int position, T data) {

        if (data == null) {
            return;
        }

        getData().add(position, data);
        notifyItemInserted(position);
    }

    public void appendData(T data) {
        // Inserting at dataSize() places the item after the last one.
        appendData(dataSize(), data);
    }

    public void appendDataList(List<T> data) {
        appendDataList(dataSize(), data);
    }


    public int dataSize() {
        return data.size();
    }

    public T getItem(int position) {
        return isPosition(position) ? data.get(position) : null;
    }


    /**
     * Null or empty lists are ignored; otherwise rows position to position plus list size minus
     * one are reported as inserted.
     */
    public void appendDataList(int position, List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        getData().addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }




    /**
     * Replaces the whole content with this one item; a null item leaves the old content untouched.
     */
    public void notifyDataSetChanged(T data) {

        if (data == null) {
            return;
        }

        getData().clear();
        getData().add(data);

        super.notifyDataSetChanged();
    }


    public void notifyDataSetChanged(List<T> data) {

        if (data == null) {
            data = new ArrayList<>();
        }

        // Copying first keeps the input intact when the caller passes getData() itself, since
        // clear would otherwise empty the source before addAll reads it.
        List<T> copy = new ArrayList<>(data);
        getData().clear();
        getData().addAll(copy);

        super.notifyDataSetChanged();
    }


    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = inflater.inflate(resource, parent, false);

        return new BaseViewHolder(itemView,viewType);
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindData(holder, data.get(position), position);
    }

    public void setOnItemEventClickListener(OnItemEventClickListener<T> onItemEventClickListener) {
        this.onItemEventClickListener = onItemEventClickListener;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Looks up a localized label for the key through the shared LanguageManager.
     */
    protected String getLabelString(String key) {
        return mvLanguageManager.getLabel(key);
    }
}
