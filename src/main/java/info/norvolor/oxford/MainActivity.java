/*
 * Student home screen that loads the activity_main layout and puts a GridhomeFragment in its frame
 * container.
 */
package info.norvolor.oxford;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import info.norvolor.oxford.gridhome.GridhomeFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager has already restored the earlier fragment; replacing
        // it again would throw that restored state away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame, new GridhomeFragment())
                    .commit();
        }
    }
}
