/*
 * Lists three weekly voice-minute packages and, for a picked row, opens a dialog that dials a star
 * code with ACTION_CALL, to buy the package for this phone or to send it to a number typed in the
 * dialog. onCreate fills lstwvoice before onCreateView hands it to a DailyRecyclerAdapter, with
 * this fragment registered as its Manager. showdialoug builds a new dialog on every call and keeps
 * its views in fields that the button handlers read. The handlers pick the code by the price text,
 * need CALL_PHONE, and cancel the dialog before calling.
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

public class FragmentWeekly extends Fragment implements Manager {
    /**
     * lstwvoice is the data behind the list; onCreate builds it, and the lifecycle runs that
     * before onCreateView gives it to the adapter.
     */
    View v; private RecyclerView myrecyclerview; private List<daypack> lstwvoice;
    Dialog mDialog;
    TextView p_amount,p_price;
    Button send_btn,buy_btn,cancel_btn;
    EditText num;
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.weekly_fragment,container,false);
        myrecyclerview = v.findViewById(R.id.weeklyvoice_recyclrview);
        // The adapter reuses the list filled in onCreate; setManager(this) makes this fragment its
        // Manager.
        DailyRecyclerAdapter recyclerAdapter = new DailyRecyclerAdapter(getContext(), lstwvoice);
        recyclerAdapter.setManager(this);
        myrecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        myrecyclerview.setAdapter(recyclerAdapter);

        return v;

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lstwvoice = new ArrayList<>();
        // Each entry takes amount text, price text and an icon; the prices "15 ETB", "20 ETB" and
        // "30 ETB" are the literal keys the switches in showdialoug test.
        lstwvoice.add(new daypack("46 Minutes Valid for 7 Days", "15 ETB", R.drawable.voice_icon));
        lstwvoice.add(new daypack("65 Minutes Valid for 7 Days", "20 ETB", R.drawable.voice_icon));
        lstwvoice.add(new daypack("100 Minutes Valid for 7 Days", "30 ETB", R.drawable.voice_icon));

    }

    /**
     * Shows the dialog for one package; the fields are overwritten each time, so the handlers
     * below always act on the newest dialog and input box.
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
        // The displayed price, equal to the price argument, is kept in a final local so the
        // anonymous listeners can capture it.
        final String buyamount =p_price.getText().toString();
            buy_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "#" ending each code is encoded as "%23" so the tel: URI keeps it as
                    // part of the number instead of parsing it as a fragment.
                    String hash = Uri.encode("#");
                    Intent call_intent = new Intent(Intent.ACTION_CALL);
                    // Without CALL_PHONE, a request with code 1 is made and this click stops
                    // there: no call, and the dialog stays up.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CALL_PHONE}, 1);
                        return;
                    }
                    // For example, "20 ETB" dials tel:*999*1*1*1*3*2*1%23. A price outside the
                    // three cases matches nothing and the click has no effect.
                    switch(buyamount){
                    case "15 ETB":
                        // Cancelling before startActivity removes the dialog before the call
                        // screen appears.
                        mDialog.cancel();
                            call_intent.setData(Uri.parse("tel:"+"*999*1*1*1*3*1*1"+hash));
                            startActivity(call_intent);
                        break;
                    case "20 ETB":
                        mDialog.cancel();
                        call_intent.setData(Uri.parse("tel:"+"*999*1*1*1*3*2*1"+hash));
                        startActivity(call_intent);
                        break;
                    case "30 ETB":
                        mDialog.cancel();
                        call_intent.setData(Uri.parse("tel:"+"*999*1*1*1*3*3*1"+hash));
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
                    // The typed text is inserted as is with "*1" appended. For "30 ETB" and 12345,
                    // the call goes to tel:*999*1*2*1*3*3*12345*1%23; if the field is empty, the
                    // code reads ...*3**1%23.
                    String sendnum_pack = num.getText().toString()+"*1";
                    switch(buyamount){
                        case "15 ETB":
                            mDialog.cancel();
                            call_intent.setData(Uri.parse("tel:"+"*999*1*2*1*3*1*"+sendnum_pack+hash));
                            startActivity(call_intent);
                            break;
                        case "20 ETB":
                            mDialog.cancel();
                            call_intent.setData(Uri.parse("tel:"+"*999*1*2*1*3*2*"+sendnum_pack+hash));
                            startActivity(call_intent);
                            break;
                        case "30 ETB":
                            mDialog.cancel();
                            call_intent.setData(Uri.parse("tel:"+"*999*1*2*1*3*3*"+sendnum_pack+hash));
                            startActivity(call_intent);
                            break;
                    }


                }
            });
            // Cancel closes the dialog and places no call.
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                }
            });


    }
}
