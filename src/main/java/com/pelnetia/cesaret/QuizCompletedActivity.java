/*
 * Builds the completion screen. It reads the last level's score from preferences, shows it, and
 * shows the result text whose score range holds it. Its home button calls back into the host
 * activity.
 */
package com.pelnetia.cesaret;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnetia.data.Data;
import com.pelnetia.struct.Sonuclar;

/**
 * Shown when a quiz ends: the level's score, the test's result for it, and a way home.
 */
public class QuizCompletedActivity extends Fragment {

	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_quiz_completed, container, false);

		// written by QuizPlayActivity.saveScore
		int score = getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE).getInt(
				"last_level_score", 0);
		((TextView) v.findViewById(R.id.txtLevelScore)).setText("" + score);

		// Each matching range overwrites the text, so with overlapping ranges the last match wins.
		// With no match, the layout's own text stays.
		for (Sonuclar sonuc : Data.get_sonuclar()) {
			if (sonuc.minPuan <= score && score <= sonuc.maxPuan) {
				((TextView) v.findViewById(R.id.txtSonuc)).setText(sonuc.sonuc);
			}
		}

		// The host activity must implement QuizPlayActivity.Listener, as MainActivity does, or the
		// cast in the click throws.
		v.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((QuizPlayActivity.Listener) getActivity()).displyHomeScreen();
			}
		});
		return v;
	}
}
