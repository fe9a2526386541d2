package com.lanvalix.roam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvalix.roam.R;
import com.lanvalix.roam.RoamTestBase;

import java.util.List;

import org.junit.Test;

public class RoamScreenTest extends RoamTestBase {

    @Test
    public void startShowsTheAmapAndSetsUpTheList() {
        UserRoamActivity activity = launch().get();
        assertEquals("Loading…", switcherText(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gaode_mapview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.google_mapview).getVisibility());
        ListView list = activity.findViewById(R.id.userroam_list);
        assertTrue(list.getAdapter() != null);
    }

    @Test
    public void roamListsUsersNearTheLastCityShown() throws Exception {
        useCities(TOKYO, PARIS);
        UserRoamActivity activity = launch().get();
        List<String> shown = roam(activity);
        ListView list = activity.findViewById(R.id.userroam_list);
        String last = shown.get(shown.size() - 1);
        String label = (String) list.getAdapter().getItem(1);
        assertEquals(last.equals("Tokyo") ? "Tokyo, Japan" : "Paris, France", label);
        System.out.println(shown + " " + label + " rows " + list.getAdapter().getCount());
    }
}
