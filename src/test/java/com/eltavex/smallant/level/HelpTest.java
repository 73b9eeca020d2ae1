/*
 * Opens level 4 with every tutorial off and checks that tapping the help button shows Dialog_Help
 * and no other dialog.
 */
package com.eltavex.smallant.level;

import static org.junit.Assert.assertEquals;

import com.eltavex.smallant.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	@Test
	public void theHelpButtonOpensTheHelp() {
		Phone phone = InLevel.open(4);
		phone.tap(507, 790);
		assertEquals("[Dialog_Help]", phone.dialogs().toString());
	}
}
