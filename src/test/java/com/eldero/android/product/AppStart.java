/*
 * Drives the app under Robolectric from the launcher to the home screen, printing each screen's
 * visible texts and saving a PNG of it. The gateway is started once for the class before the test.
 * start sets up the phone through Host, then walks the splash, agreement dialog, permissions
 * dialog, countdown, guide and home screens, each time waiting with Host.runUntil for the view it
 * needs. show waits for visible Glide loads to finish, prints the texts and draws the root view
 * into target/screens/<name>.png, drawing again after 300 ms when images are shown.
 */
package com.eldero.android.product;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.eldero.android.product.appproject.main.HelpGuidActivity;
import com.eldero.android.product.appproject.main.MainActivity;
import com.eldero.android.product.appproject.main.SplashNewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): the host creates the Application from the manifest, opens the launcher
 * and the app runs to the home screen; each screen's texts are printed and a PNG of it is saved to
 * target/screens/. Run only on request (mvn test -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    /**
     * Runs once before the test, so the gateway URL properties are set before the test's
     * Application and screens read them.
     */
    @BeforeClass
    public static void gateway() throws IOException {
        Host.startGateway();
    }

    @Test
    public void start() throws Exception {
        // Phone profile, providers and permissions come before the splash is built, because
        // setup() runs its create, start and resume at once and they must already see them.
        Host.realPhone();
        Host.startProviders();
        Host.grantPermissions();
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        // The agreement dialog appears after the splash has started; this loops the main looper
        // until it is showing, and fails after 10 s.
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        show("1-splash", splash.getWindow().getDecorView());
        // Right after the splash shot, the latest dialog is still the agreement.
        Dialog agreement = ShadowDialog.getLatestDialog();
        show("2-agreement", agreement.getWindow().getDecorView());
        agreement.findViewById(com.eldero.android.agreement.R.id.dialog_positive_btn).performClick();
        // Accepting the agreement shows the permissions dialog, which is now the latest one.
        Dialog permissions = ShadowDialog.getLatestDialog();
        // Until the dialog is laid out its width is 0, and show would then print texts but save no
        // PNG.
        Host.runUntil(() -> permissions.getWindow().getDecorView().getWidth() > 0);
        show("3-permissions", permissions.getWindow().getDecorView());
        permissions.findViewById(R.id.jm_dialog_positive).performClick();
        // The splash's jump layout becomes visible only after the permissions are accepted; 1500
        // ms of looper time then lets the countdown advance before the shot.
        Host.runUntil(() -> splash.binding.splashJumpRl.getVisibility() == View.VISIBLE);
        Host.wait(Duration.ofMillis(1500));
        show("4-countdown", splash.getWindow().getDecorView());
        // Four more seconds of looper clock let the splash ask for its next activity, which
        // startNext checks is HelpGuidActivity.
        Host.wait(Duration.ofSeconds(4));

        HelpGuidActivity guide = Host.startNext(HelpGuidActivity.class).get();
        show("5-guide", guide.getWindow().getDecorView());
        // The enter tap asks for MainActivity, which is started the same way.
        guide.binding.enterll.performClick();

        MainActivity home = Host.startNext(MainActivity.class).get();
        // isShown is true only when the view and all its ancestors are visible and attached, so a
        // tab bar inside a hidden container keeps the loop waiting.
        Host.runUntil(() -> {
            View tabs = home.findViewById(R.id.home_tablayout);
            return tabs != null && tabs.isShown();
        });
        Host.wait(Duration.ofSeconds(1));
        show("6-home", home.getWindow().getDecorView());
    }

    private static void show(String name, View root) throws IOException {
        // As a phone shows it: the images that the screen loads (Glide, off the main thread) are in.
        Host.runUntil(() -> images(root, new ArrayList<>()).stream().noneMatch(Request::isRunning));
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + name + ":" + texts);
        // createBitmap rejects a zero width or height, so an unlaid-out view gets its texts
        // printed and no file.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The image list is read again, because it may have changed during the wait above.
        if (!images(root, new ArrayList<>()).isEmpty()) {
            // A loaded image fades in from the first frame that draws it (Glide's cross-fade, 300 ms).
            Host.wait(Duration.ofMillis(300));
            // The second frame is drawn over a cleared bitmap, so pixels from the mid-fade frame
            // do not blend into it.
            bitmap.eraseColor(Color.TRANSPARENT);
            root.draw(new Canvas(bitmap));
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The image loads of the views shown: Glide keeps each view's request in its tag. */
    private static List<Request> images(View view, List<Request> requests) {
        // Any tag that is null or not a Request is skipped.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // A view inside a hidden group has isShown false, so a hidden subtree adds nothing even
        // though the recursion still visits it.
        if (view.isShown() && request instanceof Request) {
            requests.add((Request) request);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                images(((ViewGroup) view).getChildAt(i), requests);
            }
        }
        // Returns the list it was given; each caller passes a new one, so results do not pile up
        // between calls.
        return requests;
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Hidden subtrees are skipped as a whole, and their texts never appear in the printout.
        if (!view.isShown()) {
            return;
        }
        // An EditText is a TextView, so typed input is printed too; a visible label "OK" adds "
        // [OK]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
