/*
 * Opens the album page and waits for the day groups loaded from the test server. It taps a photo,
 * follows it into PhotoGalleryActivity and checks saving and sharing there. Last, it opens the
 * viewer with no photos and checks that a save does not fail.
 */
package com.pelvatec.patriarch;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelvatec.patriarch.ui.chatgroup.PhotoGalleryActivity;
import com.pelvatec.patriarch.ui.mine.AlbumManagerActivity;
import com.pelvatec.patriarch.widget.refreshloadlistview.rrecyclerview.RrecyclerView;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The child's album, grouped by day, and the photo viewer it opens.
 */
public class AlbumTest extends AppTestBase {

    @Test
    public void theAlbumListsPhotosByDayAndOpensTheViewer() {
        logIn();
        AlbumManagerActivity album = start(AlbumManagerActivity.class, new Intent());
        RecyclerView list = ((RrecyclerView) album.findViewById(R.id.rrecyclerview)).recyclerView;
        // 2001's eight photos fall on five days (+ the footer)
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        // The first day group holds its photos in a nested grid; its second photo is the one
        // tapped.
        RecyclerView grid = list.getChildAt(0).findViewById(R.id.sonlistview);
        grid.getChildAt(1).findViewById(R.id.ivlogo).performClick();
        Intent intent = nextStarted(album);
        assertEquals(PhotoGalleryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("id", -1));

        PhotoGalleryActivity viewer = start(PhotoGalleryActivity.class, intent);
        assertEquals("画小熊", ((TextView) viewer.findViewById(R.id.tvname)).getText().toString());
        click(viewer, R.id.llsave);
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/画小熊.jpg");
        // Saving finishes later, so the test polls for the file rather than checking once.
        waitFor(saved::exists);
        click(viewer, R.id.llshare);
        // The started intent is the chooser; the send intent sits inside it as EXTRA_INTENT.
        Intent share = nextStarted(viewer).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://"));
        // opened without a photo list, the viewer shows no photo and has none to save
        PhotoGalleryActivity empty = start(PhotoGalleryActivity.class, new Intent().putExtra("id", 0));
        // The test passes if this click throws nothing.
        click(empty, R.id.llsave);
    }
}
