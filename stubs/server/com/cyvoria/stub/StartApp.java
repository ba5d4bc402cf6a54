// The host's part of starting the app: starts the stub server (StubServer) on a free loopback port,
// points the app at it, runs the manifest's launcher activity under Robolectric (no device here),
// follows the screens it opens, and prints the one showing with its visible texts; a picture of it
// goes to target/screen.png. -Drider.consent=true taps "agree" on the privacy dialog, and
// -Drider.login=MOBILE:PASSWORD signs in on the login screen, as a user would. Run: see README.
package com.cyvoria.stub;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvoria.ws.WSService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer("stubs/server/seed.json");
        System.setProperty("rider.server", server.start(0));
        System.out.println("stub server at " + server.base());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        String login = System.getProperty("rider.login");
        boolean consent = Boolean.getBoolean("rider.consent");
        bindWSService();
        // The user allows what the app asks for (Android's permission screen is not drawn here).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Activity activity = null;
        while (true) {
            if (intent != null) {
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
            }
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) continue;
            intent = null;
            Dialog shown = ShadowDialog.getLatestDialog();
            if (consent && shown instanceof AlertDialog && shown.isShowing()) {
                consent = false;
                ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else if (login != null && activity.getClass().getSimpleName().equals("LoginActivity")) {
                String[] account = login.split(":");
                login = null;
                ((TextView) activity.findViewById(id(activity, "loginAccount"))).setText(account[0]);
                ((TextView) activity.findViewById(id(activity, "loginPassword"))).setText(account[1]);
                activity.findViewById(id(activity, "confirmLogin")).performClick();
            } else {
                break;
            }
        }
        View screen = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        if (dialog != null && dialog.isShowing()) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
            screen = dialog.getWindow().getDecorView();
        }
        System.out.println("SCREEN " + activity.getClass().getName() + (dialog != null && dialog.isShowing() ? " with a dialog" : ""));
        for (String text : texts) System.out.println("  | " + text);
        savePng(screen, dialog != null && dialog.isShowing() ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY, "target/screen.png");
    }

    /** Robolectric binds no real service: hand bindService the app's own WSService, as Android would. */
    public static WSService bindWSService() {
        WSService service = Robolectric.buildService(WSService.class).create().get();
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), WSService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, service.onBind(new Intent()));
        return service;
    }

    static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    static void savePng(View view, int heightMode, String path) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, heightMode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
