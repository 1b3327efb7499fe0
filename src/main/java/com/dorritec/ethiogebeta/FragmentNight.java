/*
 * Lists four night-time voice packages and dials a USSD code for the chosen one, either for the
 * phone's own line or for a number typed into a dialog. onCreate fills lstnvoice, onCreateView
 * gives it to a DailyRecyclerAdapter with this fragment as Manager, and showdialoug opens the
 * dialog whose buttons pick a code by the exact price text. The codes have the same layout as the
 * monthly ones, except that the fifth field is 1 instead of 4.
 */
package com.dorritec.ethiogebeta;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FragmentNight extends Fragment implements Manager{

    private RecyclerView myrecyclerview;
    /**
     * Four rows built in onCreate. Their order matches the index K in the dial codes: 3.49 ETB is
     * K=1, up to 9.99 ETB as K=4.
     */
    private List<daypack> lstnvoice;
    View v;

    /**
     * Every showdialoug call replaces these fields. The click listeners read mDialog and num at
     * click time, so they always act on the latest dialog.
     */
    Dialog mDialog;
    Button send_btn;
    Button buy_btn;
    EditText num;
    Button cancel_btn;
    TextView p_amount;
    TextView p_price;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.night_fragment, container, false);
        myrecyclerview = v.findViewById(R.id.nightvoice_recyclerview);

        // onCreate has already run, so lstnvoice is filled before the adapter receives it.
        DailyRecyclerAdapter recyclerAdapter = new DailyRecyclerAdapter(getContext(),lstnvoice);
        recyclerAdapter.setManager(this);

        myrecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        myrecyclerview.setAdapter(recyclerAdapter);

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lstnvoice = new ArrayList<>();
        // The price strings here must match the switch cases below character for character,
        // including the decimals and the " ETB" suffix.
        lstnvoice.add(new daypack("30 Minutes Valid Only from 6:00PM - 12:00AM" , "3.49 ETB",R.drawable.voice_icon));
        lstnvoice.add(new daypack("60 Minutes Valid Only from 6:00PM - 12:00AM" , "4.99 ETB",R.drawable.voice_icon));
        lstnvoice.add(new daypack("120 Minutes Valid Only from 6:00PM - 12:00AM" , "6.99 ETB",R.drawable.voice_icon));
        lstnvoice.add(new daypack("420 Minutes Valid Only from 6:00PM - 12:00AM" , "9.99 ETB",R.drawable.voice_icon));
    }

    @Override
    public void showdialoug(String amount, String price) {
        // The content view must be set before the findViewById calls, which search the dialog's
        // layout.
        mDialog = new Dialog(getActivity());
        mDialog.setContentView(R.layout.dialogue_box);
        p_amount = mDialog.findViewById(R.id.package_amount_text);
        p_price = mDialog.findViewById(R.id.package_price_text);
        p_amount.setText(amount);
        p_price.setText(price);
        mDialog.show();

        send_btn = mDialog.findViewById(R.id.pack_send_btn);
        buy_btn = mDialog.findViewById(R.id.pack_buy_btn);
        cancel_btn = mDialog.findViewById(R.id.cancel_btn);
        num = mDialog.findViewById(R.id.send_num_pack);

        // This is the switch key for both buttons, and it equals the price passed in. It is final
        // so the listeners can capture it.
        final String buyamount = p_price.getText().toString();

        buy_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The '#' is percent-encoded so it is not taken as a URI fragment. For example,
                // 6.99 ETB gives tel:*999*1*1*1*1*3*1%23.
                String encodeHash = Uri.encode("#");
                Intent callintent = new Intent(Intent.ACTION_CALL);
                // Calling without CALL_PHONE would throw a SecurityException, so this tap only
                // requests the permission and returns without dialing.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }

                // Each case closes the dialog first. A price that matches no case dials nothing
                // and leaves the dialog open.
                switch (buyamount) {

                    case "3.49 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*1*1*1*1*1" + encodeHash));
                        startActivity(callintent);
                        break;

                    case "4.99 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*1*1*1*2*1" + encodeHash));
                        startActivity(callintent);
                        break;

                    case "6.99 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*1*1*1*3*1" + encodeHash));
                        startActivity(callintent);
                        break;

                    case "9.99 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*1*1*1*4*1" + encodeHash));
                        startActivity(callintent);
                        break;



                }


            }
        });

        // Send uses 2 as the third field and puts the recipient between K and the closing *1.
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String encodeHash = Uri.encode("#");
                Intent callintent = new Intent(Intent.ACTION_CALL);
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                // The text is appended as entered. For example, recipient N with 4.99 ETB dials
                // tel:*999*1*2*1*1*2*N*1%23.
                String number = num.getText().toString() + "*1";

                switch (buyamount) {

                     case "3.49 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*2*1*1*1*" + number + encodeHash));
                        startActivity(callintent);
                        break;

                    case "4.99 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*2*1*1*2*" + number + encodeHash));
                        startActivity(callintent);
                        break;

                    case "6.99 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*2*1*1*3*" + number + encodeHash));
                        startActivity(callintent);
                        break;

                    case "9.99 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*2*1*1*4*" + number + encodeHash));
                        startActivity(callintent);
                        break;

                }
            }
        });

        // Cancel only dismisses the dialog, and nothing else is reset.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();

            }
        });


    }
}
