/*
 * Stand-in for the quiz web service, which can't be had: a JDK-only server that answers
 * GET /<method>?testId=<id> with the file <folder>/<id>/<method>.json, and 404 when there is none.
 * Run: java stubs/server/quizservice/QuizService.java 8090 stubs/data
 */
package quizservice;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class QuizService {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1]);
	}

	public static HttpServer start(int port, String folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			File file = new File(folder, String.valueOf(query).replaceFirst("^testId=", "")
					+ exchange.getRequestURI().getPath() + ".json");
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(file.isFile() ? HttpURLConnection.HTTP_OK
					: HttpURLConnection.HTTP_NOT_FOUND, body.length > 0 ? body.length : -1);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
