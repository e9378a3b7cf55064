/*
 * Runs the app as a scripted session driven by system properties and prints screens instead of
 * asserting anything. run() grants every requested permission, starts the chosen or launcher
 * activity, then performs each step and prints the screen after it. The screen in view is held in
 * activity and controller; start() pushes the previous controller, paused, onto below. settle()
 * waits out the network, follows any activity the screen started, returns to the screen below when
 * the current one finishes, and then prints the screen, its dialog, its popup and the latest
 * toast. dialog() and popup() accept only windows whose context owner() resolves to the current
 * activity, so windows left by a screen below are ignored.
 */
package com.brisalia.guild;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part: starts the app under Robolectric as a user would and prints what the screen shows.
 * -Dactivity=Name (default: the manifest's launcher activity), -Dextras="key=value;..." (string extras),
 * -Dsteps="set idName=text; click text-or-idName; open ActivityName key=value ...; back" (each step, then the screen);
 * "set idName=sms:PHONE" types the code the stand-in last texted to PHONE.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    /**
     * Always the object controller.get() returned; start() and settle() replace the two together.
     */
    private Activity activity;
    private ActivityController<? extends Activity> controller;
    /** The screens under the current one; a finished screen gives way to the one below, resumed. */
    private final Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS);
        // Grants every permission the manifest requests, so the app's permission checks pass.
        shadowOf(app).grantPermissions(info.requestedPermissions);
        String name = System.getProperty("activity", "");
        // With no -Dactivity this is the manifest's launcher intent; otherwise the named activity,
        // matched by full name or by the part after a dot.
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(app, activityClass(info, name));
        // Only pairs containing '=' become extras, so an empty property adds none.
        start(extras(intent, System.getProperty("extras", "").split(";")));
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            // The verb is the first word and the rest is the argument; e.g. "click Log in" gives
            // verb click and arg "Log in", keeping the inner space for text matching.
            String verb = step.split(" ", 2)[0], arg = step.substring(verb.length()).trim();
            if (verb.equals("set")) {
                // Splits at the first '=', so "set phone=a=b" types "a=b" into the view whose id
                // name is phone.
                String value = arg.substring(arg.indexOf('=') + 1);
                if (value.startsWith("sms:")) value = TestHost.smsCode(value.substring(4)); // the code texted to that phone
                ((EditText) find(arg.substring(0, arg.indexOf('=')))).setText(value);
            } else if (verb.equals("click")) {
                tap(find(arg));
            } else if (verb.equals("open")) {
                String[] words = arg.split(" ");
                // The first word names the activity and the rest are key=value extras; the name
                // itself is skipped by extras() because it has no '='.
                start(extras(new Intent(app, activityClass(info, words[0])), words));
                // start has already settled and printed the new screen, so the step echo and the
                // settle below are skipped.
                continue;
            } else if (verb.equals("back")) { // the back key, as the showing dialog (it cancels) or else the screen's onKeyDown sees it
                Window.Callback to = dialog() != null ? dialog() : activity;
                // Down then up, as a real key press, so handling works whichever of the two events
                // it reacts to.
                to.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                to.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            System.out.println("\n> " + step);
            // settle can itself start screens or return to ones below before it prints, so one
            // step may print several screens.
            settle();
        }
    }

    private static Intent extras(Intent intent, String[] pairs) {
        for (String pair : pairs) {
            // The key is trimmed and the value kept as is; e.g. " id = 5" gives key "id" and value
            // " 5".
            if (pair.contains("=")) intent.putExtra(pair.substring(0, pair.indexOf('=')).trim(), pair.substring(pair.indexOf('=') + 1));
        }
        return intent;
    }

    /** Taps the view, or the nearest clickable view around it, or the list row that holds it. */
    private static void tap(View v) {
        // Walks up through View parents only and stops at the view root, whose parent is not a
        // View; if nothing clickable or no list row is met on the way, the tap does nothing.
        for (View u = v; u != null; u = u.getParent() instanceof View ? (View) u.getParent() : null) {
            if (u.isClickable()) {
                u.performClick();
                return;
            }
            // A non-clickable child of an AdapterView is a row, so an item click is sent with the
            // row's position and the adapter's id at that position.
            if (u.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) u.getParent();
                int position = list.getPositionForView(u);
                list.performItemClick(u, position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    private void start(Intent intent) {
        // The screen is kept below only while it is not finishing; one that finished itself when
        // starting the next is dropped.
        if (controller != null && !activity.isFinishing()) below.push(controller.pause());
        // setup runs create, start, resume and visible, so the new screen is complete before
        // settle prints it.
        controller = Robolectric.buildActivity(activityClass(intent), intent).setup();
        activity = controller.get();
        System.out.println("\n> start " + activity.getClass().getSimpleName());
        settle();
    }

    /** Lets the network answer, follows a screen that was started, and prints what shows. */
    private void settle() {
        // 60 rounds of idling with 50 ms sleeps, about 3 s, give answers from network threads time
        // to reach the main looper.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // getNextStartedActivity also removes the intent from the queue, so each started screen is
        // followed only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An intent with no component, an implicit one, is not followed, and the current screen is
        // printed instead.
        if (next != null && next.getComponent() != null) {
            // start settles again, so a chain of screens is followed until one stays; returning
            // keeps this call from printing a stale screen.
            start(next);
            return;
        }
        if (activity.isFinishing() && !below.isEmpty()) {
            // The screen below is resumed rather than recreated, so it keeps its state.
            controller = below.pop().resume();
            activity = controller.get();
            System.out.println("\n> back to " + activity.getClass().getSimpleName());
            settle();
            return;
        }
        // A finishing screen with nothing below is still printed, marked as finished.
        System.out.println("[" + activity.getClass().getSimpleName() + (activity.isFinishing() ? ", finished" : "") + "]");
        print(activity.getWindow().getDecorView());
        if (dialog() != null) {
            System.out.println("[dialog]");
            print(dialog().getWindow().getDecorView());
        }
        if (popup() != null) {
            System.out.println("[popup]");
            print(popup().getContentView());
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
    }

    private static void print(View v) {
        // Views that are not VISIBLE are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty EditText prints its hint in parentheses; any other empty text prints
            // nothing.
            String text = t.getText().length() > 0 ? t.getText().toString() : (t instanceof EditText && t.getHint() != null ? "(" + t.getHint() + ")" : "");
            // Checked compound buttons get a "* " mark, and newlines are flattened so each view
            // stays on one line.
            if (!text.isEmpty()) System.out.println((v instanceof CompoundButton && ((CompoundButton) v).isChecked() ? "* " : "  ") + text.replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            // Snaps the pager first so the page test below compares against the settled scroll
            // position.
            endScroll(v);
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i); // of a pager, only the page in view
                // A page counts as in view when its left edge equals the pager's scroll, e.g. page
                // 2 of a 1080-wide pager with no margin, at 2160 once endScroll has scrolled
                // there.
                if (!(v instanceof ViewPager) || child.getLeft() == v.getScrollX()) print(child);
            }
        }
    }

    /** A view of the showing dialog or the screen, by id name or by its text. */
    private View find(String key) {
        // A popup is searched first, then a dialog, then the screen.
        View root = popup() != null ? popup().getContentView()
                : dialog() != null ? dialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
        // getIdentifier returns 0 for an unknown name, and then the key is matched as text.
        int id = activity.getResources().getIdentifier(key, "id", activity.getPackageName());
        View v = id != 0 ? root.findViewById(id) : null;
        if (v == null) v = byText(root, key);
        // Falls back to the screen itself when the key is in neither the popup nor the dialog.
        if (v == null && root != activity.getWindow().getDecorView()) v = byText(activity.getWindow().getDecorView(), key);
        if (v == null) throw new IllegalArgumentException("no view " + key);
        return v;
    }

    /** The showing popup window (a drop-down list...) of the screen in view, or null. */
    private PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only the latest popup is checked; a dismissed one, or one opened from another screen,
        // yields null.
        return popup != null && popup.isShowing() && owner(popup.getContentView().getContext()) == activity ? popup : null;
    }

    /** The showing dialog of the screen in view, or null. */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && owner(dialog.getContext()) == activity ? dialog : null;
    }

    /** The activity that a window's context belongs to. */
    private static Context owner(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        // Unwraps ContextWrappers, themed ones included, down to an Activity; a context that
        // reaches none is returned as is and never equals the current activity.
        return c;
    }

    /** Ends a pager's smooth scroll at its current item, as drawing would. */
    private static void endScroll(View v) {
        // The scroll that puts the current item at the left edge, e.g. item 1 of a 1080-wide pager
        // with a 20 margin scrolls to 1100.
        if (v instanceof ViewPager) v.scrollTo(((ViewPager) v).getCurrentItem() * (v.getWidth() + ((ViewPager) v).getPageMargin()), 0);
    }

    private static View byText(View v, String text) {
        // Like print, only visible views and the pager's page in view are searched, so hidden text
        // cannot be matched.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Matches the whole text exactly; contentEquals compares the CharSequence directly, spans
        // included.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            endScroll(v);
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                if (v instanceof ViewPager && child.getLeft() != v.getScrollX()) continue;
                View found = byText(child, text);
                // Depth first in child order, so the first match in layout order wins.
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Loads the component's class by name; an unknown name becomes an
            // IllegalArgumentException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Class<? extends Activity> activityClass(PackageInfo info, String name) {
        for (ActivityInfo a : info.activities) {
            // The first manifest entry that matches is used, so "LoginActivity" finds
            // "...four.LoginActivity".
            if (a.name.equals(name) || a.name.endsWith("." + name)) {
                return activityClass(new Intent().setClassName(info.packageName, a.name));
            }
        }
        throw new IllegalArgumentException("no activity " + name + " in the manifest");
    }
}
