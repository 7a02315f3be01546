/*
 * Drives the declare screen from Home and checks what its web view loads. With a valid token it
 * asks the backend for the page address and loads the server's /pages/declare with that token.
 * With a refused token it makes one request and then dismisses its progress dialog. Logged out, it
 * loads DeclareActivity.URL and never asks the backend.
 */
package cn.brironia.ui.service;

import android.content.Intent;

import org.junit.Test;

import cn.brironia.AppTest;
import cn.brironia.R;
import cn.brironia.ui.home.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DeclareTest extends AppTest {

    /**
     * Opens Home with the token extra, taps its declare entry and opens whatever Home started. A
     * null token leaves the extra unset, which the logged-out test relies on.
     */
    private DeclareActivity declare(String token) throws Exception {
        HomeActivity home = open(new Intent(app, HomeActivity.class).putExtra("token", token));
        home.findViewById(R.id.tv_green_declare).performClick();
        return open(nextStarted(home));
    }

    @Test
    public void declareLoadsTheServersPageWhenLoggedIn() throws Exception {
        String token = logIn();
        final DeclareActivity page = declare(token);
        assertEquals("绿色申报", ((android.widget.TextView) page.findViewById(R.id.tv_title_mid)).getText().toString());
        final String url = server.host() + "/pages/declare?token=" + token;
        // The address comes back from the backend asynchronously, so this polls until the web
        // view's last URL matches the host plus the same token.
        waitFor(() -> url.equals(shadowOf(page.wv).getLastLoadedUrl()));
    }

    @Test
    public void spinnerGoesWhenThePageAddressIsRefused() throws Exception {
        String token = logIn();
        server.expireToken(token);
        final DeclareActivity page = declare(token);
        // Both must hold: exactly one get_url request, and the dialog shown while waiting has
        // gone.
        waitFor(() -> server.count("green_travel/get_url") == 1 && !page.dialog.isShowing());
    }

    @Test
    public void declareLoadsTheBuiltInPageWhenLoggedOut() throws Exception {
        DeclareActivity page = declare(null);
        assertEquals(DeclareActivity.URL, shadowOf(page.wv).getLastLoadedUrl());
        // A count of zero shows the logged-out path never asks the backend for the address.
        assertEquals(0, server.count("green_travel/get_url"));
    }
}
