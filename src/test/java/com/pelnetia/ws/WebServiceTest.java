/*
 * Checks WebService's parsing against the sample test, served on the port serviceAddress uses, and
 * checks that an unknown test throws.
 */
package com.pelnetia.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.pelnetia.struct.Secenekler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;

import quizservice.QuizService;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

	@Test
	public void loadsTheSampleTestAndThrowsForAnUnknownOne() throws Exception {
		HttpServer server = QuizService.start(8090, "stubs/data");
		try {
			// get(1) is the second question, because the lists keep the JSON order.
			assertEquals("Yüksekten atlar mısın?", WebService.getSorular("1").get(1).getSoru());
			ArrayList<Secenekler> secenekler = WebService.getSecenekler("1");
			// The 21st option belongs to question 7 and is worth 1.
			assertEquals(21, secenekler.size());
			assertEquals(7, secenekler.get(20).soruId);
			assertEquals(1, secenekler.get(20).puan);
			assertEquals(17, WebService.getSonuclar("1").get(2).minPuan);
			try {
				// No folder exists for test 2, so the server answers 404 and get throws
				// IOException.
				WebService.getTestBilgi("2");
				fail("an unknown test loaded");
			} catch (IOException expected) {
			}
		} finally {
			// Stopping in finally frees port 8090 for later tests even when an assert fails.
			server.stop(0);
		}
	}
}
