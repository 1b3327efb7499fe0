/*
 * Presents two weekly SMS packages and, when one is chosen, a dialog that places an ACTION_CALL to
 * a star code, either buying the package here or sending it to a number entered in the dialog.
 * onCreate prepares the list, and the lifecycle runs it before onCreateView passes it to a
 * DailyRecyclerAdapter with this fragment as Manager. Each showdialoug call makes a new dialog,
 * stores its views in fields and chooses the code by the displayed price. Calls require CALL_PHONE
 * and close the dialog first.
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

public class FragmentSmsweekly extends Fragment implements Manager {
    /**
     * lstpack is created in onCreate, before onCreateView uses it, so it is never null when passed
     * to the adapter.
     */
    View v; private RecyclerView myRecycler; private List<daypack> lstpack;
    Dialog mDialog;
    TextView p_amount,p_price;
    Button send_btn,buy_btn,cancel_btn;
    EditText num;
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.smsweekly_fragment,container,false);
        myRecycler = v.findViewById(R.id.sw_recyclerview);
        // The adapter shares this list object, and setManager(this) hands it this fragment as its
        // Manager.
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
        // The "10 ETB" and "15 ETB" texts must equal the switch cases in showdialoug exactly for
        // the buy and send buttons to dial.
        lstpack.add(new daypack("140 SMS Valid for 7 Days", "10 ETB", R.drawable.sms_ico));
        lstpack.add(new daypack("283 SMS Valid for 7 Days", "15 ETB", R.drawable.sms_ico));
    }

    /**
     * Opens a new package dialog, overwriting mDialog and the view fields, so every handler refers
     * to the dialog created last.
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
        // A final local copy of the displayed price, which equals the price argument, lets the
        // anonymous listeners use it.
        final String buyamount =p_price.getText().toString();
        buy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.encode gives "%23"; a raw "#" would be read as the start of a URI fragment
                // and lost from the number.
                String hash = Uri.encode("#");
                Intent call_intent = new Intent(Intent.ACTION_CALL);
                // Missing CALL_PHONE triggers a request with code 1, and the click returns without
                // dialing or closing anything.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                // For example, "10 ETB" dials tel:*999*1*1*3*2*1*1%23. An unmatched price dials
                // nothing and keeps the dialog shown.
                switch(buyamount){
                    case "10 ETB":
                        mDialog.cancel();
                        call_intent.setData(Uri.parse("tel:"+"*999*1*1*3*2*1*1"+hash));
                        startActivity(call_intent);
                        break;
                    case "15 ETB":
                        mDialog.cancel();
                        call_intent.setData(Uri.parse("tel:"+"*999*1*1*3*2*2*1"+hash));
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
                // The entered number goes in unchecked, followed by "*1"; "15 ETB" with 12345
                // gives tel:*999*1*2*3*2*2*12345*1%23, and empty input gives ...*2**1%23.
                String sendnum_pack = num.getText().toString()+"*1";
                switch(buyamount){
                    case "10 ETB":
                        mDialog.cancel();
                        call_intent.setData(Uri.parse("tel:"+"*999*1*2*3*2*1*"+sendnum_pack+hash));
                        startActivity(call_intent);
                        break;
                    case "15 ETB":
                        mDialog.cancel();
                        call_intent.setData(Uri.parse("tel:"+"*999*1*2*3*2*2*"+sendnum_pack+hash));
                        startActivity(call_intent);
                        break;
                }


            }
        });
        // Cancel just closes the dialog; no call is placed.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });


    }
}
