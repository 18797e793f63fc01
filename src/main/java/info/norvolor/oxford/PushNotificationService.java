/*
 * Handles incoming push messages. Each one adds to a per-section counter in the shared "MyPrefs"
 * preferences and posts a system notification that opens the main activity matching the user's
 * role. onMessageReceived takes the "message" text and the "open" section name from the payload
 * and passes both to notifyUser. The section name picks the counter key, and the stored "Role"
 * picks MainActivityAdmin, MainActivityFaculty or MainActivity. The section name also goes along
 * as the "Menu" extra. Counters keep growing until a screen resets them, as OverviewFragment does
 * for Overviewcount.
 */
package info.norvolor.oxford;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

public class PushNotificationService extends GcmListenerService {
    /**
     * Log tag built from the runtime class name.
     */
    String TAG = this.getClass().getName();
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    int countNotification = 0;
    String Role;
    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Extract the body text from the message.
        String msg = data.getString("message");
        // When the payload has no "open" key this is null; notifyUser then updates no counter and
        // passes a null "Menu" extra.
        String open = data.getString("open");
        Log.i(TAG,"GCM Open received is "+open);
        Log.d(TAG,"GCM Message received is "+msg);
        notifyUser(getApplicationContext(), msg, open);
    }

    /**
     * Preferences and editor are fetched again on every call, so each notification reads the
     * latest stored counts and Role.
     */
    public void notifyUser(Context context, String data, String openfrag) {
        registrationPreferences = getApplicationContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        int Count = 0;
        if (openfrag != null) {
            Log.i("Extra", openfrag);
            // Matching is exact and case-sensitive. For example, "Notice" with a stored
            // Noticecount of 4 writes 5. A name that matches no branch changes nothing, but the
            // commit still runs.
            if (openfrag.equals("Notice")) {
                 Count = registrationPreferences.getInt("Noticecount", 0);
                registerationPrefsEditor.putInt("Noticecount", Count + 1);
            } else if (openfrag.equals("Homework")) {
                // Homework, Classwork and Assignment all add to the one Dailycount key, so three
                // such pushes starting from 0 leave it at 3.
                Count = registrationPreferences.getInt("Dailycount", 0);
                registerationPrefsEditor.putInt("Dailycount", Count + 1);
            } else if (openfrag.equals("Classwork")) {
                Count = registrationPreferences.getInt("Dailycount", 0);
                registerationPrefsEditor.putInt("Dailycount", Count + 1);
            } else if (openfrag.equals("Assignment")) {
                Count = registrationPreferences.getInt("Dailycount", 0);
                registerationPrefsEditor.putInt("Dailycount", Count + 1);
            } else if (openfrag.equals("Attendance")) {
                Count = registrationPreferences.getInt("Attendancecount", 0);
                registerationPrefsEditor.putInt("Attendancecount", Count + 1);
            } else if (openfrag.equals("Remarks")) {
                Count = registrationPreferences.getInt("Remarkscount", 0);
                registerationPrefsEditor.putInt("Remarkscount", Count + 1);
            } else if (openfrag.equals("Results")) {
                Count = registrationPreferences.getInt("Resultscount", 0);
                registerationPrefsEditor.putInt("Resultscount", Count + 1);
            } else if (openfrag.equals("Syllabus")) {
                Count = registrationPreferences.getInt("Syllabuscount", 0);
                registerationPrefsEditor.putInt("Syllabuscount", Count + 1);
            } else if (openfrag.equals("Exam Timetable")) {
                Count = registrationPreferences.getInt("Examtimetablecount", 0);
                registerationPrefsEditor.putInt("Examtimetablecount", Count + 1);
            } else if (openfrag.equals("Fees")) {
                Count = registrationPreferences.getInt("Feescount", 0);
                registerationPrefsEditor.putInt("Feescount", Count + 1);
            } else if (openfrag.equals("Gallery")) {
                Count = registrationPreferences.getInt("Gallerycount", 0);
                registerationPrefsEditor.putInt("Gallerycount", Count + 1);
            } else if (openfrag.equals("Bus Route")) {
                Count = registrationPreferences.getInt("Buscount", 0);
                registerationPrefsEditor.putInt("Buscount", Count + 1);
            } else if (openfrag.equals("Meal Calendar")) {
                Count = registrationPreferences.getInt("Mealcount", 0);
                registerationPrefsEditor.putInt("Mealcount", Count + 1);
            } else if (openfrag.equals("Notes")) {
                Count = registrationPreferences.getInt("Notescount", 0);
                registerationPrefsEditor.putInt("Notescount", Count + 1);
            } else if (openfrag.equals("TOD")) {
                // "TOD" pushes add to Overviewcount, the key that OverviewFragment sets back to
                // zero when its view is built.
                Count = registrationPreferences.getInt("Overviewcount", 0);
                registerationPrefsEditor.putInt("Overviewcount", Count + 1);
            }else if (openfrag.equals("Emergency")) {
                Count = registrationPreferences.getInt("Emergencycount", 0);
                registerationPrefsEditor.putInt("Emergencycount", Count + 1);
            }
            // Runs only when a section name was supplied; commit writes synchronously before the
            // notification is built.
            registerationPrefsEditor.commit();
        }
        // A missing Role reads as "", so any role other than Admin or Faculty, including none,
        // falls to the MainActivity branch.
        Role = registrationPreferences.getString("Role","").toString();
        int icon = R.mipmap.ic_launcher;
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // The message text doubles as ticker text, and the current time is the notification's
        // timestamp.
        Notification notification = new Notification(icon, data, when);
        String title = context.getString(R.string.app_name);

        // The three role branches are identical apart from the target activity, so a change to one
        // must be repeated in the other two.
        if(Role.equals("Admin")) {
            Intent notificationIntent = new Intent(context,
                    MainActivityAdmin.class);
            notificationIntent.putExtra("Menu", openfrag);
            // With CLEAR_TOP and SINGLE_TOP, an instance of the activity already on top receives
            // the intent through onNewIntent, and any activities above an existing instance are
            // cleared.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // A time-based request code gives each notification its own PendingIntent, so
            // FLAG_UPDATE_CURRENT does not overwrite the "Menu" extra of an earlier, unopened
            // notification.
            int randomid = (int) System.currentTimeMillis();
            PendingIntent intent = PendingIntent.getActivity(context, randomid,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            notification.setLatestEventInfo(context, title, data,
                    intent);
            // The notification is removed from the shade once tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // openfrag may be null, so the literal goes first in equals; "Emergency" pushes play
            // the raw "ring" resource.
            if ("Emergency".equals(openfrag)) {
                Uri alarmSound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/ring");
                notification.sound = alarmSound;
            }else{
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "Alcoholic");
            }
            // The id comes from the clock, so each push posts a separate notification. Two pushes
            // in the same millisecond share an id, and the second replaces the first.
            int id = (int) System.currentTimeMillis();
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notificationManager.notify(id, notification);
        }else if(Role.equals("Faculty")) {
            Intent notificationIntent = new Intent(context,
                    MainActivityFaculty.class);
            notificationIntent.putExtra("Menu", openfrag);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            int randomid = (int) System.currentTimeMillis();
            PendingIntent intent = PendingIntent.getActivity(context, randomid,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            notification.setLatestEventInfo(context, title, data,
                    intent);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            if ("Emergency".equals(openfrag)) {
                Uri alarmSound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/ring");
                notification.sound = alarmSound;
            }else{
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "Alcoholic");
            }
            int id = (int) System.currentTimeMillis();
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notificationManager.notify(id, notification);
        }else {
            Intent notificationIntent = new Intent(context,
                    MainActivity.class);
            notificationIntent.putExtra("Menu", openfrag);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            int randomid = (int) System.currentTimeMillis();
            PendingIntent intent = PendingIntent.getActivity(context, randomid,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            notification.setLatestEventInfo(context, title, data,
                    intent);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            if ("Emergency".equals(openfrag)) {
                Uri alarmSound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/ring");
                notification.sound = alarmSound;
            }else{
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "Alcoholic");
            }
            int id = (int) System.currentTimeMillis();
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notificationManager.notify(id, notification);
        }
    }
}
