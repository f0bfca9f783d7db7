/*
 * Builds two album entries in memory, one with three photos and one with one. It then checks the
 * adapter's row views for the folder name and the count text, and checks that a recycled row is
 * reused.
 */
package com.solnevik.activity.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solnevik.R;
import com.solnevik.entity.AlbumInfo;
import com.solnevik.entity.PhotoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The album picker lists each photo folder with its name and photo count. */
@RunWith(RobolectricTestRunner.class)
public class AlbumFolderAdapterTest {

    @Test
    public void listsFoldersWithTheirCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<AlbumInfo> albums = new ArrayList<>();
        // Each pair is a folder name and a photo count; the count only controls how many empty
        // PhotoInfo objects go into that album's list.
        String[][] folders = {{"Camera", "3"}, {"Screenshots", "1"}};
        for (String[] folder : folders) {
            AlbumInfo album = new AlbumInfo();
            album.setNameAlbum(folder[0]);
            album.setPathFile("/sdcard/DCIM/" + folder[0] + "/1.jpg");
            List<PhotoInfo> photos = new ArrayList<>();
            for (int i = 0; i < Integer.parseInt(folder[1]); i++) {
                photos.add(new PhotoInfo());
            }
            album.setList(photos);
            albums.add(album);
        }
        // The adapter is attached to a real ListView so that getView has a parent to inflate its
        // rows against.
        ListView list = new ListView(activity);
        AlbumFolderAdapter adapter = new AlbumFolderAdapter(activity, albums);
        list.setAdapter(adapter);

        View first = adapter.getView(0, null, list);
        assertEquals("Camera", ((TextView) first.findViewById(R.id.info)).getText().toString());
        assertEquals("(3张)", ((TextView) first.findViewById(R.id.num)).getText().toString());
        // Passing the first row as convertView checks recycling: the same View object comes back,
        // rebound to the second album's count of one.
        View second = adapter.getView(1, first, list);
        assertEquals(first, second);
        assertEquals("(1张)", ((TextView) second.findViewById(R.id.num)).getText().toString());
    }
}
