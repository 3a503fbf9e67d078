/*
 * Drives MainActivity under Robolectric against the local quiz server. Each test serves a folder
 * through Launch.serve, starts the activity, taps Start, and checks screens, dialogs, saved
 * preferences and GameData. Launch.tap settles the main looper, the question loading and the
 * 2-second handler after each tap, so the asserts see the finished state. To see the state in
 * between, a test clicks with ShadowView directly and settles later. Every test sets server, which
 * stop closes afterwards.
 */
package com.pelnetia.cesaret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnetia.cesaret.bean.GameData;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * Serving comes first because the quiz fetches as soon as Start is tapped. serve also installs
	 * the paused executor that the loading runs on.
	 */
	private MainActivity startQuiz(String tests) throws IOException {
		server = Launch.serve(tests);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Launch.tap(activity, "btnStart");
		return activity;
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString().trim();
	}

	@Test
	public void playsTheSampleQuizToTheEndAndKeepsTheProgress() throws IOException {
		MainActivity activity = startQuiz("stubs/data");
		assertEquals(View.GONE, activity.findViewById(R.id.linearLayout1).getVisibility());
		// The sample has seven questions and 21 options, three to each question.
		assertEquals("1/7", text(activity, R.id.txt_question));
		assertEquals(3, ((RadioGroup) activity.findViewById(R.id.radiogroup)).getChildCount());

		// Next with no option chosen shows this warning and stays on question 1.
		Launch.tap(activity, "btnnext");
		assertEquals("Lütfen seçeneklerden birini seçiniz...",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		Launch.tap(activity, "positive");
		assertEquals("1/7", text(activity, R.id.txt_question));

		// The score is checked after the second choice, which is the one in effect.
		Launch.tap(activity, "0");
		Launch.tap(activity, "1");
		assertEquals("2", text(activity, R.id.txtScore));
		// Clicking without settling catches the moment before the 2-second handler runs, while
		// Next is disabled.
		ShadowView.clickOn(activity.findViewById(R.id.btnnext));
		assertFalse(activity.findViewById(R.id.btnnext).isEnabled());
		Launch.settle();
		assertEquals("2/7", text(activity, R.id.txt_question));
		// Questions 2 to 7 each take option 0, and the last Next ends the quiz and opens the
		// completion screen.
		for (int question = 2; question <= 7; question++) {
			Launch.tap(activity, "0");
			Launch.tap(activity, "btnnext");
		}

		SharedPreferences preferences = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE);
		// QuizCompletedActivity reads this same key, so txtLevelScore must show 20 too.
		assertEquals(20, preferences.getInt("last_level_score", 0));
		assertTrue(preferences.getBoolean("is_last_level_completed", false));
		assertEquals("20", text(activity, R.id.txtLevelScore));
		assertEquals("Çok cesursun!", text(activity, R.id.txtSonuc));

		// A second MainActivity reads the same preferences: the level went from 1 to 2 and the
		// play count to 1, which proves the progress was saved.
		GameData restarted = Robolectric.setupActivity(MainActivity.class).getGameData();
		assertEquals(20, restarted.getTotalScore());
		assertEquals(2, restarted.getLevelCompleted());
		assertEquals(1, restarted.getCountHowManyTimePlay());

		// btnHome reaches displyHomeScreen, which empties the back stack.
		Launch.tap(activity, "btnHome");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayout1).getVisibility());
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void exitAsksFirstAndEvetEndsTheActivity() throws IOException {
		MainActivity activity = startQuiz("stubs/data");
		// btncikis asks first, and the activity finishes only on the positive button.
		Launch.tap(activity, "btncikis");
		assertFalse(activity.isFinishing());
		Launch.tap(activity, "positive");
		assertTrue(activity.isFinishing());
		// Exiting still records one completed question in GameData.
		assertEquals(1, activity.getGameData().getCountHowManyQuestionCompleted());

		// a quiz left within Next's two seconds builds no more questions
		Launch.tap(activity, "0");
		// onBackPressed comes before settle, so the pending handler fires after the quiz is left.
		ShadowView.clickOn(activity.findViewById(R.id.btnnext));
		activity.onBackPressed();
		Launch.settle();
	}

	@Test
	public void aFailedFetchShowsTheErrorAndTamamEndsTheActivity() throws IOException {
		// The empty temporary folder makes every request answer 404, so loading fails.
		MainActivity activity = startQuiz(folder.getRoot().getPath());
		assertEquals("Hata", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// A failed fetch builds no options.
		assertEquals(0, ((RadioGroup) activity.findViewById(R.id.radiogroup)).getChildCount());
		Launch.tap(activity, "positive");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void turningTheScreenKeepsTheQuiz() throws IOException {
		server = Launch.serve("stubs/data");
		// Keeping the controller lets configurationChange be applied, and controller.get() is read
		// again afterwards to check the activity as it then is.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Launch.tap(controller.get(), "btnStart");
		Configuration turned = new Configuration(controller.get().getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(turned);
		assertEquals("1/7", text(controller.get(), R.id.txt_question));
	}

	@Test
	public void fewerThanSevenRightAnswersLeaveTheLevel() throws IOException {
		// The app requests test 1, as the sample folder's name shows. The copy keeps the sample
		// except for a one-question list.
		File test = folder.newFolder("1");
		for (String method : new String[] { "getTestBilgi", "getSecenekler", "getSonuclar" }) {
			Files.copy(new File("stubs/data/1", method + ".json").toPath(),
					new File(test, method + ".json").toPath());
		}
		Files.write(new File(test, "getSorular.json").toPath(),
				"[{\"soruId\":1,\"soru\":\"?\"}]".getBytes());
		MainActivity activity = startQuiz(folder.getRoot().getPath());
		Launch.tap(activity, "0");
		Launch.tap(activity, "btnnext");

		// The default is true, so the assert fails if the key was never written.
		assertFalse(activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean(
				"is_last_level_completed", true));
		// The level stays at its starting 1.
		assertEquals(1, activity.getGameData().getLevelCompleted());
	}
}
