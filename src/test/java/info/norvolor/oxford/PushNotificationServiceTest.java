/*
 * Tests PushNotificationService by delivering a GCM RECEIVE intent that carries a message and an
 * "open" target, then reading the one notification it posts. The checks cover the badge counter it
 * raises in MyPrefs, the title and text, and the home activity and Menu extra its content intent
 * carries, chosen by the stored Role. An emergency message also raises its own counter and uses
 * the ring sound.
 */
package info.norvolor.oxford;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

    /**
     * Clearing earlier notifications first lets the size check prove that exactly one was posted
     * for this message.
     */
    private Notification receive(String message, String open) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "gcm").putExtra("message", message).putExtra("open", open);
        // create then startCommand with flags 0 and start id 1 drives the service exactly as a
        // delivered message would.
        Robolectric.buildService(PushNotificationService.class, gcm).create().startCommand(0, 1);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static Intent opens(Notification notification) {
        // The pending intent's saved intent is the one a tap on the notification would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void messageCountsItsBadgeAndNotifies() {
        // With no Noticecount stored, one Notice message leaves the count at 1 and opens
        // MainActivity with Menu "Notice".
        Notification notification = receive("School closed tomorrow", "Notice");
        assertEquals(1, prefs.getInt("Noticecount", 0));
        assertEquals("Oxford", shadowOf(notification).getContentTitle().toString());
        assertEquals("School closed tomorrow", shadowOf(notification).getContentText().toString());
        assertEquals(MainActivity.class.getName(), opens(notification).getComponent().getClassName());
        assertEquals("Notice", opens(notification).getStringExtra("Menu"));
    }

    @Test
    public void notificationOpensTheHomeOfTheStoredRole() {
        // The Role read when the notification is built picks the activity: Admin and Faculty get
        // their own homes, and anything else gets MainActivity.
        prefs.edit().putString("Role", "Admin").commit();
        assertEquals(MainActivityAdmin.class.getName(), opens(receive("Staff meeting", "Notice")).getComponent().getClassName());
        prefs.edit().putString("Role", "Faculty").commit();
        assertEquals(MainActivityFaculty.class.getName(), opens(receive("Staff meeting", "Notice")).getComponent().getClassName());
    }

    @Test
    public void emergencyCountsAndRings() {
        // A stored count of 4 becomes 5, showing that the service adds to the existing value
        // rather than setting 1.
        prefs.edit().putInt("Emergencycount", 4).commit();
        Notification notification = receive("Early closing", "Emergency");
        assertEquals(5, prefs.getInt("Emergencycount", 0));
        assertEquals(Uri.parse("android.resource://info.norvolor.oxford/raw/ring"), notification.sound);
        // The sound URI names raw/ring, and this confirms such a resource exists in the package.
        assertEquals(R.raw.ring, context.getResources().getIdentifier("ring", "raw", context.getPackageName()));
    }
}
