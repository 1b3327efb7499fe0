/*
 * Shows three night-time data packages in a RecyclerView and, through showdialoug, opens a dialog
 * that dials a tel URI to buy the chosen package or send it to a typed number. onCreate builds the
 * package list, and onCreateView binds that list to a DailyRecyclerAdapter with this fragment as
 * its Manager. showdialoug fills the dialog and wires its three buttons. Both dial paths check
 * CALL_PHONE first and then choose the code by matching the displayed price string.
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

public class FragmentIntnight extends Fragment implements Manager {
    private RecyclerView myRecycler;
    /**
     * Package rows, filled once in onCreate and passed by reference to the adapter.
     */
    private List<daypack> lstpack;
    View v;
    /**
     * The dialog and its views are fields that are reassigned on every showdialoug call, so the
     * listeners act on the most recent dialog.
     */
    Dialog mDialog;
    TextView p_amount, p_price;
    Button send_btn, buy_btn, cancel_btn;
    EditText num;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.intnight_fragment, container, false);
        myRecycler = v.findViewById(R.id.intn_recyclerview);
        // lstpack is already filled here because a Fragment's onCreate runs before its
        // onCreateView.
        DailyRecyclerAdapter myAdapter = new DailyRecyclerAdapter(getContext(), lstpack);
        // Hands this fragment to the adapter as its Manager.
        myAdapter.setManager(this);
        myRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        myRecycler.setAdapter(myAdapter);
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lstpack = new ArrayList<>();
        // Each price string must match a case label in showdialoug exactly. If a row's price has
        // no matching case, its dialog's buy and send buttons do nothing.
        lstpack.add(new daypack("50 MB Valid Only From 6:00PM - 12:00 AM", "3 ETB", R.drawable.data_ico));
        lstpack.add(new daypack("100 MB Valid Only From 6:00PM - 12:00 AM", "5 ETB", R.drawable.data_ico));
        lstpack.add(new daypack("160 MB Valid Only From 6:00PM - 12:00 AM", "7 ETB", R.drawable.data_ico));
    }

    @Override
    public void showdialoug(String amount, final String price) {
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


        // Read back from p_price right after setText, so it equals price. It is captured as final
        // for use inside the listeners.
        final String buyamount = p_price.getText().toString();

        // Dial the USSD code that buys the selected package for this phone
        buy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uri.encode turns "#" into "%23". A raw "#" would be parsed as the start of a URI
                // fragment and left out of the dialled string.
                String hash = Uri.encode("#");
                Intent intcall = new Intent(Intent.ACTION_CALL);
                // ACTION_CALL places the call directly and needs CALL_PHONE at runtime. Without
                // it, the permission is requested with code 1 and the click ends with the dialog
                // still open, so the user must tap again after granting it.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }

                // Every case closes the dialog before dialling. For example, "3 ETB" dials
                // tel:*999*1*1*2*4*1*1%23. A price with no matching case does nothing.
                switch (buyamount) {
                    case "3 ETB":
                        mDialog.cancel();
                        intcall.setData(Uri.parse("tel:*999*1*1*2*4*1*1" + hash));
                        startActivity(intcall);
                        break;
                    case "5 ETB":
                        mDialog.cancel();
                        intcall.setData(Uri.parse("tel:*999*1*1*2*4*2*1" + hash));
                        startActivity(intcall);
                        break;
                    case "7 ETB":
                        mDialog.cancel();
                        intcall.setData(Uri.parse("tel:*999*1*1*2*4*3*1" + hash));
                        startActivity(intcall);
                        break;
                }
            }
        });
        // Dial the USSD code that sends the selected package to the entered number
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String hash = Uri.encode("#");
                Intent intcall = new Intent(Intent.ACTION_CALL);
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                // The typed text is used without checks, followed by "*1". For 3 ETB and input 123
                // the URI becomes tel:*999*1*2*2*4*1*123*1%23. An empty field still dials, giving
                // ...*4*1**1%23.
                String sendnum = num.getText().toString() + "*1";

                switch (buyamount) {
                    case "3 ETB":
                        mDialog.cancel();
                        intcall.setData(Uri.parse("tel:*999*1*2*2*4*1*" + sendnum + hash));
                        startActivity(intcall);
                        break;
                    case "5 ETB":
                        mDialog.cancel();
                        intcall.setData(Uri.parse("tel:*999*1*2*2*4*2*" + sendnum + hash));
                        startActivity(intcall);
                        break;
                    case "7 ETB":
                        mDialog.cancel();
                        intcall.setData(Uri.parse("tel:*999*1*2*2*4*3*" + sendnum + hash));
                        startActivity(intcall);
                        break;
                }
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog without dialling.
                mDialog.cancel();
            }
        });

    }
}
