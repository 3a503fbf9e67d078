package com.pelnetia.cesaret;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowView;

import java.io.IOException;
import java.time.Duration;

import quizservice.QuizService;

/**
 * The app's start, with Robolectric as its host: serves the sample test from the stand-in quiz web
 * service, launches MainActivity, then gives the taps in -Dtaps in order (a view's id name, an
 * option's number, or positive / negative for the open dialog) and prints the screen after each.
 * Run: mvn -q test -Dtest=Launch -Dtaps=btnStart,0,btnnext
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	private static PausedExecutorService questionLoading;

	@Test
	public void start() throws IOException {
		HttpServer server = serve("stubs/data");
		Activity activity = Robolectric.setupActivity(MainActivity.class);
		settle();
		show(activity);
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (!tap.isEmpty()) {
				System.out.println("> " + tap);
				tap(activity, tap);
				show(activity);
			}
		}
		server.stop(0);
	}

	/** Serves the tests in folder on the app's address; question loading runs in settle. */
	static HttpServer serve(String folder) throws IOException {
		questionLoading = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(questionLoading);
		return QuizService.start(8090, folder);
	}

	static void tap(Activity activity, String tap) {
		if (tap.equals("positive") || tap.equals("negative")) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(tap.equals("positive")
					? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		} else if (Character.isDigit(tap.charAt(0))) {
			ShadowView.clickOn(activity.findViewById(R.id.radiogroup).findViewById(Integer.parseInt(tap)));
		} else {
			ShadowView.clickOn(activity.findViewById(activity.getResources().getIdentifier(tap, "id",
					activity.getPackageName())));
		}
		settle();
	}

	/** Lets the main looper, the question loading and the 2-second handler run. */
	static void settle() {
		shadowOf(getMainLooper()).idle();
		questionLoading.runAll();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private static void show(Activity activity) {
		System.out.println("--- screen");
		print(activity.getWindow().getDecorView());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("--- dialog: " + shadowOf(dialog).getTitle() + "\n"
					+ shadowOf(dialog).getMessage());
		}
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
