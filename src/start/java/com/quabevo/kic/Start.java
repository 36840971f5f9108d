/*
 * Drives the app from its launcher screen through to the Dashboard under Robolectric and prints
 * what a user would see there: the web-service address, each tile's label, each named drawer item
 * and the stored login token. It asserts nothing, so it fails only if a view lookup or cast
 * throws.
 */
package com.quabevo.kic;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import com.quabevo.kic.Activity.Activity.Dashboard;
import com.quabevo.kic.Activity.Utils.Constants;
import com.quabevo.kic.Activity.Utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (see README): launches the app from its launcher, Splash, under Robolectric, against
 * the web-service stand-in on 127.0.0.1, lets the splash pass and prints what the Dashboard shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Dashboard dashboard = TestSupport.dashboard();
        System.out.println("Web service: " + Constants.webServiceUrl);
        System.out.println("Dashboard tiles:");
        for (int id : new int[]{R.id.grrList, R.id.caseList, R.id.causeList, R.id.forms, R.id.downloads,
                R.id.contactUs, R.id.faqs, R.id.suggestions}) {
            LinearLayout tile = dashboard.findViewById(id);
            // Each tile is a LinearLayout whose second child holds its label.
            System.out.println("  " + ((TextView) tile.getChildAt(1)).getText());
        }
        System.out.println("Drawer items:");
        RecyclerView drawer = dashboard.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        FastAdapter<?> items = (FastAdapter<?>) drawer.getAdapter();
        for (int i = 0; i < items.getItemCount(); i++) {
            // Only Nameable drawer entries have text to print; other entries are skipped.
            if (items.getItem(i) instanceof Nameable) {
                System.out.println("  " + ((Nameable<?>) items.getItem(i)).getName().getText());
            }
        }
        // Prints null if the login never stored a token.
        System.out.println("Login token stored under \"" + Constants.TOKEN_ID + "\": "
                + PrefUtils.getDefaults(Constants.TOKEN_ID, dashboard));
    }
}
