/*
 * Runs the main map screen of a ride-sharing app backed by Parse. On each location fix it stores
 * the position on the current Parse user, recenters the map, looks up the user's pending ride
 * request and queries all drivers. A navigation drawer drives the rest: sending or cancelling a
 * ride request, sharing or marking the current position, opening chat, settings, help, logoff and,
 * for drivers, the request list. Permissions are requested in onCreate, location updates run only
 * between onResume and onPause, and the map field stays null until onMapReady. Each notification
 * routes its tap and "Ok" action to one of the two static broadcast receivers at the end.
 */
package com.torrofen.bancoob;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.parse.ParseACL;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.File;
import java.util.HashMap;

public class Home extends android.support.v7.app.AppCompatActivity implements LocationListener,
        NavigationView.OnNavigationItemSelectedListener, com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener, com.google.android.gms.maps.OnMapReadyCallback {

    /**
     * Passed with deviceId and chatName into every chat activity intent built below.
     */
    final String appId = "YOUR_SENDBIRD_APP_ID";
    LocationManager locationManager;

    /**
     * driverMessage and riderMessage supply notification text; requesterName is set by
     * sendRideRequest and used to find this user's row in the Requests class.
     */
    String driverPhone, userPhone, requesterName, currentUserName,provider,
            driverMessage, riderMessage;
    /**
     * Toggled by sendRideRequest; while true, each location fix also queries the user's pending
     * request.
     */
    Boolean rideRequested = false;
    com.google.android.gms.maps.GoogleMap map;
    TextView userNameView, emailView;
    /**
     * Keys are map marker ids and values are marker kinds; onInfoWindowClick acts only when the
     * value is "car", so markers never put here, such as the "Estou Aqui" marker, are ignored.
     */
    HashMap<String, String> markerTypes  = new HashMap<>();
    String lastMarkerId = null;
    android.os.Handler handler = new android.os.Handler();

    /**
     * Field initializers run at construction, before onCreate; the id needs at least five
     * characters or substring throws StringIndexOutOfBoundsException. For an id "a1b2c3d4",
     * chatName becomes "Bancoob-a1b2c".
     */
    String deviceId = DeviceIdHelper.getDeviceId(Home.this);
    String chatName = "Bancoob" + "-" + deviceId.substring(0, 5);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TelephonyManager phoneMgr=(TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        String vPhoneNumber = phoneMgr.getLine1Number();

        locationManager= (LocationManager) getSystemService(LOCATION_SERVICE);
        Criteria cr = new Criteria();
        // With empty criteria and enabledOnly set to false, the best provider may be one that is
        // currently disabled.
        provider = locationManager.getBestProvider(cr, false);
        // getLastKnownLocation throws SecurityException without the fine location permission, so
        // the check comes first and yields null when it is not granted.
        Location lastLoc = locationAllowed() ? locationManager.getLastKnownLocation(provider) : null;

        setContentView(R.layout.activity_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fabcarona);
        fab.setOnClickListener(new FabClickListener(this));

        ParseUser currentUser = ParseUser.getCurrentUser();
        currentUserName = currentUser.getString("nome");

        // These request codes must match the cases in onRequestPermissionsResult; the answer
        // arrives asynchronously, so the code below runs before the user has replied.
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 112);

        //Para achar a sua posição
        requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 101);

        //Verifica se o GPS está ativado.
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            Toast.makeText(this, "GPS já está ativado no seu aparelho!", Toast.LENGTH_SHORT).show();
        }
        else{
            showGpsDisabledDialog();
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Returns at once; onMapReady assigns the map field later, so map is null until that
        // callback.
        mapFragment.getMapAsync( this);

        String target = "";
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("shared_prefs", MODE_PRIVATE);
            // The preferences file's presence on disk decides first run: when it exists, the saved
            // name and email fill the drawer header, otherwise the default image code is written.
            File file = new File(cw.getApplicationInfo().dataDir +"/shared_prefs/MyPrefs.xml");
            if(file.exists())//SE O ARQUIVO DE CONFIGURACOES EXISTIR ENTAO ABRE
            {
                SharedPreferences prefs1 = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                // An existing file without this key gives "", which is not "1", so loadImage still
                // runs.
                target = prefs1.getString("codimagem", "");
                String myName = prefs1.getString("Nome", "");
                String myEmail = prefs1.getString("Email", "");

                View header = navigationView.getHeaderView(0);
                userNameView = (TextView)header.findViewById(R.id.userHeader);
                emailView = (TextView) header.findViewById(R.id.emailHeader);
                userNameView.setText(myName);
                emailView.setText(myEmail);
            }

            else {
                SharedPreferences settings = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("codimagem", "1");
                // commit writes synchronously, so the file exists the next time this check runs.
                editor.commit();
                // "1" means no profile image is stored, so loadImage is skipped below.
                target = "1";
            }

            if(!target.equals("1")) {
                loadImage(); //Carrega perfil do usuário
            }

        // Run the refresh task after 30 seconds
        handler.postDelayed( refreshTask, 30000);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending refresh so it cannot run after the activity is destroyed.
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    /**
     * Shows a notification to the driver with the driver message and an "Ok" action.
     */

    public void showRequestNotification() {
        // Concatenating "" turns a null driverMessage into the text "null" in the expanded view,
        // while the collapsed content text stays null.
        String bigText = driverMessage + "";
        String [] info = {bigText};

        Context context = this;
        // An explicit intent to the static receiver below; request code 0 with FLAG_UPDATE_CURRENT
        // reuses one PendingIntent per target class. Tapping the body and pressing "Ok" fire the
        // same broadcast.
        Intent switchIntent = new Intent(this, switchButtonListener.class);
        PendingIntent pendingSwitchIntent = PendingIntent.getBroadcast(this, 0,
                switchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(this);

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        int smallIcon = R.drawable.ic_notify_mensagem;
        String contentTitle = "Carona Bancoob";
        String contentText = driverMessage;

        builder.setSmallIcon(smallIcon)
                .setContentTitle(contentTitle)
                .setSound(sound)
                .setContentText(contentText)
                .setContentIntent(pendingSwitchIntent)
                .addAction(R.drawable.ic_action_solicitacao, "Ok", pendingSwitchIntent)
                .build();


        // Auto-cancel removes the notification once its body is tapped.
        builder.setAutoCancel(true);

        String message = "Sem mais informações.";

        // Joins the info entries with the platform line separator; with the single-entry array
        // here the message is just the driver text, and the fallback text would appear only for an
        // empty array.
        if ((info != null) && (info.length != 0)) {
            message = info[0];
            for (int i = 1; i < info.length; i++) {
                message = message + System.getProperty("line.separator");
                message = message + info[i];
            }
        }

        // Create big text style.
        android.support.v4.app.NotificationCompat.BigTextStyle bigTextStyle = new android.support.v4.app.NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        builder.setStyle(bigTextStyle);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 is shared with showRiderNotification, so posting either one replaces the
        // other if it is still shown.
        notificationManager.notify(1, builder.build());
    }

    /**
     * Shows a notification telling the rider to wait for the driver's contact.
     */

    public void showRiderNotification() {
        // Joined below into two lines: "Aviso:", a line separator, then the waiting message.
        String[] info = {"Aviso:","Aguarde contato do seu Caroneiro!"};
        Context context = this;

        // Same PendingIntent scheme as the driver notification, aimed at riderButtonListener
        // instead.
        Intent riderIntent = new Intent(this, riderButtonListener.class);
        PendingIntent pendingRiderIntent = PendingIntent.getBroadcast(this, 0,
                riderIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(this);

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        int smallIcon = R.drawable.ic_notify_mensagem;
        String contentTitle = "Carona Bancoob";
        String contentText = riderMessage;

        builder.setSmallIcon(smallIcon)
                .setContentTitle(contentTitle)
                .setSound(sound)
                .setContentText(contentText)
                .setContentIntent(pendingRiderIntent)
                .addAction(R.drawable.ic_action_solicitacao, "Ok", pendingRiderIntent)
                .build();


        builder.setAutoCancel(true);


        String message = "Sem mais informações.";

        if ((info != null) && (info.length != 0)) {
            message = info[0];
            for (int i = 1; i < info.length; i++) {
                message = message + System.getProperty("line.separator");
                message = message + info[i];
            }
        }

        // Create big text style.
        android.support.v4.app.NotificationCompat.BigTextStyle bigTextStyle = new android.support.v4.app.NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        builder.setStyle(bigTextStyle);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, builder.build());
    }

    public void loadImage(){

        // Fetches the row of the "images" class whose objectId was stored in preferences; the
        // result or error goes to ImageLoadCallback.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("images");
        query.getInBackground(getStoredObjectId(), new ImageLoadCallback(this)); //Obtem o objectId do usuário

    }

    //GET STORED OBJECT ID FROM LOCAL STORE
    public String getStoredObjectId(){
        // Returns "" when no objectId is stored, and null only if reading the preferences throws,
        // for example a ClassCastException when the key holds a non-string value.
        String ret=null;
        try{
            SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
            ret=String.valueOf(prefs.getString("objectId", ""));
        }catch (Exception e){

        }
        return ret;
    }

    private void showGpsDisabledDialog() {
        // Not cancelable, so the user must pick the settings button or Cancelar to leave it.
        AlertDialog.Builder builder = new AlertDialog.Builder( this);
        builder.setMessage("GPS desabilitado! Não consigo achar os carros sem  o GPS.")
                .setCancelable(false)
                .setPositiveButton("Vamos para configurações para habilitar o GPS?", new OpenLocationSettingsClickListener(this));
        builder.setNegativeButton("Cancelar", new DismissClickListener(this));
        builder.create().show();
    }


    /**
     * Location calls throw a SecurityException until the user has granted this permission.
     */
    boolean locationAllowed() {
        // Used by onCreate, onResume and onMapReady before they touch location APIs.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    protected void requestPermission(String permissionType, int requestCode) {
        // Asks only when not yet granted, so an already granted permission produces no prompt and
        // no result callback.
        int permission = ContextCompat.checkSelfPermission(this, permissionType);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions( this,
                    new String[]{permissionType}, requestCode
            );
        }
    }

    /**
     * Handles the results of the permission requests.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // An empty grantResults array means the request was interrupted and is treated like a
        // denial. A denial only shows a toast; nothing is retried.
        switch (requestCode) {
            case 101:
                if (grantResults.length == 0 || grantResults[0] !=
                        PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Localização não disponível - Precisa de permissão!", Toast.LENGTH_LONG).show();
                }
                break;
            case 112:
                if (grantResults.length == 0 || grantResults[0] !=
                        PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "O aplicativo não foi autorizado a escrever para o seu armazenamento. Por isso, não pode funcionar corretamente. Por favor, considere concedendo-lhe essa permissão", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }




    /**
     * While a ride is requested, looks up the user's ride request together with the current location.
     */

    public void searchNearbyRequests(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        // Called from onLocationChanged for every fix; nothing is queried unless a ride is
        // requested, and the matching rows plus this fix's point go to RequesterLocationCallback.
        if (rideRequested) {

            final ParseGeoPoint point = new ParseGeoPoint(latitude, longitude);

            ParseQuery<ParseObject> query = ParseQuery.getQuery("Requests");
                query.whereEqualTo("requesterUsername", requesterName);
                query.findInBackground(new RequesterLocationCallback(this, point));
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        // getActionView can return null when the item has no action view, hence the check.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        if(searchView != null){
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
        }

        MenuExpandListener menuExpandListener = new MenuExpandListener(Home.this);

        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_atualizarMap) {
            // The refresh restarts this screen: a new Home instance runs onCreate again, so fields
            // such as rideRequested and markerTypes start fresh, and finish removes the old
            // instance.
            Intent intent = new Intent(getApplicationContext(), com.torrofen.bancoob.Home.class);
            startActivity(intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Cases that return early close the drawer themselves, cases that break reach the shared
        // close after the switch, and nav_config returns without closing it.
        switch (id){
                case R.id.nav_carona:
                    sendRideRequest();
                    // Declared in the switch block, so later cases can use this variable but must
                    // assign it first, since this initialization only runs for this case.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.START);
                    return true;

                case R.id.nav_compartilhar:

                    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    Criteria cr = new Criteria();
                    provider = locationManager.getBestProvider(cr, false);

                    // Re-resolves the provider each time; a null location means no fix has been
                    // cached yet.
                    Location lastLoc = locationManager.getLastKnownLocation(provider);

                    if (lastLoc != null) {
                        // Latitude and longitude, joined by a comma, form the saddr parameter of a
                        // maps address that is shared as plain text.
                        String loc_Url = "http://maps.google.com/maps?saddr=" + lastLoc.getLatitude() + "," + lastLoc.getLongitude();

                        Intent send = new Intent(Intent.ACTION_SEND);
                        send.setType("text/plain");
                        send.putExtra(Intent.EXTRA_SUBJECT, "Minha localização");
                        send.putExtra(Intent.EXTRA_TEXT, loc_Url);
                        startActivity(Intent.createChooser(send, "Compartilhar com:"));
                    }else {
                        Toast.makeText(Home.this, "Não recebi a localização ainda. - Desculpe!", Toast.LENGTH_LONG).show();
                    }
                    break;

                case R.id.nav_userlocal:
                    // The GPS check uses the current manager before it is fetched again, which
                    // returns the same system service.
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        Criteria crit = new Criteria();
                        provider = locationManager.getBestProvider(crit, false);
                        Location lastLocation = locationManager.getLastKnownLocation(provider);

                        if (lastLocation != null) {

                            double lat = lastLocation.getLatitude();
                            double lng = lastLocation.getLongitude();

                            LatLng msgLocation = new LatLng(lat, lng);

                            // showInfoWindow opens the marker's title at once, and the camera then
                            // centers on it at zoom level 13. The marker is never entered in
                            // markerTypes, so tapping its info window does nothing.
                            map.addMarker(new MarkerOptions()
                                            .position(msgLocation)
                                            .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.car))
                                            .title("Estou Aqui")
                            ).showInfoWindow();

                            map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(msgLocation, 13));

                        } else {
                            Toast.makeText(Home.this, "Não recebi a localização ainda. - Desculpe!", Toast.LENGTH_LONG).show();
                        }
                    }else {
                        Toast.makeText(Home.this, "Não recebi a localização ainda. - Desculpe!", Toast.LENGTH_LONG).show();
                    }
                    drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.START);
                    return true;

                case R.id.nav_batepapo:
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    // Request code 101 sends the chat list's result to openChatChannel in
                    // onActivityResult; permission results use a separate callback, so sharing the
                    // number with the location request does not collide.
                    intent.putExtras(SendBirdChannelListActivity.createArguments(appId, deviceId, chatName));
                    startActivityForResult(intent, 101);
                    break;

                case R.id.nav_config:
                    Intent intent2 = new Intent(getApplicationContext(), ConfigurarActivity.class);
                    startActivity(intent2);
                    return true;

                case R.id.nav_ajuda:
                    Intent intent3 = new Intent(getApplicationContext(), MainAjuda.class);
                    startActivity(intent3);
                    drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.START);
                    return true;

                case R.id.nav_sair:
                    // Not cancelable; the two listeners decide whether logoff happens.
                    android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder( Home.this);
                    builder2.setTitle("Efetuar logoff do aplicativo?");

                    builder2.setMessage("Clicar em sim para confirmar!")
                            .setCancelable(false)
                            .setPositiveButton("Sim", new LogoutConfirmListener(this));
                    builder2.setNegativeButton("Não", new LogoutCancelListener(this));
                    AlertDialog alert2 = builder2.create();
                    alert2.show();
                    break;

                case R.id.nav_requests:
                    ParseUser user = ParseUser.getCurrentUser();
                    // Only the exact value "driver" opens the request list; any other value shows
                    // a toast and falls through to the shared drawer close.
                    String driverOrRider = user.getString("riderOrDriver");

                    if(driverOrRider.equals("driver")){
                        Intent intent5 = new Intent(getApplicationContext(), viewRequests.class);
                        startActivity(intent5);
                        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                        drawer.closeDrawer(GravityCompat.START);
                        return true;
                    }
                    else{
                        Toast.makeText(Home.this, "Desculpe! Somente Caroneiro!", Toast.LENGTH_LONG).show();
                    }
            }

        // A separate variable from the one in the switch, whose scope ended with the switch block.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    //caroneiro pede carona
    final void sendRideRequest() {

        // Toggles the request: when none is active it saves a new Requests row, otherwise it looks
        // up this user's rows for cancellation.
        final TextView infoTextView = (TextView) findViewById(R.id.infoTextView);
        final FloatingActionButton requestRideButton = (FloatingActionButton) findViewById(R.id.fabcarona);

        ParseUser requester = ParseUser.getCurrentUser();
        requesterName = ParseUser.getCurrentUser().getString("nome");
        // The user must have a destino value, or toString throws a NullPointerException.
        String destino = requester.get("destino").toString();

        // An enabled GPS provider and a cached fix are both required, although the fix itself is
        // not stored in the request.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Criteria crit = new Criteria();
            provider = locationManager.getBestProvider(crit, false);

            Location lastKnownLocation = locationManager.getLastKnownLocation(provider);

            if (lastKnownLocation != null) {

                if (!rideRequested) {
                    // ativo "0" and destino are stored next to the requester's name, which later
                    // queries use to find this row.
                    final ParseObject request = new ParseObject("Requests");
                    request.put("requesterUsername", requesterName);
                    request.put("ativo", "0");
                    request.put("destino", destino);

                    // Public read and write let other users' clients read and change this row, not
                    // only its creator.
                    ParseACL parseACL = new ParseACL();
                    parseACL.setPublicWriteAccess(true);
                    parseACL.setPublicReadAccess(true);
                    request.setACL(parseACL);

                    // The save finishes asynchronously; RequestRideCallback receives the outcome
                    // along with the text view and button to update.
                    request.saveInBackground(new RequestRideCallback(this, infoTextView, requestRideButton));
                } else {
                    infoTextView.setText("Carona cancelada...");
                    requestRideButton.setImageResource(R.drawable.ic_thumb_up_white_24dp);
                    // The flag and UI are reset at once, before the background lookup of rows to
                    // cancel finishes.
                    rideRequested = false;

                    ParseQuery<ParseObject> query = ParseQuery.getQuery("Requests");
                    query.whereEqualTo("requesterUsername", requesterName);

                    query.findInBackground(new CancelRequestCallback(this));

                }
            } else {
                Toast.makeText(Home.this, "Não recebi a localização ainda. - Desculpe!", Toast.LENGTH_LONG).show();
            }
        }else {
            Toast.makeText(Home.this, "Não recebi a localização ainda. - Desculpe!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (locationAllowed()) {
            // Delivers updates at most every 400 ms and only after at least 1 m of movement;
            // onPause removes them so no fixes arrive while the screen is hidden.
            locationManager.requestLocationUpdates(provider, 400, 1, this);
            if (map != null) {
                map.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationManager.removeUpdates(this);
        if (map != null) {
            // Turning the my-location layer off mirrors onResume, which turns it on.
            map.setMyLocationEnabled(false);
        }

    }

    @Override
    public void onLocationChanged(Location location) {
        ParseUser.getCurrentUser();
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        ParseGeoPoint point = new ParseGeoPoint(latitude, longitude);
        // Each fix is written to the current Parse user's location field and saved in the
        // background.
        ParseUser.getCurrentUser().put("location",point);
        ParseUser.getCurrentUser().saveInBackground();

        // Clears every marker before new results arrive; it relies on map having been assigned in
        // onMapReady.
        map.clear();

        LatLng latLng = new LatLng(latitude, longitude);
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 13));

        // Next come the pending-request lookup and a query for all users whose riderOrDriver is
        // "driver", whose results go to NearbyDriversCallback.
        searchNearbyRequests(location);

        ParseQuery<ParseUser> userQuery = ParseUser.getQuery();
        userQuery.whereEqualTo("riderOrDriver", "driver");
        userQuery.findInBackground(new NearbyDriversCallback(this));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        map = googleMap;

        // The my-location layer is enabled only when the location permission is granted.
        map.setMyLocationEnabled(locationAllowed());
        map.getUiSettings().setMapToolbarEnabled(false);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria cr = new Criteria();
        provider = locationManager.getBestProvider(cr, false);

        // Replays the cached fix through onLocationChanged so the map centers and loads markers
        // without waiting for the first update.
        Location lastKnownLocation = locationAllowed() ? locationManager.getLastKnownLocation(provider) : null;
        if (lastKnownLocation != null) {
            onLocationChanged(lastKnownLocation);
        }
        // From here on, taps on info windows reach onInfoWindowClick.
        map.setOnInfoWindowClickListener(this);
    }

    @Override
    public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {

        // Markers never put in markerTypes yield null, and "car".equals(null) is false.
        String carOrRider = markerTypes.get(marker.getId());
        if("car".equals(carOrRider)){
            final String userName = ParseUser.getCurrentUser().getString("nome");
            final String driverName = marker.getTitle();

            // Finds the user whose nome equals the marker title, so titles must be driver names;
            // PhoneCallback gets the result in the background while the dialog is already showing.
            ParseQuery<ParseUser> query = ParseUser.getQuery();
            query.whereEqualTo("nome", driverName);
            query.findInBackground(new PhoneCallback(this));

            // Created unsaved and handed, with both names, to the Aviso button's listener.
            final ParseObject notification = new ParseObject("notificacao");

            android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder( Home.this);
            builder2.setTitle("Contatar esse caroneiro?");
            builder2.setMessage("Escolha como deseja contatar:")
                    .setCancelable(false)
                    .setPositiveButton("SMS", new SendSmsClickListener(this, userName));
            builder2.setNegativeButton("Aviso", new NotifyDriverClickListener(this, notification, driverName, userName));
            builder2.setNeutralButton("Cancelar", new CancelClickListener(this));
            android.app.AlertDialog alert2 = builder2.create();
            alert2.show();
        }
    }


    /**
     * Chat channel results come back with request code 100, which onActivityResult turns into a
     * group chat when userIds are returned.
     */
    private void openChatChannel(String channelUrl) {
        Intent intent = new Intent(this, SendBirdChatActivity.class);
        intent.putExtras(SendBirdChatActivity.buildExtras(appId, deviceId, chatName, channelUrl));
        startActivityForResult(intent, 100);
    }

    /**
     * Both messaging launches use request code 200, which onActivityResult does not handle.
     */
    private void openGroupChat(String[] userIds) {
        Intent intent = new Intent(this, SendBirdMessagingActivity.class);
        intent.putExtras(SendBirdMessagingActivity.buildExtras(appId, deviceId, chatName, userIds));
        startActivityForResult(intent, 200);
    }

    private void openMessagingChannel(String channelUrl) {
        Intent intent = new Intent(this, SendBirdMessagingActivity.class);
        intent.putExtras(SendBirdMessagingActivity.buildExtras(appId, deviceId, chatName, channelUrl));
        startActivityForResult(intent, 200);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Each branch needs RESULT_OK and a non-null intent; codes 201 and 101 carry a channel
        // URL, while 300 and 100 carry a user id array. Example chain: the chat list (101) returns
        // a URL, openChatChannel starts a chat (100), and its userIds start group messaging (200).
        if (resultCode == Activity.RESULT_OK && requestCode == 201) {
            if (intent != null) {
                String channelUrl = intent.getStringExtra("channelUrl");
                openMessagingChannel(channelUrl);
            }
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 300) {
            if (intent != null) {
                String[] userIds = intent.getStringArrayExtra("userIds");
                openGroupChat(userIds);
            }
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (intent != null) {
                String[] userIds = intent.getStringArrayExtra("userIds");
                openGroupChat(userIds);
            }
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            if (intent != null) {
                String channelUrl = intent.getStringExtra("channelUrl");
                openChatChannel(channelUrl);
            }
        }
    }

    /**
     * Built with this instance at construction, before onCreate posts it.
     */
    private Runnable refreshTask = new RidePollRunnable(this);

    /**
     * Static so the system can create it without a Home instance; it handles the driver
     * notification's tap or "Ok" action by querying notificacao rows whose driver is the current
     * user's nome.
     */
    public static class switchButtonListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String currentUserName = ParseUser.getCurrentUser().getString("nome");
            ParseQuery query = new ParseQuery("notificacao");
            query.whereEqualTo("driver", currentUserName);
            query.findInBackground(new SwitchCallback(this));
        }
    }

    /**
     * Counterpart for the rider notification: it looks up Requests rows by the current user's nome
     * and passes them to RiderCancelCallback.
     */
    public static class riderButtonListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String currentUserName = ParseUser.getCurrentUser().getString("nome");
            ParseQuery query = new ParseQuery("Requests");
            query.whereEqualTo("requesterUsername", currentUserName);
            query.findInBackground(new RiderCancelCallback(this));
        }
    }
}
