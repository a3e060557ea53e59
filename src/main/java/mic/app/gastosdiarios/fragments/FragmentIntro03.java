/*
 * Shows the last intro screen's animated start button. A tap swaps the button to a spinning wait
 * image, marks the intro as finished with the add-expense tour enabled, and opens ActivityMain one
 * second later. The button animation runs only while the fragment is resumed.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityMain;

import unnamed.MultiActionClickListener;
import unnamed.TaskRunnable;

public class FragmentIntro03 extends Fragment {

    private final static String TAG = "FRAGMENT_INTRO";

    private Activity activity;
    private Context context;

    /**
     * Created in onCreateView, so onPause and onResume can start and stop it as long as the view
     * has been created.
     */
    private AnimationDrawable animationPush;
    private Animation animationWait;

    public FragmentIntro03() {
        // Required empty public constructor
    }

    // Entry points used by the shared listener classes
    public static void dispatchStartMainDelayed(FragmentIntro03 intro) {
        intro.handleStartMainDelayed();
    }

    public static void dispatchStartButtonClick(FragmentIntro03 intro, ImageView imageView, View view) {
        intro.handleStartButtonClick(imageView, view);
    }

    private void handleStartButtonClick(final ImageView imageView, final View view){
        // The wait image replaces the button image, so the push animation is no longer visible
        // after a tap, although onPause and onResume still stop and start it.
        imageView.setImageResource(R.drawable.wait_button);
        imageView.startAnimation(animationWait);

        savePreferences();
        startActivityMain();
    }

    /**
     * ActivityMain is started with CLEAR_TOP and the host activity is finished. If the fragment is
     * detached during the one-second delay, startActivity throws IllegalStateException, which is
     * only logged.
     */
    private void handleStartMainDelayed(){

        try{
            final Intent intent = new Intent(activity, ActivityMain.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
            activity.finish();

        }catch (IllegalStateException e) {
            Log.i(TAG, "error: "+e.getMessage());
        }
    }

    private void savePreferences() {
        final SharedPreferences preferences = context.getSharedPreferences("store_values", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("first_open", false).apply();
        // Unlike FragmentIntro01, the tour flag is set to true, so finishing through this screen
        // enables the add-expense tour.
        preferences.edit().putBoolean("tour_add_expense", true).apply();
    }

    private void startActivityMain(){
        // One second gives the rotate animation time to play before the activity switch. The task
        // is posted to the main looper so it runs on the UI thread.
        final long DELAY = 1000L;

        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new TaskRunnable(this, 2), DELAY);
    }


    /**
     * LifeCycle
     */

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        activity = (Activity) c;
        context = c;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_intro_03, container, false);
        // The cast assumes animation_start_button is an animation-list drawable; another drawable
        // type would throw ClassCastException.
        animationPush = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.animation_start_button);
        animationWait = AnimationUtils.loadAnimation(context, R.anim.rotate);
        final ImageView imageButton = view.findViewById(R.id.imageButton);
        imageButton.setImageDrawable(animationPush);
        imageButton.setOnClickListener(new MultiActionClickListener(22, this, imageButton));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the frame animation while the fragment is not visible; onResume restarts it.
        animationPush.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        animationPush.start();
    }
}
