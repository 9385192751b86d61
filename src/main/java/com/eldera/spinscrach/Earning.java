/*
 * Lists the signed-in user's coin entries from Firebase Realtime Database under users/<uid>/coin,
 * using a FirebaseUI adapter in a RecyclerView. It also handles the wallet's redeem view: if an
 * interstitial has loaded, it is shown first and ChoosepaymentActivity opens when the ad is
 * dismissed; otherwise that activity opens at once. onCreateView sets up the references and loads
 * the ad, onStart builds the adapter and starts listening, and onStop stops it. A user must
 * already be signed in, since the uid is read from getCurrentUser.
 */
package com.eldera.spinscrach;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import dmax.dialog.SpotsDialog;

public class Earning extends Fragment implements InterstitialAdListener {

    public RecyclerView recyclerView;
    /**
     * Rebuilt on every onStart; stopListening in onStop pairs with that onStart's startListening.
     */
    public FirebaseRecyclerAdapter adapter;
    public FirebaseAuth auth;
    public DatabaseReference databaseRef;
    public FirebaseUser user;
    public String uid;
    public LinearLayoutManager layoutManager;
    public ProgressDialog progressDialog;
    public InterstitialAd interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = inflater.inflate(R.layout.recycleview, container, false);
        loadInterstitialAd();
        recyclerView = v.findViewById(R.id.recycleview);
        layoutManager = new LinearLayoutManager(getContext());

        auth = FirebaseAuth.getInstance();
        user = auth.getCurrentUser();
        databaseRef = FirebaseDatabase.getInstance().getReference();
        // Precondition: a signed-in user; getCurrentUser returns null otherwise, and getUid would
        // then throw.
        uid = user.getUid();
        progressDialog = new ProgressDialog(getContext());

        return v;
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();
        progressDialog.setMessage("Loading...");
        progressDialog.show();
pendingCount=0;
        DatabaseReference reference = databaseRef.child("users").child(uid).child("coin");
        // FirebaseUI maps each child under the coin node to a Model, whose desc, date and coin
        // fill one row.
        FirebaseRecyclerOptions options = new FirebaseRecyclerOptions.Builder<Model>()
                .setQuery(reference, Model.class).build();


        adapter = new FirebaseRecyclerAdapter<Model, EntryViewHolder>(options) {

            @Override
            public void onBindViewHolder(@NonNull EntryViewHolder holder, int position, @NonNull Model model) {

                holder.setDescText(model.getDesc());
                holder.setDateText(model.getDate());
                holder.setCoinText("" + model.getCoin());
            }

            @Override
            @NonNull
            public EntryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recycleview_single, parent, false);
                return new EntryViewHolder(v);
            }

        };

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        progressDialog.dismiss();
        adapter.startListening();
        // The wallet's static redeemView must already be set by the host activity; the listener is
        // bound again on each start.
        WalletActivity.redeemView.setOnClickListener(walletClickListener);

    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.stopListening();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Chains the payment screen after the ad closes, so a shown ad always leads on to
        // openPayment.
        openPayment();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }
    public int pendingCount=0;
    public View.OnClickListener walletClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            showAdOrPayment();
        }
    };

    /**
     * When the ad is loaded, a non-cancelable dialog is shown for 1000 ms before the ad, and
     * payment then waits for onInterstitialDismissed. The ad is loaded only once per onCreateView,
     * so after it has been shown, later taps go straight to payment unless isAdLoaded reports a
     * new one.
     */
    public void showAdOrPayment() {

        if (interstitialAd.isAdLoaded()) {
            AlertDialog dialog = new SpotsDialog(getActivity(), R.style.Custom);
            dialog.setCancelable(false);
            dialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    interstitialAd.show();
                }
            }, 1000);
            Toast.makeText(getActivity(), "show ads", Toast.LENGTH_SHORT).show();
        } else {
            openPayment();
        }

    }

    public void openPayment() {
        Intent intent = new Intent(getContext(), ChoosepaymentActivity.class);
        // The wallet's coin view must hold a plain integer string; anything else makes
        // Integer.parseInt throw NumberFormatException.
        intent.putExtra("coin", Integer.parseInt(WalletActivity.coinView.getText().toString()));
        startActivity(intent);
    }

    /**
     * Looks up the three row TextViews once per inflated row, so rebinding a recycled row only
     * sets their text.
     */
    public class EntryViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText;
        public TextView coinText;
        public TextView descText;

        public EntryViewHolder(View v) {
            super(v);

            dateText = v.findViewById(R.id.date);
            coinText = v.findViewById(R.id.coin);
            descText = v.findViewById(R.id.desc);
        }

        public void setCoinText(String text) {
            coinText.setText(text);
        }

        public void setDateText(String text) {
            dateText.setText(text);
        }

        public void setDescText(String text) {
            descText.setText(text);
        }
    }


    public final void loadInterstitialAd() {

        // Loading runs asynchronously with this fragment as the listener; isAdLoaded stays false
        // until it finishes, and onDestroy releases the ad.
        interstitialAd = new InterstitialAd(getActivity(), Constant.fbInterstitialId);
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();

    }


}
