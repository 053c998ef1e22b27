package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Small steps that every screen repeats: resources looked up by name, dialogs, sound pools,
 * window set-up and screen changes.
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    /** The resource of that name and type, e.g. ("set_title_en", "string"). */
    public static String getStringByName(Context context, Resources res, String name, String type) {
        return res.getString(res.getIdentifier(name, type, context.getPackageName()));
    }

    public static String[] getStringArrayByName(Context context, Resources res, String name, String type, Resources arrays) {
        return arrays.getStringArray(res.getIdentifier(name, type, context.getPackageName()));
    }

    /** Shows the named drawable as the view's image. */
    public static void setImageByName(Context context, Resources res, String name, String type, ImageView view) {
        view.setImageResource(res.getIdentifier(name, type, context.getPackageName()));
    }

    /** Shows the named drawable as the view's background. */
    public static void setBackgroundByName(Context context, Resources res, String name, String type, ImageView view) {
        view.setBackgroundResource(res.getIdentifier(name, type, context.getPackageName()));
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder().append(start);
    }

    public static void setJoinedText(String first, String separator, String second, TextView view) {
        view.setText(first + separator + second);
    }

    public static void startActivityWithTransition(Activity activity, Class<?> target, int enterAnim, int exitAnim) {
        activity.startActivity(new Intent(activity, target));
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /** A new dialog, not yet shown; the caller sets its view. */
    public static AlertDialog createDialog(Context context) {
        return new AlertDialog.Builder(context).create();
    }

    /** Sets the text, then gives a new dialog, not yet shown. */
    public static AlertDialog createTextDialog(TextView view, String text, Context context) {
        view.setText(text);
        return createDialog(context);
    }

    /** Full screen with no title; gives the string. */
    public static String initWindowAndGetString(Activity activity, int feature, int flags, int mask, int stringId) {
        activity.requestWindowFeature(feature);
        activity.getWindow().setFlags(flags, mask);
        return activity.getString(stringId);
    }

    public static AudioAttributes buildAudioAttributes(int usage, int contentType) {
        return new AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build();
    }

    public static SoundPool buildSoundPool(AudioAttributes attributes, int maxStreams) {
        return new SoundPool.Builder().setMaxStreams(maxStreams).setAudioAttributes(attributes).build();
    }

    public static void saveString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /** The stored string under the key that the string resource names. */
    public static String getPreferenceString(Context context, int keyId, SharedPreferences prefs, String fallback) {
        return prefs.getString(context.getString(keyId), fallback);
    }

    /** Sets the text size, lays the view out again and gives its layout parameters. */
    public static ViewGroup.LayoutParams sizeLayout(TextView text, int unit, float size, View view) {
        text.setTextSize(unit, size);
        view.requestLayout();
        return view.getLayoutParams();
    }

    /** Gives the dialog the colour as window background (not shown) and a handler to post with. */
    public static Handler setDialogBackground(AlertDialog dialog, int colorId) {
        dialog.getWindow().setBackgroundDrawableResource(colorId);
        return new Handler();
    }

    /** Gives the dialog the colour as window background, shows it and gives a handler to post with. */
    public static Handler showWithTransparentBackground(AlertDialog dialog, int colorId) {
        dialog.getWindow().setBackgroundDrawableResource(colorId);
        dialog.show();
        return new Handler();
    }
}
