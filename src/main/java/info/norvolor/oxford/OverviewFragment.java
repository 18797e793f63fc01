/*
 * Shows the overview screen, which has a banner image read from app storage and a
 * thought-of-the-day text. When the view is built it sets the "Overviewcount" counter in the
 * shared "MyPrefs" preferences back to zero. It then reads the user's UID, BCode, Medium and
 * cached Thought. With a connection it starts AsyncCallWS; without one it shows the cached thought
 * and a snackbar. The task fills TOD, then on the UI thread saves it under "Thought" and displays
 * it, so the offline path always shows the last thought that was fetched and saved.
 */
package info.norvolor.oxford;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import info.norvolor.oxford.network.ConnectionDetector;
import info.norvolor.oxford.webservice.ServiceSetPara;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class OverviewFragment extends Fragment {
    /**
     * Same preferences file name that PushNotificationService writes its counters to, so both
     * classes read and write the same keys.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private static final String ARG_PARAM1 = "param1";
    String B_Code, UID, Medium, Thought, TOD, jsonStr;
    private String mParam1;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    ImageView banner;
    TextView tod, menu1, menu2, menu3, desc1, desc2, desc3;
    /**
     * getThumbnail appends "/" plus the file name, giving a doubled slash, which file paths
     * accept.
     */
    private final String PATH = "/data/data/info.norvolor.oxford/";
    Bitmap Image;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    ProgressDialog progressDialog;
    Button Menuone;

    /**
     * The argument goes into the arguments bundle so it survives fragment recreation; onCreate
     * reads it back into mParam1.
     */
    public static OverviewFragment newInstance(String param1) {
        OverviewFragment fragment = new OverviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, so it must stay
     * public and empty.
     */
    public OverviewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume rather than onCreateView so the title is restored each time this
        // fragment comes back to the front.
        String Title = getActivity().getResources().getString(R.string.overview);
        getActivity().setTitle(Title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_overview, container, false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // PushNotificationService adds one to Overviewcount for each "TOD" push, so opening this
        // screen clears that count; commit writes synchronously.
        registerationPrefsEditor.putInt("Overviewcount", 0);
        registerationPrefsEditor.commit();
        tod = (TextView) v.findViewById(R.id.tvtod);
        banner = (ImageView) v.findViewById(R.id.imgoverview);

        cd = new ConnectionDetector(getActivity());
        //Get Internet status
        isInternetPresent = cd.isConnectingToInternet();
        // Each value falls back to "" when it was never stored, and the background call receives
        // it unchanged.
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Medium = registrationPreferences.getString("Medium", "");
        Thought = registrationPreferences.getString("Thought", "");
        Log.i("UID", UID);
        Log.i("B_Code", B_Code);
        Log.i("Medium", Medium);
        Log.i("Thought", Thought);

        if (registrationPreferences.getString("Overviewset", "").toString().equals("1")) {

        }
        // Show the stored overview banner if one exists
        String path = PATH + "overview.jpg";
        File file = new File(path);
        Log.i("PATH", path);
        Log.i("Checking Img", "start");
        // The bitmap is decoded only when the file exists at the fixed path; otherwise the image
        // from the layout stays.
        if (file.exists()) {
            Log.i("Img Found", "Setting");
            Image = getThumbnail("overview.jpg");
            banner.setImageBitmap(Image);
        }
        // The connection state is read once, when the view is built; onPreExecute checks the same
        // field before showing the dialog.
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            //Call execute
            task.execute();
        } else {
            // An empty cached thought means none has been saved yet, so the default string
            // resource is shown instead.
            if ((Thought.isEmpty() == false) && (!Thought.equals(null))) {
                tod.setText(Thought.toString());
            } else {
                tod.setText(getActivity().getResources().getString(R.string.tod_default));
            }
            // The CLOSE handler does nothing itself; tapping a Snackbar action already dismisses
            // the bar.
            Snackbar snackbar = Snackbar.make(v, "No internet connection!", Snackbar.LENGTH_SHORT)
                    .setAction("CLOSE", new View.OnClickListener() {
                        public void onClick(View v) {
                            return;
                        }
                    });

            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            // Uses the design library's own text id to reach the snackbar's message view so it can
            // be coloured yellow.
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
        return v;
    }

    /**
     * The status value is unboxed to choose the success or fail icon, so it must not be null; the
     * OK button has an empty handler and only closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialog.show();
    }

    /**
     * Tries the fixed PATH location first; decodeFile gives null for a missing or unreadable file.
     * It then falls back to the same name in the app's files directory and returns null if that
     * stream cannot be opened. Try-with-resources always closes the stream.
     */
    public Bitmap getThumbnail(String filename) {
        Bitmap thumbnail = null;
        try {
            thumbnail = BitmapFactory.decodeFile(PATH + "/" + filename);
        } catch (Exception ei) {
            Log.i("INTERNAL STORAGE ERROR", "ERROR");
        }
        if (thumbnail == null) {
            try {
                File filePath = getActivity().getFileStreamPath(filename);
                try (FileInputStream fi = new FileInputStream(filePath)) {
                    thumbnail = BitmapFactory.decodeStream(fi);
                }
            } catch (Exception ex) {
                Log.i("EXTERNAL STORAGE ERROR", "ERROR");
                return null;
            }
        }
        return thumbnail;
    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The task is started only when isInternetPresent is true, so in practice the dialog
            // is always shown here.
            if (isInternetPresent) {
                progressDialog = new ProgressDialog(
                        getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
                Log.i("TOD", "Registration: pre-execute completed");
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetPara serv = new ServiceSetPara();
                // The reply must parse as a JSON array; a parse failure or a null reply jumps to
                // the catch block below.
                jsonStr = serv.JSONGETTOD(UID, B_Code, Medium, "TOD");
                Log.i("RESULT", jsonStr);
                JSONArray arr = new JSONArray(jsonStr);
                JSONObject obj;
                if (arr.length() > 0) {
                    // If element 0 is not an object, obj is null and the exception goes to the
                    // catch. optString gives "" when "Thoughts_Day" is missing, so TOD stays
                    // empty.
                    obj = arr.optJSONObject(0);
                    TOD = obj.optString("Thoughts_Day");
                } else {
                    progressDialog.dismiss();
                }
                Log.i("TOD", String.valueOf(TOD));
                // Views, preferences and the dialog are updated through runOnUiThread because
                // doInBackground runs on a worker thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // Only a non-empty thought replaces the cached "Thought" and the text, so
                        // an empty reply keeps the previously saved value for offline use.
                        if ((TOD != null) && (TOD.isEmpty() == false)) {
                            Log.i("SAVING TOD", TOD);
                            registerationPrefsEditor.putString("Thought", TOD);
                            registerationPrefsEditor.commit();
                            Log.i("TOD", registrationPreferences.getString("Thought", ""));
                            tod.setText(TOD.toString());
                        }
                    }
                });

            } catch (Exception e) {
                Log.e("TOD", "Thought of the day not loaded", e);
                progressDialog.dismiss();
            }
            return null;
        }

        protected void onPostExecute(final String message) {
            if (jsonStr.equals(null)) {

            }
            Log.i("SMG", "Login: Post Request Closed");
            if (message != null) {
                Toast.makeText(getActivity(), message,
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
