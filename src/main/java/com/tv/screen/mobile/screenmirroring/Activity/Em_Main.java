/*
 * A profile screen that loads a stored name and mobile number from the "MyPref" preferences and
 * lets the user pick a birth date and a photo from the camera or gallery. On save, the current
 * photo is encoded as Base64 PNG and written with the name and mobile number, then Em_One is
 * opened and this screen finishes. The mobile field is read from "key_mobile" but written under
 * "mbl_new", so a saved number does not reappear here unless "key_mobile" changes. The photo field
 * links the picker results in onActivityResult to the save handler.
 */
package com.tv.screen.mobile.screenmirroring.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import ads.core.lib.common.base.display.BannerAdLoader;

import com.tv.screen.mobile.screenmirroring.Modelcls.AppConstants;
import com.tv.screen.mobile.screenmirroring.Modelcls.CoinManager;
import com.tv.screen.mobile.screenmirroring.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Em_Main extends AppCompatActivity {
    public Activity activity;
    /**
     * The photo starts as AppConstants.profileBitmap, so saving without picking one encodes that
     * photo.
     */
    Bitmap photo = AppConstants.profileBitmap;
    /**
     * Empty until a save encodes the photo; if encoding fails it keeps its earlier value, and that
     * value is what gets written.
     */
    String imageBase64 = "";
    EditText birthEdit,mobileEdit,nameEdit;
    ImageView photoView, selectPhotoButton;
    TextView saveText;
    /**
     * Starts at the current time and is replaced by each picked date, so the picker reopens on the
     * last choice.
     */
    Calendar calendar;
    SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_em__main);
        activity = this;
        CoinManager.setActionBarTitle(this, getResources().getString(R.string.userDetails));
        LinearLayout mLayout = findViewById(R.id.ad_view);
        new BannerAdLoader(this, mLayout);
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = getApplicationContext().getSharedPreferences("MyPref", 0);
        photoView = findViewById(R.id.iv_edit);
        photoView.setImageBitmap(photo);
        selectPhotoButton = findViewById(R.id.img_Select);
        nameEdit = findViewById(R.id.e_name);
        birthEdit = findViewById(R.id.e_birth);
        mobileEdit = findViewById(R.id.e_mobile);
        saveText= findViewById(R.id.save_tv);
        calendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The month is zero-based, as both DatePicker and GregorianCalendar use it, so
                // month 0 is printed as "01" in the dd/MM/yyyy text.
                calendar = new GregorianCalendar(year, month, dayOfMonth);
                Em_Main.this.birthEdit.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Em_Main.this.calendar.getTime()));
            }
        };

        this.birthEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH.
                new DatePickerDialog(Em_Main.this.activity, dateListener, Em_Main.this.calendar.get(1), Em_Main.this.calendar.get(2), Em_Main.this.calendar.get(5)).show();
            }
        });
        // If no value is stored, the default is null and the field stays empty.
        String mobile = preferences.getString("key_mobile", null);
       mobileEdit.setText(mobile);
        String editName = preferences.getString("name", "");
        nameEdit.setText(editName);
        selectPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoPickerDialog();
            }
        });
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If photo is null, for example when the camera returns no thumbnail, compress
                // throws. The catch logs it, imageBase64 keeps its earlier value, and the save
                // still goes ahead.
                try {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    Bitmap bitmap = photo;
                    // PNG is lossless, so the quality value 90 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
                    byte[] image = stream.toByteArray();
                    // Flag 0 is Base64.DEFAULT, which inserts line breaks into the encoded string.
                    Em_Main.this.imageBase64 = Base64.encodeToString(image, 0);

                }catch (Exception e){
                    e.printStackTrace();
                }
                String name = Em_Main.this.nameEdit.getText().toString();
                String mobile_new = Em_Main.this.mobileEdit.getText().toString();
                Intent intent = new Intent(Em_Main.this, Em_One.class);
                SharedPreferences.Editor editor = Em_Main.this.preferences.edit();
                editor.putString("image_new", Em_Main.this.imageBase64);
                editor.putString("name", name);
                editor.putString("mbl_new", mobile_new);
                editor.apply();
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back from Em_One does not
                // return here.
                Em_Main.this.finish();
                Em_Main.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });


    }

    private void showPhotoPickerDialog() {
        // Choices are matched by their label text below, so changing a label without changing its
        // comparison breaks that branch.
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                Intent intent;
                if (items[item].equals("Take Photo")) {
                    intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // Request code 1 marks a camera result and request code 2 a gallery result;
                    // onActivityResult branches on these values.
                    Em_Main.this.startActivityForResult(intent, 1);
                } else if (items[item].equals("Choose from Gallery")) {
                    intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    Em_Main.this.startActivityForResult(intent, 2);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            if (requestCode == 1) {
                // Without an output URI, the camera returns only a small thumbnail Bitmap in the
                // "data" extra.
                photo = (Bitmap) data.getExtras().get("data");
                photoView.setImageBitmap(photo);
            } else if (requestCode == 2) {
                Uri selectedImage = data.getData();
                // The image is read through the provider's stream, as no file path is needed; an
                // image that cannot be read or decoded leaves the photo unchanged.
                try (InputStream stream = getContentResolver().openInputStream(selectedImage)) {
                    Bitmap picked = BitmapFactory.decodeStream(stream);
                    if (picked != null) {
                        photo = picked;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                photoView.setImageBitmap(photo);
            }
        }
    }
    @Override
    protected void onResume() {
        // Re-applies the title each time the screen resumes.
        CoinManager.setActionBarTitle(activity, getResources().getString(R.string.userDetails));
        super.onResume();
    }
}
