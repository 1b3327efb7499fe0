/*
 * Shows four seven-day data packages in a RecyclerView. Picking one leads to showdialoug, which
 * opens a confirmation dialog. From the dialog the user can buy the package for this phone or send
 * it to a typed number, either way by dialling a tel URI with ACTION_CALL. onCreate prepares the
 * rows, and onCreateView attaches them to a DailyRecyclerAdapter that holds this fragment as its
 * Manager. Both dial actions require CALL_PHONE and select their code by matching the price text
 * shown in the dialog.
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

public class FragmentIntweekly extends Fragment implements Manager {
    private RecyclerView myRecycler;
    /**
     * Created in onCreate and shared with the adapter, so the adapter reads these exact objects.
     */
    private List<daypack> lstpack;
    View v;
    /**
     * Fields that each showdialoug call overwrites, so only the newest dialog is referenced.
     */
    Dialog mDialog;
    TextView p_amount, p_price;
    Button send_btn, buy_btn, cancel_btn;
    EditText num;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.intweekly_fragment, container, false);
        myRecycler = v.findViewById(R.id.intw_recyclerview);

        // The Fragment lifecycle runs onCreate before onCreateView, so lstpack is never null at
        // this point.
        DailyRecyclerAdapter myAdapter = new DailyRecyclerAdapter(getContext(), lstpack);
        // Registers this fragment with the adapter as its Manager.
        myAdapter.setManager(this);
        myRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        myRecycler.setAdapter(myAdapter);

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lstpack = new ArrayList<>();

        // Each price string must equal one of the case labels in showdialoug. A row whose price
        // has no case opens a dialog whose buy and send buttons do nothing.
        lstpack.add(new daypack("250 MB Valid for 7 Days", "27 ETB", R.drawable.data_ico));
        lstpack.add(new daypack("500 MB Valid for 7 Days", "50 ETB", R.drawable.data_ico));
        lstpack.add(new daypack("700 MB Valid for 7 Days", "60 ETB", R.drawable.data_ico));
        lstpack.add(new daypack("1024 MB Valid for 7 Days", "80 ETB", R.drawable.data_ico));
    }


    @Override
    public void showdialoug(String amount, final String price) {
        mDialog = new Dialog(getActivity());
        mDialog.setContentView(R.layout.dialogue_box);

        p_amount = mDialog.findViewById(R.id.package_amount_text);
        p_price = mDialog.findViewById(R.id.package_price_text);
        p_amount.setText(amount);
        p_price.setText(price);
        // The buttons and number field are looked up in the dialog's content view, which
        // setContentView has already inflated.
        mDialog.show();

        send_btn = mDialog.findViewById(R.id.pack_send_btn);
        buy_btn = mDialog.findViewById(R.id.pack_buy_btn);
        cancel_btn = mDialog.findViewById(R.id.cancel_btn);
        num = mDialog.findViewById(R.id.send_num_pack);


        // Equal to price, because it is read back from p_price after setText. It is final so the
        // anonymous listeners can capture it.
        final String buyamount = p_price.getText().toString();

        // Dial the USSD code that buys the selected package for this phone
        buy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "#" is encoded as "%23". Left raw, it would be treated as a URI fragment marker
                // and cut from the number.
                String hash = Uri.encode("#");
                Intent intcall = new Intent(Intent.ACTION_CALL);
                // If CALL_PHONE is not yet granted, the permission is requested with request code
                // 1 and nothing is dialled. The dialog stays open, so a second tap is needed once
                // the permission is allowed.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }

                // The dialog closes before the call starts. For example, "50 ETB" dials
                // tel:*999*1*1*2*2*2*1%23. A price missing from these cases falls through and the
                // click has no effect.
                switch (buyamount) {
                    case "27 ETB":
                        mDialog.cancel();
                        intcall.setData(Uri.parse("tel:*999*1*1*2*2*1*1" + hash));
                        startActivity(intcall);
                        break;
                    case "50 ETB":
                        mDialog.cancel();
                        intcall.setData(Uri.parse("tel:*999*1*1*2*2*2*1" + hash));
                        startActivity(intcall);
                        break;
                    case "60 ETB":
                        mDialog.cancel();
                        intcall.setData(Uri.parse("tel:*999*1*1*2*2*3*1" + hash));
                        startActivity(intcall);
                        break;
                    case "80 ETB":
                        mDialog.cancel();
                        intcall.setData(Uri.parse("tel:*999*1*1*2*2*4*1" + hash));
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
                // The entered number is used exactly as typed, with "*1" appended and no
                // validation. An empty field still produces a dial string such as ...*2*1**1%23.
                String sendnum = num.getText().toString() + "*1";

                // The send codes mirror the buy codes with a different fixed prefix and the
                // recipient inserted before the closing "*1". For example, 80 ETB sent to 123
                // dials tel:*999*1*2*2*2*4*123*1%23.
                switch (buyamount) {
                    case "27 ETB":
                        mDialog.cancel();
                        intcall.setData(Uri.parse("tel:*999*1*2*2*2*1*" + sendnum + hash));
                        startActivity(intcall);
                        break;
                    case "50 ETB":
                        mDialog.cancel();
                        intcall.setData(Uri.parse("tel:*999*1*2*2*2*2*" + sendnum + hash));
                        startActivity(intcall);
                        break;
                    case "60 ETB":
                        mDialog.cancel();
                        intcall.setData(Uri.parse("tel:*999*1*2*2*2*3*" + sendnum + hash));
                        startActivity(intcall);
                        break;
                    case "80 ETB":
                        mDialog.cancel();
                        intcall.setData(Uri.parse("tel:*999*1*2*2*2*4*" + sendnum + hash));
                        startActivity(intcall);
                        break;
                }
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the dialog without placing any call.
                mDialog.cancel();
            }
        });

    }
}
