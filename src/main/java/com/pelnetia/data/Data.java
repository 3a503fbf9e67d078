package com.pelnetia.data;

import com.pelnetia.struct.Secenekler;
import com.pelnetia.struct.Sonuclar;
import com.pelnetia.struct.Sorular;

import java.util.ArrayList;

/** The loaded test, shared by the quiz and its completion screen. */
public class Data {

	private static ArrayList<Sorular> _sorular;
	private static ArrayList<Secenekler> _secenekler;
	private static ArrayList<Sonuclar> _sonuclar;

	public static ArrayList<Sorular> get_sorular() {
		return _sorular;
	}

	public static void set_sorular(ArrayList<Sorular> sorular) {
		_sorular = sorular;
	}

	public static ArrayList<Secenekler> get_secenekler() {
		return _secenekler;
	}

	public static void set_secenekler(ArrayList<Secenekler> secenekler) {
		_secenekler = secenekler;
	}

	public static ArrayList<Sonuclar> get_sonuclar() {
		return _sonuclar;
	}

	public static void set_sonuclar(ArrayList<Sonuclar> sonuclar) {
		_sonuclar = sonuclar;
	}

	/** A StartApp ad every this many questions. */
	public static int getStartappcnt() {
		return 3;
	}

	/** An interstitial every this many questions. */
	public static int getShowcnt() {
		return 3;
	}
}
