/*
 * Turns submitted feedback text into an email compose intent and starts it. The subject is the app
 * name, and the body carries the feedback and the app's version name.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.screens;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.gartanex.s10music.musicplayer.s10musicplayer.R;

class FeedbackSender implements com.c.a.a.c_2
{
    final MainActivity activity;
    FeedbackSender(MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void a(float userRating, String userFeedback)
    {
        // Any exception while building or starting the intent, such as having no app to handle it,
        // is caught and dropped, so nothing visible happens.
        try
        {
            String subject = activity.getResources().getString(R.string.app_name);
            // Stays empty if the package lookup below fails, so the body is still built.
            String versionName = "";
            Uri uri = Uri.parse("mailto:feedback@studio.example");
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            try
            {
                versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
            // Feedback F with version V gives F, a blank line, then "App Version: V : " and two
            // newlines.
            String body = userFeedback + "\n\n" + "App Version" + ": " + versionName + " : " + "\n\n";
            intent.putExtra(Intent.EXTRA_TEXT, body);
            activity.startActivity(intent);
        } catch (Exception ignored)
        {
        }
    }
}
