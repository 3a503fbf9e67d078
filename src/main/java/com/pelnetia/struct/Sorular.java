package com.pelnetia.struct;

/** One question of a test. */
public class Sorular {
	public int soruId;
	public String soru;

	public String getSoru() {
		return soru;
	}
}
