/*
 * Keeps a single CourseQuiz and calls showNextQuestionOrAnswers on it each run. It carries no
 * state, so reposting it repeats the same call.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.CourseQuiz;

/**
 * Lets CourseQuiz.showNextQuestionOrAnswers be posted as a plain Runnable.
 */
public class CourseQuizNextQuestionRunnable implements Runnable {

    public final CourseQuiz courseQuiz;

    public CourseQuizNextQuestionRunnable(CourseQuiz activity) {
        courseQuiz = activity;
    }

    @Override
    public void run() {
        CourseQuiz.showNextQuestionOrAnswers(courseQuiz);
    }
}
