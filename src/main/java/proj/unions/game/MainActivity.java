package proj.unions.game;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import proj.unions.general.SuperTools;

/**
 * The program's start: hands itself to SuperTools, keeps the account and password that it was
 * launched with, and shows the cover ("over UI") until the game asks to close it.
 */
public class MainActivity extends Activity {
    public static String gAccount = "";
    public static String gPassword = "";

    private View overUi;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Registered before anything else, because closeOverUi, exitGame, SuperTools and
        // PropertiesData all reach this activity through SuperTools.
        SuperTools.getInstance().setCurActivity(this);

        String account = getIntent().getStringExtra("account");
        String password = getIntent().getStringExtra("password");
        // A missing extra becomes "", so gAccount and gPassword are never null.
        gAccount = account == null ? "" : account;
        gPassword = password == null ? "" : password;

        overUi = new View(this);
        overUi.setBackgroundColor(Color.rgb(20, 24, 40));
        setContentView(overUi);
    }

    /** Called from the game's GL thread; the cover is hidden on the UI thread. */
    public static void closeOverUi(){
        // Assumes the current activity is a MainActivity; any other class throws
        // ClassCastException here.
        final MainActivity activity = (MainActivity) SuperTools.getInstance().getCurActivity();
        // The view may only be changed on the UI thread.
        activity.runOnUiThread(() -> activity.overUi.setVisibility(View.GONE));
    }

    public static void exitGame(){
        SuperTools.getInstance().getCurActivity().finish();
    }
}
