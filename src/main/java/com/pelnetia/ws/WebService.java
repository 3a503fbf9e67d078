/*
 * Fetches one test's parts from the quiz service. Each public method goes through get, which
 * returns the response body as text. getTestBilgi keeps the parsed JSONObject as it is. The list
 * methods pass the text through items, which turns the JSON array into objects, and then copy
 * named fields into the struct classes. Every call blocks on the network and opens and disconnects
 * its own connection. serviceAddress is read on each call, so changing it affects later calls.
 */
package com.pelnetia.ws;

import com.pelnetia.struct.Secenekler;
import com.pelnetia.struct.Sonuclar;
import com.pelnetia.struct.Sorular;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Client of the quiz web service: GET <serviceAddress><method>?testId=<id> answers JSON. Each call
 * throws when the test is missing, the status is not 200 or the body can't be read.
 */
public class WebService {

	/** The service's address; by default the stand-in in stubs/ on this machine. */
	public static String serviceAddress = "http://localhost:8090/";

	public static JSONObject getTestBilgi(String testId) throws Exception {
		return new JSONObject(get("getTestBilgi", testId));
	}

	public static ArrayList<Sorular> getSorular(String testId) throws Exception {
		ArrayList<Sorular> sorular = new ArrayList<Sorular>();
		// The list keeps the array's order. A missing or mistyped field throws JSONException and
		// no list is returned.
		for (JSONObject item : items("getSorular", testId)) {
			Sorular soru = new Sorular();
			soru.soruId = item.getInt("soruId");
			soru.soru = item.getString("soru");
			sorular.add(soru);
		}
		return sorular;
	}

	public static ArrayList<Secenekler> getSecenekler(String testId) throws Exception {
		ArrayList<Secenekler> secenekler = new ArrayList<Secenekler>();
		for (JSONObject item : items("getSecenekler", testId)) {
			Secenekler secenek = new Secenekler();
			secenek.soruId = item.getInt("soruId");
			secenek.secenek = item.getString("secenek");
			secenek.puan = item.getInt("puan");
			secenekler.add(secenek);
		}
		return secenekler;
	}

	public static ArrayList<Sonuclar> getSonuclar(String testId) throws Exception {
		ArrayList<Sonuclar> sonuclar = new ArrayList<Sonuclar>();
		for (JSONObject item : items("getSonuclar", testId)) {
			Sonuclar sonuc = new Sonuclar();
			sonuc.minPuan = item.getInt("minPuan");
			sonuc.maxPuan = item.getInt("maxPuan");
			sonuc.sonuc = item.getString("sonuc");
			sonuclar.add(sonuc);
		}
		return sonuclar;
	}

	private static ArrayList<JSONObject> items(String method, String testId) throws Exception {
		// An empty body from get is not a valid array, so parsing it throws.
		JSONArray array = new JSONArray(get(method, testId));
		ArrayList<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			items.add(array.getJSONObject(i));
		}
		return items;
	}

	private static String get(String method, String testId) throws IOException {
		// Only the id is URL-encoded. method is appended directly, so serviceAddress must end with
		// a slash.
		HttpURLConnection connection = (HttpURLConnection) new URL(serviceAddress
				+ method + "?testId=" + URLEncoder.encode(testId, "UTF-8")).openConnection();
		try {
			// A 404, which the service gives for an unknown test, throws before any body is read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException(method + ": HTTP " + connection.getResponseCode());
			}
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// stream as one token. An empty stream gives "".
			Scanner body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
			return body.hasNext() ? body.next() : "";
		} finally {
			// The connection is released on both return and throw.
			connection.disconnect();
		}
	}
}
