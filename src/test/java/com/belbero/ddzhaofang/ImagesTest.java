/*
 * Follows one image through three sources. The first list row downloads h1.png from HouseServer
 * into StoragePaths.imagesDir. A second row view then gets it from memory, and the detail screen's
 * gallery reads the file from disk. Tapping that gallery image starts a viewer for the cached
 * file. Native graphics mode makes the decoded images real bitmaps.
 */
package com.belbero.ddzhaofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.belbero.ddzhaofang.storage.StoragePaths;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Drawn for real: the disk step of ImageLoader decodes its file under native graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesTest {

	@Rule
	public final AppTestSupport.Server server = new AppTestSupport.Server();

	@Test
	public void rowDownloadsThenMemoryThenDiskAndGalleryTapOpensViewer() {
		File cached = new File(StoragePaths.imagesDir + "h1.png");
		cached.delete(); // an earlier test of this run may have cached it
		Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), MapESFHouseListActivity.class)
				.putExtra("houseID", "1003");
		MapESFHouseListActivity list = Robolectric.buildActivity(MapESFHouseListActivity.class, listIntent).setup().get();
		AppTestSupport.waitFor(() -> list.adapter != null);
		// the list's own row gets the image when its download ends
		AppTestSupport.waitFor(() -> list.listView.findViewById(R.id.titleImageView) != null
				&& ((ImageView) list.listView.findViewById(R.id.titleImageView)).getDrawable() != null
				&& cached.exists());
		// A new row view has its drawable the moment getView returns, with no wait, so neither a
		// download nor a disk read was needed.
		assertNotNull(((ImageView) list.adapter.getView(0, null, list.listView).findViewById(R.id.titleImageView))
				.getDrawable()); // from memory

		// the detail's own loader finds the file on disk: its gallery shows it at once
		list.adapter.getView(0, null, list.listView).performClick();
		ESFInfoActivity a = Robolectric.buildActivity(ESFInfoActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// Waits for the gallery to exist with at least one child; its first child is the image
		// tapped below.
		AppTestSupport.waitFor(() -> a.findViewById(R.id.imageGallery) != null
				&& ((android.view.ViewGroup) a.findViewById(R.id.imageGallery)).getChildCount() > 0);
		View image = ((android.view.ViewGroup) a.findViewById(R.id.imageGallery)).getChildAt(0);
		assertNotNull(((ImageView) image).getDrawable());
		// Taps 5 px inside the child's top-left corner, in the gallery's coordinates, so the touch
		// falls on that child.
		AppTestSupport.tap(a.findViewById(R.id.imageGallery), image.getLeft() + 5, image.getTop() + 5);
		Intent viewer = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("image/*", viewer.getType());
		// Action, type and path match what ImageIntentFactory.createViewIntent sets for the cached
		// file.
		assertEquals(cached.getPath(), viewer.getData().getPath());
	}
}
