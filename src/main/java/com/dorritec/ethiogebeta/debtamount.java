/*
 * Offers eight cards that each place a call to a fixed USSD-style dial string when tapped.
 * onCreate finds every card in activity_debtamount and gives each its own listener. Every listener
 * runs the same steps: it turns its card off for timeout ms, builds a tel: URI from a *810 code
 * plus an encoded "#", and then either calls or asks for CALL_PHONE. The cards share only the
 * timeout value, and nothing passes between taps.
 */
package com.dorritec.ethiogebeta;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;

public class debtamount extends AppCompatActivity {
    /**
     * Assigned once in onCreate; each listener reads and toggles only its own card.
     */
    CardView five,ten,fifteen,twentyfive,fifty,hundred,eleg,debam;
    /**
     * Delay in milliseconds before a tapped card accepts taps again; all eight listeners use it.
     */
    int timeout=2000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debtamount);
        // Each ID must exist in activity_debtamount, or findViewById returns null and the matching
        // setOnClickListener call below throws a NullPointerException.
        five=findViewById(R.id.card_five);
        ten=findViewById(R.id.card_ten);
        fifteen=findViewById(R.id.card_fiv);
        twentyfive=findViewById(R.id.card_twen);
        fifty=findViewById(R.id.card_fif);
        hundred=findViewById(R.id.card_hun);
        eleg=findViewById(R.id.card_eleg);
        debam=findViewById(R.id.card_debam);

        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turned off first so a fast second tap cannot start a second call while the first
                // is being placed.
                five.setClickable(false);
                // The no-argument Handler binds to the looper of the calling thread, here the main
                // thread that runs onClick, so the card is turned back on from the UI thread after
                // 2000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        five.setClickable(true);
                    }
                }, timeout);
                // Uri.encode turns "#" into "%23". Left raw, Uri.parse would read "#" as the start
                // of a fragment and drop it from the number that is dialed.
                String encodeHash=Uri.encode("#");
                // ACTION_CALL places the call at once, with no dialer screen for the user to
                // confirm first. Without CALL_PHONE this only asks for it, and the card is tapped
                // again once it is granted.
                Intent dialIntent=new Intent(Intent.ACTION_CALL);
                // Yields "tel:*810*5%23", which the dialer decodes back to *810*5#.
                dialIntent.setData(Uri.parse("tel:"+"*810*5"+encodeHash));
                // Checked on every tap because the user can revoke the permission in settings at
                // any time.
                if (ActivityCompat.checkSelfPermission(debtamount.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // All eight cards use request code 1, so a permission result cannot tell which
                    // card asked, and on this branch the intent built above is discarded.
                    ActivityCompat.requestPermissions(debtamount.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    startActivity(dialIntent);
                }
            }
        });
        // Repeats the steps of the first card; only the dial string differs. A change to the flow
        // must be made in all eight listeners alike.
        ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ten.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ten.setClickable(true);
                    }
                }, timeout);
                String encodeHash=Uri.encode("#");
                Intent dialIntent=new Intent(Intent.ACTION_CALL);
                // Yields "tel:*810*10%23".
                dialIntent.setData(Uri.parse("tel:"+"*810*10"+encodeHash));
                if (ActivityCompat.checkSelfPermission(debtamount.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(debtamount.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    startActivity(dialIntent);
                }
            }
        });
        fifteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fifteen.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fifteen.setClickable(true);
                    }
                }, timeout);
                String encodeHash=Uri.encode("#");
                Intent dialIntent=new Intent(Intent.ACTION_CALL);
                // Yields "tel:*810*15%23", for the card bound to card_fiv.
                dialIntent.setData(Uri.parse("tel:"+"*810*15"+encodeHash));
                if (ActivityCompat.checkSelfPermission(debtamount.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(debtamount.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    startActivity(dialIntent);
                }
            }
        });
        twentyfive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twentyfive.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        twentyfive.setClickable(true);
                    }
                }, timeout);
                String encodeHash=Uri.encode("#");
                Intent dialIntent=new Intent(Intent.ACTION_CALL);
                // Yields "tel:*810*25%23", for the card bound to card_twen.
                dialIntent.setData(Uri.parse("tel:"+"*810*25"+encodeHash));
                if (ActivityCompat.checkSelfPermission(debtamount.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(debtamount.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    startActivity(dialIntent);
                }
            }
        });
        fifty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fifty.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fifty.setClickable(true);
                    }
                }, timeout);
                String encodeHash=Uri.encode("#");
                Intent dialIntent=new Intent(Intent.ACTION_CALL);
                // Yields "tel:*810*50%23", for the card bound to card_fif.
                dialIntent.setData(Uri.parse("tel:"+"*810*50"+encodeHash));
                if (ActivityCompat.checkSelfPermission(debtamount.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(debtamount.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    startActivity(dialIntent);
                }
            }
        });
        hundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hundred.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hundred.setClickable(true);
                    }
                }, timeout);
                String encodeHash=Uri.encode("#");
                Intent dialIntent=new Intent(Intent.ACTION_CALL);
                // Yields "tel:*810*100%23".
                dialIntent.setData(Uri.parse("tel:"+"*810*100"+encodeHash));
                if (ActivityCompat.checkSelfPermission(debtamount.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(debtamount.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    startActivity(dialIntent);
                }
            }
        });
        eleg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eleg.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        eleg.setClickable(true);
                    }
                }, timeout);
                String encodeHash=Uri.encode("#");
                Intent dialIntent=new Intent(Intent.ACTION_CALL);
                // Unlike the six cards above, this string has two fields after 810:
                // "tel:*810*2*1%23".
                dialIntent.setData(Uri.parse("tel:"+"*810*2*1"+encodeHash));
                if (ActivityCompat.checkSelfPermission(debtamount.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(debtamount.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    startActivity(dialIntent);
                }
            }
        });
        debam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                debam.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        debam.setClickable(true);
                    }
                }, timeout);
                String encodeHash=Uri.encode("#");
                Intent dialIntent=new Intent(Intent.ACTION_CALL);
                // Differs from eleg only in the last field: "tel:*810*2*2%23".
                dialIntent.setData(Uri.parse("tel:"+"*810*2*2"+encodeHash));
                if (ActivityCompat.checkSelfPermission(debtamount.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(debtamount.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    startActivity(dialIntent);
                }
            }
        });
    }
}
