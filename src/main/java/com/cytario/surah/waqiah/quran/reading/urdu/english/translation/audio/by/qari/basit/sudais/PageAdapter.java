package com.cytario.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudais;

import android.content.Context;
import android.os.Bundle;

import b.g.a.d_2;
import b.g.a.i;
import b.g.a.m;

/**
 * Supplies one PageFragment per page, twelve in all.
 */
public class PageAdapter extends m {

	public PageAdapter(i fm,Context context2) {
	        super(fm);
	    }
	  
	    @Override
	           public d_2 m(int i) {
	               d_2 fragment = new PageFragment();
	               // Positions 0..11 become page numbers 1..12.
	               Bundle args = new Bundle();
	         // Our object is just an integer :-P
	         args.putInt("current_page", i + 1);
	               fragment.W0(args);
	               return fragment;
	           }
	  
	    @Override
	     public int c() {
	         // Must match the twelve page numbers PageFragment handles.
	         return 12;
	     }
}
