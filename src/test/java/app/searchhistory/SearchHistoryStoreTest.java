/*
 * Checks that the search-history store keeps only the two most recently saved titles, that saving
 * an existing title again moves it to the front instead of duplicating it, and that returned items
 * carry an icon.
 */
package app.searchhistory;

import static org.junit.Assert.*;

import com.lapism.searchview.widget.SearchItem;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryStoreTest {
    private SearchItem item(String title) {
        SearchItem item = new SearchItem(RuntimeEnvironment.getApplication());
        item.setTitle(title);
        return item;
    }

    @Test public void keepsTheTwoNewestAndMovesAResavedTitleToTheTop() {
        SearchHistoryStore store = new SearchHistoryStore(RuntimeEnvironment.getApplication());
        store.saveItem(item("soup"));
        store.saveItem(item("chili"));
        store.saveItem(item("stew"));
        // After soup, chili and stew, the newest two are stew then chili. Saving soup again puts
        // it first and pushes chili out, leaving soup, stew.
        store.saveItem(item("soup"));
        List<SearchItem> recent = store.getRecentItems();
        assertEquals(2, recent.size());
        assertEquals("soup", recent.get(0).getTitle().toString());
        assertEquals("stew", recent.get(1).getTitle().toString());
        assertNotNull(recent.get(0).getIcon1Drawable());
    }
}
