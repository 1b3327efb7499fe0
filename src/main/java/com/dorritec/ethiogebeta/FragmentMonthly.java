/*
 * Shows a list of sixteen 30-day voice packages and turns a tapped package into a USSD dial.
 * onCreate fills lstmvoice before onCreateView hands it to a DailyRecyclerAdapter, and the adapter
 * is given this fragment as its Manager so that showdialoug can be reached through it. showdialoug
 * opens a dialog with the package's amount and price and wires three buttons: buy dials a code for
 * the phone's own line, send dials a code that embeds a number typed into the dialog, and cancel
 * closes it. Both dialing buttons pick their code by matching the price text exactly, so the price
 * strings in onCreate and the switch cases must stay identical.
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

public class FragmentMonthly extends Fragment implements Manager {

    private RecyclerView myrecyclerview;
    /**
     * Package rows for the recycler, built once per fragment instance in onCreate and handed to
     * the adapter in onCreateView.
     */
    private List<daypack> lstmvoice;


    View v;
    /**
     * These dialog views are overwritten by every showdialoug call. The listeners read mDialog and
     * num only when clicked, so they act on the most recently opened dialog.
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
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself; attaching here as well would add it twice.
        v = inflater.inflate(R.layout.monthly_fragment, container, false);
        myrecyclerview = v.findViewById(R.id.monthlyvoice_recyclerview);

        // lstmvoice is already filled at this point, because onCreate runs before onCreateView in
        // the fragment lifecycle.
        DailyRecyclerAdapter recyclerAdapter = new DailyRecyclerAdapter(getContext(),lstmvoice);
        recyclerAdapter.setManager(this);

        myrecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        myrecyclerview.setAdapter(recyclerAdapter);

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list order matches the index K used in the dial codes below: 40 ETB, the first
        // entry, pairs with K=1, and 1350 ETB, the last, with K=16. A new package also needs a
        // case with its exact price text in both switches, or its buttons will dial nothing.
        lstmvoice = new ArrayList<>();
        lstmvoice.add(new daypack("100 Minutes + 5 MB + 30 SMS Valid for 30 Days" , "40 ETB",R.drawable.voice_icon));
        lstmvoice.add(new daypack("166 Minutes + 5 MB + 30 SMS Valid for 30 Days" , "60 ETB",R.drawable.voice_icon));
        lstmvoice.add(new daypack("280 Minutes + 5 MB + 30 SMS Valid for 30 Days" , "100 ETB",R.drawable.voice_icon));
        lstmvoice.add(new daypack("415 Minutes + 5 MB + 50 SMS Valid for 30 Days" , "140 ETB",R.drawable.voice_icon));
        lstmvoice.add(new daypack("450 Minutes + 5 MB + 50 SMS Valid for 30 Days" , "150 ETB",R.drawable.voice_icon));
        lstmvoice.add(new daypack("600 Minutes + 5 MB + 50 SMS Valid for 30 Days" , "200 ETB",R.drawable.voice_icon));
        lstmvoice.add(new daypack("750 Minutes + 5 MB + 50 SMS Valid for 30 Days" , "250 ETB",R.drawable.voice_icon));
        lstmvoice.add(new daypack("830 Minutes + 5 MB + 80 SMS Valid for 30 Days" , "270 ETB",R.drawable.voice_icon));
        lstmvoice.add(new daypack("930 Minutes + 5 MB + 80 SMS Valid for 30 Days" , "300 ETB",R.drawable.voice_icon));
        lstmvoice.add(new daypack("1080 Minutes + 50 MB + 80 SMS Valid for 30 Days" , "350 ETB",R.drawable.voice_icon));
        lstmvoice.add(new daypack("1230 Minutes + 50 MB + 80 SMS Valid for 30 Days" , "400 ETB",R.drawable.voice_icon));
        lstmvoice.add(new daypack("1380 Minutes + 50 MB + 80 SMS Valid for 30 Days" , "450 ETB",R.drawable.voice_icon));
        lstmvoice.add(new daypack("1545 Minutes + 50 MB + 80 SMS Valid for 30 Days" , "500 ETB",R.drawable.voice_icon));
        lstmvoice.add(new daypack("1660 Minutes + 50 MB + 100 SMS Valid for 30 Days" , "540 ETB",R.drawable.voice_icon));
        lstmvoice.add(new daypack("1845 Minutes + 50 MB + 100 SMS Valid for 30 Days" , "600 ETB",R.drawable.voice_icon));
        lstmvoice.add(new daypack("4150 Minutes + 50 MB + 350 SMS Valid for 30 Days" , "1350 ETB",R.drawable.voice_icon));
    }

    @Override
    public void showdialoug(String amount, String price) {
        // A fresh Dialog is built on each call. setContentView has to come before the findViewById
        // calls, because they search the dialog's content view.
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

        // The price is read back from the dialog's text view, which holds exactly the price just
        // set, and it is the key both switches match on. It is final so the anonymous listeners
        // can capture it.
        final String buyamount = p_price.getText().toString();

        buy_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The '#' is percent-encoded to %23 because a bare '#' in a URI starts the
                // fragment and would be cut from the dialed number. For example, 40 ETB gives
                // tel:*999*1*1*1*4*1*1%23.
                String encodeHash = Uri.encode("#");
                Intent callintent = new Intent(Intent.ACTION_CALL);
                // Starting ACTION_CALL without CALL_PHONE throws a SecurityException. So this
                // branch only asks for the permission with request code 1 and returns, and no call
                // is placed on this tap.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }

                // Each case closes the dialog before starting the call. A price with no matching
                // case leaves the dialog open and nothing is dialed.
                switch (buyamount) {

                    case "40 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*1*1*4*1*1" + encodeHash));
                        startActivity(callintent);
                        break;

                    case "60 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*1*1*4*2*1" + encodeHash));
                        startActivity(callintent);
                        break;

                    case "100 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*1*1*4*3*1" + encodeHash));
                        startActivity(callintent);
                        break;

                    case "140 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*1*1*4*4*1" + encodeHash));
                        startActivity(callintent);
                        break;

                    case "150 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*1*1*4*5*1" + encodeHash));
                        startActivity(callintent);
                        break;

                    case "200 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*1*1*4*6*1" + encodeHash));
                        startActivity(callintent);
                        break;

                    case "250 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*1*1*4*7*1" + encodeHash));
                        startActivity(callintent);
                        break;

                    case "270 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*1*1*4*8*1" + encodeHash));
                        startActivity(callintent);
                        break;

                    case "300 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*1*1*4*9*1" + encodeHash));
                        startActivity(callintent);
                        break;

                    case "350 ETB":
                        mDialog.cancel();
                        // From K=10 on, the index has two digits and is written without padding,
                        // so the code grows by one character.
                        callintent.setData(Uri.parse("tel:*" + "999*1*1*1*4*10*1" + encodeHash));
                        startActivity(callintent);
                        break;

                    case "400 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*1*1*4*11*1" + encodeHash));
                        startActivity(callintent);
                        break;

                    case "450 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*1*1*4*12*1" + encodeHash));
                        startActivity(callintent);
                        break;

                    case "500 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*1*1*4*13*1" + encodeHash));
                        startActivity(callintent);
                        break;

                    case "540 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*1*1*4*14*1" + encodeHash));
                        startActivity(callintent);
                        break;

                    case "600 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*1*1*4*15*1" + encodeHash));
                        startActivity(callintent);
                        break;

                    case "1350 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*1*1*4*16*1" + encodeHash));
                        startActivity(callintent);
                        break;
                }


            }
        });

        // Send builds its code like buy, with two differences: the third field is 2 instead of 1,
        // and the typed recipient number sits between K and the trailing *1.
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
                // The typed text is appended exactly as entered. For example, recipient N with 60
                // ETB dials tel:*999*1*2*1*4*2*N*1%23, and an empty field makes the tail
                // ...*2**1%23.
                String number = num.getText().toString() + "*1";

                switch (buyamount) {

                    case "3.49 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*2*1*4*1*" + number + encodeHash));
                        startActivity(callintent);
                        break;

                    case "40 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*2*1*4*1*" + number + encodeHash));
                        startActivity(callintent);
                        break;

                    case "60 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*2*1*4*2*" + number + encodeHash));
                        startActivity(callintent);
                        break;

                    case "100 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*2*1*4*3*" + number + encodeHash));
                        startActivity(callintent);
                        break;

                    case "140 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*2*1*4*4*" + number + encodeHash));
                        startActivity(callintent);
                        break;

                    case "150 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*2*1*4*5*" + number + encodeHash));
                        startActivity(callintent);
                        break;

                    case "200 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*2*1*4*6*" + number + encodeHash));
                        startActivity(callintent);
                        break;

                    case "250 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*2*1*4*7*" + number + encodeHash));
                        startActivity(callintent);
                        break;

                    case "270 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*2*1*4*8*" + number + encodeHash));
                        startActivity(callintent);
                        break;

                    case "300 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*2*1*4*9*" + number + encodeHash));
                        startActivity(callintent);
                        break;

                    case "350 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*2*1*4*10*" + number + encodeHash));
                        startActivity(callintent);
                        break;

                    case "400 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*2*1*4*11*" + number + encodeHash));
                        startActivity(callintent);
                        break;

                    case "450 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*2*1*4*12*" + number + encodeHash));
                        startActivity(callintent);
                        break;

                    case "500 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*2*1*4*13*" + number + encodeHash));
                        startActivity(callintent);
                        break;

                    case "540 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*2*1*4*14*" + number + encodeHash));
                        startActivity(callintent);
                        break;

                    case "600 ETB":
                        mDialog.cancel();
                        callintent.setData(Uri.parse("tel:*" + "999*1*2*1*4*15*" + number + encodeHash));
                        startActivity(callintent);
                        break;

                    case "1350 ETB":
                        mDialog.cancel();
                        // This is the last list entry, K=16, and it mirrors the buy code above
                        // apart from the third field and the embedded number.
                        callintent.setData(Uri.parse("tel:*" + "999*1*2*1*4*16*" + number + encodeHash));
                        startActivity(callintent);
                        break;
                }
            }
        });

        // Cancel only dismisses the dialog. The field references stay until the next showdialoug
        // call replaces them.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();

            }
        });


    }
}
