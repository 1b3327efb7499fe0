/*
 * Lists three daily SMS packages and, for a chosen package, opens a dialog that places an
 * ACTION_CALL to a star code, either buying the package for this phone or sending it to a number
 * typed into the dialog. onCreate fills the package list, and the fragment lifecycle runs it
 * before onCreateView, which hands that list to a DailyRecyclerAdapter with this fragment as its
 * Manager. showdialoug builds a fresh Dialog on each call, stores its views in the fields and
 * wires three buttons. The buy and send buttons choose the code from the displayed price, and both
 * need the CALL_PHONE permission before dialing.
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

public class FragmentSmsdaily extends Fragment implements Manager {
    /**
     * lstpack is built in onCreate, so it is already filled when onCreateView passes it to the
     * adapter.
     */
    View v; private RecyclerView myRecycler; private List<daypack> lstpack;
    /**
     * showdialoug overwrites mDialog and the view fields below on every call, and the click
     * handlers read them through the fields, so they act on the dialog built last.
     */
    Dialog mDialog;
    TextView p_amount,p_price;
    Button send_btn,buy_btn,cancel_btn;
    EditText num;
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.smsdaily_fragment,container,false);
        myRecycler = v.findViewById(R.id.sd_recyclerview);
        // The adapter gets the same list object filled in onCreate, and setManager(this) registers
        // this fragment as its Manager.
        DailyRecyclerAdapter recyclerAdapter = new DailyRecyclerAdapter(getContext(), lstpack);
        recyclerAdapter.setManager(this);
        myRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        myRecycler.setAdapter(recyclerAdapter);

        return v;

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lstpack = new ArrayList<>();
        // These price strings must match the switch cases in showdialoug character for character,
        // including the space before ETB, or the buy and send buttons dial nothing.
        lstpack.add(new daypack("18 SMS Valid for 24 Hours", "2 ETB", R.drawable.sms_ico));
        lstpack.add(new daypack("35 SMS Valid for 24 Hours", "3 ETB", R.drawable.sms_ico));
        lstpack.add(new daypack("70 SMS Valid for 24 Hours", "5 ETB", R.drawable.sms_ico));
    }

    /**
     * Displays one package's amount and price text in a new dialog and attaches the handlers for
     * buying, sending and cancelling.
     */
    public void showdialoug(String amount,String price){
        mDialog = new Dialog(getActivity());
        mDialog.setContentView(R.layout.dialogue_box);
        p_amount= mDialog.findViewById(R.id.package_amount_text);
        p_price= mDialog.findViewById(R.id.package_price_text);
        p_amount.setText(amount);
        p_price.setText(price);
        mDialog.show();
        send_btn = mDialog.findViewById(R.id.pack_send_btn);
        buy_btn = mDialog.findViewById(R.id.pack_buy_btn);
        cancel_btn =mDialog.findViewById(R.id.cancel_btn);
        num = mDialog.findViewById(R.id.send_num_pack);
        // buyamount is read back from the price view, so it equals the price argument; it is a
        // final local so the anonymous listeners can capture it.
        final String buyamount =p_price.getText().toString();
        buy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.encode turns "#" into "%23"; a bare "#" in a tel: URI would be taken as the
                // fragment marker and cut from the dialed number.
                String hash = Uri.encode("#");
                Intent call_intent = new Intent(Intent.ACTION_CALL);
                // Without CALL_PHONE, the permission is requested with request code 1 and this
                // click returns without dialing or closing the dialog.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                // For example, "2 ETB" dials tel:*999*1*1*3*1*1*1%23. A price matching no case
                // dials nothing and leaves the dialog open.
                switch(buyamount){
                    case "2 ETB":
                        // Each case cancels the dialog before starting the call, so it is gone
                        // when the call screen opens.
                        mDialog.cancel();
                        call_intent.setData(Uri.parse("tel:"+"*999*1*1*3*1*1*1"+hash));
                        startActivity(call_intent);
                        break;
                    case "3 ETB":
                        mDialog.cancel();
                        call_intent.setData(Uri.parse("tel:"+"*999*1*1*3*1*2*1"+hash));
                        startActivity(call_intent);
                        break;
                    case "5 ETB":
                        mDialog.cancel();
                        call_intent.setData(Uri.parse("tel:"+"*999*1*1*3*1*3*1"+hash));
                        startActivity(call_intent);
                        break;
                }


            }
        });
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hash = Uri.encode("#");
                Intent call_intent = new Intent(Intent.ACTION_CALL);
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                // The typed text is inserted unchecked with "*1" after it. Typing 12345 for "3
                // ETB" dials tel:*999*1*2*3*1*2*12345*1%23, and an empty field yields ...*2**1%23.
                String sendnum_pack = num.getText().toString()+"*1";
                switch(buyamount){
                    case "2 ETB":
                        mDialog.cancel();
                        call_intent.setData(Uri.parse("tel:"+"*999*1*2*3*1*1*"+sendnum_pack+hash));
                        startActivity(call_intent);
                        break;
                    case "3 ETB":
                        mDialog.cancel();
                        call_intent.setData(Uri.parse("tel:"+"*999*1*2*3*1*2*"+sendnum_pack+hash));
                        startActivity(call_intent);
                        break;
                    case "5 ETB":
                        mDialog.cancel();
                        call_intent.setData(Uri.parse("tel:"+"*999*1*2*3*1*3*"+sendnum_pack+hash));
                        startActivity(call_intent);
                        break;
                }


            }
        });
        // Cancel only dismisses the dialog and dials nothing.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });


    }
}
