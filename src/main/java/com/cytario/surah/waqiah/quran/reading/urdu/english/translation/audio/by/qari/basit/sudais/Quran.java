/*
 * Shows a screen of cover images and two buttons, each of which opens a store listing for another
 * app. onCreate inflates the layout, gives the action bar a title, colour and up arrow, and
 * registers this activity as the one click listener for all twelve views. onClick then maps the
 * tapped view's id to a listing address and fires a view intent for it. The up arrow and the back
 * key both just finish the screen.
 */
package com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudais;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudaisy.R;

public class Quran extends AppCompatActivity implements View.OnClickListener {

    ImageView yaseenImage, rahmanImage, mulkImage, baqarahImage, muzammilImage, waqiahImage, para1Image, para30Image, manzilImage, kahfImage;
    Button fullQuranButton, nooraniButton;
    /**
     * storeUri and lastIntent are overwritten by every handled click and hold only the latest
     * destination; no other method here reads them.
     */
    Uri storeUri;
    Intent lastIntent;

    /**
     * Replaces the default back handling with a plain finish, so only this screen closes.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id; any id without a case falls through the switch and
        // does nothing.
        switch (v.getId()) {

            case R.id.ivYaseen:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.publisher.surah.yaseen.quran.urdu.english.audio");
                // ACTION_VIEW with an https address lets the system choose an installed activity
                // that handles the link; if none can, startActivity throws
                // ActivityNotFoundException, and this switch does not catch it.
                lastIntent = new Intent(Intent.ACTION_VIEW, storeUri);
                startActivity(lastIntent);
                break;

            case R.id.ivRahman:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.publisher.surah.rahman.quran.urdu.english.audio.qari.basit.sudais.mishary");
                lastIntent = new Intent(Intent.ACTION_VIEW, storeUri);
                startActivity(lastIntent);
                break;

            case R.id.ivMulk:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.publisher.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary");
                lastIntent = new Intent(Intent.ACTION_VIEW, storeUri);
                startActivity(lastIntent);
                break;

            case R.id.ivBaqarah:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.publisher.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary");
                lastIntent = new Intent(Intent.ACTION_VIEW, storeUri);
                startActivity(lastIntent);
                break;

            case R.id.ivMuzammil:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.publisher.surah.muzammil.quran.urdu.english.translation.audio.by.qari.basit.sudais");
                lastIntent = new Intent(Intent.ACTION_VIEW, storeUri);
                startActivity(lastIntent);
                break;

            case R.id.ivWaqiah:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.publisher.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudaisy");
                lastIntent = new Intent(Intent.ACTION_VIEW, storeUri);
                startActivity(lastIntent);
                break;

            case R.id.ivManzil:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.publisher.islam.manzil");
                lastIntent = new Intent(Intent.ACTION_VIEW, storeUri);
                startActivity(lastIntent);
                break;

            case R.id.ivKahf:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.publisher.surah.kahf.quran.urdu.english.audio");
                lastIntent = new Intent(Intent.ACTION_VIEW, storeUri);
                startActivity(lastIntent);
                break;

            case R.id.ivPara1:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.publisher.para1.quran.urdu.english.audio");
                lastIntent = new Intent(Intent.ACTION_VIEW, storeUri);
                startActivity(lastIntent);
                break;

            case R.id.ivPara30:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.publisher.para.a30.juz.amma.quran.urdu.english.translation.audio.by.qari.basit.sudais");
                lastIntent = new Intent(Intent.ACTION_VIEW, storeUri);
                startActivity(lastIntent);
                break;

            // The two buttons follow the same pattern as the image cases; only the listing address
            // differs.
            case R.id.btnFullQuran:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.publisher.holyquran.sharif.free.quran.majeed");
                lastIntent = new Intent(Intent.ACTION_VIEW, storeUri);
                startActivity(lastIntent);
                break;

            case R.id.btnNoorani:
                storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.publisher.noorani.qaida.audio.quran");
                lastIntent = new Intent(Intent.ACTION_VIEW, storeUri);
                startActivity(lastIntent);
                break;

        }

    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout, because each lookup result is used
        // at once to register the listener, and a missing id would give null there.
        setContentView(R.layout.activity_quran);

        // The up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home;
        // getSupportActionBar needs a theme that supplies an action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Read Quran");
        // parseColor expects the #RRGGBB form and throws IllegalArgumentException on a malformed
        // string.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b55e38")));

        yaseenImage = findViewById(R.id.ivYaseen);
        // All views share this activity as their listener, so onClick can only tell them apart by
        // id.
        yaseenImage.setOnClickListener(this);

        rahmanImage = findViewById(R.id.ivRahman);
        rahmanImage.setOnClickListener(this);

        mulkImage = findViewById(R.id.ivMulk);
        mulkImage.setOnClickListener(this);

        baqarahImage = findViewById(R.id.ivBaqarah);
        baqarahImage.setOnClickListener(this);

        muzammilImage = findViewById(R.id.ivMuzammil);
        muzammilImage.setOnClickListener(this);

        waqiahImage = findViewById(R.id.ivWaqiah);
        waqiahImage.setOnClickListener(this);

        manzilImage = findViewById(R.id.ivManzil);
        manzilImage.setOnClickListener(this);

        kahfImage = findViewById(R.id.ivKahf);
        kahfImage.setOnClickListener(this);

        para1Image = findViewById(R.id.ivPara1);
        para1Image.setOnClickListener(this);

        para30Image = findViewById(R.id.ivPara30);
        para30Image.setOnClickListener(this);


        fullQuranButton = findViewById(R.id.btnFullQuran);
        fullQuranButton.setOnClickListener(this);

        nooraniButton = findViewById(R.id.btnNoorani);
        nooraniButton.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled, closing the screen and returning true to consume the
        // event; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
