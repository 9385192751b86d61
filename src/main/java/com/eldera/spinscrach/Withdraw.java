/*
 * Lists the signed-in user's withdrawals in a RecyclerView driven by users/<uid>/payment in the
 * Firebase database. Each row is labelled "Withdraw" and shows the entry's date and coin amount.
 * onCreateView inflates the list and reads the current user, and onStart builds a
 * FirebaseRecyclerAdapter over that node and starts listening. onStop stops the adapter, so rows
 * update live only while the fragment is started.
 */
package com.eldera.spinscrach;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class Withdraw extends Fragment {

    public RecyclerView recyclerView;

    public LinearLayoutManager layoutManager;
    public FirebaseRecyclerAdapter adapter;

    //for firebase authtication
    public FirebaseAuth auth;
    public FirebaseUser currentUser;
    public DatabaseReference databaseRef;
    public String userId;


    public Withdraw() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.recycleview, container, false);
        recyclerView = view.findViewById(R.id.recycleview);

        layoutManager = new LinearLayoutManager(getContext());

        auth = FirebaseAuth.getInstance();
        currentUser = auth.getCurrentUser();
        databaseRef = FirebaseDatabase.getInstance().getReference();
        // Requires a signed-in user: with none, getUid throws and the view is never returned.
        userId=currentUser.getUid();

        return view;
    }
    @Override
    public void onStart() {
        super.onStart();

        DatabaseReference paymentsRef = databaseRef.child("users").child(userId).child("payment") ;
        //for firebase recycleview

        FirebaseRecyclerOptions firebaseRecyclerOptions =
                new FirebaseRecyclerOptions.Builder<Payment_model>()
                        .setQuery(paymentsRef, Payment_model.class).build();

        // A new adapter is built on every start, after onStop has stopped the previous one. Each
        // row maps one Payment_model child of the payment node.
        adapter = new FirebaseRecyclerAdapter<Payment_model, EntryViewHolder>(firebaseRecyclerOptions) {
            @Override
            public void onBindViewHolder(@NonNull final EntryViewHolder holder, final int position, @NonNull final Payment_model orderModel) {

                // The description is fixed text; only date and coin come from the record, and the
                // coin is converted to a string for the TextView.
                holder.setDesc("Withdraw");
                holder.setDate(orderModel.getDate());
                holder.setCoin(""+orderModel.getCoin());

            }

            @NonNull
            @Override
            public EntryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_single, parent, false);
                return new EntryViewHolder(view);
            }
        };

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Listening starts only after the adapter is attached, so the first snapshot fills the
        // visible list.
        adapter.startListening();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with startListening in onStart, detaching the database listener while the fragment
        // is not started.
        adapter.stopListening();
    }

    /**
     * Looks up the three row text views once, so binding only has to set text.
     */
    public class EntryViewHolder extends RecyclerView.ViewHolder{
        public TextView dateView, coinView, descView;

        public EntryViewHolder(View itemView) {
            super(itemView);

            dateView = itemView.findViewById(R.id.date);
            coinView = itemView.findViewById(R.id.coin);
            descView = itemView.findViewById(R.id.desc);

        }

        public void setCoin(String coin){
            coinView.setText(coin);
        }

        public void setDate(String date){
            dateView.setText(date);
        }
        public void setDesc(String desc){
            descView.setText(desc);
        }

    }
}
