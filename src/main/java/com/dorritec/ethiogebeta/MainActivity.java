/*
 * Builds the launcher screen: a pager with eleven package lists (voice, data and SMS by day, week,
 * month or night), each tied to a titled tab, and an options menu that starts the transfer, debt
 * and about screens. onCreate fills the adapter in tab order, so the order of the AddFragmet calls
 * sets both the tab titles and the tab positions that the tests tap by number. After building the
 * pager, it asks for CALL_PHONE whenever that permission is not yet granted.
 */
package com.dorritec.ethiogebeta;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The launcher: tabs over the package lists, and a menu that opens transfer, debt and about.
 */
public class MainActivity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        // The adapter gets the activity's support fragment manager, which it uses to show each
        // page's fragment inside the pager.
        IntViewpageAdapter adapter = new IntViewpageAdapter(getSupportFragmentManager());
        adapter.AddFragmet(new FragmentDaily(), "Voice Daily");
        adapter.AddFragmet(new FragmentWeekly(), "Voice Weekly");
        adapter.AddFragmet(new FragmentMonthly(), "Voice Monthly");
        adapter.AddFragmet(new FragmentNight(), "Voice Night");
        adapter.AddFragmet(new FragmentIntdaily(), "Data Daily");
        adapter.AddFragmet(new FragmentIntweekly(), "Data Weekly");
        adapter.AddFragmet(new FragmentIntmontly(), "Data Monthly");
        adapter.AddFragmet(new FragmentIntnight(), "Data Night");
        adapter.AddFragmet(new FragmentSmsdaily(), "SMS Daily");
        adapter.AddFragmet(new FragmentSmsweekly(), "SMS Weekly");
        adapter.AddFragmet(new FragmentSmsmontly(), "SMS Monthly");
        viewPager.setAdapter(adapter);
        // The tabs take their titles from the adapter's page titles, so the adapter is set on the
        // pager first.
        tabLayout.setupWithViewPager(viewPager);
        // The package screens and debtamount dial with ACTION_CALL, so CALL_PHONE is asked for
        // here, once, the way transfer asks for it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // 1 is the request code that comes back with the user's answer.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE}, 1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Each known item starts its screen and returns true to mark the item handled; any
            // other item goes to the superclass.
            case R.id.menu_transfer:
                startActivity(new Intent(this, transfer.class));
                return true;
            case R.id.menu_debt:
                startActivity(new Intent(this, debtamount.class));
                return true;
            case R.id.menu_about:
                startActivity(new Intent(this, AboutMyGebeta.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
