/*
 * Runnable that detaches an overlay RelativeLayout from its parent ViewGroup, then logs a fixed
 * message. The static initializer builds that message once by XORing each character with a key
 * picked from its position modulo 7, as the other tasks in this package do. Any exception from the
 * removal or from logging is caught and printed, so a failure here does not propagate to the
 * thread that runs the task.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.util;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

class ViewRemovalTask implements Runnable {
    private static final String removeLogMessage;
    final AdLoader owner;
    final ViewGroup parentView;
    final RelativeLayout overlayView;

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
                    // The key repeats every seven characters: a character at position 12 takes the
                    // case 5 key, since 12 % 7 is 5.
                    switch (position % 7) {
                        case 0:
                            key = 107;
                            break;
                        case 1:
                            key = 14;
                            break;
                        case 2:
                            key = 92;
                            break;
                        case 3:
                            key = 11;
                            break;
                        case 4:
                            key = 65;
                            break;
                        case 5:
                            key = 123;
                            break;
                        default:
                            key = 19;
                            break;
                    }
                    chars[index] = (char) (ch ^ key);
                    position++;
                    // The enclosing check guarantees a non-empty array, so this always breaks and
                    // each inner pass handles one character.
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = position;
            } while (length > index);
        }
        removeLogMessage = new String(chars).intern();
    }

    ViewRemovalTask(AdLoader owner, ViewGroup parentView, RelativeLayout overlayView) {
        this.owner = owner;
        this.parentView = parentView;
        this.overlayView = overlayView;
    }

    @Override
    public void run() {
        try {
            // The log call follows the removal, so the message is written only when removeView did
            // not throw.
            this.parentView.removeView(this.overlayView);
            AppHelper.logDebug(removeLogMessage);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
