/*
 * Holds one CourseQuiz and calls fadeOutQuestion on it each time it runs, so the same instance can
 * be posted again.
 */
package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.CourseQuiz;

/**
 * Lets CourseQuiz.fadeOutQuestion be posted as a plain Runnable.
 */
public class CourseQuizFadeOutRunnable implements Runnable {

    public final CourseQuiz courseQuiz;

    public CourseQuizFadeOutRunnable(CourseQuiz activity) {
        courseQuiz = activity;
    }

    @Override
    public void run() {
        CourseQuiz.fadeOutQuestion(courseQuiz);
    }
}
