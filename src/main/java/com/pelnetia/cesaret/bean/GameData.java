/*
 * Keeps the player's counters and reached level in memory. save writes all five as one
 * comma-joined string in a fixed order: questions completed, times played, right answers, total
 * score, level. load splits that string and parses the parts back in the same order, so values 3,
 * 1, 2, 20 and 2 travel as "3,1,2,20,2". The setters change memory only, so callers must save
 * after changing.
 */
package com.pelnetia.cesaret.bean;

import android.content.SharedPreferences;

/**
 * The player's progress, kept in SharedPreferences under one key as comma-separated ints.
 */
public class GameData {

	/**
	 * These stay zero until load finds a saved string.
	 */
	private int countHowManyQuestionCompleted = 0, countHowManyTimePlay = 0,
			countHowManyRightAnswareQuestion = 0, totalScore = 0;

	// the level reached; starts at 1 as QuizPlayActivity.levelNo does
	private int levelCompleted = 1;

	public int getCountHowManyQuestionCompleted() {
		return countHowManyQuestionCompleted;
	}

	public void setCountHowManyQuestionCompleted(int count) {
		countHowManyQuestionCompleted = count;
	}

	public int getCountHowManyTimePlay() {
		return countHowManyTimePlay;
	}

	public void setCountHowManyTimePlay(int count) {
		countHowManyTimePlay = count;
	}

	public int getCountHowManyRightAnswareQuestion() {
		return countHowManyRightAnswareQuestion;
	}

	public void setCountHowManyRightAnswareQuestion(int count) {
		countHowManyRightAnswareQuestion = count;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(int score) {
		totalScore = score;
	}

	public int getLevelCompleted() {
		return levelCompleted;
	}

	public void setLevelCompleted(int level) {
		levelCompleted = level;
	}

	public void save(SharedPreferences settings, String key) {
		// commit writes synchronously, and the order here must match the indices load reads.
		settings.edit()
				.putString(key, countHowManyQuestionCompleted + ","
						+ countHowManyTimePlay + ","
						+ countHowManyRightAnswareQuestion + "," + totalScore
						+ "," + levelCompleted).commit();
	}

	/** Reads back what save wrote under key; leaves the values as they are when nothing was. */
	public void load(SharedPreferences settings, String key) {
		String saved = settings.getString(key, null);
		if (saved == null) {
			return;
		}
		// A string with fewer than five parts or a non-number part throws partway through, leaving
		// the fields assigned before it already changed.
		String[] values = saved.split(",");
		countHowManyQuestionCompleted = Integer.parseInt(values[0]);
		countHowManyTimePlay = Integer.parseInt(values[1]);
		countHowManyRightAnswareQuestion = Integer.parseInt(values[2]);
		totalScore = Integer.parseInt(values[3]);
		levelCompleted = Integer.parseInt(values[4]);
	}
}
