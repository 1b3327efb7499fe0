/*
 * Lists three daily voice packages and lets the user buy one for their own line or send it to
 * another number by dialing a USSD string. onCreate fills the package list, then onCreateView
 * passes it to a DailyRecyclerAdapter with this fragment as its Manager, so a row tap calls
 * showdialoug. That method opens a dialog whose buy and send buttons pick the dial string from the
 * shown price text, so every price in the list needs a matching switch case. Dialing requires
 * CALL_PHONE; without it, a tap only requests the permission.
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

public class FragmentDaily extends Fragment implements Manager{

    /**
     * Filled in onCreate, which runs before onCreateView, so the adapter gets a populated list
     * rather than null.
     */
    private List<daypack> lstdaypack ;
    private RecyclerView myrecyclerview;
    View v;
    TextView p_amount, p_price;
    Button send_btn, buy_btn, cancel_btn;
    EditText num;
    Dialog mDialog;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.daily_fragment,container,false);
        myrecyclerview = v.findViewById(R.id.dailyvoice_recycler);
        DailyRecyclerAdapter dailyRecycleradapter = new DailyRecyclerAdapter(getContext(), lstdaypack);
        dailyRecycleradapter.setManager(this);
        myrecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        myrecyclerview.setAdapter(dailyRecycleradapter);
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated on each onCreate. Rows appear in the order they are added below, and each
        // price must be spelled exactly as a case label in showdialoug.
        lstdaypack = new ArrayList<>();


        lstdaypack.add(new daypack("8 Minutes Valid for 24 Hours", "3 ETB", R.drawable.voice_icon));
        lstdaypack.add(new daypack("13 minutes Valid For 24 Hours", "5 ETB", R.drawable.voice_icon));
        lstdaypack.add(new daypack("28 minutes Valid For 24 Hours", "10 ETB", R.drawable.voice_icon));


    }

    /**
     * Creates a new Dialog on every call and stores it and its widgets in fields. The listeners
     * read mDialog when clicked, so they close the dialog created most recently. The name argument
     * holds the package amount text.
     */
    @Override
    public void showdialoug(String name, String price) {

        mDialog = new Dialog(getActivity());
        mDialog.setContentView(R.layout.dialogue_box);
        p_amount = mDialog.findViewById(R.id.package_amount_text);
        p_price = mDialog.findViewById(R.id.package_price_text);

        p_amount.setText(name);
        p_price.setText(price);
        mDialog.show();

        send_btn = mDialog.findViewById(R.id.pack_send_btn);
        buy_btn = mDialog.findViewById(R.id.pack_buy_btn);
        cancel_btn = mDialog.findViewById(R.id.cancel_btn);
        num = mDialog.findViewById(R.id.send_num_pack);
        //the price shown in the dialog selects the USSD code to dial
        final String buyamount = p_price.getText().toString();

        // Buy dials a fixed string for each price. For example, "5 ETB" matches the second case,
        // the dialog closes, and then the call intent starts.
        buy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A raw # would start a URI fragment and be lost from the tel number, so it is
                // percent-encoded before being appended.
                String encodeHash = Uri.encode("#");
                Intent i = new Intent(Intent.ACTION_CALL);
                // The permission result goes to the hosting activity under request code 1. Nothing
                // here retries, so the user must tap again after granting.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }

                // A price with no matching case leaves the dialog open and dials nothing.
                switch (buyamount){
                    case "3 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*1*1*2*1*1" + encodeHash));
                        startActivity(i);
                        break;
                    case "5 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*1*1*2*2*1" + encodeHash));
                        startActivity(i);
                        break;
                    case "10 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*1*1*2*3*1" + encodeHash));
                        startActivity(i);
                        break;
                }
            }
        });

        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String encodeHash = Uri.encode("#");
                Intent i = new Intent(Intent.ACTION_CALL);
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }

                // The typed text is used unchecked: "123" gives "123*1", and an empty field gives
                // "*1", which leaves an empty segment in the dialed string.
                String respNum = num.getText().toString() + "*1";

                switch (buyamount) {
                    case "3 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*2*1*2*1*" + respNum + encodeHash));
                        startActivity(i);
                        break;
                    case "5 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*2*1*2*2*" + respNum + encodeHash));
                        startActivity(i);
                        break;
                    case "10 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*2*1*2*3*" + respNum + encodeHash));
                        startActivity(i);
                        break;
                }

            }
        });

        // Cancel only closes the dialog; no call is placed.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
    }

}
