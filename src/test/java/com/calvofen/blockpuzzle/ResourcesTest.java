/*
 * Uses reflection to check that each field in every nested class of R resolves, in the packaged
 * resources, to the type named by its class and the entry named by the field. It also checks that
 * exactly 325 fields are covered, so adding or removing a resource breaks the count.
 */
package com.calvofen.blockpuzzle;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void everyFieldOfRNamesAPackagedResourceOfItsTypeAndName() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int checked = 0;
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field field : type.getDeclaredFields()) {
				int id = field.getInt(null);
				String where = type.getSimpleName() + "." + field.getName();
				assertEquals(where, type.getSimpleName(), res.getResourceTypeName(id));
				assertEquals(where, field.getName(), res.getResourceEntryName(id));
				checked++;
			}
		}
		assertEquals(325, checked);
	}
}
