/*
 * Shows a splash screen for three seconds, using a stored image when one exists, then opens
 * LoginActivity. It finishes itself so Back does not return to the splash. Image lookup follows
 * the same fixed-path-then-files-directory order as OverviewFragment's banner.
 */
package info.norvolor.oxford;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;

public class SplashActivity extends AppCompatActivity {
    ImageView banner;
    private final String PATH = "/data/data/info.norvolor.oxford/";
    Bitmap Image;
    CountDownTimer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        banner = (ImageView) findViewById(R.id.imgsplash);
        // Show the stored splash image if one exists
        String path = PATH + "splash.jpg";
        File file = new File(path);
        Log.i("PATH", path);
        Log.i("Checking Img", "start");
        if (file.exists()) {
            Log.i("Img Found", "Setting");
            Image = getThumbnail("splash.jpg");
            banner.setImageBitmap(Image);
        }
        // Total 3000 ms with a tick every 1000 ms; the ticks do nothing, and only onFinish acts.
        timer = new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(i);
                // Finishing removes the splash from the back stack once the login screen starts.
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from starting LoginActivity after the splash has already been
        // closed, for example by Back.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Same lookup order as the fragment's version, but a failed fallback just leaves the result
     * null; setImageBitmap(null) then clears the image view.
     */
    public Bitmap getThumbnail(String filename) {
        Bitmap thumbnail = null;
        try {
            thumbnail = BitmapFactory.decodeFile(PATH + "/" + filename);
        } catch (Exception ei) {
            Log.i("INTERNAL STORAGE ERROR", "ERROR");
        }
        if (thumbnail == null)
            try {
                File filePath = getApplicationContext().getFileStreamPath(filename);
                try (FileInputStream fi = new FileInputStream(filePath)) {
                    thumbnail = BitmapFactory.decodeStream(fi);
                }
            } catch (Exception ex) {
                Log.i("EXTERNAL STORAGE ERROR", "ERROR");
            }
        return thumbnail;
    }
}
