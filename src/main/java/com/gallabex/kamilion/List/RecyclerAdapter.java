/*
 * binds a list of strings to rows inflated from bookmark_row, writing each string into the row's
 * rowtitle text. Each holder registers itself as the click handler of its own row. On a tap it
 * passes that row's adapter position to the one ItemClickListener that the adapter was given.
 */
package com.gallabex.kamilion.List;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallabex.kamilion.R;

import java.util.List;

//shows each bookmark title in a row and tells the listener which row was tapped
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    private List<String> list;
    private ItemClickListener itemClickListener;

    public RecyclerAdapter(List<String> list, ItemClickListener itemClickListener) {
        this.list = list;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // false keeps the row from being attached to the parent now, since the RecyclerView
        // attaches it itself; the parent still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.rowtitle);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // this is the position in the adapter at tap time, not the position when the holder
            // was created, so after a row is removed the index still matches the current list.
            itemClickListener.onClick(getAdapterPosition());
        }
    }
}
