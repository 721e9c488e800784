package russian.english.translator.appcompany;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

/**
 * Asks the ad consent question again. The answer is stored as "ads_const" in "pref_ads" the way
 * SplashActivity's consent form stores it: 0 personalised, 1 non-personalised. Then it closes.
 */
public class ChangeConsent_Activity extends Activity {
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_consent_activity);
        editor = getSharedPreferences("pref_ads", Context.MODE_PRIVATE).edit();

        findViewById(R.id.lin_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                store(0);
            }
        });
        findViewById(R.id.lin_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                store(1);
            }
        });
    }

    void store(int ads_const) {
        editor.putInt("ads_const", ads_const);
        editor.commit();
        finish();
    }
}
