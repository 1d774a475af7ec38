/*
 * Drives the Home map screen under Robolectric against a Parse backend: each test signs up
 * accounts with account(), sets GPS state and permissions with open(), then works the drawer,
 * toolbar, map markers, dialogs and polling notifications. Results are checked on the screen, in
 * toasts and shadows, and by querying Parse for the rows Home wrote. Accounts go into users and
 * created rows into objects so the @After method can remove them; controller and home always point
 * at the screen currently under test. Because Parse calls and map updates run in the background,
 * checks wait with waitFor or idle the main looper before asserting.
 */
package com.torrofen.bancoob;

import static com.torrofen.bancoob.ParseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseSession;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import bolts.Task;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its shadow lets tests switch GPS on or off, set the last known fix and feed new locations.
     */
    private final LocationManager locations = app.getSystemService(LocationManager.class);
    private final List<ParseUser> users = new ArrayList<>();
    private final List<ParseObject> objects = new ArrayList<>();
    private ActivityController<Home> controller;
    private Home home;

    @After
    public void deleteAccounts() throws ParseException {
        // Rows go first, while the accounts still exist.
        ParseObject.deleteAll(objects);
        for (ParseUser user : users) {
            // Each account is logged in again with "senha" before being deleted, which also
            // changes the current user.
            ParseUser.logIn(user.getUsername(), "senha").delete();
        }
    }

    private ParseUser account(String role, double lat, String destino) throws ParseException {
        // Latitude varies by test while longitude is always -47.88, so distance alone sets how far
        // each account is from the rider.
        ParseUser user = ParseTestSupport.signUp(role, "1", lat, -47.88);
        user.put("destino", destino);
        // "61" plus the object id gives every account a distinct phone number the tests can check.
        user.put("fone", "61" + user.getObjectId());
        // The extra fields are put after sign-up, so a second save is needed.
        user.save();
        users.add(user);
        return user;
    }

    private static Location place(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    private void open(boolean gpsOn, Location lastKnown) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        // A null last-known location means Home starts without any fix.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, lastKnown);
        controller = Robolectric.buildActivity(Home.class).setup();
        home = controller.get();
        // Idling runs the work Home posted during setup, such as dialogs and toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the host's part once Home has finished: it pauses, stops and destroys it. */
    private void destroyIfFinishing() {
        if (home.isFinishing()) {
            controller.pause().stop().destroy();
        }
    }

    private void drawer(int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Marker marker(String title) {
        for (Marker m : home.map.getMarkers()) {
            if (title.equals(m.getTitle())) {
                return m;
            }
        }
        // Null when no marker has the title, so callers can wait for one to appear.
        return null;
    }

    private static List<ParseObject> find(String className, String key, String value) {
        try {
            return ParseQuery.getQuery(className).whereEqualTo(key, value).find();
        } catch (ParseException e) {
            // Rethrowing unchecked lets the query run inside waitFor lambdas.
            throw new AssertionError(e);
        }
    }

    private static ParseObject shared(String className) {
        ParseObject object = new ParseObject(className);
        ParseACL acl = new ParseACL();
        acl.setPublicReadAccess(true);
        // Public read and write access lets the row be read, changed and deleted under any
        // session, including Home's and the cleanup's.
        acl.setPublicWriteAccess(true);
        object.setACL(acl);
        return object;
    }

    private static AlertDialog dialog() {
        // May be null when no dialog has been shown.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        // Idling runs whatever the button's handler posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithProfileInDrawerAndGpsDialogLeadingToLocationSettings() throws Exception {
        ParseUser user = account("rider", -15.80, "Centro");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 PNG is the smallest real image the header can load.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ParseObject image = shared("images");
        image.put("image", new ParseFile("foto.png", png.toByteArray()));
        image.save();
        objects.add(image);
        // The saved prefs give Home the name, email and image id to show in the drawer header.
        app.getSharedPreferences("MyPrefs", 0).edit().putString("Nome", "Ana Lima")
                .putString("Email", user.getEmail()).putString("codimagem", "2")
                .putString("objectId", image.getObjectId()).commit();
        // GPS off, so Home must show its dialog.
        open(false, null);

        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Ana Lima", ((TextView) header.findViewById(R.id.userHeader)).getText().toString());
        assertEquals(user.getEmail(), ((TextView) header.findViewById(R.id.emailHeader)).getText().toString());
        // The header image loads in the background.
        waitFor(() -> ((ImageView) header.findViewById(R.id.imageView)).getDrawable() != null);
        assertTrue(dialog().isShowing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void locationChangeShowsDriversAsCarsAndSavesUsersPlace() throws Exception {
        ParseUser driver = account("driver", -15.81, "Asa Sul");
        ParseUser rider = account("rider", -15.70, "Centro");
        open(true, null);
        // With GPS on, Home reports that it is already enabled instead of asking.
        assertEquals("GPS já está ativado no seu aparelho!", ShadowToast.getTextOfLatestToast());

        // A new fix makes Home save the position and fetch nearby users.
        shadowOf(locations).simulateLocation(place(-15.79, -47.89));
        waitFor(() -> marker(driver.getString("nome")) != null);

        Marker car = marker(driver.getString("nome"));
        // A driver's marker carries its destination as snippet and its own saved position.
        assertEquals("Asa Sul", car.getSnippet());
        assertEquals(-15.81, car.getPosition().latitude, 1e-6);
        // Exact equality holds because the same double is written and read back.
        waitFor(() -> find("_User", "objectId", rider.getObjectId()).get(0)
                .getParseGeoPoint("location").getLatitude() == -15.79);
    }

    @Test
    public void rideRequestGetsLocationAndNextTapCancelsIt() throws Exception {
        String nome = account("rider", -15.80, "Centro").getString("nome");
        // Giving a last-known fix lets the ride request carry a location.
        open(true, place(-15.79, -47.89));
        TextView info = home.findViewById(R.id.infoTextView);
        ImageView fab = home.findViewById(R.id.fabcarona);

        drawer(R.id.nav_carona);
        waitFor(() -> find("Requests", "requesterUsername", nome).stream().anyMatch(r -> r.has("requesterLocation")));
        ParseObject request = find("Requests", "requesterUsername", nome).get(0);
        assertEquals(-15.79, request.getParseGeoPoint("requesterLocation").getLatitude(), 1e-6);
        assertEquals("Centro", request.getString("destino"));
        assertEquals("Procurando Caroneiro...", info.getText().toString());
        // While a request is open, the button shows thumbs down.
        assertEquals(R.drawable.ic_thumb_down_white_24dp,
                shadowOf(fab.getDrawable()).getCreatedFromResId());

        fab.performClick();
        // A second tap deletes the request and the icon returns to thumbs up.
        waitFor(() -> find("Requests", "requesterUsername", nome).isEmpty());
        assertEquals("Carona cancelada...", info.getText().toString());
        assertEquals(R.drawable.ic_thumb_up_white_24dp,
                shadowOf(fab.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutLocationEachActionShowsItsToast() throws Exception {
        String nome = account("rider", -15.80, "Centro").getString("nome");
        open(true, null);

        for (int item : new int[] {R.id.nav_carona, R.id.nav_compartilhar, R.id.nav_userlocal}) {
            // Resetting before each item ensures the toast checked is the one that item showed.
            ShadowToast.reset();
            drawer(item);
            assertEquals("Não recebi a localização ainda. - Desculpe!", ShadowToast.getTextOfLatestToast());
        }
        // No item may start a screen, add a marker or create a request without a fix.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(home.map.getMarkers().isEmpty());
        assertTrue(find("Requests", "requesterUsername", nome).isEmpty());
    }

    @Test
    public void searchShowsTheUsersGoingToTheDestination() throws Exception {
        // A unique destination keeps rows left by other runs out of the search.
        String destino = ParseTestSupport.unique("Destino");
        String driver = account("driver", -15.81, destino).getString("nome");
        String rider = account("rider", -15.80, destino).getString("nome");
        // This rider's different destination must keep it off the map, so exactly two markers
        // remain.
        account("rider", -15.82, "Centro");
        open(true, null);

        MenuItem search = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery(destino, true);
        waitFor(() -> home.map.getMarkers().size() == 2);

        assertEquals(destino, marker(driver).getSnippet());
        assertEquals(destino, marker(rider).getSnippet());
    }

    @Test
    public void carInfoWindowSendsSmsOrNotificationOrCancels() throws Exception {
        ParseUser driver = account("driver", -15.81, "Asa Sul");
        ParseUser rider = account("rider", -15.80, "Centro");
        String driverName = driver.getString("nome");
        open(true, place(-15.79, -47.89));
        waitFor(() -> marker(driverName) != null);

        home.map.clickInfoWindow(marker(driverName));
        assertEquals("Contatar esse caroneiro?", shadowOf(dialog()).getTitle().toString());
        // The driver's phone is fetched in the background; pressing before it arrives would leave
        // the SMS without a number.
        waitFor(() -> driver.getString("fone").equals(home.driverPhone));
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault())
                .getLastSentTextMessageParams();
        assertEquals(driver.getString("fone"), sms.getDestinationAddress());
        // The SMS text names the rider who asked.
        assertTrue(sms.getText().contains(rider.getString("nome")));

        home.map.clickInfoWindow(marker(driverName));
        press(DialogInterface.BUTTON_NEGATIVE);
        // The negative button saves a notice for the driver instead of sending an SMS.
        waitFor(() -> find("notificacao", "driver", driverName).size() == 1);
        ParseObject notice = find("notificacao", "driver", driverName).get(0);
        // Recorded so the notice is removed after the test.
        objects.add(notice);
        assertEquals(rider.getUsername(), notice.getString("username"));
        assertEquals("Carona solicitada: " + rider.getString("nome") + " Fone: " + rider.getString("fone"),
                notice.getString("mensagem"));
        waitFor(() -> "Notificação enviada - Aguarde contato!".equals(ShadowToast.getTextOfLatestToast()));

        home.map.clickInfoWindow(marker(driverName));
        press(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void endedSessionNeitherCrashesNorClaimsTheNoticeWasSent() throws Exception {
        String driverName = account("driver", -15.81, "Asa Sul").getString("nome");
        account("rider", -15.80, "Centro");
        open(true, place(-15.79, -47.89));
        waitFor(() -> marker(driverName) != null);
        Task<ParseSession> session = ParseSession.getCurrentSessionInBackground();
        session.waitForCompletion();
        // Deleting the session on the server makes Home's later Parse calls fail while it still
        // thinks it is logged in.
        session.getResult().delete();

        home.map.clickInfoWindow(marker(driverName));
        press(DialogInterface.BUTTON_NEGATIVE);
        // The failed save must be reported as not sent, not as sent.
        waitFor(() -> "Notificação não enviada - Tente novamente!".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(locations).simulateLocation(place(-15.78, -47.89));
        ParseTestSupport.idleFor(3000);
        // Three seconds after a new fix the map stays empty, and the test fails if Home throws
        // meanwhile.
        assertTrue(home.map.getMarkers().isEmpty());
    }

    @Test
    public void storageDenialShowsItsOwnMessageAndPausingBeforeTheMapIsReadyIsSafe() throws Exception {
        account("rider", -15.80, "Centro");
        // Only location is granted, so Home has to ask for storage.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Home is paused without being made visible, before the map can be ready.
        controller = Robolectric.buildActivity(Home.class).create().start().resume().pause();
        home = controller.get();

        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // Denying storage shows a message of its own.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("O aplicativo não foi autorizado"));
        // Resuming after that pause and idling must not throw.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification pollAndWaitForNotification() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Thirty seconds of looper time let the polling run at least once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> shadowOf(manager).size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // Each notification carries one "Ok" action, the one the tests press.
        assertEquals("Ok", shown.actions[0].title.toString());
        return shown;
    }

    @Test
    public void pollShowsDriverTheRequestAndOkDeletesIt() throws Exception {
        String driverName = account("driver", -15.81, "Asa Sul").getString("nome");
        // Not added to objects, because pressing Ok is expected to delete it.
        ParseObject notice = shared("notificacao");
        notice.put("driver", driverName);
        notice.put("mensagem", "Carona solicitada: Ana Fone: 6100");
        notice.save();
        open(true, null);

        Notification shown = pollAndWaitForNotification();
        assertEquals("Carona solicitada: Ana Fone: 6100", shown.extras.getString(Notification.EXTRA_TEXT));
        // Sending the action's PendingIntent is the same as tapping Ok.
        shown.actions[0].actionIntent.send();
        waitFor(() -> find("notificacao", "driver", driverName).isEmpty());
    }

    @Test
    public void pollShowsRiderTheAcceptedRequestOnlyAndOkDeactivatesIt() throws Exception {
        String nome = account("rider", -15.80, "Centro").getString("nome");
        ParseObject request = shared("Requests");
        request.put("requesterUsername", nome);
        // With ativo "0", Home reads the message but must not notify.
        request.put("ativo", "0");
        request.put("mensagemrider", "Carona aceita por Bia");
        request.save();
        objects.add(request);
        open(true, null);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> home.riderMessage != null);
        // The rider's message is loaded, yet no notification is shown.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());

        // Switching ativo to "1" makes the next poll notify; Ok then sets it back to "0".
        request.put("ativo", "1");
        request.save();
        Notification shown = pollAndWaitForNotification();
        assertEquals("Carona aceita por Bia", shown.extras.getString(Notification.EXTRA_TEXT));
        shown.actions[0].actionIntent.send();
        waitFor(() -> "0".equals(find("Requests", "requesterUsername", nome).get(0).getString("ativo")));
    }

    @Test
    public void shareOpensChooserWithMapsLinkAndMyLocationAddsMarker() throws Exception {
        account("rider", -15.80, "Centro");
        open(true, place(-15.79, -47.89));

        drawer(R.id.nav_compartilhar);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared link is built from the last-known fix, -15.79 and -47.89.
        assertEquals("http://maps.google.com/maps?saddr=-15.79,-47.89", send.getStringExtra(Intent.EXTRA_TEXT));

        drawer(R.id.nav_userlocal);
        Marker here = marker("Estou Aqui");
        assertEquals(-47.89, here.getPosition().longitude, 1e-6);
        home.map.clickInfoWindow(here);
        // Tapping the rider's own marker window opens no dialog, unlike a driver's.
        assertNull(dialog());
    }

    @Test
    public void logoutAsksThenReturnsToLogin() throws Exception {
        String login = account("rider", -15.80, "Centro").getUsername();
        open(true, null);
        shadowOf(home).clickMenuItem(R.id.action_atualizarMap);
        // Refreshing starts a new Home; the old one is torn down and the new one built from that
        // intent.
        Intent refreshed = shadowOf(home).getNextStartedActivity();
        destroyIfFinishing();
        controller = Robolectric.buildActivity(Home.class, refreshed).setup();
        home = controller.get();

        drawer(R.id.nav_sair);
        assertEquals("Efetuar logoff do aplicativo?", shadowOf(dialog()).getTitle().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        // Declining keeps the same user logged in.
        assertEquals(login, ParseUser.getCurrentUser().getUsername());

        drawer(R.id.nav_sair);
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming logs out and opens MainLogar.
        assertNotEquals(login, ParseUser.getCurrentUser().getUsername());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainLogar.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        destroyIfFinishing();
        Robolectric.buildActivity(MainLogar.class, next).setup();
        // The test fails if any of the 31 seconds of work posted on the main looper throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    }

    @Test
    public void helpShowsContactSnackbarAndRefreshReopensHome() throws Exception {
        account("rider", -15.80, "Centro");
        open(true, null);

        shadowOf(home).clickMenuItem(R.id.action_atualizarMap);
        // Refresh restarts Home itself.
        assertEquals(Home.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        drawer(R.id.nav_ajuda);
        Intent help = shadowOf(home).getNextStartedActivity();
        MainAjuda ajuda = Robolectric.buildActivity(MainAjuda.class, help).setup().get();
        // The help screen's button shows a snackbar with the contact text.
        ajuda.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("contato@vertix.example", ((TextView) ajuda.findViewById(
                android.support.design.R.id.snackbar_text)).getText().toString());
    }
}
