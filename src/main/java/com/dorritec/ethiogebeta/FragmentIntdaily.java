/*
 * Offers five daily data packages and turns a chosen package into a USSD dial, either for the
 * user's own line or for another number typed in. onCreate builds the package list before
 * onCreateView gives it to a shared DailyRecyclerAdapter and registers this fragment as the
 * Manager that receives row taps. showdialoug then shows the chosen package in a dialog, and its
 * buy and send buttons map the price text to one of five fixed dial strings. Dialing is gated on
 * CALL_PHONE, and the dialog closes only when a call is started or cancel is pressed.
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

public class FragmentIntdaily extends Fragment implements Manager {


    /**
     * Set in onCreate before onCreateView reads it, so the adapter never receives null; the
     * adapter keeps this same list object.
     */
    private List<daypack> lstpack;
    private RecyclerView myRecycler;
    View v;
    TextView p_amount, p_price;
    Button send_btn, buy_btn, cancel_btn;
    EditText num;
    Dialog mDialog;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.intdaily_fragment,container,false);
        myRecycler = v.findViewById(R.id.intd_recyclerview);
        // The adapter shared with FragmentDaily is reused here. Rows show only amount, price and
        // icon, so data packages fit without changes.
        DailyRecyclerAdapter dailyRecycleradapter = new DailyRecyclerAdapter(getContext(), lstpack);
        // Without this call the adapter's manager stays null, and tapping a row throws a
        // NullPointerException.
        dailyRecycleradapter.setManager(this);
        myRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        myRecycler.setAdapter(dailyRecycleradapter);

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There are five entries, each with a distinct price, so the price text alone identifies
        // the package in showdialoug. Two packages with the same price would dial the same string.
        lstpack = new ArrayList<>();

        lstpack.add(new daypack("25 MB Valid for 24 Hours", "3 ETB", R.drawable.data_ico));
        lstpack.add(new daypack("45 MB Valid for 24 Hours", "5 ETB", R.drawable.data_ico));
        lstpack.add(new daypack("100 MB Valid for 24 Hours", "10 ETB", R.drawable.data_ico));
        lstpack.add(new daypack("200 MB Valid for 24 Hours", "15 ETB", R.drawable.data_ico));
        lstpack.add(new daypack("500 MB Valid for 24 Hours", "35 ETB", R.drawable.data_ico));




    }

    /**
     * Each call builds a fresh dialog and overwrites the widget fields; the listeners below read
     * mDialog at click time.
     */
    @Override
    public void showdialoug(String amount, String price) {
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

        // Read back from the view that was just set, so it equals the price argument, for example
        // "15 ETB".
        final String buyamount = p_price.getText().toString();


        buy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Percent-encoding keeps the # in the dialed number; left unencoded, it would
                // begin a URI fragment.
                String encodeHash = Uri.encode("#");
                Intent i = new Intent(Intent.ACTION_CALL);
                // If CALL_PHONE is missing, the click requests it with code 1 and returns with the
                // dialog still open. The result is delivered to the hosting activity.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }

                // For example, "15 ETB" is the fourth case, so the dialog is cancelled and the
                // fourth string is dialed. An unmatched price does nothing.
                switch (buyamount){
                    case "3 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*1*2*1*1*1" + encodeHash));
                        startActivity(i);
                        break;
                    case "5 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*1*2*1*2*1" + encodeHash));
                        startActivity(i);
                        break;
                    case "10 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*1*2*1*3*1" + encodeHash));
                        startActivity(i);
                        break;
                    case "15 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*1*2*1*4*1" + encodeHash));
                        startActivity(i);
                        break;
                    case "35 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*1*2*1*5*1" + encodeHash));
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

                // The recipient text is appended as typed, followed by "*1". It is not checked, so
                // an empty field dials an empty segment before "*1".
                String respNum = num.getText().toString() + "*1";

                // Uses the same price-to-case mapping as buy, but with the send string prefixes
                // and the recipient inserted before the encoded #.
                switch (buyamount) {
                    case "3 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*2*2*1*1*" + respNum + encodeHash));
                        startActivity(i);
                        break;
                    case "5 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*2*2*1*2*" + respNum + encodeHash));
                        startActivity(i);
                        break;
                    case "10 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*2*2*1*3*" + respNum + encodeHash));
                        startActivity(i);
                        break;
                    case "15 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*2*2*1*4*" + respNum + encodeHash));
                        startActivity(i);
                        break;
                    case "35 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*2*2*1*5*" + respNum + encodeHash));
                        startActivity(i);
                        break;
                }
            }
        });

        // Closes the dialog without placing a call.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });

    }
}
