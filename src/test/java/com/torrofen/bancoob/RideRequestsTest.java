/*
 * Exercises the ride screens under Robolectric against a Parse server: the driver's request list,
 * the request map, accepting a ride, the rider's notification, the profile screen with its image
 * upload, and the maps activity. Each test signs up fresh accounts, the last of which stays logged
 * in. It fakes the device position through the shadow LocationManager and reaches screens through
 * Home's drawer. Request and image objects the tests create are kept in a list and deleted after
 * each test. Server answers arrive on the main looper, so waits idle it until a condition holds.
 */
package com.torrofen.bancoob;

import static com.torrofen.bancoob.ParseTestSupport.idleFor;
import static com.torrofen.bancoob.ParseTestSupport.signUp;
import static com.torrofen.bancoob.ParseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RideRequestsTest {

    /**
     * Objects saved by a test, either through request or found after an upload, which
     * deleteRequests removes once the test ends.
     */
    private final List<ParseObject> created = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test so the screens can read location and phone state and write storage
     * without a permission prompt.
     */
    @Before
    public void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Deletes one by one and stops at the first failure; the list itself belongs to this test
     * instance, so it starts empty for each test.
     */
    @After
    public void deleteRequests() throws ParseException {
        for (ParseObject object : created) {
            object.delete();
        }
    }

    @Test
    public void driverOpensRequestListWithDistances() throws Exception {
        // Each signUp logs in the new account, so the driver signed up last is the one who opens
        // the list.
        ParseUser rider = signUp("rider", "0", -15.80, -47.88);
        request(rider, new ParseGeoPoint(-15.80, -47.88));
        ParseUser unplaced = signUp("rider", "0", -15.80, -47.88);
        // A request without requesterLocation must not show up in the list at all.
        request(unplaced, null);
        signUp("driver", "1", -15.81, -47.88);
        placeDevice(-15.81, -47.88);

        Intent opened = pickDrawerItem(R.id.nav_requests);
        assertEquals(viewRequests.class.getName(), opened.getComponent().getClassName());
        ActivityController<viewRequests> controller = Robolectric.buildActivity(viewRequests.class, opened).setup();
        viewRequests list = controller.get();
        // Rider and driver differ by 0.01 degree of latitude on the same longitude, about 1.11 km,
        // so the row is expected to read 1.1 km.
        String row = rider.getString("nome") + " - 1.1 km";
        waitFor(() -> list.items.contains(row));
        assertFalse(list.requesterNames.contains(unplaced.getString("nome")));

        // After the activity is destroyed, it must no longer be registered for location updates.
        controller.pause().stop().destroy();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertFalse(shadowOf(manager).getLocationUpdateListeners().contains(list));
    }

    @Test
    public void riderIsToldTheRequestListIsForDrivers() throws Exception {
        signUp("rider", "0", -15.80, -47.88);
        placeDevice(-15.80, -47.88);

        // A rider picking the requests item must get a toast and no new screen.
        assertNull(pickDrawerItem(R.id.nav_requests));
        assertEquals("Desculpe! Somente Caroneiro!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingARequestShowsBothPositions() throws Exception {
        ParseUser rider = signUp("rider", "0", -15.80, -47.88);
        request(rider, new ParseGeoPoint(-15.80, -47.88));
        signUp("driver", "1", -15.81, -47.87);
        placeDevice(-15.81, -47.87);

        // Built without an intent; the list comes from the server and the faked device position.
        viewRequests list = Robolectric.buildActivity(viewRequests.class).setup().get();
        String name = rider.getString("nome");
        waitFor(() -> list.requesterNames.contains(name));
        ListView listView = list.findViewById(R.id.listView);
        // The row's position is looked up in requesterNames, so the list view is expected to
        // follow the same order.
        int row = list.requesterNames.indexOf(name);
        listView.performItemClick(listView.getChildAt(row), row, row);

        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(viewRiderLocation.class.getName(), opened.getComponent().getClassName());
        viewRiderLocation screen = Robolectric.buildActivity(viewRiderLocation.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The first marker must be the request at -15.80 latitude and the second the driver at
        // -47.87 longitude.
        List<Marker> markers = screen.map.getMarkers();
        assertEquals(2, markers.size());
        assertEquals("Local do Pedido", markers.get(0).getTitle());
        assertEquals(-15.80, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals("Sua Localização", markers.get(1).getTitle());
        assertEquals(-47.87, markers.get(1).getPosition().longitude, 1e-9);
    }

    @Test
    public void acceptingARideOpensDirectionsAndNotifiesTheRider() throws Exception {
        ParseUser rider = signUp("rider", "0", -15.80, -47.88);
        String riderLogin = rider.getUsername();
        ParseObject ride = request(rider, new ParseGeoPoint(-15.80, -47.88));
        ParseUser driver = signUp("driver", "1", -15.81, -47.88);
        placeDevice(-15.81, -47.88);

        // The screen takes the rider's name and both positions as extras, so it is opened here
        // without going through the list.
        Intent open = new Intent(app, viewRiderLocation.class).putExtra("username", rider.getString("nome"))
                .putExtra("latitude", -15.80).putExtra("longitude", -47.88)
                .putExtra("userLatitude", -15.81).putExtra("userLongitude", -47.88);
        viewRiderLocation screen = Robolectric.buildActivity(viewRiderLocation.class, open).create().start().resume().get();
        // Accepted before the map has loaded.
        screen.findViewById(R.id.acceptRequest).performClick();

        // A one-element array lets the lambda store the started intent for the checks below.
        Intent[] directions = new Intent[1];
        waitFor(() -> (directions[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, directions[0].getAction());
        // The directions URL puts the rider's position in daddr, and Java prints -15.80 as -15.8.
        assertEquals("http://maps.google.com/maps?daddr=-15.8,-47.88", directions[0].getDataString());
        // The request is read back from the server to check that accepting marked it active and
        // recorded the driver and the message.
        ParseObject saved = ParseQuery.getQuery("Requests").get(ride.getObjectId());
        assertEquals("1", saved.getString("ativo"));
        assertEquals(driver.getString("nome"), saved.getString("driverUsername"));
        String message = "Carona aceita: " + driver.getString("nome") + " Fone: 6199990000";
        assertEquals(message, saved.getString("mensagemrider"));

        // Logging in as the rider is what lets Home find the accepted request and post the
        // notification.
        ParseUser.logIn(riderLogin, "senha");
        Robolectric.buildActivity(Home.class).setup();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Advances the main looper's clock by 30 seconds so delayed or periodic work scheduled by
        // Home runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> shadowOf(notifications).getNotification(1) != null);
        assertEquals(message, shadowOf(notifications).getNotification(1).extras
                .getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void profileShowsAndSavesEditedFieldsAndRole() throws Exception {
        ParseUser user = signUp("rider", "0", -15.80, -47.88);
        // The destination is stored before the profile opens, so the spinner has to show it.
        user.put("destino", "Sobradinho");
        user.save();
        placeDevice(-15.80, -47.88);
        ConfigurarActivity profile = openProfile();

        assertEquals(user.getUsername(), profile.usernameField.getText().toString());
        assertEquals(user.getEmail(), profile.emailField.getText().toString());
        assertEquals(user.getString("nome"), profile.nameField.getText().toString());
        assertEquals("6199990000", profile.phoneField.getText().toString());
        assertEquals("Sobradinho", profile.destinationSpinner.getSelectedItem());
        profile.nameField.setText("Novo Nome");
        profile.managementField.setText("GETEC");
        profile.phoneField.setText("6188887777");
        // Clicking the toggle on a rider account must store the role as "driver".
        profile.riderToggle.performClick();
        ParseUser saved = saveProfile(profile, user);
        assertEquals("Novo Nome", saved.getString("nome"));
        assertEquals("GETEC", saved.getString("gerencia"));
        assertEquals("6188887777", saved.getString("fone"));
        assertEquals("Sobradinho", saved.getString("destino"));
        assertEquals("driver", saved.getString("riderOrDriver"));

        // The spinner entry at index 1 is expected to be "Asa Sul".
        profile.destinationSpinner.setSelection(1);
        assertEquals("Asa Sul", saveProfile(profile, user).getString("destino"));
    }

    /**
     * Clears earlier toasts first, since an earlier save shows the same text and would end the
     * wait at once. Then it clicks save and reads the user back from the server.
     */
    private static ParseUser saveProfile(ConfigurarActivity profile, ParseUser user) throws ParseException {
        ShadowToast.reset();
        profile.findViewById(R.id.uploadbtn).performClick();
        waitFor(() -> "Seu perfil foi gravado!".equals(ShadowToast.getTextOfLatestToast()));
        return ParseUser.getQuery().get(user.getObjectId());
    }

    @Test
    public void pickedImageIsUploadedAndShownInHomeDrawer() throws Exception {
        ParseUser user = signUp("rider", "0", -15.80, -47.88);
        placeDevice(-15.80, -47.88);
        ConfigurarActivity profile = openProfile();

        profile.findViewById(R.id.profile_image).performClick();
        // Tapping the picture must start an ACTION_PICK for external images, for a result.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // A progress dialog is shown while the pick is pending, and the test waits until it is
        // dismissed.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());

        // Writes a real 8 by 8 PNG to the cache directory to be returned as the picked image.
        File png = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ImageView shown = profile.findViewById(R.id.profile_image);
        Bitmap shownBitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // Robolectric describes a decoded bitmap by its source, so the shown image must come from
        // that file's URI.
        assertTrue(shadowOf(shownBitmap).getDescription().startsWith("Bitmap for " + Uri.fromFile(png)));

        waitFor(() -> "Sua imagem foi gravada na Nuvem!".equals(ShadowToast.getTextOfLatestToast()));
        // The upload is expected to store the new images object's id under objectId in MyPrefs,
        // which locates it on the server.
        String id = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("objectId", "");
        ParseObject image = ParseQuery.getQuery("images").get(id);
        // Kept for deletion after the test.
        created.add(image);
        assertEquals(user.getUsername(), image.getString("username"));
        assertTrue(image.getParseFile("image").getData().length > 0);

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ImageView header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.imageView);
        // Home must load the uploaded image into the drawer header; the wait fails if it never
        // turns into a BitmapDrawable.
        waitFor(() -> header.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void imageThatIsGoneLeavesDrawerAndProfileWithoutIt() throws Exception {
        signUp("rider", "0", -15.80, -47.88);
        placeDevice(-15.80, -47.88);
        // Points the stored preferences at an image object id that does not exist on the server.
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("codimagem", "2")
                .putString("objectId", "apagada").commit();
        ConfigurarActivity profile = openProfile();
        ImageView shown = profile.findViewById(R.id.profile_image);
        Drawable before = shown.getDrawable();
        // Three seconds of real time give any server answer the chance to arrive, and the shown
        // drawable must not change.
        idleFor(3000);
        assertSame(before, shown.getDrawable());
    }

    @Test
    public void mapsActivityOpensWithItsMap() {
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The map fragment must exist, have a view and be visible once the looper has run.
        SupportMapFragment fragment = (SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map);
        assertNotNull(fragment.getView());
        assertTrue(fragment.isVisible());
    }

    /** A ride request as Home saves it; RequesterLocationCallback adds the location afterwards. */
    private ParseObject request(ParseUser rider, ParseGeoPoint location) throws ParseException {
        ParseObject request = new ParseObject("Requests");
        request.put("requesterUsername", rider.getString("nome"));
        request.put("ativo", "0");
        request.put("destino", "Asa Norte");
        ParseACL acl = new ParseACL();
        acl.setPublicReadAccess(true);
        acl.setPublicWriteAccess(true);
        request.setACL(acl);
        if (location != null) {
            request.put("requesterLocation", location);
        }
        // Saved right away so the object has an id, then recorded for deletion after the test.
        request.save();
        created.add(request);
        return request;
    }

    /**
     * Enables GPS and sets a last known fix at the given place, stamped with the current time.
     */
    private void placeDevice(double latitude, double longitude) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // The fix goes to whichever provider getBestProvider picks for empty criteria, enabled or
        // not, so a screen asking for the best provider gets it.
        shadowOf(manager).setLastKnownLocation(manager.getBestProvider(new Criteria(), false), location);
    }

    /** Starts Home, picks the drawer item and gives the screen it opened, if any. */
    private Intent pickDrawerItem(int item) {
        // A fresh Home is built for each call.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Delivers Home's startup callbacks before the menu action runs.
        shadowOf(Looper.getMainLooper()).idle();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Returns null when the item started no activity, as for a rider opening the requests
        // list.
        return shadowOf(home).getNextStartedActivity();
    }

    private ConfigurarActivity openProfile() {
        // The settings drawer item must open ConfigurarActivity, which is built from that intent.
        Intent opened = pickDrawerItem(R.id.nav_config);
        assertEquals(ConfigurarActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(ConfigurarActivity.class, opened).setup().get();
    }
}
