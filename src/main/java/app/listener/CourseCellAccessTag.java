/*
 * Declares a class with no fields or methods, so it carries no state.
 */
package app.listener;

public class CourseCellAccessTag {
}
