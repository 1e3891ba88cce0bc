/*
 * Signs in as the account named by the account system property, builds StartActivity and follows
 * the first screen it starts. It optionally taps the tab given by the tab property and settles. It
 * then prints every visible text of that screen and of each showing dialog, and draws the window
 * to a 360 × 720 PNG under target.
 */
package com.example.bobocorn_sj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.bobocorn_sj.ui.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test suite): signs in as -Daccount=main|single|zd,
 * launches StartActivity against the backend stand-in, optionally taps tab -Dtab=N, then prints the
 * texts the screen it reaches shows and writes target/start-ACCOUNT.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        // Any value other than "single" or "zd", including a missing property, signs in as gid
        // "17", type "2".
        String account = System.getProperty("account", "main");
        switch (account) {
            case "single":
                signIn("19", "0");
                break;
            case "zd":
                signIn("19", "1");
                break;
            default:
                signIn("17", "2");
        }
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        // When StartActivity starts nothing, the start screen itself is printed and drawn, and the
        // tab property is ignored.
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            screen = open(next.getComponent().getClassName(), next);
            String tab = System.getProperty("tab", "");
            if (!tab.isEmpty()) {
                // The tab property must parse as an int, and the reached screen must be a
                // FragmentActivity for the cast.
                tapTab((FragmentActivity) screen, Integer.parseInt(tab));
            }
        }
        // Settling before reading lets pending replies fill the screen so the printout shows
        // loaded data.
        settle();

        System.out.println("== " + screen.getClass().getSimpleName());
        View decor = screen.getWindow().getDecorView();
        // Texts are printed depth first in view order, so their order follows the layout.
        printTexts(decor);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog " + dialog.getClass().getSimpleName());
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        // The window is measured and laid out at exactly 360 × 720 so that it fills the bitmap of
        // the same size when drawn.
        decor.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 360, 720);
        Bitmap bitmap = Bitmap.createBitmap(360, 720, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must already exist there or
        // FileOutputStream throws.
        File png = new File("target/start-" + account + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is INVISIBLE or GONE ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank fields add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
