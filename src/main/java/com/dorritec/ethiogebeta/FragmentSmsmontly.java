/*
 * Shows two monthly SMS packages in a list and opens a dialog per package that dials a star code
 * with ACTION_CALL, to buy it for this phone or to send it to a typed number. onCreate builds the
 * list before onCreateView gives it to a DailyRecyclerAdapter that has this fragment set as its
 * Manager. showdialoug creates a new dialog each time, keeps its views in fields and chooses the
 * code from the price shown. Dialing needs CALL_PHONE, and the dialog is cancelled before the call
 * starts.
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

public class FragmentSmsmontly extends Fragment implements Manager {
    /**
     * The list is filled in onCreate, which runs before onCreateView, so the adapter always
     * receives the populated list.
     */
    View v; private RecyclerView myRecycler; private List<daypack> lstpack;
    Dialog mDialog;
    TextView p_amount,p_price;
    Button send_btn,buy_btn,cancel_btn;
    EditText num;
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.smsmonthly_fragment,container,false);
        myRecycler = v.findViewById(R.id.sm_recyclerview);
        // setManager(this) registers this fragment with the adapter as its Manager.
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
        // The "30 ETB" and "50 ETB" texts are the exact keys the switches in showdialoug compare
        // against; changing one here without changing its case stops that row from dialing.
        lstpack.add(new daypack("525 SMS Valid for 30 Days", "30 ETB", R.drawable.sms_ico));
        lstpack.add(new daypack("1050 SMS Valid for 30 Days", "50 ETB", R.drawable.sms_ico));
    }

    /**
     * Builds and shows a new dialog for one package, replacing the previous mDialog and view
     * fields that the button handlers read.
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
        // The price is read back from its view into a final local so the anonymous listeners can
        // capture it; it equals the price argument.
        final String buyamount =p_price.getText().toString();
        buy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "#" is sent as "%23"; unencoded, the tel: parser would treat it as a fragment
                // and drop it.
                String hash = Uri.encode("#");
                Intent call_intent = new Intent(Intent.ACTION_CALL);
                // If CALL_PHONE is not granted, it is requested with code 1 and this click ends
                // without dialing; the dialog stays open.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                // For example, "50 ETB" dials tel:*999*1*1*3*3*2*1%23. Any other price falls
                // through every case and does nothing.
                switch(buyamount){
                    case "30 ETB":
                        mDialog.cancel();
                        call_intent.setData(Uri.parse("tel:"+"*999*1*1*3*3*1*1"+hash));
                        startActivity(call_intent);
                        break;
                    case "50 ETB":
                        mDialog.cancel();
                        call_intent.setData(Uri.parse("tel:"+"*999*1*1*3*3*2*1"+hash));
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
                // The typed number is used as entered, followed by "*1". For "30 ETB" and input
                // 12345, the call goes to tel:*999*1*2*3*3*1*12345*1%23, and an empty field leaves
                // two stars side by side.
                String sendnum_pack = num.getText().toString()+"*1";
                switch(buyamount){
                    case "30 ETB":
                        mDialog.cancel();
                        call_intent.setData(Uri.parse("tel:"+"*999*1*2*3*3*1*"+sendnum_pack+hash));
                        startActivity(call_intent);
                        break;
                    case "50 ETB":
                        mDialog.cancel();
                        call_intent.setData(Uri.parse("tel:"+"*999*1*2*3*3*2*"+sendnum_pack+hash));
                        startActivity(call_intent);
                        break;
                }


            }
        });
        // Closes the dialog without dialing.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });


    }
}
