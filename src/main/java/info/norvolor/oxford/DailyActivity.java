/*
 * Activity that the home grid's daily tile starts; all its behaviour comes from AppCompatActivity.
 */
package info.norvolor.oxford;

import android.support.v7.app.AppCompatActivity;

public class DailyActivity extends AppCompatActivity {
}
