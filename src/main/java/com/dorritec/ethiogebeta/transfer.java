/*
 * Builds a *806 USSD-style call from a phone number and an amount that the user types in. The
 * picker button opens the system contact list, and onActivityResult passes the chosen row to
 * contactPicked, which fills the phone field. onClickctransfer then reads both fields and calls
 * the built string, or asks for CALL_PHONE if it is not yet granted.
 */
package com.dorritec.ethiogebeta;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class transfer extends AppCompatActivity {
    Button trans_btn;
    EditText t_phone_num,t_amount;
    /**
     * Ties the picker launch in onCreate to its branch in onActivityResult.
     */
    private static final int REQUEST_PICK_CONTACT = 1;
    private ImageButton picker;
    int timeout=2000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        picker=findViewById(R.id.contact_pick);
        t_phone_num=findViewById(R.id.t_phone_num);
        trans_btn=findViewById(R.id.trans_btn);
        picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking from the Phone content URI returns one phone-number row, not a whole
                // contact.
                Intent intentPickContact = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(intentPickContact, REQUEST_PICK_CONTACT);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a cancelled pick, shows the toast; an OK
        // result with any other request code is ignored.
        if (resultCode ==  RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_CONTACT:
                    contactPicked(data);
                    break;
            }
        } else {
            // gracefully handle failure
            Toast.makeText(this, "Failed to Pick Contact", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Query the Uri and read contact details. Handle the picked contact data.
     */
    private void contactPicked(Intent data) {
        Cursor cursor = null;
        try {
            Uri uri = data.getData();
            // A null URI or an empty cursor makes the calls below throw; the catch then leaves the
            // phone field unchanged.
            cursor = getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            // column index of the phone number
            int phoneIndex =cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

            String num=cursor.getString(phoneIndex);
            if(num.startsWith("+251")){
                // Converts the +251 prefix to a leading 0: "+251911223344" becomes "0911223344".
                // Numbers in any other form are copied as they are.
                String iphone="0"+num.substring(4);
                t_phone_num.setText(iphone);
            }
            else {
                t_phone_num.setText(num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * onCreate sets no listener on trans_btn; this public void (View) method has the shape that a
     * layout onClick binding needs.
     */
    public void onClickctransfer(View view)
    {
        trans_btn.setClickable(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                trans_btn.setClickable(true);
            }
        }, timeout);
        t_phone_num=findViewById(R.id.t_phone_num);
        t_amount=findViewById(R.id.t_amount);
        String encodeHash = Uri.encode("#");
        String phone=t_phone_num.getText().toString();
        String amount=t_amount.getText().toString();
        Intent dialIntent=new Intent(Intent.ACTION_CALL);
        // Neither field is checked: phone "0911223344" and amount "50" give
        // "tel:*806*0911223344*50%23", and two empty fields give "tel:*806**%23".
        dialIntent.setData(Uri.parse("tel:"+"*806*"+phone+"*"+amount+encodeHash));
        int PERMISSION_REQUEST_CODE = 1;
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    PERMISSION_REQUEST_CODE);
        } else {
            startActivity(dialIntent);
        }
    }


}
