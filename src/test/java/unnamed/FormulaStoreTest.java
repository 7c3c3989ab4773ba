/*
 * Reads the unpacked formula database through FormulaStore, FormulaStoreHolder, ValuesHolder,
 * FavoriteStore, FavoriteDao and DaoHelper, and checks the expected counts. The @Before step
 * mounts external storage and unpacks FormulaStore.ZIP_FILE into StoragePaths.ROOT_DIR before
 * every test. The expected counts come from the shipped data: 105 calculators, two top-level
 * groups, and recommended apps of both types.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The formula database as the splash unpacks it, read through the app's stores.
 */
@RunWith(RobolectricTestRunner.class)
public class FormulaStoreTest {

	private Application app;

	@Before
	public void unpack() {
		app = RuntimeEnvironment.getApplication();
		// The unpack target lives on external storage, which must report as mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AndroidUtils.unzip(app, FormulaStore.ZIP_FILE, StoragePaths.ROOT_DIR, true);
	}

	@Test
	public void listsEveryCalculatorAndSearchesBothNames() {
		List<FormulaInfo> all = new FormulaStoreHolder(app).store.queryAll();
		// queryAll returns 105 calculators, with CALCU_001 first and CALCU_105 last.
		assertEquals(105, all.size());
		assertEquals("CALCU_001", all.get(0).getClass_name());
		assertEquals("CALCU_105", all.get(104).getClass_name());

		FormulaStore store = new FormulaStore(app);
		// search matches both English and Chinese names. "Wells" finds two with CALCU_078 first,
		// and a term with no match gives an empty list.
		List<FormulaInfo> found = store.search("Wells");
		assertEquals(2, found.size());
		assertEquals("CALCU_078", found.get(0).getClass_name());
		assertEquals("CALCU_008", store.search("阴离子").get(0).getClass_name());
		// ValuesHolder's first suggestion for the same term carries the full Chinese name.
		assertEquals("阴离子间隙", new ValuesHolder(app).getValues("阴离子").get(0).text);
		assertTrue(store.search("no such formula").isEmpty());
	}

	@Test
	public void everyFormulaSitsInAChildCategory() {
		FormulaStore store = new FormulaStore(app);
		List<ClassifyGroup> groups = store.getGroups();
		assertEquals(2, groups.size());
		Set<String> classified = new HashSet<String>();
		for (ClassifyGroup group : groups) {
			assertFalse(group.getChildren().isEmpty());
			for (ClassifyGroup child : group.getChildren()) {
				// Class ids are collected only from child groups. Their union must cover all 105,
				// and the first top-level group's own id lists none.
				for (FormulaInfo info : store.queryByClassId(child.getId())) {
					classified.add(info.getClass_name());
				}
			}
		}
		assertEquals(105, classified.size());
		assertTrue(store.queryByClassId(groups.get(0).getId()).isEmpty());
	}

	@Test
	public void favouritesPersistAcrossStores() {
		CollectionItem item = new CollectionItem();
		item.setClass_name("CALCU_019");
		item.setName_cn("房颤卒中风险 CHADS<sub>2</sub> 评分");
		item.setName_en("CHADS<sub>2</sub> Score");
		// The item is added once through FavoriteDao's store and once through FavoriteStore, yet
		// only one favourite results, so a repeated add does not duplicate it.
		new FavoriteDao(app).store.addFavorite(item);
		new FavoriteStore(app).addFavorite(item);

		FavoriteStore store = new FavoriteStore(app);
		assertTrue(store.isFavorite("CALCU_019"));
		List<CollectionItem> favorites = store.getFavorites();
		assertEquals(1, favorites.size());
		assertEquals("CHADS<sub>2</sub> Score", favorites.get(0).getName_en());

		store.removeFavorite("CALCU_019");
		// A fresh FavoriteStore no longer sees the removed item, so the removal reaches storage
		// and not just this instance.
		assertFalse(new FavoriteStore(app).isFavorite("CALCU_019"));
		assertTrue(store.getFavorites().isEmpty());
	}

	@Test
	public void listsRecommendedAppsOfBothTypes() {
		Set<RecommendType> types = new HashSet<RecommendType>();
		// The loop variable shadows the app field, hence this.app.
		for (AppRecommendItem app : new DaoHelper(this.app).getApps()) {
			assertFalse(app.name.isEmpty());
			types.add(app.type);
		}
		assertEquals(2, types.size());
	}
}
