/*
 * Runnable that logs a fixed message, calls Mp3Activity.prepareExit on the held activity, then
 * closes that activity. The message is built once in the static initializer by XORing each
 * character with a key picked from its position, and run() only reads it. On API 21 and above the
 * activity is closed with finishAndRemoveTask, which also removes its task. Below API 21, or when
 * SharedPrefs.debug is set, plain finish() is called.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.util;

import android.app.Activity;
import android.os.Build;

class ActivityFinishTask implements Runnable {
    private static final String finishLogMessage;
    final AdLoader owner;
    final Activity activity;

    // Decodes the string constant with a rotating XOR key.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length > index) {
            do {
                int position = index;
                while (true) {
                    char ch = chars[index];
                    int key;
                    // The key repeats every seven characters: a character at position 9 takes the
                    // case 2 key, since 9 % 7 is 2.
                    switch (position % 7) {
                        case 0:
                            key = 74;
                            break;
                        case 1:
                            key = 110;
                            break;
                        case 2:
                            key = 1;
                            break;
                        case 3:
                            key = 113;
                            break;
                        case 4:
                            key = 76;
                            break;
                        case 5:
                            key = 31;
                            break;
                        default:
                            key = 54;
                            break;
                    }
                    chars[index] = (char) (ch ^ key);
                    position++;
                    // The outer check guarantees a non-empty array, so this always breaks. Each
                    // pass of the inner loop therefore handles exactly one character before the
                    // outer loop moves index on.
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = position;
            } while (length > index);
        }
        finishLogMessage = new String(chars).intern();
    }

    ActivityFinishTask(AdLoader owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        // When debug is true, finish() also runs after finishAndRemoveTask instead of returning
        // early.
        boolean debug = SharedPrefs.debug;
        AppHelper.logDebug(finishLogMessage);
        // prepareExit is called before either finish call, while the activity is still open.
        Mp3Activity.prepareExit(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.activity.finishAndRemoveTask();
            if (!debug) {
                return;
            }
        }
        this.activity.finish();
    }
}
