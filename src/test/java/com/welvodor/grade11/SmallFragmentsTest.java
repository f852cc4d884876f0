/*
 * Hosts each small fragment alone in a plain activity and checks what its view shows: FragMent1
 * must list eight names, and FragMent3 must be a visible ImageView filling the width.
 */
package com.welvodor.grade11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Device;

/** FragMent1's list and FragMent3's image view, each in an activity. */
@RunWith(RobolectricTestRunner.class)
public class SmallFragmentsTest {

    /** An activity showing the fragment; returns the fragment's view. */
    static View hosted(Fragment fragment) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The fragment goes into the activity's content frame. Commit only queues the transaction,
        // so follow must run it before getView, which returns null until the fragment's view
        // exists.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        Device.follow(host, 100);
        return fragment.getView();
    }

    @Test
    public void fragMent1ListsItsNamesAndFragMent3ShowsAnImageView() {
        FragMent1 names = new FragMent1();
        ListView list = (ListView) hosted(names);
        // The adapter must hold eight rows, though only four of the names are checked by text.
        assertEquals(8, list.getAdapter().getCount());
        assertTrue(Device.texts(names.getActivity()).containsAll(Arrays.asList("Jordan", "Blake", "Fragment", "Example")));

        ImageView image = (ImageView) hosted(new FragMent3());
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, image.getLayoutParams().width);
    }
}
