/*
 * Offers eight monthly data packages and lets the user buy one for their own line or send it to a
 * typed number by dialing a USSD string. The lifecycle follows the other package screens: onCreate
 * builds the list, onCreateView wraps it in a DailyRecyclerAdapter with this fragment as Manager,
 * and a row tap calls showdialoug. The dialog's buttons choose among eight fixed dial strings by
 * the exact price text shown, so the list below and both switches must be changed together.
 * CALL_PHONE must be granted before any dial is attempted.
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

public class FragmentIntmontly extends Fragment implements Manager {

    /**
     * Populated in onCreate, which the fragment lifecycle runs before onCreateView reads it for
     * the adapter.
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

        v = inflater.inflate(R.layout.intmonthly_frament,container,false);
        myRecycler = v.findViewById(R.id.intm_recyclerview);
        // Rows use the same item layout as the other package screens, because the adapter fixes
        // that layout.
        DailyRecyclerAdapter dailyRecycleradapter = new DailyRecyclerAdapter(getContext(), lstpack);
        // Registers this fragment so the adapter can call showdialoug; the adapter's manager is
        // null until this runs.
        dailyRecycleradapter.setManager(this);
        myRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        myRecycler.setAdapter(dailyRecycleradapter);

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new list is made on each onCreate, in ascending price order, and that order is the row
        // order on screen.
        lstpack = new ArrayList<>();

        lstpack.add(new daypack("500 MB Valid for 30 Days", "55 ETB", R.drawable.data_ico));
        lstpack.add(new daypack("1 GB Valid for 30 Days", "100 ETB", R.drawable.data_ico));
        lstpack.add(new daypack("2 GB Valid for 30 Days", "190 ETB", R.drawable.data_ico));
        lstpack.add(new daypack("4 GB Valid for 30 Days", "350 ETB", R.drawable.data_ico));
        lstpack.add(new daypack("8 GB Valid for 30 Days", "600 ETB", R.drawable.data_ico));
        lstpack.add(new daypack("10 GB Valid for 30 Days", "700 ETB", R.drawable.data_ico));
        // Four-digit prices such as "1300 ETB" are compared as whole strings, so adding thousands
        // separators here would stop the switch from matching.
        lstpack.add(new daypack("20 GB Valid for 30 Days", "1300 ETB", R.drawable.data_ico));
        lstpack.add(new daypack("30 GB Valid for 30 Days", "1800 ETB", R.drawable.data_ico));




    }

    /**
     * Builds and shows a new dialog for each tap and stores it and its widgets in fields so the
     * listeners can reach them. A later tap replaces those fields.
     */
    @Override
    public void showdialoug(String amount, String price) {
        mDialog = new Dialog(getActivity());
        mDialog.setContentView(R.layout.dialogue_box);

        p_amount = mDialog.findViewById(R.id.package_amount_text);
        p_price = mDialog.findViewById(R.id.package_price_text);

        p_amount.setText(amount);
        // Both texts come straight from the tapped row, so the dialog uses the same wording as the
        // list.
        p_price.setText(price);



        mDialog.show();


        send_btn = mDialog.findViewById(R.id.pack_send_btn);
        buy_btn = mDialog.findViewById(R.id.pack_buy_btn);
        cancel_btn = mDialog.findViewById(R.id.cancel_btn);

        num = mDialog.findViewById(R.id.send_num_pack);

        // Captured once as a final so both listeners switch on it; it equals the price argument,
        // for example "600 ETB".
        final String buyamount = p_price.getText().toString();


        buy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The # is percent-encoded because an unencoded one would start a URI fragment and
                // drop out of the dialed number.
                String encodeHash = Uri.encode("#");
                Intent i = new Intent(Intent.ACTION_CALL);
                // If CALL_PHONE is missing, the tap requests it with code 1 and returns with
                // nothing dialed. The grant result reaches the hosting activity, not this
                // fragment.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }

                // Worked case: "190 ETB" matches the third case, so the dialog is cancelled and
                // the third fixed string is dialed. A price with no case leaves the dialog open.
                switch (buyamount){
                    case "55 ETB":
                        // Cancelling before startActivity closes the dialog before the dialer
                        // appears.
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*1*2*3*1*1" + encodeHash));
                        startActivity(i);
                        break;
                    case "100 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*1*2*3*2*1" + encodeHash));
                        startActivity(i);
                        break;
                    case "190 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*1*2*3*3*1" + encodeHash));
                        startActivity(i);
                        break;
                    case "350 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*1*2*3*4*1" + encodeHash));
                        startActivity(i);
                        break;
                    case "600 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*1*2*3*5*1" + encodeHash));
                        startActivity(i);
                        break;
                    case "700 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*1*2*3*6*1" + encodeHash));
                        startActivity(i);
                        break;
                    case "1300 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*1*2*3*7*1" + encodeHash));
                        startActivity(i);
                        break;
                    case "1800 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*1*2*3*8*1" + encodeHash));
                        startActivity(i);
                        break;
                }
            }
        });

        // Sending uses the same price cases as buying but a different fixed prefix, with the
        // recipient number placed just before the encoded #.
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

                // Built from the typed text plus "*1" with no check, so typing 123 gives "123*1"
                // and an empty field gives just "*1".
                String respNum = num.getText().toString() + "*1";

                // For "1800 ETB", the eighth case dials its prefix, then respNum, then the encoded
                // #.
                switch (buyamount) {
                    case "55 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*2*2*3*1*" + respNum + encodeHash));
                        startActivity(i);
                        break;
                    case "100 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*2*2*3*2*" + respNum + encodeHash));
                        startActivity(i);
                        break;
                    case "190 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*2*2*3*3*" + respNum + encodeHash));
                        startActivity(i);
                        break;
                    case "350 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*2*2*3*4*" + respNum + encodeHash));
                        startActivity(i);
                        break;
                    case "600 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*2*2*3*5*" + respNum + encodeHash));
                        startActivity(i);
                        break;
                    case "700 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*2*2*3*6*" + respNum + encodeHash));
                        startActivity(i);
                        break;
                    case "1300 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*2*2*3*7*" + respNum + encodeHash));
                        startActivity(i);
                        break;
                    case "1800 ETB":
                        mDialog.cancel();
                        i.setData(Uri.parse("tel:*999*1*2*2*3*8*" + respNum + encodeHash));
                        startActivity(i);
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
