/*
 * Static shortcuts that many screens repeat. They look up a resource by name, set a view's image,
 * start an activity with its animations, and make an empty dialog. They also build audio
 * attributes and a sound pool, and read or write one preference string. None of them keeps state,
 * and the private constructor keeps the class from being instantiated.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.widget.ImageView;

/**
 * Small steps that every screen repeats: resources looked up by name, dialogs, sound pools,
 * preferences and screen changes.
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    /** The resource of that name and type, e.g. ("set_title_en", "string"). */
    public static String getStringByName(Context context, Resources res, String name, String type) {
        // getIdentifier gives 0 for an unknown name, and getString then throws
        // Resources.NotFoundException.
        return res.getString(res.getIdentifier(name, type, context.getPackageName()));
    }

    public static String[] getStringArrayByName(Context context, Resources res, String name, String type, Resources arrays) {
        // The identifier is looked up through res and the array is read through arrays, so both
        // must resolve the same package's resources; type is normally "array".
        return arrays.getStringArray(res.getIdentifier(name, type, context.getPackageName()));
    }

    /** Shows the named drawable as the view's image. */
    public static void setImageByName(Context context, Resources res, String name, String type, ImageView view) {
        // Sets the drawable as the image content, where setBackgroundByName below sets it as the
        // view's background instead.
        view.setImageResource(res.getIdentifier(name, type, context.getPackageName()));
    }

    /** Shows the named drawable as the view's background. */
    public static void setBackgroundByName(Context context, Resources res, String name, String type, ImageView view) {
        view.setBackgroundResource(res.getIdentifier(name, type, context.getPackageName()));
    }

    public static void startActivityWithTransition(Activity activity, Class<?> target, int enterAnim, int exitAnim) {
        activity.startActivity(new Intent(activity, target));
        // The animation pair applies to the activity start just made, so it must follow
        // startActivity.
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /** A new dialog, not yet shown; the caller sets its view. */
    public static AlertDialog createDialog(Context context) {
        // The builder sets no title, buttons or view, so the caller fills in the dialog before
        // showing it.
        return new AlertDialog.Builder(context).create();
    }

    public static AudioAttributes buildAudioAttributes(int usage, int contentType) {
        // usage and contentType are AudioAttributes constants, such as USAGE_GAME and
        // CONTENT_TYPE_SONIFICATION.
        return new AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build();
    }

    public static SoundPool buildSoundPool(AudioAttributes attributes, int maxStreams) {
        // AudioAttributes and SoundPool.Builder exist only from API 21 on, so callers need that
        // level.
        return new SoundPool.Builder().setMaxStreams(maxStreams).setAudioAttributes(attributes).build();
    }

    public static void saveString(SharedPreferences prefs, String key, String value) {
        // commit writes before returning, so a read right after sees the new value; its boolean
        // result is not checked.
        prefs.edit().putString(key, value).commit();
    }

    /** The stored string under the key that the string resource names. */
    public static String getPreferenceString(Context context, int keyId, SharedPreferences prefs, String fallback) {
        // The key is the text of the string resource keyId. fallback is returned when nothing is
        // stored under it, and a stored non-string value makes getString throw ClassCastException.
        return prefs.getString(context.getString(keyId), fallback);
    }
}
