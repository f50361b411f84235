/*
 * Stores one boolean flag, under key "Registered" in the private "PushNotificationRegistration"
 * preferences file, that reads as false until set. Splash sets it to true on a registration event
 * and checks it at launch to decide whether to request push registration.
 */
package com.lanvonia.first_screen;

import android.content.Context;
import android.content.SharedPreferences;

public class RegistrationState {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private Context context;

    public RegistrationState(Context context){
        this.context = context;
    }

    public boolean getRegistrationState(){
        preferences = context.getSharedPreferences("PushNotificationRegistration",Context.MODE_PRIVATE);
        return preferences.getBoolean("Registered", false);
    }

    public void setRegistrationState(boolean state){
        preferences = context.getSharedPreferences("PushNotificationRegistration",Context.MODE_PRIVATE);
        editor = preferences.edit();


        editor.putBoolean("Registered", state);
        // commit writes synchronously, so the flag is saved before the method returns.
        editor.commit();
    }
}
