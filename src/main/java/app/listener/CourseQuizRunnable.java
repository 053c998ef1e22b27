package app.listener;

import com.dalvivel.learnlanguagesluvlinguapro.CourseQuiz;

/**
 * Lets CourseQuiz.fadeOutQuestion be posted as a plain Runnable.
 */
public class CourseQuizRunnable implements Runnable {

    public final CourseQuiz courseQuiz;

    public CourseQuizRunnable(CourseQuiz activity) {
        courseQuiz = activity;
    }

    @Override
    public void run() {
        CourseQuiz.fadeOutQuestion(courseQuiz);
    }
}
