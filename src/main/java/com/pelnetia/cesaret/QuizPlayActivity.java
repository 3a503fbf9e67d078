/*
 * Runs one round of a multiple-choice quiz inside a fragment, taking questions and options from
 * Data, either straight away or after the LoadQuestions task has filled Data from WebService when
 * the isQuestionFormWeb resource is true. Each question becomes a RadioGroup of options. Tapping
 * an option adds that option's puan to the score at once. Next moves quextionIndex on, and two
 * seconds later mUpdateUITimerTask builds the next question. Counters live both in fields and in
 * the GameData that the Listener supplies, which is saved to the "quizpower" preferences on every
 * pick and again when the index reaches NO_OF_QUESTION, where the completed-quiz fragment replaces
 * this one. setListener must be called before onCreateView, because resetAllValue reads mListener
 * during inflation.
 */
package com.pelnetia.cesaret;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pelnetia.cesaret.bean.GameData;
import com.pelnetia.cesaret.playquizbeans.PlayQuizQuestion;
import com.pelnetia.data.Data;
import com.pelnetia.startAppInfo.StartAppInfo;
import com.pelnetia.struct.Secenekler;
import com.pelnetia.struct.Sorular;
import com.pelnetia.ws.WebService;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that also serves as click listener for the Next and Exit buttons; option buttons get
 * their own anonymous listeners in nextQuizQuestion.
 */
public class QuizPlayActivity extends Fragment implements View.OnClickListener {

	Context mycontext;

	private View v;

	/**
	 * Banner added to ads_layout in onCreateView and reloaded by loadGecisReklam.
	 */
	AdView adView;
	/**
	 * Replaced by a fresh instance each time loadGecisReklam runs.
	 */
	private InterstitialAd interstitial;

	Animation animationFromRight;
	Animation animationFromLeft;

	private Button btnOpt1, btnOpt2, btnOpt3, btnOpt4, btnNext, btnExit;
	/**
	 * Static, so every instance shares it. resetAllValue sets it from GameData's completed level,
	 * saveScore raises it, and it is appended to the question bank URL.
	 */
	private static int levelNo = 1;
	/**
	 * Zero-based position in Data.get_sorular(). Next raises it before the delayed rebuild, and
	 * blankAllValue returns it to 0.
	 */
	private int quextionIndex = 0;
	public RadioGroup rgp = null;
	private TextView txtQuestion;

	/**
	 * Round length: 10 unless LoadQuestions replaces it with the number of fetched questions.
	 */
	private int NO_OF_QUESTION = 10;
	/**
	 * totalScore starts from GameData's saved total and keeps growing across rounds. score covers
	 * only this round. correctQuestion goes up by one for each question given a pick, whatever
	 * that pick's puan.
	 */
	private int totalScore = 0, score = 0, correctQuestion = 0,
			inCorrectQuestion = 0;
	private RelativeLayout playQuizmainLayout, top_panel;

	private Animation animation;
	private SharedPreferences.Editor editor;
	private TextView txtScore, quizImage;
	public boolean secenekVar = false;
	/* puan of the option picked on the shown question, -1 before a pick */
	private int secilenPuan = -1;

	private boolean isSoundEffect, isVibration;

	/* play sound */
	private MediaPlayer rightAnsware, wrongeAnsware;
	boolean isSoundOn = false;

	/* handler for showing next question */
	private final Handler mHandler = new Handler();

	private SharedPreferences settings;
	private boolean isTestMode;

	private List<PlayQuizQuestion> playQuizquestions = null;

	/* Question JSON */
	String questionJson = "";

	/* Start Apps integration */
	private StartAppAd startAppAd = null;

	/** Listener **/
	Listener mListener = null;

	private ProgressDialog progress;

	/**
	 * Implemented by the host. getGameData is read and written on every pick and at the end of a
	 * round, and getQuizCompletedFragment supplies the fragment shown after the last question.
	 */
	public interface Listener {
		public GameData getGameData();

		public void onStartGameRequested(boolean fullMode);

		public void displyHomeScreen();

		public QuizCompletedActivity getQuizCompletedFragment();

	}

	/**
	 * Posted two seconds after Next is tapped with an option checked; Next stays disabled until
	 * nextQuizQuestion builds the question that quextionIndex points at.
	 */
	private final Runnable mUpdateUITimerTask = new Runnable() {
		public void run() {
			rgp.clearAnimation();
			quizImage.clearAnimation();
			nextQuizQuestion();
		}
	};

	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		v = inflater.inflate(R.layout.fragment_quiz_play, container, false);

		int[] CLICKABLES = new int[] { R.id.btnnext, R.id.btncikis };
		for (int iid : CLICKABLES) {
			v.findViewById(iid).setOnClickListener(this);
		}

		// Options slide in from 500 px to the right and the question text from 500 px to the left,
		// each over 600 ms, started in nextQuizQuestion.
		animationFromRight = new TranslateAnimation(500f, 0f, 0f, 0f);
		animationFromRight.setDuration(600);
		animationFromLeft = new TranslateAnimation(-500f, 0f, 0f, 0f);
		animationFromLeft.setDuration(600);

		// Must be set before resetAllValue, which reads the sound and vibration flags, and before
		// addScore and saveScore write through it.
		settings = getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE);
		// In local mode this already builds the first question before the ad objects below exist.
		// That works because both ad checks in nextQuizQuestion need quextionIndex > 0.
		resetAllValue();
		adView = new AdView(this.getActivity());

		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admob_banner));

		// Find the Ad Container
		final LinearLayout adContainer = (LinearLayout) v
				.findViewById(R.id.ads_layout);

		// Add the adView to it
		adContainer.addView(adView);

		/*
		 * ADMOB Code start here
		 */

		Resources ress = getResources();
		isTestMode = ress.getBoolean(R.bool.istestmode);

		AdRequest adRequest;

		// In test mode the request marks the emulator and one fixed device as test devices.
		// loadGecisReklam repeats this choice using the same isTestMode field.
		if (isTestMode) {
			System.out.println("Testing.... app");
			adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("0CEE4577BCAEEA06A3F1D15184BAD4C5").build();
		} else {
			System.out.println("Live Apps");
			adRequest = new AdRequest.Builder().build();
		}

		adView.loadAd(adRequest);

		interstitial = new InterstitialAd(this.getActivity());
		interstitial.setAdUnitId(getString(R.string.admob_intersitital));

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

		/*
		 * End of AdMob Code
		 */

		/*
		 * starts app code start here
		 */

		startAppAd = new StartAppAd(this.getActivity().getBaseContext());
		StartAppSDK.init(this.getActivity().getBaseContext(),
				StartAppInfo.getStartAppAccountId(),
				getString(R.string.startAppId), true);

		startAppAd.loadAd(); // Load an ad

		/*
		 * starts app end here
		 */

		return v;
	}

	public void setListener(Listener l) {
		mListener = l;
	}

	@Override
	public void onStart() {
		super.onStart();
		// updateUi hides linearLayout1 of the host activity each time the fragment starts or
		// resumes, skipping this while it is detached.
		updateUi();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Forwards the resume to the StartApp ad object.
		startAppAd.onResume();
		updateUi();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops a pending delayed rebuild from running nextQuizQuestion after destruction, where
		// it would touch views and the Listener.
		mHandler.removeCallbacks(mUpdateUITimerTask);
		// rightAnsware is created lazily in rightSound, so it stays null if no sound was ever
		// played.
		if (rightAnsware != null)
			rightAnsware.release();
	}

	public void setGreeting(String greeting) {
		updateUi();
	}

	void updateUi() {
		if (getActivity() != null) {
			getActivity().findViewById(R.id.linearLayout1).setVisibility(
					View.GONE);
		}
	}

	/**
	 * Called once for the first question, from resetAllValue or LoadQuestions.onPostExecute, and
	 * afterwards only from mUpdateUITimerTask. The completed count in GameData is raised before
	 * the code knows whether a question remains, and the end branch takes that step back. With 10
	 * questions, the calls for indexes 0 to 9 add 10 and the call for index 10 adds nothing, so
	 * each full round adds exactly NO_OF_QUESTION.
	 */
	private void nextQuizQuestion() {

		int count_question_completed = mListener.getGameData()
				.getCountHowManyQuestionCompleted();
		count_question_completed++;
		// save how many questions completed
		mListener.getGameData().setCountHowManyQuestionCompleted(
				count_question_completed);

		// Emptying the group and setting secilenPuan to -1 before building means a pick on this
		// question never takes back points from the previous one. Re-enabling Next undoes the
		// disable made in onClick.
		rgp.clearCheck();
		rgp.clearAnimation();
		rgp.clearFocus();
		rgp.removeAllViews();
		secilenPuan = -1;
		btnNext.setEnabled(true);

		quizImage.setText("");

		if (quextionIndex < NO_OF_QUESTION) {
			// The question is looked up by position. Its options are found by a linear scan over
			// every option in Data, keeping their order in Data.
			Sorular _soru = Data.get_sorular().get(quextionIndex);

			ArrayList<Secenekler> _sec = Data.get_secenekler();
			ArrayList<Secenekler> _sorusecenek = new ArrayList<Secenekler>();

			// collect the options belonging to the current question
			for (int i = 0; i < _sec.size(); i++) {
				Secenekler se = _sec.get(i);

				if (se.soruId == _soru.soruId) {
					_sorusecenek.add(se);
				}
			}

			txtQuestion.setText((quextionIndex + 1) + "/" + NO_OF_QUESTION);
			quizImage.setText(_soru.getSoru());
			quizImage.startAnimation(animationFromLeft);

			for (int i = 0; i < _sorusecenek.size(); i++) {

				final Secenekler s = _sorusecenek.get(i);

				RadioButton radioButton = new RadioButton(this.getActivity());
				rgp.setOrientation(RadioGroup.VERTICAL);
				// Ids are the option's position within this question (0, 1, 2, ...), so
				// getCheckedRadioButtonId returns View.NO_ID only when nothing is picked. The ids
				// repeat across questions, but the old buttons are removed first.
				radioButton.setId(i);
				radioButton.setPadding(45, 0, 5, 2);

				radioButton.setButtonDrawable(R.layout.radiobuttonstyle);

				radioButton.setText(s.secenek);
				secenekVar = true;

				radioButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						// Points are added when an option is tapped, using that option's puan
						// value, not when Next is pressed. A changed answer first takes back
						// the earlier one.
						if (secilenPuan >= 0) {
							correctQuestion = correctQuestion - 1;
							totalScore = totalScore - secilenPuan;
							score = score - secilenPuan;
							mListener.getGameData().setCountHowManyRightAnswareQuestion(
									mListener.getGameData().getCountHowManyRightAnswareQuestion() - 1);
						}
						// Example: picking an option worth 3 and then one worth 5 takes back 3 and
						// one count, then adds 5 and one count, leaving totalScore up by 5 and
						// correctQuestion up by 1. Tapping the same option again leaves both
						// unchanged.
						secilenPuan = s.puan;
						addScore(s.puan);
					}
				});

				RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(
						RadioGroup.LayoutParams.WRAP_CONTENT,
						RadioGroup.LayoutParams.WRAP_CONTENT);

				rprms.leftMargin = 30;

				rgp.addView(radioButton, rprms);
			}

			rgp.startAnimation(animationFromRight);

			/*
			 * show a StartApp ad every Data.getStartappcnt() questions
			 */
			System.out.println("quextionIndex: " + quextionIndex);
			System.out.println("Data.getStartappcnt(): "
					+ Data.getStartappcnt());
			// A StartApp ad is shown when quextionIndex is a positive multiple of
			// Data.getStartappcnt(). With a count of 3 it appears as indexes 3, 6 and 9 are built,
			// the fourth, seventh and tenth questions.
			if (quextionIndex > 0 && quextionIndex % Data.getStartappcnt() == 0) {
				System.out.println("quextionIndex: " + quextionIndex);
				System.out.println("Data.getStartappcnt(): "
						+ Data.getStartappcnt());
				try {
					startAppAd.showAd(); // show the ad
					startAppAd.loadAd(); // load the next ad
				} catch (Exception e) {
					// A new ad is queued whether or not showing the previous one threw.
					startAppAd.loadAd(); // load the next ad
				}
			}

			/*
			 * display interstitial every Data.getShowcnt() questions
			 */
			System.out.println("quextionIndex: " + quextionIndex);
			System.out.println("Data.getShowcnt(): " + Data.getShowcnt());
			// Same interval rule for the interstitial, using Data.getShowcnt(). After each show,
			// loadGecisReklam swaps in a newly loading InterstitialAd.
			if (quextionIndex > 0 && quextionIndex % Data.getShowcnt() == 0) {
				System.out.println("quextionIndex: " + quextionIndex);
				System.out.println("Data.getShowcnt(): " + Data.getShowcnt());
				try {
					displayInterstitial();
					loadGecisReklam();
				} catch (Exception e) {
					loadGecisReklam();
				}
			}
		}

		// check if quextionIndex is crossed total number of question then
		// finish the quiz
		else {

			/*
			 * quiz finished: count this play
			 */
			int howManyTimesPlayQuiz = mListener.getGameData()
					.getCountHowManyTimePlay();
			System.out.println("How Many Time Play: " + howManyTimesPlayQuiz);
			howManyTimesPlayQuiz++;

			// save how many times the quiz was played
			mListener.getGameData().setCountHowManyTimePlay(
					howManyTimesPlayQuiz);

			// the completed question count was increased above although no
			// question was shown, so take it back
			count_question_completed = mListener.getGameData()
					.getCountHowManyQuestionCompleted() - 1;
			mListener.getGameData().setCountHowManyQuestionCompleted(
					count_question_completed);

			// Saved before the interstitial and the fragment swap, so the completed fragment can
			// read the finished round from GameData and preferences.
			saveScore();

			/*
			 * Display interstitial
			 */
			displayInterstitial();

			// Pops the top back-stack entry, then puts the completed fragment in
			// fragment_container and adds that change to the back stack under "tag".
			getActivity().getSupportFragmentManager().popBackStack();
			getActivity()
					.getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.fragment_container,
							mListener.getQuizCompletedFragment())
					.addToBackStack("tag").commit();

			// Also clears isSoundEffect, so rightSound stays silent on this instance until
			// resetAllValue reads the preference again.
			blankAllValue();
		}
	}

	public void displayInterstitial() {
		// Does nothing when the interstitial has not finished loading.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// Exit asks for confirmation. Yes finishes the host activity, and No dismisses the dialog
		// and shows a StartApp ad.
		case R.id.btncikis:
			AlertDialog.Builder alertDlg = new AlertDialog.Builder(
					getActivity());
			alertDlg.setTitle("Uyarı");
			alertDlg.setMessage("Testi henüz bitirmediniz. \n\n"
					+ "Çıkış yapmak istediğinizden emin misiniz?");
			alertDlg.setCancelable(false);
			alertDlg.setPositiveButton("Evet",
					new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog,
								final int which) {
							getActivity().finish();
						}
					});
			alertDlg.setNegativeButton("Hayır",
					new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog,
								final int which) {
							startAppAd.showAd(); // show the ad
							startAppAd.loadAd(); // load the next ad
						}
					});

			alertDlg.create().show();
			break;

		case R.id.btnnext:

			// With no option checked, only a notice is shown and the index stays put.
			if (rgp.getCheckedRadioButtonId() == View.NO_ID) {
				AlertDialog.Builder ad = new AlertDialog.Builder(
						getActivity());
				ad.setTitle("Uyarı");
				ad.setMessage("Lütfen seçeneklerden birini seçiniz...");
				ad.setPositiveButton("Tamam",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int which) {

							}
						});
				ad.show();
			} else {
				// The index moves at once, but the question is built two seconds later. Disabling
				// Next in that window stops a second tap from posting another task and skipping a
				// question.
				quextionIndex++;
				btnNext.setEnabled(false);
				// after 2 second it self call
				mHandler.postDelayed(mUpdateUITimerTask, 2000);
			}
			break;
		}

		// Runs after either button, refreshing the score text without the padding spaces that
		// addScore uses.
		txtScore.setText("" + totalScore);
	}

	/**
	 * Every pick counts one right answer, in the fields and in GameData, and adds val. The running
	 * total is then saved through GameData, so picks made before leaving a round early stay in
	 * "quizpower".
	 */
	private void addScore(final int val) {

		rightSound();
		correctQuestion = correctQuestion + 1;
		totalScore = totalScore + val;
		score = score + val;
		txtScore.setText(" " + totalScore + " ");

		int rightAns = mListener.getGameData()
				.getCountHowManyRightAnswareQuestion();
		rightAns++;
		mListener.getGameData().setCountHowManyRightAnswareQuestion(rightAns);

		mListener.getGameData().setTotalScore(totalScore);
		mListener.getGameData().save(settings, "quizpower");
		System.out.println("Right Answare: "
				+ mListener.getGameData()
						.getCountHowManyRightAnswareQuestion());
	}

	/*
	 * store scores to preference after finishing the current level; called
	 * from nextQuizQuestion.
	 */
	private void saveScore() {
		// A fresh editor each time. Its two keys are written only by the commit at the end.
		editor = settings.edit();

		// save total score
		mListener.getGameData().setTotalScore(totalScore);
		// store last quiz level score
		editor.putInt("last_level_score", score);

		// Example: in a 10-question round, Next needs a pick on every question, so correctQuestion
		// ends at 10. levelNo then goes from, say, 1 to 2, and is_last_level_completed is stored
		// as true.
		if (correctQuestion >= 7) {
			levelNo++;
			editor.putBoolean("is_last_level_completed", true);
			mListener.getGameData().setLevelCompleted(levelNo);
		} else {
			editor.putBoolean("is_last_level_completed", false);
		}

		/* store game data to preference */
		mListener.getGameData().save(settings, "quizpower");

		editor.commit();
	}

	/**
	 * Plays only when sound effects are on and the notification stream volume is above zero. One
	 * MediaPlayer is created and reused. MediaPlayer.create returns null when it fails, hence the
	 * second null check.
	 */
	public void rightSound() {
		if (isSoundEffect) {
			AudioManager check = (AudioManager) getActivity().getSystemService(
					Context.AUDIO_SERVICE);
			int currentVolume = check
					.getStreamVolume(AudioManager.STREAM_NOTIFICATION);

			if (currentVolume != 0) {
				if (rightAnsware == null)
					rightAnsware = MediaPlayer.create(getActivity(),
							R.raw.right_ans);
				if (rightAnsware != null)
					rightAnsware.start();
			}
		}
	}

	/**
	 * Binds the views, reads the preferences and GameData, then starts the first question, either
	 * directly or through LoadQuestions. It dereferences mListener, so the listener must already
	 * be set when onCreateView runs.
	 */
	private void resetAllValue() {

		isSoundOn = settings.getBoolean("silentMode", true);
		levelNo = mListener.getGameData().getLevelCompleted();
		txtQuestion = (TextView) v.findViewById(R.id.txt_question);
		quizImage = (TextView) v.findViewById(R.id.imgQuiz);

		rgp = (RadioGroup) v.findViewById(R.id.radiogroup);
		btnNext = (Button) v.findViewById(R.id.btnnext);
		btnExit = (Button) v.findViewById(R.id.btncikis);
		animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(500);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);

		isSoundEffect = settings.getBoolean("sound_effect", true);
		isVibration = settings.getBoolean("vibration", true);

		// get total scores from game data
		totalScore = mListener.getGameData().getTotalScore();

		txtScore = (TextView) v.findViewById(R.id.txtScore);

		// layout for quiz play screen
		playQuizmainLayout = (RelativeLayout) v
				.findViewById(R.id.playQuizmainLayout);
		top_panel = (RelativeLayout) v.findViewById(R.id.top_panel);

		// set total score in score textview
		txtScore.setText("" + totalScore);

		// checking whether questions are fetched from webservices or not
		Resources ress = getResources();
		// Resource flag choosing between fetching from the web and using what Data already holds.
		boolean isQuestionFromWeb = ress.getBoolean(R.bool.isQuestionFormWeb);

		/*
		 * if question will come from web
		 */
		if (isQuestionFromWeb) {

			progress = new ProgressDialog(getActivity());
			progress.setTitle("Lütfen bekleyiniz");
			progress.setMessage("Sorular Yükleniyor...");
			// The spinner cannot be dismissed by the user. LoadQuestions.onPostExecute cancels it.
			progress.setCancelable(false);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.show();

			LoadQuestions task = new LoadQuestions();

			// Example: if GameData reports level 3, the task receives the question_bank_url string
			// followed by "3".
			task.execute(ress.getString(R.string.question_bank_url) + levelNo);

		} else {
			// show next question
			nextQuizQuestion();
		}
	}

	/**
	 * Resets the per-round fields after the completed fragment is shown. It does not touch
	 * GameData or levelNo.
	 */
	public void blankAllValue() {
		quextionIndex = 0;
		isSoundEffect = false;
		isVibration = false;
		totalScore = 0;
		score = 0;
		correctQuestion = 0;
		inCorrectQuestion = 0;

	}


	/**
	 * Builds a request the same way onCreateView does, reloads the banner, and replaces the
	 * interstitial with a new instance that starts loading.
	 */
	public void loadGecisReklam() {
		AdRequest adRequest;
		
		if(isTestMode) {
        	System.out.println("Testing.... app");        	
        	adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        	.addTestDevice("0CEE4577BCAEEA06A3F1D15184BAD4C5")
        	.build();
        }
        else {
        	
        	System.out.println("Live Apps");
        	adRequest = new AdRequest.Builder().build();
        	
        }
        
		
		adView.loadAd(adRequest); 

		interstitial = new InterstitialAd(this.getActivity());
		interstitial.setAdUnitId(getString(R.string.admob_intersitital));

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
	}

	
	/**
	 * Fills Data with the questions, options and results in the background. Then onPostExecute
	 * shows the first question, or the error of a failed fetch, on the UI thread.
	 */
	private class LoadQuestions extends AsyncTask<String, Void, String> {

		/* the error of a failed fetch, shown by onPostExecute in place of the question */
		private AlertDialog.Builder hata = null;

		/**
		 * Runs once for each URL argument, and resetAllValue passes exactly one. The requests
		 * themselves are keyed by the testid string resource. A failing step only stores an error
		 * dialog in hata, since this method runs off the UI thread. A later failure overwrites an
		 * earlier one, so at most one dialog is shown.
		 */
		@Override
		protected String doInBackground(final String... url) {

			// Reset before each run, this is the value returned to onPostExecute, which does not
			// use it.
			questionJson = "";

			for (String address : url) {

				try {
					// Called first for the test id. If it throws, an error dialog is prepared, but
					// the question, option and result fetches below still run.
					WebService.getTestBilgi(getActivity().getBaseContext()
							.getString(R.string.testid));

				} catch (Exception e1) {
					try {
						AlertDialog.Builder ad = new AlertDialog.Builder(
								getActivity());
						ad.setTitle("Hata");
						ad.setMessage("Üzgünüz !!! \n\n"
								+ "Cihazınızda tanımlayamadığımız bir hata aldık. "
								+ "Uygulamamızı sonlandırıyoruz. \n"
								+ "Anlayışınız için teşekkürler, \n\n" + "Örnek Stüdyo");
						ad.setPositiveButton("Tamam",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(final DialogInterface dialog,
											final int which) {
										getActivity().finish();
									}
								});


						hata = ad;
					} catch(Exception e2) {
						// the error dialog could not be made: skip loading
						e2.printStackTrace();
						// When the error dialog itself cannot be made, the remaining fetches for
						// this entry are skipped.
						continue;
					}
				}

				try {
					try {
						// Questions, options and results are each fetched in their own try, so one
						// failure does not stop the other two from filling Data.
						Data.set_sorular(WebService
										.getSorular(getActivity().getBaseContext()
												.getString(R.string.testid)));
					} catch (Exception e) {
						AlertDialog.Builder ad = new AlertDialog.Builder(
				                getActivity());
				        ad.setTitle("Hata");
				        ad.setMessage("Üzgünüz !!! \n\n"
				        		+ "Cihazınızda tanımlayamadığımız bir hata aldık. "
				        		+ "Uygulamamızı sonlandırıyoruz. \n"
				        		+ "Anlayışınız için teşekkürler, \n\n"
				        		+ "Örnek Stüdyo");
				        ad.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(final DialogInterface dialog,
				                    final int which) {
				                getActivity().finish();
				            }
				        });


				        hata = ad;
					}

					try {
						Data.set_secenekler(WebService.getSecenekler(getActivity()
										.getBaseContext().getString(R.string.testid)));
					} catch (Exception e) {
						AlertDialog.Builder ad = new AlertDialog.Builder(
				                getActivity());
				        ad.setTitle("Hata");
				        ad.setMessage("Üzgünüz !!! \n\n"
				        		+ "Cihazınızda tanımlayamadığımız bir hata aldık. "
				        		+ "Uygulamamızı sonlandırıyoruz. \n"
				        		+ "Anlayışınız için teşekkürler, \n\n"
				        		+ "Örnek Stüdyo");
				        ad.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(final DialogInterface dialog,
				                    final int which) {
				                getActivity().finish();
				            }
				        });


				        hata = ad;
					}

					// skorlar
					try {
						Data.set_sonuclar(WebService.getSonuclar(getActivity()
										.getBaseContext().getString(R.string.testid)));
					} catch (Exception e) {
						AlertDialog.Builder ad = new AlertDialog.Builder(
				                getActivity());
				        ad.setTitle("Hata");
				        ad.setMessage("Üzgünüz !!! \n\n"
				        		+ "Cihazınızda tanımlayamadığımız bir hata aldık. "
				        		+ "Uygulamamızı sonlandırıyoruz. \n"
				        		+ "Anlayışınız için teşekkürler, \n\n"
				        		+ "Örnek Stüdyo");
				        ad.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(final DialogInterface dialog,
				                    final int which) {
				                getActivity().finish();
				            }
				        });


				        hata = ad;
					}

					// The round length follows the fetched list. With 15 questions the counter
					// reads 1/15 through 15/15.
					NO_OF_QUESTION = Data.get_sorular().size();
				} catch (Exception e) {
					// An exception here is only printed, leaving NO_OF_QUESTION at its earlier
					// value.
					e.printStackTrace();
				}
			}

			return questionJson;
		}

		/**
		 * Back on the UI thread: closes the spinner, then shows either the stored error dialog,
		 * whose button finishes the activity, or the first question.
		 */
		@Override
		protected void onPostExecute(final String result) {

			progress.cancel();
			if (hata != null) {
				hata.show();
			} else {
				// show next question
				nextQuizQuestion();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

}
