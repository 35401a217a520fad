// Stand-in for the quick RecyclerView adapter library (obfuscated names kept), which no registry
// serves: only the members this app calls, written from its callers.
package com.o.b.b;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that inflates one row layout per item and lets a subclass bind each item in
 * {@link #o(b_2, Object)}. Rows report clicks to the listener set with {@link #n0(f_2)}.
 */
public abstract class a_2<T, K extends b_2> extends RecyclerView.Adapter<K> {

    /**
     * Receives a click on a row's itemView together with the row's adapter position.
     */
    public interface f_2 {
        @SuppressWarnings("rawtypes")
        void a(a_2 adapter, View view, int position);
    }

    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private f_2 onItemClickListener;

    public a_2(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /**
     * Binds one item to its row.
     */
    protected abstract void o(K helper, T item);

    /**
     * Replaces the items (null clears them) and redraws the list.
     */
    public void i0(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * Sets the row click listener; null removes it.
     */
    public void n0(f_2 listener) {
        this.onItemClickListener = listener;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final K holder = (K) new b_2(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.a(a_2.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        o(holder, data.get(position));
    }
}
