package start;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import agencyserver.AgencyServer;
import androidx.fragment.app.FragmentActivity;
import com.iotb.gooutdoorsBHS.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import testsupport.AppSession;

/**
 * The README's start command, not a test (its name keeps it out of `mvn test`): starts the stand-in server on
 * loopback, then the program under Robolectric (the host), prints the texts on its screen and saves a
 * screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        AgencyServer server = AgencyServer.start(new AgencyServer.Settings());
        try {
            Class<? extends Activity> main;
            try {
                main = (Class<? extends Activity>) Class.forName("com.talderix.gooutdoors.MainActivity");
            } catch (ClassNotFoundException e) {
                Application app = RuntimeEnvironment.getApplication();
                System.out.println("MainActivity is not in the build yet; started " + app.getClass().getName()
                        + " and the stand-in server on port " + server.port());
                return;
            }
            AppSession.INSTANCE.startProviders();
            Activity activity = Robolectric.buildActivity(main).setup().get();
            // The first page comes once the start-up's background work has posted back.
            AppSession.INSTANCE.waitFor(30, () -> ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content) != null);
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen of " + main.getSimpleName() + ":");
            printTexts(root);
            // On a first start the program asks the user to sign in; going on as a guest leads home.
            View guest = activity.findViewById(R.id.signup_continueguest_button);
            if (guest != null && guest.isShown()) {
                System.out.println("(" + ((TextView) guest).getText() + ")");
                guest.performClick();
                AppSession.INSTANCE.waitFor(30, () -> !guest.isShown());
                System.out.println("Screen of " + main.getSimpleName() + ":");
                printTexts(root);
            }
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(shot));
                File file = new File("target/screenshot.png");
                try (OutputStream out = new FileOutputStream(file)) {
                    shot.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screenshot: " + file.getAbsolutePath());
            }
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
