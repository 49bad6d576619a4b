/*
 * Supplies a pager with twelve page fragments, each created fresh for its position and given its
 * 1-based page number in an argument bundle that the fragment reads in onCreate.
 */
package com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudais;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class PageAdapter extends FragmentStatePagerAdapter {

	public PageAdapter(FragmentManager fm,Context context) {
	        super(fm);
	    }
	  
	    @Override
	           public Fragment getItem(int i) {
	               Fragment fragment = new PageFragment();
	               Bundle args = new Bundle();
	         // Our object is just an integer :-P
	         args.putInt("current_page", i + 1);
	               fragment.setArguments(args);
	               return fragment;
	           }
	  
	    @Override
	     public int getCount() {
	         // Positions 0 to 11 become page numbers 1 to 12, one for each branch PageFragment
	         // picks an image from.
	         return 12;
	     }
}
