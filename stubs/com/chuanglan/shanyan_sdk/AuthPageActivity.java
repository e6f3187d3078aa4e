/*
 * Stand-in for the carrier one-tap login SDK (com.chuanglan.shanyan_sdk), a sign-in service that no
 * registry serves: the members the app calls, under the names it calls them by.
 */
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

/** The auth page: the masked number, a login button and back. */
public class AuthPageActivity extends Activity {
    private a_2 sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk = a_2.a();
        sdk.authPage = this;
        ShanYanUIConfig config = sdk.getUiConfig();
        String number = sdk.phoneNumber();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(config == null ? "" : config.navText);
        TextView numberView = new TextView(this);
        numberView.setText(number == null ? "" : number.substring(0, 3) + "****" + number.substring(number.length() - 4));
        Button login = new Button(this);
        login.setId(android.R.id.button1);
        login.setText(config == null || config.logBtnText.isEmpty() ? "登录" : config.logBtnText);
        login.setOnClickListener(v -> {
            try {
                // This stub makes the token on the device by signing the number with a_2's key,
                // whereas the real one-tap SDK gets its token from the carrier's gateway.
                sdk.loginListener.a(1000, new JSONObject().put("token", a_2.token(number)).toString());
            } catch (Exception e) {
                sdk.loginListener.a(1003, e.toString());
            }
        });
        layout.addView(title);
        layout.addView(numberView);
        layout.addView(login);
        setContentView(layout);
        sdk.openListener.a(1000, "auth page opened");
    }

    @Override
    public void onBackPressed() {
        sdk.loginListener.a(1011, "user went back");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (sdk.authPage == this) sdk.authPage = null;
        super.onDestroy();
    }
}
