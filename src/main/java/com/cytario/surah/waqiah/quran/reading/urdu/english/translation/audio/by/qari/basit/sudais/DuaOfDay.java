/*
 * Shows a list of wazifa entries built from numbered string-array resources and, when one is
 * tapped, switches the same screen to a reading view of that entry with next, previous and promo
 * buttons. showItemList fills the list and sets viewState to 1, while the item click, next and
 * prev call showDua, which loads one array into the reading TextViews, and the item click sets
 * viewState to 2. Back and the action-bar up arrow both return from the reading view to the list,
 * or close the activity from the list. The fields category, arrayPrefix, currentIndex and adIntent
 * are state that these methods read and overwrite, and the parity of hourOfDay picks which labels,
 * images and links appear.
 */
package com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudais;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudaisy.R;

import java.util.ArrayList;
import java.util.Calendar;

public class DuaOfDay extends AppCompatActivity implements View.OnClickListener {
	
	ImageView adImage;

	/**
	 * Link launched by the promo image; onCreate, showItemList, the list click and the promo
	 * buttons all reassign it, so a tap opens whichever value was set last.
	 */
	Intent adIntent;
	
	/**
	 * Last string array loaded: items 0 and 1 feed list rows and headings, 2 and 3 the Urdu and
	 * English texts, so each array needs at least four items to be read.
	 */
	String[] duaLines;
	
	LinearLayout selectionLayout, readLayout, buttonBarLayout;
	
	ListView itemsListView;
	
	Button waqiaWazaifButton, muzWazaifButton, nextButton, prevButton, yaseenButton;
	
	TextView headingEnglish, headingUrdu, arabicText, englishText, urduText, referenceText;
	
	/**
	 * currentIndex is 1-based and matches the numeric suffix of the resource array name; next and
	 * prev keep it within 1 to itemCount, the number of arrays in the current category.
	 */
	int currentIndex = 1, category, itemCount;
	
	int navigationCount;
	
	RelativeLayout wazaifLayout;
	
	ArrayList<String> listItems = new ArrayList<String>(); 

	/**
	 * Static, so every instance of this activity shares it: 1 means the list is shown and 2 means
	 * one entry is being read, and back and up navigation branch on it.
	 */
	private static int viewState;
	
	ArrayAdapter<String> listAdapter;
	AdView adView;
	AdRequest adRequest;
	// The parity of the current hour decides which promotions are shown
	int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs the screen full-screen, hiding the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


		setContentView(R.layout.activity_duaofday);

		//------------------- Banner ---------------
		adView = findViewById(R.id.adView);
		adRequest=new AdRequest.Builder().build();
		// Starts loading a banner ad into the AdView declared in the layout.
		adView.loadAd(adRequest);
		//=============================Buttons=========================

		nextButton = findViewById(R.id.btnNext);
		nextButton.setOnClickListener(this);

		prevButton =  findViewById(R.id.btnPrev);
		prevButton.setOnClickListener(this);

		yaseenButton =  findViewById(R.id.btnYaseen);
		yaseenButton.setOnClickListener(this);

		// Even hours give 0 and odd hours give 1; for example, 14:00 gives 0 and sets the Daily
		// Status label.
		int buttonPosition = hourOfDay%2;

		if(buttonPosition == 0) {
			yaseenButton.setText("Daily Status");
			adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.best.shayari.sms.status.poetry.in.urdu.english.daily.messages"));
		}else if(buttonPosition != 0){
			yaseenButton.setText("Listen Quran");
		}

		headingEnglish = findViewById(R.id.tvHeadingEng);
		headingUrdu = findViewById(R.id.tvHeadingUrdu);
		arabicText = findViewById(R.id.tvDuaArabic);
		englishText = findViewById(R.id.tvDuaEng);
		urduText = findViewById(R.id.tvDuaUrdu);
		referenceText = findViewById(R.id.tvDuaRef);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		selectionLayout = findViewById(R.id.items_selection_layout);
		readLayout = findViewById(R.id.read_layout);
		buttonBarLayout = findViewById(R.id.buttonbar_layout);

		// Arabic text is drawn with this font loaded from the assets folder, so the asset file
		// name must match exactly.
		Typeface typefaceArabic = Typeface.createFromAsset(getAssets(), "DroidNaskh-Bold.ttf");
		arabicText.setTypeface(typefaceArabic);

		//================================Ad Image==============================================================================
		adImage = findViewById(R.id.adsAreaListView);
		adImage.setOnClickListener(this);

		if(hourOfDay%2 == 0){
			adImage.setImageResource(R.drawable.asma_ad);
			adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.allah.names.meaning.asmaulhusna.a99names"));
		}else if(hourOfDay%2 != 0){
			adImage.setImageResource(R.drawable.manzil_ad);
			adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.islam.manzil"));
		}

		wazaifLayout = findViewById(R.id.buttons_wazaif);
		wazaifLayout.setVisibility(View.VISIBLE);

		waqiaWazaifButton = findViewById(R.id.btnWaqiaWazaif);
		waqiaWazaifButton.setOnClickListener(this);
		muzWazaifButton = findViewById(R.id.btnMuzWazaif);
		muzWazaifButton.setOnClickListener(this);

		itemsListView = findViewById(R.id.itemsListView);
		itemsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {
				// Marks the reading view so back and up return to the list.
				viewState = 2;
				// ListView positions start at 0 while array names start at 1, so position 0 loads
				// dua1.
				currentIndex = position+1;
				showDua(currentIndex);
				selectionLayout.setVisibility(View.GONE);
				readLayout.setVisibility(View.VISIBLE);
				buttonBarLayout.setVisibility(View.VISIBLE);

				// Runs after showDua, so this hour-based label replaces the position-based label
				// showDua just set; only this path can give the button its calendar label.
				int buttonPosition = hourOfDay%2;
				if(buttonPosition == 0) {
					yaseenButton.setText("Calendar 2020");
					adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.urdu.calendar.islamic.saudi.english.calendar"));
				}else if(buttonPosition != 0){
					yaseenButton.setText("Listen Quran");
					adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.islam.manzil"));
				}
			}
		});

		// Called last because it uses wazaifLayout, itemsListView and the three layouts looked up
		// above.
		showItemList();
	}

	/**
	 * Resource name prefix shared by showItemList and showDua; an entry number is appended to it
	 * to find the array.
	 */
	String arrayPrefix = "";
	public void showItemList() {

		// Category is set to 1 here, which gives itemCount 12 and the prefix dua in the branch
		// below.
		category = 1;
		wazaifLayout.setVisibility(View.VISIBLE);

		if(category==1){
			itemCount = 12;
			arrayPrefix = "dua";
			getSupportActionBar().setTitle("Waqiah Wazaifs");
		}else if(category==2){
			itemCount = 21;
			arrayPrefix = "quranidua";
			getSupportActionBar().setTitle("Qurani Duain");
		}else if(category==3){
			itemCount = 40;
			arrayPrefix = "rabanadua";
			getSupportActionBar().setTitle("Rabbana Duain");
		}else if(category==4){
			itemCount = 31;
			arrayPrefix = "morningdua";
			getSupportActionBar().setTitle("Morning Duain");
		}else if(category==5){
			itemCount = 30;
			arrayPrefix = "eveningdua";
			getSupportActionBar().setTitle("Evening Duain");
		}
		else if(category==6){
			itemCount = 16;

			arrayPrefix = "hifazatdua";
			getSupportActionBar().setTitle("Hifazat (Protection) Duain");
		}

		listItems.clear();

		// Builds one row per entry: for i = 3 the row is "3-   " followed by item 0 of array dua3,
		// a newline and item 1. getIdentifier returns 0 for a missing name and getStringArray then
		// throws Resources.NotFoundException, so every numbered array up to itemCount must exist.
		for(int i=1;i<=itemCount;i++)
		{
			int arrayId = getResources().getIdentifier(arrayPrefix+""+i, "array", getPackageName());
			duaLines = getResources().getStringArray(arrayId);
			listItems.add(String.valueOf(i)+"-   "+duaLines[0]+"\n"+duaLines[1]);
		}
		// A new adapter is built on each call from the cleared and refilled listItems.
		listAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.list_item, listItems);
		itemsListView.setAdapter(listAdapter);
		// From here, back and up close the activity.
		viewState = 1;
		selectionLayout.setVisibility(View.VISIBLE);
		readLayout.setVisibility(View.GONE);
		buttonBarLayout.setVisibility(View.GONE);

		adImage = findViewById(R.id.adsAreaListView);
		adImage.setOnClickListener(this);
		adImage.setVisibility(View.VISIBLE);

		if(hourOfDay%2 == 0){
			adImage.setImageResource(R.drawable.asma_ad);
			adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.allah.names.meaning.asmaulhusna.a99names"));
		}else if(hourOfDay%2 != 0){
			adImage.setImageResource(R.drawable.manzil_ad);
			adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.islam.manzil"));
		}
	}

	/**
	 * Loads the array named by arrayPrefix plus the 1-based position and fills the reading view;
	 * for example, 5 loads dua5 and titles the bar Wazifa 5. It leaves viewState and the list and
	 * read layouts to its callers.
	 */
	public void showDua(int position) {
		getSupportActionBar().setTitle("Wazifa "+position);

		// Hidden while one wazifa is shown; showItemList shows it again.
		adImage.setVisibility(View.GONE);
		wazaifLayout.setVisibility(View.GONE);

		if(category==1)
			arrayPrefix = "dua";
		else if(category==2)
			arrayPrefix = "quranidua";
		else if(category==3)
			arrayPrefix = "rabanadua";
		else if(category==4)
			arrayPrefix = "morningdua";
		else if(category==5)
			arrayPrefix = "eveningdua";
		else if(category==6)
			arrayPrefix = "hifazatdua";

		// Items 0 to 3 are read without a length check, so an array with fewer than four items
		// throws ArrayIndexOutOfBoundsException.
		int arrayId = getResources().getIdentifier(arrayPrefix+""+position, "array", getPackageName());
		duaLines = getResources().getStringArray(arrayId);
		headingEnglish.setText(duaLines[0]);
		headingUrdu.setText(duaLines[1]);
		urduText.setText(duaLines[2]);
		englishText.setText(duaLines[3]);

		if(category==3 || category==4 || category==5 || category==6)
			headingUrdu.setVisibility(View.GONE);
		else if(category == 1 ||category==2)
			headingUrdu.setVisibility(View.VISIBLE);

		// Next and prev reach here without the later override the list click applies, so after
		// them the label follows the entry number: even entries show Daily Status, odd ones Listen
		// Quran.
		int remainder = position % 2;

		if(remainder == 0)
			yaseenButton.setText("Daily Status");
		else if(remainder != 0)
			yaseenButton.setText("Listen Quran");
	}
	
	@Override
	public void onBackPressed() {

		// From the reading view, returns to the list instead of leaving; from the list, closes the
		// activity; any other viewState value does nothing.
		if(viewState == 2){
			showItemList();

			if(category==1)
				getSupportActionBar().setTitle("Waqiah Wazaifs");
			else if(category==2)
				getSupportActionBar().setTitle("Quran Duain");
			else if(category==3)
				getSupportActionBar().setTitle("Rabbana Duain");
			else if(category==4)
				getSupportActionBar().setTitle("Morning Duain");
			else if(category==5)
				getSupportActionBar().setTitle("Evening Duain");
			else if(category==6)
				getSupportActionBar().setTitle("Hifazat (Protection) Duain");

		} else if(viewState == 1)
			finish();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){

			// The promo image opens whatever adIntent holds at the moment of the tap.
			case R.id.adsAreaListView:
				startActivity(adIntent);
				break;
			case R.id.btnNext:
				// Advances only while below itemCount; with 12 entries, a tap on entry 12 stays
				// there.
				if(currentIndex<itemCount){
					currentIndex++;
					showDua(currentIndex);

					navigationCount++;

				}else
					navigationCount++;
				break;
			case R.id.btnPrev:
				// Stops at entry 1, since no array is numbered 0.
				if(currentIndex>=2){
					currentIndex--;
					showDua(currentIndex);
					navigationCount++;
				}
				break;
			case R.id.btnYaseen:
				// The action is chosen by the button's current label, so label text set elsewhere
				// must match one of these strings exactly, or the tap does nothing.
				if (yaseenButton.getText().equals("Calendar 2020")) {

					adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.islamic.calendar.urdu.english.urducalendar2018"));
					startActivity(adIntent);

				} else if (yaseenButton.getText().equals("Listen Quran")) {

					// Opens the Quran activity inside this app instead of a web link.
					Intent islamIntent = new Intent(this, Quran.class);
					startActivity(islamIntent);

				} else if (yaseenButton.getText().equals("Daily Status")) {

					adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.best.shayari.sms.status.poetry.in.urdu.english.daily.messages"));
					startActivity(adIntent);

				}

				break;
			// Each of these two buttons opens a fixed link and overwrites adIntent as a side
			// effect.
			case R.id.btnWaqiaWazaif:

				adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.easywaystoearnmoney"));
				startActivity(adIntent);

				break;
			case R.id.btnMuzWazaif:

				adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cytario.best.shayari.sms.status.poetry.in.urdu.english.daily.messages"));
				startActivity(adIntent);

				break;
			default:
				break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

	    // The up arrow arrives as android.R.id.home and is handled the same way as onBackPressed;
	    // returning true marks the event as handled.
	    switch (item.getItemId()) {
        case android.R.id.home:
        	if(viewState == 2){
    			showItemList();

    			if(category==1)
    				getSupportActionBar().setTitle("Waqiah Wazaifs");
    			else if(category==2)
    				getSupportActionBar().setTitle("Quran Duain");
    			else if(category==3)
    				getSupportActionBar().setTitle("Rabbana Duain");
    			else if(category==4)
    				getSupportActionBar().setTitle("Morning Duain");
    			else if(category==5)
    				getSupportActionBar().setTitle("Evening Duain");
    			else if(category==6)
    				getSupportActionBar().setTitle("Hifazat (Protection) Duain");

    		} else if(viewState == 1)
    			finish();
        	
            return true;
        default:
            // Every other menu item goes to the default handling.
            return super.onOptionsItemSelected(item);
    }
    
	}
}
