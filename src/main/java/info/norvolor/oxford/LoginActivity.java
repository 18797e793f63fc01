/*
 * Sends the user straight on to a home screen chosen by the Role saved in MyPrefs, then finishes,
 * so this activity never shows a layout of its own.
 */
package info.norvolor.oxford;

/*
 * The sign-in service is not part of this project. What it stored after a successful sign-in
 * (UID, BCode, Medium, Role, Student Name, Type, Std, Div, GrNo, Batch, Rollno) is read from the
 * "MyPrefs" preferences; this activity only hands the user on to the home screen of the stored Role.
 */

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {
    /**
     * Every screen and test reads the same preferences file by this name, so renaming it here
     * alone would lose all stored sign-in data.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    String Role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registrationPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // A missing Role gives the empty default, which matches neither branch below and so leads
        // to MainActivity.
        Role = registrationPreferences.getString("Role", "");
        Intent i;
        // The comparisons are exact and case-sensitive; any other value, such as "Student" or
        // "admin", falls through to the student home.
        if (Role.equals("Admin")) {
            i = new Intent(LoginActivity.this, MainActivityAdmin.class);
        } else if (Role.equals("Faculty")) {
            i = new Intent(LoginActivity.this, MainActivityFaculty.class);
        } else {
            i = new Intent(LoginActivity.this, MainActivity.class);
        }
        startActivity(i);
        // Finishing removes this activity from the back stack, so Back from the home screen does
        // not come back here and route again.
        finish();
    }
}
