package com.pelnetia.cesaret.playquizbeans;

/** The element type of QuizPlayActivity.playQuizquestions, which nothing fills. */
public class PlayQuizQuestion {
}
