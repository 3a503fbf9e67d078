package com.pelnetia.struct;

/** One option of the question soruId, worth puan points. */
public class Secenekler {
	public int soruId;
	public String secenek;
	public int puan;
}
