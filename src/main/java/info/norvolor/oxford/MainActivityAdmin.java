/*
 * Home activity that LoginActivity opens for the Admin role; all its behaviour is inherited.
 */
package info.norvolor.oxford;

import android.support.v7.app.AppCompatActivity;

public class MainActivityAdmin extends AppCompatActivity {
}
