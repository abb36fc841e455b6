package com.gardetor.pgmp2sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class Pgmp2SdkStartTest extends SdkTestBase {

	@Test
	public void startFillsInitGameVO() {
		assertEquals(1, start(101));
		assertNotNull(sdk.getInitGameVO().getNetkey());
		assertEquals(16, sdk.getInitGameVO().getPgmp_sdk_type());
		assertEquals(5000, sdk.getConnectTimeout());
		assertEquals("Sample Games", sdk.getCompanyName());
	}

	@Test
	public void wrongKeyLeavesNoInitGameVO() {
		assertEquals(-2, sdk.initGame(appId(101, "wrong"), "1.0.0", game, game, game, true));
		assertNull(sdk.getInitGameVO());
	}

}
