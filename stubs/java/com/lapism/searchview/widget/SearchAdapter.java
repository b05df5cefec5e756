// Stand-in for Lapism SearchView's SearchAdapter: the suggestion rows (R.layout.lapism_search_item, its text in
// R.id.textView_item_text) and the item-click listeners.
package com.lapism.searchview.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivia.crockpotrecipes.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ResultViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<SearchItem> items;
    private final List<OnItemClickListener> listeners = new ArrayList<>();

    public SearchAdapter(Context context, List<SearchItem> items) {
        this.context = context;
        this.items = items;
    }

    public void addOnItemClickListener(OnItemClickListener listener) { listeners.add(listener); }

    @Override public int getItemCount() { return items.size(); }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultViewHolder(LayoutInflater.from(context).inflate(R.layout.lapism_search_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        SearchItem item = items.get(position);
        TextView text = holder.itemView.findViewById(R.id.textView_item_text);
        text.setText(item.getTitle());
        text.setCompoundDrawablesWithIntrinsicBounds(item.getIcon1Resource(), 0, 0, 0);
        holder.itemView.setOnClickListener(v -> {
            for (OnItemClickListener listener : listeners) listener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    public static class ResultViewHolder extends RecyclerView.ViewHolder {
        ResultViewHolder(View view) { super(view); }
    }
}
