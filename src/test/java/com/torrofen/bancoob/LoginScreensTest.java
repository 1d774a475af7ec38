/*
 * Drives the login, sign-up and password-help screens under Robolectric against a Parse server,
 * checking which screens they open, which toasts and dialogs they show and what user records they
 * leave. Server answers arrive as callbacks on the main looper, so most checks go through waitFor,
 * which idles the looper until a condition holds. The toast helpers record the toast count before
 * clicking and wait for it to grow, then read the newest toast. Accounts come from
 * ParseTestSupport.signUp with unique names, and that call leaves the new account logged in;
 * openLogin logs out first whenever a test needs the bare login screen.
 */
package com.torrofen.bancoob;

import static com.torrofen.bancoob.ParseTestSupport.unique;
import static com.torrofen.bancoob.ParseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.parse.ParseGeoPoint;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    @Test
    public void splashFromLauncherHandsOverToLogin() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torrofen.bancoob");
        assertEquals(OnboardingWithCenterAnimationActivity.class.getName(),
                launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(OnboardingWithCenterAnimationActivity.class, launch)
                .setup().get();
        // Right after setup the splash must not have started anything, so the hand-over has to
        // come later, from work posted to the main looper.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The wait uses a ten-second real-time deadline, sleeping 100 ms and idling the looper on
        // each pass.
        long end = System.currentTimeMillis() + 10000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainLogar.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself as it hands over, so it does not stay on the back stack.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signUpFromLoginScreenCreatesInactiveDriver() throws Exception {
        MainLogar logar = openLogin();
        // The sign-up button is expected to open MainCadastrar, which is then built from that same
        // intent.
        logar.findViewById(R.id.signUpButton).performClick();
        Intent intent = shadowOf(logar).getNextStartedActivity();
        assertEquals(MainCadastrar.class.getName(), intent.getComponent().getClassName());
        MainCadastrar cadastrar = Robolectric.buildActivity(MainCadastrar.class, intent).setup().get();

        // The login gets a random eight-character hex suffix so reruns against the same server
        // never collide.
        String login = unique("Novo");
        ((Switch) cadastrar.findViewById(R.id.riderOrDriverSwitch)).setChecked(true);
        // The switch is checked before sending, and the stored role is expected to be "driver"
        // with ativo "0".
        assertEquals("Cadastro enviado! Entre em contato com a Vertix.",
                sendSignUp(cadastrar, login, "senha"));

        // The query uses the lower-cased login, so the screen is expected to store usernames in
        // lower case.
        ParseUser saved = ParseUser.getQuery().whereEqualTo("username", login.toLowerCase()).getFirst();
        assertEquals("driver", saved.getString("riderOrDriver"));
        assertEquals("0", saved.getString("ativo"));
        ParseGeoPoint location = saved.getParseGeoPoint("location");
        // The stored location must match these fixed coordinates to within 1e-6 degrees.
        assertEquals(-15.79495833, location.getLatitude(), 1e-6);
        assertEquals(-47.91381877, location.getLongitude(), 1e-6);
    }

    @Test
    public void signUpRefusesTakenLoginAndMissingPassword() throws Exception {
        // Built without an intent, as the sign-up screen needs nothing from the login screen to
        // work.
        MainCadastrar cadastrar = Robolectric.buildActivity(MainCadastrar.class).setup().get();
        String login = unique("Passageiro");
        assertEquals("Cadastro enviado! Entre em contato com a Vertix.",
                sendSignUp(cadastrar, login, "senha"));
        // With the switch left unchecked, the stored role is expected to be "rider".
        assertEquals("rider", ParseUser.getQuery().whereEqualTo("username", login.toLowerCase())
                .getFirst().getString("riderOrDriver"));

        // The same login in upper case must be refused as taken, so the existence check ignores
        // case.
        assertEquals("Esse login já existe no sistema!",
                sendSignUp(cadastrar, login.toUpperCase(), "outra"));
        String noPassword = unique("sem");
        // An empty password is refused with the general wrong-login message, and no account may be
        // created.
        assertEquals("Usuário ou senha incorretos. Por favor, verificar.",
                sendSignUp(cadastrar, noPassword, ""));
        // No lower-casing is needed here: unique appends lower-case hex to a lower-case prefix.
        assertEquals(0, ParseUser.getQuery().whereEqualTo("username", noPassword).count());
    }

    @Test
    public void loginOfActiveAccountOpensHome() throws Exception {
        // The account is active ("1"), and typing the login in upper case must still reach Home.
        String login = ParseTestSupport.signUp("rider", "1", -15.8, -47.9).getUsername();
        MainLogar logar = openLogin();
        login(logar, login.toUpperCase(), "senha");
        // Login answers asynchronously, so the next activity is only peeked at until it appears,
        // then consumed.
        waitFor(() -> shadowOf(logar).peekNextStartedActivity() != null);
        assertEquals(Home.class.getName(),
                shadowOf(logar).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginOfInactiveAccountShowsNotActiveDialog() throws Exception {
        // An inactive driver must get the not-active dialog and no new screen.
        String login = ParseTestSupport.signUp("driver", "0", -15.8, -47.9).getUsername();
        MainLogar logar = openLogin();
        login(logar, login, "senha");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Esse login não está ativo ainda!",
                ((TextView) dialog.findViewById(R.id.text_dialog)).getText().toString());
        assertNull(shadowOf(logar).getNextStartedActivity());

        // The dialog's button must close only the dialog and leave the login screen open.
        dialog.findViewById(R.id.btn_dialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(logar.isFinishing());

        // An account without any ativo is not active either.
        ParseUser unset = ParseTestSupport.signUp("driver", "0", -15.8, -47.9);
        // Removing the field and saving leaves the account with no ativo value at all on the
        // server.
        unset.remove("ativo");
        unset.save();
        login(logar, unset.getUsername(), "senha");
        // The first dialog is still the latest one until the new answer arrives, so the test waits
        // for a different instance.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals("Esse login não está ativo ainda!", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.text_dialog)).getText().toString());
        assertNull(shadowOf(logar).getNextStartedActivity());
    }

    @Test
    public void loginWithWrongPasswordShowsToast() throws Exception {
        String login = ParseTestSupport.signUp("rider", "1", -15.8, -47.9).getUsername();
        MainLogar logar = openLogin();
        // The count is taken before logging in, so the wait sees the toast caused by this attempt.
        int before = ShadowToast.shownToastCount();
        login(logar, login, "errada");
        waitFor(() -> ShadowToast.shownToastCount() > before);
        assertEquals("Usuário ou senha incorretos. Por favor, verificar.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(logar).getNextStartedActivity());
    }

    @Test
    public void storedSessionOpensHomeWhenActiveAndWarnsWhenNot() throws Exception {
        // signUp leaves this active rider logged in, so the login screen should pass the stored
        // session straight to Home during setup, without any waiting.
        ParseTestSupport.signUp("rider", "1", -15.8, -47.9);
        MainLogar active = Robolectric.buildActivity(MainLogar.class).setup().get();
        assertEquals(Home.class.getName(),
                shadowOf(active).getNextStartedActivity().getComponent().getClassName());

        // The newer, inactive account replaces the session, and the screen must stay put and show
        // the not-active dialog.
        ParseTestSupport.signUp("driver", "0", -15.8, -47.9);
        MainLogar inactive = Robolectric.buildActivity(MainLogar.class).setup().get();
        assertNull(shadowOf(inactive).getNextStartedActivity());
        assertEquals("Esse login não está ativo ainda!", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.text_dialog)).getText().toString());
    }

    @Test
    public void helpSendsResetMailForKnownEmail() throws Exception {
        // Reset is requested with the address upper-cased, yet the mail must go to the stored,
        // lower-case address.
        String email = ParseTestSupport.signUp("rider", "1", -15.8, -47.9).getEmail();
        MainLogar logar = openLogin();
        shadowOf(logar).clickMenuItem(R.id.action_ajuda);
        Intent intent = shadowOf(logar).getNextStartedActivity();
        assertEquals(MainAjudaLogar.class.getName(), intent.getComponent().getClassName());
        MainAjudaLogar ajuda = Robolectric.buildActivity(MainAjudaLogar.class, intent).setup().get();

        assertEquals("Enviado instruções para recuperar senha.", requestReset(ajuda, email.toUpperCase()));
        // The outbox file comes from the MAIL_OUTBOX environment variable when set, otherwise from
        // .backends/outbox.jsonl under the working directory. The test waits until that file holds
        // a JSON "to" field with this email.
        Path outbox = Paths.get(System.getenv("MAIL_OUTBOX") != null ? System.getenv("MAIL_OUTBOX")
                : System.getProperty("user.dir") + "/.backends/outbox.jsonl");
        waitFor(() -> {
            try {
                return Files.exists(outbox) && new String(Files.readAllBytes(outbox),
                        StandardCharsets.UTF_8).contains("\"to\":\"" + email + "\"");
            } catch (java.io.IOException e) {
                // BooleanSupplier cannot throw checked exceptions, so a read failure is rethrown
                // as an AssertionError, which fails the test.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void helpShowsFailureForUnknownEmail() throws Exception {
        MainAjudaLogar ajuda = Robolectric.buildActivity(MainAjudaLogar.class).setup().get();
        // A random address on example.com that no account uses must produce the failure toast.
        assertEquals("Não consegui enviar as intruções de recuperação de senha.",
                requestReset(ajuda, unique("ninguem") + "@example.com"));
    }

    @Test
    public void closeItemAsksAndNaoOnlyClosesDialog() throws Exception {
        MainLogar logar = openLogin();
        AlertDialog dialog = openCloseDialog(logar);
        // The settings item is expected to open a close-the-app dialog with this title.
        assertEquals("Deseja fechar o aplicativo?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(logar.isFinishing());

        // A second dialog is opened, and its positive button must finish the login screen.
        openCloseDialog(logar).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logar.isFinishing());
    }

    /** The login screen as a new person sees it: no account yet, only the automatic user. */
    private static MainLogar openLogin() {
        // Ends any session left by earlier tests, so the screen starts without a logged-in
        // account.
        ParseUser.logOut();
        MainLogar logar = Robolectric.buildActivity(MainLogar.class).setup().get();
        // With no session, the screen is expected to prompt with this toast and stay open.
        assertEquals("Por favor, verificar a sua conta e logar no App.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(logar).getNextStartedActivity());
        return logar;
    }

    /**
     * Fills both fields and clicks; the result arrives later, so callers wait for a dialog, toast
     * or started activity.
     */
    private static void login(MainLogar logar, String login, String password) {
        ((EditText) logar.findViewById(R.id.usernameLogin)).setText(login);
        ((EditText) logar.findViewById(R.id.password)).setText(password);
        logar.findViewById(R.id.btnlogar).performClick();
    }

    /**
     * Fills every sign-up field, with a fresh email and a fixed phone, clicks send, and returns
     * the text of the toast the click produces.
     */
    private static String sendSignUp(MainCadastrar cadastrar, String login, String password) {
        ((EditText) cadastrar.findViewById(R.id.ednome)).setText("Maria " + login);
        ((EditText) cadastrar.findViewById(R.id.edlogin)).setText(login);
        ((EditText) cadastrar.findViewById(R.id.edsenha)).setText(password);
        ((EditText) cadastrar.findViewById(R.id.edemail)).setText(unique("m") + "@example.com");
        ((EditText) cadastrar.findViewById(R.id.edfone)).setText("6199990000");
        // Makes the phone field the activity's current focus before sending, as it would be after
        // typing in it last.
        shadowOf(cadastrar).setCurrentFocus(cadastrar.findViewById(R.id.edfone));
        // The toast count is taken before the click, so an earlier toast with the same text is not
        // mistaken for the answer.
        int before = ShadowToast.shownToastCount();
        cadastrar.findViewById(R.id.btnenviar).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Enters the address, clicks recover, waits for a new toast and returns its text.
     */
    private static String requestReset(MainAjudaLogar ajuda, String email) {
        ((EditText) ajuda.findViewById(R.id.recsenha)).setText(email);
        int before = ShadowToast.shownToastCount();
        ajuda.findViewById(R.id.btnrecuperar).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    private static AlertDialog openCloseDialog(MainLogar logar) {
        // The settings menu item is the one expected to open the close dialog.
        shadowOf(logar).clickMenuItem(R.id.action_settings);
        // Idling lets the dialog show before it is read back as the latest alert dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
