/*
 * Shows the signed-in user's wallet: a full-screen page with two tabs, Earning and Withdraw, plus
 * a header view with the coin total. onCreate reads the Firebase user, builds the pager and tabs,
 * then calls refreshCoinTotal. refreshCoinTotal listens on users/<uid>/coin and sums every child's
 * coin value into the static coinTotal and coinView. Coin state, the user and the database
 * reference are static, so other code can call updateCoinView and refreshCoinTotal while this
 * activity's views exist.
 */
package com.eldera.spinscrach;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends BaseActivity {

    /**
     * These static views are written by updateCoinView and refreshCoinTotal, so onCreate must have
     * bound them first.
     */
    public static TextView coinView, redeemView;
    public String tabTitles[] = new String[]{"Earning", "Withdraw"};
    public TabLayout tabLayout;
    public static int coinTotal;
    public static DatabaseReference databaseRef;

    //for firebase authtication
    public static FirebaseAuth auth;
    public static FirebaseUser currentUser;
    public static String userId;
    public ViewPager viewPager;

    /**
     * Shows the given total without changing the static coinTotal.
     */
    public static void updateCoinView(int coinTotal) {
        String coinPoint = String.valueOf(coinTotal);
        coinView.setText(coinPoint);

    }

    /**
     * Does nothing when no user is signed in. Each call adds another value listener on the coin
     * node, and each listener recomputes the total whenever that node changes.
     */
    public static void refreshCoinTotal(){
        if (currentUser!=null){
        userId=currentUser.getUid();
        databaseRef = FirebaseDatabase.getInstance().getReference();

        databaseRef.child("users").child(userId).child("coin").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // Resets before summing so each change recomputes the whole total. For example,
                // children with coin 10 and 25 give 35, not 35 added to the old value.
                WalletActivity.coinTotal =0;

                for (DataSnapshot coinSnapshot:snapshot.getChildren()){

                    try {

                        Model model = coinSnapshot.getValue(Model.class);
                        // A child whose coin can't be read or parsed as an int is skipped by the
                        // empty catch, and the total shown so far stays on screen.
                        WalletActivity.coinTotal += Integer.parseInt(model.getCoin());
                        // Updated inside the loop, so with no children the view keeps its previous
                        // text even though coinTotal is 0.
                        WalletActivity.coinView.setText(""+ WalletActivity.coinTotal);

                    }catch (Exception e){}

                }

                // refresh eranings in to top of screen when new data change
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });}
    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_wallet);

        // With no signed-in user, getUid throws here and the error is swallowed, leaving userId
        // unchanged; refreshCoinTotal then skips loading.
        try {
            auth = FirebaseAuth.getInstance();
            currentUser = auth.getCurrentUser();
            databaseRef = FirebaseDatabase.getInstance().getReference();
            userId=currentUser.getUid();
        }
        catch (Exception c){}
        //hooks
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playClickSound();
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.txt_title)).setText("WalletActivity");

        viewPager = findViewById(R.id.pager);
        // Fragments are added in tabTitles order, so page 0 is Earning and page 1 is Withdraw.
        setupViewPager(viewPager);
        coinView = findViewById(R.id.coin);
        redeemView = findViewById(R.id.redeem);

        redeemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playClickSound();
            }
        });

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Runs after coinView is bound, since the listener writes into it.
        refreshCoinTotal();

    }

    public final void setupViewPager(ViewPager viewPager) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Earning(), tabTitles[0]);
        adapter.addFragment(new Withdraw(), tabTitles[1]);
        viewPager.setAdapter(adapter);

    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so each index
     * gives a matching page and title.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
