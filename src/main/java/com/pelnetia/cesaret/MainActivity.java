/*
 * Hosts the quiz. At creation it loads saved progress into one GameData. On Start it swaps a
 * QuizPlayActivity fragment into the container with a back-stack entry. When asked, it clears that
 * stack and shows the home panel again.
 */
package com.pelnetia.cesaret;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.pelnetia.cesaret.bean.GameData;

/**
 * The launcher: the home panel above the container that the quiz and its completion screen are
 * shown in.
 */
public class MainActivity extends FragmentActivity implements
		QuizPlayActivity.Listener {

	/**
	 * One instance per activity, filled from preferences in onCreate and handed to callers through
	 * getGameData.
	 */
	private final GameData gameData = new GameData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// the file and key QuizPlayActivity saves to
		gameData.load(getSharedPreferences("preferences", MODE_PRIVATE), "quizpower");

		findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onStartGameRequested(true);
			}
		});
	}

	public GameData getGameData() {
		return gameData;
	}

	public void onStartGameRequested(boolean fullMode) {
		QuizPlayActivity quiz = new QuizPlayActivity();
		// The fragment reports back through this activity's Listener methods, such as
		// displyHomeScreen.
		quiz.setListener(this);
		// Each start adds one back-stack entry, and displyHomeScreen pops them all at once.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, quiz).addToBackStack(null)
				.commit();
	}

	public void displyHomeScreen() {
		// A null name with POP_BACK_STACK_INCLUSIVE pops every entry, however many quizzes were
		// stacked.
		getSupportFragmentManager().popBackStack(null,
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
		// The tests see this panel GONE while a quiz shows, so it must be made visible again here.
		findViewById(R.id.linearLayout1).setVisibility(View.VISIBLE);
	}

	public QuizCompletedActivity getQuizCompletedFragment() {
		// A new fragment on each call; no instance is kept between quizzes.
		return new QuizCompletedActivity();
	}
}
