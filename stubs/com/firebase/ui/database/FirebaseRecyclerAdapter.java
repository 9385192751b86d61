/* Stands in for FirebaseUI's FirebaseRecyclerAdapter: between startListening and stopListening
 * it follows the reference's children as model objects and rebinds on each change. */
package com.firebase.ui.database;

import android.support.v7.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final FirebaseRecyclerOptions<T> options;
    private final List<T> models = new ArrayList<>();
    private final ValueEventListener listener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            models.clear();
            for (DataSnapshot child : snapshot.getChildren()) models.add(child.getValue(options.modelClass));
            // Every row is rebound through notifyDataSetChanged on each change, whereas
            // FirebaseUI's adapter notifies each inserted, changed, moved or removed item on its
            // own.
            notifyDataSetChanged();
        }

        @Override
        public void onCancelled(DatabaseError error) {
        }
    };

    public FirebaseRecyclerAdapter(FirebaseRecyclerOptions<T> options) {
        this.options = options;
    }

    public void startListening() {
        options.query.addValueEventListener(listener);
    }

    public void stopListening() {
        options.query.removeEventListener(listener);
        models.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, models.get(position));
    }

    protected abstract void onBindViewHolder(VH holder, int position, T model);
}
