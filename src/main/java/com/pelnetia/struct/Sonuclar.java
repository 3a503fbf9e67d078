package com.pelnetia.struct;

/** One result of a test: the text for a score from minPuan to maxPuan. */
public class Sonuclar {
	public int minPuan;
	public int maxPuan;
	public String sonuc;
}
