/*
 * Shows one page image, chosen by the page number from its arguments and by the stored language,
 * then records that page under "resume" in shared preferences. onCreate must run before
 * onCreateView, since it loads the language and configures the store. Pages 12 and 11, and page 10
 * in Urdu, come from asset files. loadPage copies the asset into internal storage and reads it
 * back through EncryptedFileStore, which decrypts it with the configuration set in onCreate. It
 * then Base64-decodes the text into a bitmap field that onCreateView displays. All other pages use
 * drawable resources.
 */
package com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudais;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

import androidx.fragment.app.Fragment;
import com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudaisy.R;
import storage.CryptoConfig;
import storage.EncryptedFileStore;

public class PageFragment extends Fragment {

	/**
	 * 1-based page number from the arguments, 1 to 12 as the adapter supplies it.
	 */
	int pageNumber;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	EncryptedFileStore fileStore;
	/**
	 * Intermediate results of loadPage. pageBitmap is read by onCreateView right after each
	 * loadPage call.
	 */
	byte[] pageBytes;
	String decodedText;
	Bitmap pageBitmap;
	/**
	 * Empty when no language has been stored. Any value other than "Urdu" or "UrduAudio" selects
	 * the _eng images.
	 */
	String language = "";
	/**
	 * Set on each loadPage call and wrapped in channels there.
	 */
	InputStream assetInput = null;
	OutputStream fileOutput = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// The default of 5 applies only when the key is absent.
		pageNumber = args.getInt("current_page",5);
		// The same preferences file supplies the language here and receives "resume" in
		// onCreateView.
		prefs = this.getActivity().getSharedPreferences("AlWaqiah", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		language = prefs.getString("language","");
		fileStore = new EncryptedFileStore(this.getActivity().getApplicationContext());
		// The configuration must be set before loadPage calls readText. Decryption in the store
		// happens only when a configuration is present and has encryption enabled.
		CryptoConfig.Builder cb = new CryptoConfig.Builder();
		cb.setCredentials("UID_PLACEHOLDER", "PASSWORD_PLACEHOLDER", "SALT_PLACEHOLDER".getBytes());

		fileStore.setConfig(cb.build());
	}

	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		View rootView = inflater.inflate(R.layout.myfragment_layout, container, false);
		TouchImageView iv = rootView.findViewById(R.id.iv);
		// Image index is 13 minus the page number. For example, page 12 with "Urdu" loads pg1.txt,
		// and with an empty language it loads pg1_eng.txt. Page 1 shows pg12 or pg12_eng.
		if(pageNumber == 12)
		{   if(language.equals("Urdu") || language.equals("UrduAudio"))
		{
			loadPage("pg1.txt");
			iv.setImageBitmap(pageBitmap);
		}
		else
		{
			loadPage("pg1_eng.txt");
			iv.setImageBitmap(pageBitmap);
		}
		}
		else if(pageNumber == 11)
		{   if(language.equals("Urdu")|| language.equals("UrduAudio") )
		{
			loadPage("pg2.txt");
			iv.setImageBitmap(pageBitmap);
		}
		else
		{
			loadPage("pg2_eng.txt");
			iv.setImageBitmap(pageBitmap);
		}
		}
		else if(pageNumber == 10)
		{   if(language.equals("Urdu")|| language.equals("UrduAudio"))
		{
			loadPage("pg3.txt");
			iv.setImageBitmap(pageBitmap);
		}
		else
		{
			// Only this language of page 10 uses a drawable instead of an encrypted asset.
			iv.setImageResource(R.drawable.pg3_eng);
		}
		}
		else if(pageNumber == 9)
		{   if(language.equals("Urdu")|| language.equals("UrduAudio"))
		{
			iv.setImageResource(R.drawable.pg4);
		}
		else
		{
			iv.setImageResource(R.drawable.pg4_eng);
		}
		}
		else if(pageNumber == 8)
		{   if(language.equals("Urdu")|| language.equals("UrduAudio"))
		{
			iv.setImageResource(R.drawable.pg5);
		}
		else
		{
			iv.setImageResource(R.drawable.pg5_eng);
		}
		}
		else if(pageNumber == 7)
		{   if(language.equals("Urdu")|| language.equals("UrduAudio"))
		{
			iv.setImageResource(R.drawable.pg6);
		}
		else
		{
			iv.setImageResource(R.drawable.pg6_eng);
		}
		}
		else if(pageNumber == 6)
		{   if(language.equals("Urdu")|| language.equals("UrduAudio"))
		{
			iv.setImageResource(R.drawable.pg7);
		}
		else
		{
			iv.setImageResource(R.drawable.pg7_eng);
		}
		}
		else if(pageNumber == 5)
		{   if(language.equals("Urdu")|| language.equals("UrduAudio"))
		{
			iv.setImageResource(R.drawable.pg8);
		}
		else
		{
			iv.setImageResource(R.drawable.pg8_eng);
		}
		}
		else if(pageNumber == 4)
		{   if(language.equals("Urdu")|| language.equals("UrduAudio"))
		{
			iv.setImageResource(R.drawable.pg9);
		}
		else
		{
			iv.setImageResource(R.drawable.pg9_eng);
		}
		}
		else if(pageNumber == 3)
		{   if(language.equals("Urdu")|| language.equals("UrduAudio"))
		{
			iv.setImageResource(R.drawable.pg10);
		}
		else
		{
			iv.setImageResource(R.drawable.pg10_eng);
		}
		}
		else if(pageNumber == 2)
		{   if(language.equals("Urdu")|| language.equals("UrduAudio"))
		{
			iv.setImageResource(R.drawable.pg11);
		}
		else
		{
			iv.setImageResource(R.drawable.pg11_eng);
		}
		}
		else if(pageNumber == 1)
		{   if(language.equals("Urdu")|| language.equals("UrduAudio"))
		{
			iv.setImageResource(R.drawable.pg12);
		}
		else
		{
			iv.setImageResource(R.drawable.pg12_eng);
		}
		}
		// Stored as a string. commit writes synchronously and runs each time a view is created.
		prefsEditor.putString( "resume", String.valueOf(pageNumber));
		prefsEditor.commit();                      
		return rootView;
	}

	// Copies the asset into internal storage, decrypts it there and decodes the Base64 text into a bitmap
	public void loadPage(String fn) {

		AssetManager asset_manager = getActivity().getAssets();
		try {
			assetInput = asset_manager.open(fn);
		} catch (IOException e) {
			e.printStackTrace();
		}

		//get instance of file in internal storage
		File f = getActivity().getFileStreamPath(fn);

		try {
			fileOutput = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}


		ByteBuffer buffer = ByteBuffer.allocateDirect(8192);
		ReadableByteChannel inputChannel = Channels.newChannel(assetInput);
		WritableByteChannel outputChannel = Channels.newChannel(fileOutput);

		try {
			// The loop keeps going after end of stream while bytes remain in the buffer. flip
			// prepares the buffer for writing, and compact keeps any unwritten bytes for the next
			// pass.
			while (inputChannel.read(buffer) > -1 || buffer.position() > 0) {
				buffer.flip();
				outputChannel.write(buffer);
				buffer.compact();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			// Closing each channel closes its stream, so the file is complete before it is read
			// back.
			inputChannel.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			outputChannel.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The decrypted bytes are turned into a String with the platform charset. The result is
		// null if reading fails.
		decodedText = fileStore.readText(getActivity().getFileStreamPath(fn).getPath());

		pageBytes = Base64.decode(decodedText, Base64.DEFAULT);

		// decodeByteArray returns null if the bytes are not a decodable image.
		pageBitmap = BitmapFactory.decodeByteArray(pageBytes, 0, pageBytes.length);  
	}

}
